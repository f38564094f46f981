package com.pridatra.lord;

/**
 * Drawable resource ids under the 0x7f02 type prefix.
 */
public final class R$drawable {
        public static final int bg=0x7f020000;
        public static final int icon=0x7f020001;
    }
