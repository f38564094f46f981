package com.pridatra.lord;

/**
 * Attribute resource ids for this package; it declares no attributes.
 */
public final class R$attr {}
