package com.mintegral.msdk.video;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int mintegral_reward_black = 0x7f040000;
        public static final int mintegral_reward_cta_bg = 0x7f040001;
        public static final int mintegral_reward_desc_textcolor = 0x7f040002;
        public static final int mintegral_reward_endcard_hor_bg = 0x7f040003;
        public static final int mintegral_reward_endcard_land_bg = 0x7f040004;
        public static final int mintegral_reward_endcard_line_bg = 0x7f040005;
        public static final int mintegral_reward_endcard_vast_bg = 0x7f040006;
        public static final int mintegral_reward_minicard_bg = 0x7f040007;
        public static final int mintegral_reward_six_black_transparent = 0x7f040008;
        public static final int mintegral_reward_title_textcolor = 0x7f040009;
        public static final int mintegral_reward_white = 0x7f04000a;
    }

    public static final class drawable {
        public static final int mintegral_reward_activity_ad_end_land_des_rl_hot = 0x7f020000;
        public static final int mintegral_reward_close = 0x7f020001;
        public static final int mintegral_reward_end_close_shape_oval = 0x7f020002;
        public static final int mintegral_reward_end_land_shape = 0x7f020003;
        public static final int mintegral_reward_end_pager_logo = 0x7f020004;
        public static final int mintegral_reward_end_shape_oval = 0x7f020005;
        public static final int mintegral_reward_shape_end_pager = 0x7f020006;
        public static final int mintegral_reward_shape_progress = 0x7f020007;
        public static final int mintegral_reward_sound_close = 0x7f020008;
        public static final int mintegral_reward_sound_open = 0x7f020009;
        public static final int mintegral_reward_vast_end_close = 0x7f02000a;
        public static final int mintegral_reward_vast_end_ok = 0x7f02000b;
    }

    public static final class id {
        public static final int mintegral_iv_adbanner = 0x7f060007;
        public static final int mintegral_iv_appicon = 0x7f060001;
        public static final int mintegral_iv_close = 0x7f060009;
        public static final int mintegral_iv_hottag = 0x7f06000e;
        public static final int mintegral_iv_icon = 0x7f060010;
        public static final int mintegral_iv_iconbg = 0x7f06000f;
        public static final int mintegral_iv_vastclose = 0x7f060019;
        public static final int mintegral_iv_vastok = 0x7f06001a;
        public static final int mintegral_ll_bottomlayout = 0x7f060015;
        public static final int mintegral_rl_bodycontainer = 0x7f06000d;
        public static final int mintegral_rl_bottomcontainer = 0x7f06000a;
        public static final int mintegral_rl_content = 0x7f060016;
        public static final int mintegral_rl_playing_close = 0x7f06001e;
        public static final int mintegral_rl_topcontainer = 0x7f060006;
        public static final int mintegral_sound_switch = 0x7f06001d;
        public static final int mintegral_sv_starlevel = 0x7f060012;
        public static final int mintegral_tv_adtag = 0x7f060008;
        public static final int mintegral_tv_appdesc = 0x7f060013;
        public static final int mintegral_tv_apptitle = 0x7f060011;
        public static final int mintegral_tv_cta = 0x7f06000c;
        public static final int mintegral_tv_desc = 0x7f060002;
        public static final int mintegral_tv_install = 0x7f060003;
        public static final int mintegral_tv_sound = 0x7f06001c;
        public static final int mintegral_tv_vasttag = 0x7f060018;
        public static final int mintegral_tv_vasttitle = 0x7f060017;
        public static final int mintegral_vfpv = 0x7f06001b;
        public static final int mintegral_view_bottomline = 0x7f06000b;
        public static final int mintegral_view_shadow = 0x7f060014;
        public static final int mintegral_viewgroup_ctaroot = 0x7f060000;
        public static final int mintegral_windwv_close = 0x7f060005;
        public static final int mintegral_windwv_content_rl = 0x7f060004;
    }

    public static final class layout {
        public static final int mintegral_reward_clickable_cta = 0x7f030000;
        public static final int mintegral_reward_endcard_h5 = 0x7f030001;
        public static final int mintegral_reward_endcard_native_hor = 0x7f030002;
        public static final int mintegral_reward_endcard_native_land = 0x7f030003;
        public static final int mintegral_reward_endcard_vast = 0x7f030004;
        public static final int mintegral_reward_videoview_item = 0x7f030005;
    }

    public static final class string {
        public static final int mintegral_reward_appdesc = 0x7f050000;
        public static final int mintegral_reward_apptitle = 0x7f050001;
        public static final int mintegral_reward_clickable_cta_btntext = 0x7f050002;
        public static final int mintegral_reward_endcard_ad = 0x7f050003;
        public static final int mintegral_reward_endcard_vast_notice = 0x7f050004;
        public static final int mintegral_reward_install = 0x7f050005;
    }
}
