package com.pridatra.lord;

/**
 * Layout resource ids under the 0x7f03 prefix, one per layout file.
 */
public final class R$layout {
        public static final int capture=0x7f030000;
        public static final int main=0x7f030001;
        public static final int pdow_downloadprogressbar=0x7f030002;
        public static final int pdow_listitem=0x7f030003;
        public static final int pdow_offerwall=0x7f030004;
    }
