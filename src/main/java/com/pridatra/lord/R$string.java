package com.pridatra.lord;

/**
 * String resource ids under the 0x7f07 prefix. Lookups go through these constants, so changing a
 * value points every caller at a different string. Every id must stay distinct within the type.
 */
public final class R$string {
        public static final int hello=0x7f070000;
        public static final int app_name=0x7f070001;
        public static final int msg_bulk_mode_scanned=0x7f070002;
        public static final int msg_camera_framework_bug=0x7f070003;
        public static final int msg_default_contents=0x7f070004;
        public static final int msg_default_format=0x7f070005;
        public static final int msg_default_meta=0x7f070006;
        public static final int msg_default_mms_subject=0x7f070007;
        public static final int msg_default_status=0x7f070008;
        public static final int msg_default_time=0x7f070009;
        public static final int msg_default_type=0x7f07000a;
        public static final int msg_encode_barcode_failed=0x7f07000b;
        public static final int msg_encode_contents_failed=0x7f07000c;
        public static final int msg_intent_failed=0x7f07000d;
        public static final int msg_loading_apps=0x7f07000e;
        public static final int msg_not_our_results=0x7f07000f;
        public static final int msg_redirect=0x7f070010;
        public static final int msg_sbc_book_not_searchable=0x7f070011;
        public static final int msg_sbc_failed=0x7f070012;
        public static final int msg_sbc_no_page_returned=0x7f070013;
        public static final int msg_sbc_page=0x7f070014;
        public static final int msg_sbc_searching_book=0x7f070015;
        public static final int msg_sbc_snippet_unavailable=0x7f070016;
        public static final int msg_sbc_unknown_page=0x7f070017;
        public static final int msg_share_explanation=0x7f070018;
        public static final int msg_share_subject_line=0x7f070019;
        public static final int msg_share_text=0x7f07001a;
        public static final int msg_unmount_usb=0x7f07001b;
    }
