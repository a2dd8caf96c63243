package com.mintegral.msdk.nativex;

/**
 * The type R.
 */
public final class R {
    /**
     * The type Color.
     */
    public static final class color {
        /**
         * The Mintegral nativex cta txt nor.
         */
        public static int mintegral_nativex_cta_txt_nor = cn.sirius.nga.mobvista.R.color.mintegral_nativex_cta_txt_nor;
        /**
         * The Mintegral nativex cta txt pre.
         */
        public static int mintegral_nativex_cta_txt_pre = cn.sirius.nga.mobvista.R.color.mintegral_nativex_cta_txt_pre;
        /**
         * The Mintegral nativex land cta bg nor.
         */
        public static int mintegral_nativex_land_cta_bg_nor = cn.sirius.nga.mobvista.R.color.mintegral_nativex_land_cta_bg_nor;
        /**
         * The Mintegral nativex por cta bg nor.
         */
        public static int mintegral_nativex_por_cta_bg_nor = cn.sirius.nga.mobvista.R.color.mintegral_nativex_por_cta_bg_nor;
        /**
         * The Mintegral nativex por cta bg pre.
         */
        public static int mintegral_nativex_por_cta_bg_pre = cn.sirius.nga.mobvista.R.color.mintegral_nativex_por_cta_bg_pre;
        /**
         * The Mintegral nativex sound bg.
         */
        public static int mintegral_nativex_sound_bg = cn.sirius.nga.mobvista.R.color.mintegral_nativex_sound_bg;
    }


    /**
     * The type Drawable.
     */
    public static final class drawable {
        /**
         * The Mintegral demo star nor.
         */
        public static int mintegral_demo_star_nor = cn.sirius.nga.mobvista.R.drawable.mintegral_demo_star_nor;
        /**
         * The Mintegral demo star sel.
         */
        public static int mintegral_demo_star_sel = cn.sirius.nga.mobvista.R.drawable.mintegral_demo_star_sel;
        /**
         * The Mintegral nativex close.
         */
        public static int mintegral_nativex_close = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_close;
        /**
         * The Mintegral nativex cta land nor.
         */
        public static int mintegral_nativex_cta_land_nor = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_cta_land_nor;
        /**
         * The Mintegral nativex cta land pre.
         */
        public static int mintegral_nativex_cta_land_pre = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_cta_land_pre;
        /**
         * The Mintegral nativex cta por nor.
         */
        public static int mintegral_nativex_cta_por_nor = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_cta_por_nor;
        /**
         * The Mintegral nativex cta por pre.
         */
        public static int mintegral_nativex_cta_por_pre = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_cta_por_pre;
        /**
         * The Mintegral nativex full land close.
         */
        public static int mintegral_nativex_full_land_close = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_full_land_close;
        /**
         * The Mintegral nativex full protial close.
         */
        public static int mintegral_nativex_full_protial_close = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_full_protial_close;
        /**
         * The Mintegral nativex fullview background.
         */
        public static int mintegral_nativex_fullview_background = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_fullview_background;
        /**
         * The Mintegral nativex pause.
         */
        public static int mintegral_nativex_pause = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_pause;
        /**
         * The Mintegral nativex play.
         */
        public static int mintegral_nativex_play = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_play;
        /**
         * The Mintegral nativex play bg.
         */
        public static int mintegral_nativex_play_bg = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_play_bg;
        /**
         * The Mintegral nativex play progress.
         */
        public static int mintegral_nativex_play_progress = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_play_progress;
        /**
         * The Mintegral nativex sound 1.
         */
        public static int mintegral_nativex_sound1 = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_sound1;
        /**
         * The Mintegral nativex sound 2.
         */
        public static int mintegral_nativex_sound2 = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_sound2;
        /**
         * The Mintegral nativex sound 3.
         */
        public static int mintegral_nativex_sound3 = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_sound3;
        /**
         * The Mintegral nativex sound 4.
         */
        public static int mintegral_nativex_sound4 = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_sound4;
        /**
         * The Mintegral nativex sound 5.
         */
        public static int mintegral_nativex_sound5 = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_sound5;
        /**
         * The Mintegral nativex sound 6.
         */
        public static int mintegral_nativex_sound6 = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_sound6;
        /**
         * The Mintegral nativex sound 7.
         */
        public static int mintegral_nativex_sound7 = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_sound7;
        /**
         * The Mintegral nativex sound 8.
         */
        public static int mintegral_nativex_sound8 = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_sound8;
        /**
         * The Mintegral nativex sound animation.
         */
        public static int mintegral_nativex_sound_animation = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_sound_animation;
        /**
         * The Mintegral nativex sound bg.
         */
        public static int mintegral_nativex_sound_bg = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_sound_bg;
        /**
         * The Mintegral nativex sound close.
         */
        public static int mintegral_nativex_sound_close = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_sound_close;
        /**
         * The Mintegral nativex sound open.
         */
        public static int mintegral_nativex_sound_open = cn.sirius.nga.mobvista.R.drawable.mintegral_nativex_sound_open;
    }


