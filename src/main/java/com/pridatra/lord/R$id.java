package com.pridatra.lord;

/**
 * View and message ids under the 0x7f06 prefix. Some name layout views and others serve as message
 * codes, so each value must stay distinct.
 */
public final class R$id {
        public static final int auto_focus=0x7f060000;
        public static final int decode=0x7f060001;
        public static final int decode_failed=0x7f060002;
        public static final int decode_succeeded=0x7f060003;
        public static final int quit=0x7f060004;
        public static final int restart_preview=0x7f060005;
        public static final int return_scan_result=0x7f060006;
        public static final int preview_view=0x7f060007;
        public static final int viewfinder_view=0x7f060008;
        public static final int result_view=0x7f060009;
        public static final int barcode_image_view=0x7f06000a;
        public static final int format_text_view_label=0x7f06000b;
        public static final int format_text_view=0x7f06000c;
        public static final int type_text_view_label=0x7f06000d;
        public static final int type_text_view=0x7f06000e;
        public static final int time_text_view_label=0x7f06000f;
        public static final int time_text_view=0x7f060010;
        public static final int meta_text_view_label=0x7f060011;
        public static final int meta_text_view=0x7f060012;
        public static final int contents_text_view=0x7f060013;
        public static final int contents_supplement_text_view=0x7f060014;
        public static final int result_button_view=0x7f060015;
        /**
         * Its value sorts after status_view's, although it is declared first.
         */
        public static final int download_progressbar=0x7f060017;
        public static final int status_view=0x7f060016;
        public static final int rate=0x7f060018;
        public static final int ratesize=0x7f060019;
        public static final int downloadButton=0x7f06001a;
        public static final int cancelButton=0x7f06001b;
        public static final int iamge=0x7f06001c;
        public static final int name=0x7f06001d;
        public static final int version=0x7f06001e;
        public static final int size=0x7f06001f;
        public static final int offerwall_listView=0x7f060020;
    }
