package com.pridatra.lord;

public final class R {
}
