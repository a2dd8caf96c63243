package com.mintegral.msdk.videofeeds;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int mintegral_feeds_blank = 0x7f040000;
        public static final int mintegral_feeds_blue_normal = 0x7f040001;
        public static final int mintegral_feeds_blue_pressed = 0x7f040002;
        public static final int mintegral_feeds_gray = 0x7f040003;
        public static final int mintegral_feeds_playerview_bg = 0x7f040004;
        public static final int mintegral_feeds_white = 0x7f040005;
    }

    public static final class drawable {
        public static final int mintegral_feeds_btn = 0x7f020000;
        public static final int mintegral_feeds_close = 0x7f020001;
        public static final int mintegral_feeds_cta_atv_btn = 0x7f020002;
        public static final int mintegral_feeds_cta_normal = 0x7f020003;
        public static final int mintegral_feeds_cta_pressed = 0x7f020004;
        public static final int mintegral_feeds_play = 0x7f020005;
        public static final int mintegral_feeds_play_progress = 0x7f020006;
        public static final int mintegral_feeds_sound_close = 0x7f020007;
        public static final int mintegral_feeds_sound_open = 0x7f020008;
    }

    public static final class id {
        public static final int mintegral_feeds_fl = 0x7f05000b;
        public static final int mintegral_feeds_iv_icon = 0x7f050003;
        public static final int mintegral_feeds_iv_play = 0x7f050018;
        public static final int mintegral_feeds_iv_playend_pic = 0x7f050017;
        public static final int mintegral_feeds_iv_sound = 0x7f050015;
        public static final int mintegral_feeds_ll_loading = 0x7f05000f;
        public static final int mintegral_feeds_ll_main = 0x7f050009;
        public static final int mintegral_feeds_ll_pro_dur = 0x7f050011;
        public static final int mintegral_feeds_ll_sur_container = 0x7f05000e;
        public static final int mintegral_feeds_probar = 0x7f050019;
        public static final int mintegral_feeds_progress = 0x7f050013;
        public static final int mintegral_feeds_rl_main = 0x7f050000;
        public static final int mintegral_feeds_rl_playend = 0x7f050016;
        public static final int mintegral_feeds_rl_playroot = 0x7f05000d;
        public static final int mintegral_feeds_rl_root = 0x7f05000c;
        public static final int mintegral_feeds_sv_level = 0x7f050005;
        public static final int mintegral_feeds_tv_alldur = 0x7f050014;
        public static final int mintegral_feeds_tv_appName = 0x7f050004;
        public static final int mintegral_feeds_tv_cta = 0x7f050008;
        public static final int mintegral_feeds_tv_cur_pos = 0x7f050012;
        public static final int mintegral_feeds_tv_desc = 0x7f050006;
        public static final int mintegral_feeds_vfpv = 0x7f050007;
        public static final int mintegral_iv_close = 0x7f050002;
        public static final int mintegral_rl_close = 0x7f050001;
        public static final int mintegral_rl_top = 0x7f05000a;
        public static final int progressBar = 0x7f050010;
    }

    public static final class layout {
        public static final int mintegral_feeds_activity = 0x7f030000;
        public static final int mintegral_feeds_ad_view = 0x7f030001;
        public static final int mintegral_feeds_player_view = 0x7f030002;
    }
}
