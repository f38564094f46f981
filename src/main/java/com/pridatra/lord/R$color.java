package com.pridatra.lord;

/**
 * Color resource ids. Ids share the 0x7f05 type prefix, and each value must stay unique within the
 * type, though declaration order need not follow value order.
 */
public final class R$color {
        public static final int contents_text=0x7f050000;
        public static final int encode_view=0x7f050001;
        public static final int help_button_view=0x7f050002;
        public static final int help_view=0x7f050003;
        public static final int possible_result_points=0x7f050004;
        public static final int result_image_border=0x7f050005;
        public static final int result_minor_text=0x7f050006;
        public static final int result_points=0x7f050007;
        public static final int result_text=0x7f050008;
        public static final int result_view=0x7f050009;
        public static final int sbc_header_text=0x7f05000a;
        public static final int sbc_header_view=0x7f05000b;
        /**
         * Its value is out of sequence with its neighbours; ids are matched by value, not by
         * position.
         */
        public static final int sbc_layout_view=0x7f05000d;
        public static final int sbc_list_item=0x7f05000c;
        public static final int sbc_page_number_text=0x7f05000e;
        public static final int sbc_snippet_text=0x7f05000f;
        public static final int share_text=0x7f050010;
        public static final int status_view=0x7f050011;
        public static final int status_text=0x7f050012;
        public static final int transparent=0x7f050013;
        public static final int viewfinder_frame=0x7f050014;
        public static final int viewfinder_laser=0x7f050015;
        public static final int viewfinder_mask=0x7f050016;
    }