    /**
     * The type Id.
     */
    public static final class id {
        /**
         * The Mintegral full animation content.
         */
        public static int mintegral_full_animation_content = cn.sirius.nga.mobvista.R.id.mintegral_full_animation_content;
        /**
         * The Mintegral full animation player.
         */
        public static int mintegral_full_animation_player = cn.sirius.nga.mobvista.R.id.mintegral_full_animation_player;
        /**
         * The Mintegral full iv close.
         */
        public static int mintegral_full_iv_close = cn.sirius.nga.mobvista.R.id.mintegral_full_iv_close;
        /**
         * The Mintegral full pb loading.
         */
        public static int mintegral_full_pb_loading = cn.sirius.nga.mobvista.R.id.mintegral_full_pb_loading;
        /**
         * The Mintegral full player parent.
         */
        public static int mintegral_full_player_parent = cn.sirius.nga.mobvista.R.id.mintegral_full_player_parent;
        /**
         * The Mintegral full rl close.
         */
        public static int mintegral_full_rl_close = cn.sirius.nga.mobvista.R.id.mintegral_full_rl_close;
        /**
         * The Mintegral full rl playcontainer.
         */
        public static int mintegral_full_rl_playcontainer = cn.sirius.nga.mobvista.R.id.mintegral_full_rl_playcontainer;
        /**
         * The Mintegral full tv display content.
         */
        public static int mintegral_full_tv_display_content = cn.sirius.nga.mobvista.R.id.mintegral_full_tv_display_content;
        /**
         * The Mintegral full tv display description.
         */
        public static int mintegral_full_tv_display_description = cn.sirius.nga.mobvista.R.id.mintegral_full_tv_display_description;
        /**
         * The Mintegral full tv display icon.
         */
        public static int mintegral_full_tv_display_icon = cn.sirius.nga.mobvista.R.id.mintegral_full_tv_display_icon;
        /**
         * The Mintegral full tv display title.
         */
        public static int mintegral_full_tv_display_title = cn.sirius.nga.mobvista.R.id.mintegral_full_tv_display_title;
        /**
         * The Mintegral full tv feeds star.
         */
        public static int mintegral_full_tv_feeds_star = cn.sirius.nga.mobvista.R.id.mintegral_full_tv_feeds_star;
        /**
         * The Mintegral full tv install.
         */
        public static int mintegral_full_tv_install = cn.sirius.nga.mobvista.R.id.mintegral_full_tv_install;
        /**
         * The Mintegral fb mediaview layout.
         */
        public static int mintegral_fb_mediaview_layout = cn.sirius.nga.mobvista.R.id.mintegral_fb_mediaview_layout;
        /**
         * The Mintegral iv pause.
         */
        public static int mintegral_iv_pause = cn.sirius.nga.mobvista.R.id.mintegral_iv_pause;
        /**
         * The Mintegral iv play.
         */
        public static int mintegral_iv_play = cn.sirius.nga.mobvista.R.id.mintegral_iv_play;
        /**
         * The Mintegral iv playend pic.
         */
        public static int mintegral_iv_playend_pic = cn.sirius.nga.mobvista.R.id.mintegral_iv_playend_pic;
        /**
         * The View cover.
         */
        public static int mintegral_view_cover = cn.sirius.nga.mobvista.R.id.mintegral_view_cover;
        /**
         * The Mintegral ll loading.
         */
        public static int mintegral_ll_loading = cn.sirius.nga.mobvista.R.id.mintegral_ll_loading;
        /**
         * The Mintegral ll playerview container.
         */
        public static int mintegral_ll_playerview_container = cn.sirius.nga.mobvista.R.id.mintegral_ll_playerview_container;
        /**
         * The Mintegral my big img.
         */
        public static int mintegral_my_big_img = cn.sirius.nga.mobvista.R.id.mintegral_my_big_img;
        /**
         * The Mintegral native pb.
         */
        public static int mintegral_native_pb = cn.sirius.nga.mobvista.R.id.mintegral_native_pb;
        /**
         * The Mintegral native rl root.
         */
        public static int mintegral_native_rl_root = cn.sirius.nga.mobvista.R.id.mintegral_native_rl_root;
        /**
         * The Mintegral nativex webview layout.
         */
        public static int mintegral_nativex_webview_layout = cn.sirius.nga.mobvista.R.id.mintegral_nativex_webview_layout;
        /**
         * The Mintegral nativex webview layout webview.
         */
        public static int mintegral_nativex_webview_layout_webview = cn.sirius.nga.mobvista.R.id.mintegral_nativex_webview_layout_webview;
        /**
         * The Mintegral progress.
         */
        public static int mintegral_progress = cn.sirius.nga.mobvista.R.id.mintegral_progress;
        /**
         * The Mintegral rl mediaview root.
         */
        public static int mintegral_rl_mediaview_root = cn.sirius.nga.mobvista.R.id.mintegral_rl_mediaview_root;
        /**
         * The Mintegral textureview.
         */
        public static int mintegral_textureview = cn.sirius.nga.mobvista.R.id.mintegral_textureview;
        /**
         * The Mintegral iv sound.
         */
        public static int mintegral_iv_sound = cn.sirius.nga.mobvista.R.id.mintegral_iv_sound;
        /**
         * The Mintegral iv sound animation.
         */
        public static int mintegral_iv_sound_animation = cn.sirius.nga.mobvista.R.id.mintegral_iv_sound_animation;
    }


    /**
     * The type Layout.
     */
    public static final class layout {
        /**
         * The Mintegral nativex fullbasescreen.
         */
        public static int mintegral_nativex_fullbasescreen = cn.sirius.nga.mobvista.R.layout.mintegral_nativex_fullbasescreen;
        /**
         * The Mintegral nativex fullscreen top.
         */
        public static int mintegral_nativex_fullscreen_top = cn.sirius.nga.mobvista.R.layout.mintegral_nativex_fullscreen_top;
        /**
         * The Mintegral nativex mtgmediaview.
         */
        public static int mintegral_nativex_mtgmediaview = cn.sirius.nga.mobvista.R.layout.mintegral_nativex_mtgmediaview;
        /**
         * The Mintegral nativex playerview.
         */
        public static int mintegral_nativex_playerview = cn.sirius.nga.mobvista.R.layout.mintegral_nativex_playerview;
    }
}
