package com.pridatra.lord;

/**
 * Holds no styleable groups; the only member is an empty array.
 */
public final class R$styleable {
	public static final int[] emptyArray = {};
}
