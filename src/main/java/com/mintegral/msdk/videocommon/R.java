package com.mintegral.msdk.videocommon;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int mintegral_video_common_alertview_bg=0x7f040000;
        public static final int mintegral_video_common_alertview_cancel_button_bg_default=0x7f040001;
        public static final int mintegral_video_common_alertview_cancel_button_bg_pressed=0x7f040002;
        public static final int mintegral_video_common_alertview_cancel_button_textcolor=0x7f040003;
        public static final int mintegral_video_common_alertview_confirm_button_bg_default=0x7f040004;
        public static final int mintegral_video_common_alertview_confirm_button_bg_pressed=0x7f040005;
        public static final int mintegral_video_common_alertview_confirm_button_textcolor=0x7f040006;
        public static final int mintegral_video_common_alertview_content_textcolor=0x7f040007;
        public static final int mintegral_video_common_alertview_title_textcolor=0x7f040008;
    }
    public static final class dimen {
        public static final int mintegral_video_common_alertview_bg_padding=0x7f050000;
        public static final int mintegral_video_common_alertview_button_height=0x7f050001;
        public static final int mintegral_video_common_alertview_button_margintop=0x7f050002;
        public static final int mintegral_video_common_alertview_button_radius=0x7f050003;
        public static final int mintegral_video_common_alertview_button_textsize=0x7f050004;
        public static final int mintegral_video_common_alertview_button_width=0x7f050005;
        public static final int mintegral_video_common_alertview_content_margintop=0x7f050006;
        public static final int mintegral_video_common_alertview_content_size=0x7f050007;
        public static final int mintegral_video_common_alertview_contentview_maxwidth=0x7f050008;
        public static final int mintegral_video_common_alertview_contentview_minwidth=0x7f050009;
        public static final int mintegral_video_common_alertview_title_size=0x7f05000a;
    }
    public static final class drawable {
        public static final int mintegral_video_common_alertview_bg=0x7f020000;
        public static final int mintegral_video_common_alertview_cancel_bg=0x7f020001;
        public static final int mintegral_video_common_alertview_cancel_bg_nor=0x7f020002;
        public static final int mintegral_video_common_alertview_cancel_bg_pressed=0x7f020003;
        public static final int mintegral_video_common_alertview_confirm_bg=0x7f020004;
        public static final int mintegral_video_common_alertview_confirm_bg_nor=0x7f020005;
        public static final int mintegral_video_common_alertview_confirm_bg_pressed=0x7f020006;
        public static final int mintegral_video_common_full_star=0x7f020007;
        public static final int mintegral_video_common_full_while_star=0x7f020008;
        public static final int mintegral_video_common_half_star=0x7f020009;
    }
    public static final class id {
        public static final int mintegral_video_common_alertview_cancel_button=0x7f060003;
        public static final int mintegral_video_common_alertview_confirm_button=0x7f060002;
        public static final int mintegral_video_common_alertview_contentview=0x7f060001;
        public static final int mintegral_video_common_alertview_titleview=0x7f060000;
    }
    public static final class layout {
        public static final int mintegral_video_common_alertview=0x7f030000;
    }
}
