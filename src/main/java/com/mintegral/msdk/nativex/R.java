package com.mintegral.msdk.nativex;

public final class R {
	public static final class attr {
	}
	public static final class color {
		public static final int mintegral_nativex_cta_txt_nor = 0x7f040000;
		public static final int mintegral_nativex_cta_txt_pre = 0x7f040001;
		public static final int mintegral_nativex_land_cta_bg_nor = 0x7f040002;
		public static final int mintegral_nativex_por_cta_bg_nor = 0x7f040003;
		public static final int mintegral_nativex_por_cta_bg_pre = 0x7f040004;
		public static final int mintegral_nativex_sound_bg = 0x7f040005;
	}
	public static final class drawable {
		public static final int mintegral_demo_star_nor = 0x7f020000;
		public static final int mintegral_demo_star_sel = 0x7f020001;
		public static final int mintegral_nativex_close = 0x7f020002;
		public static final int mintegral_nativex_cta_land_nor = 0x7f020003;
		public static final int mintegral_nativex_cta_land_pre = 0x7f020004;
		public static final int mintegral_nativex_cta_por_nor = 0x7f020005;
		public static final int mintegral_nativex_cta_por_pre = 0x7f020006;
		public static final int mintegral_nativex_full_land_close = 0x7f020007;
		public static final int mintegral_nativex_full_protial_close = 0x7f020008;
		public static final int mintegral_nativex_fullview_background = 0x7f020009;
		public static final int mintegral_nativex_pause = 0x7f02000a;
		public static final int mintegral_nativex_play = 0x7f02000b;
		public static final int mintegral_nativex_play_bg = 0x7f02000c;
		public static final int mintegral_nativex_play_progress = 0x7f02000d;
		public static final int mintegral_nativex_sound1 = 0x7f02000e;
		public static final int mintegral_nativex_sound2 = 0x7f02000f;
		public static final int mintegral_nativex_sound3 = 0x7f020010;
		public static final int mintegral_nativex_sound4 = 0x7f020011;
		public static final int mintegral_nativex_sound5 = 0x7f020012;
		public static final int mintegral_nativex_sound6 = 0x7f020013;
		public static final int mintegral_nativex_sound7 = 0x7f020014;
		public static final int mintegral_nativex_sound8 = 0x7f020015;
		public static final int mintegral_nativex_sound_animation = 0x7f020016;
		public static final int mintegral_nativex_sound_bg = 0x7f020017;
		public static final int mintegral_nativex_sound_close = 0x7f020018;
		public static final int mintegral_nativex_sound_open = 0x7f020019;
	}
	public static final class id {
		public static final int mintegral_fb_mediaview_layout = 0x7f050010;
		public static final int mintegral_full_animation_content = 0x7f050005;
		public static final int mintegral_full_animation_player = 0x7f050006;
		public static final int mintegral_full_iv_close = 0x7f050003;
		public static final int mintegral_full_pb_loading = 0x7f050004;
		public static final int mintegral_full_player_parent = 0x7f050001;
		public static final int mintegral_full_rl_close = 0x7f050002;
		public static final int mintegral_full_rl_playcontainer = 0x7f050000;
		public static final int mintegral_full_tv_display_content = 0x7f050008;
		public static final int mintegral_full_tv_display_description = 0x7f05000b;
		public static final int mintegral_full_tv_display_icon = 0x7f050009;
		public static final int mintegral_full_tv_display_title = 0x7f05000a;
		public static final int mintegral_full_tv_feeds_star = 0x7f05000c;
		public static final int mintegral_full_tv_install = 0x7f050007;
		public static final int mintegral_iv_pause = 0x7f050016;
		public static final int mintegral_iv_play = 0x7f05001c;
		public static final int mintegral_iv_playend_pic = 0x7f05001a;
		public static final int mintegral_iv_sound = 0x7f050018;
		public static final int mintegral_iv_sound_animation = 0x7f050019;
		public static final int mintegral_ll_loading = 0x7f05001d;
		public static final int mintegral_ll_playerview_container = 0x7f05000e;
		public static final int mintegral_my_big_img = 0x7f05000f;
		public static final int mintegral_native_pb = 0x7f050013;
		public static final int mintegral_native_rl_root = 0x7f050014;
		public static final int mintegral_nativex_webview_layout = 0x7f050011;
		public static final int mintegral_nativex_webview_layout_webview = 0x7f050012;
		public static final int mintegral_progress = 0x7f050017;
		public static final int mintegral_rl_mediaview_root = 0x7f05000d;
		public static final int mintegral_textureview = 0x7f050015;
		public static final int mintegral_view_cover = 0x7f05001b;
	}

	public static final class layout {
		public static final int mintegral_nativex_fullbasescreen = 0x7f030000;
		public static final int mintegral_nativex_fullscreen_top = 0x7f030001;
		public static final int mintegral_nativex_mtgmediaview = 0x7f030002;
		public static final int mintegral_nativex_playerview = 0x7f030003;
	}
}
