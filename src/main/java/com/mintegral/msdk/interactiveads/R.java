package com.mintegral.msdk.interactiveads;

public final class R {

    public static final class anim {

        public static int mintegral_anim_scale = cn.sirius.nga.mobvista.R.anim.mintegral_anim_scale;
    }
    public static final class drawable {

        public static int mintegral_close_background = cn.sirius.nga.mobvista.R.drawable.mintegral_close_background;
        public static int mintegral_close = cn.sirius.nga.mobvista.R.drawable.mintegral_close;
        public static int mintegral_loading_bg = cn.sirius.nga.mobvista.R.drawable.mintegral_loading_bg;

    }
    public static final class id {

        public static int mintegral_close_imageview = cn.sirius.nga.mobvista.R.id.mintegral_close_imageview;
        public static int mintegral_video_templete_container = cn.sirius.nga.mobvista.R.id.mintegral_video_templete_container;
		public static int mintegral_video_templete_videoview = cn.sirius.nga.mobvista.R.id.mintegral_video_templete_videoview;
		public static int mintegral_video_templete_progressbar = cn.sirius.nga.mobvista.R.id.mintegral_video_templete_progressbar;

		public static int mintegral_video_templete_webview_parent = cn.sirius.nga.mobvista.R.id.mintegral_video_templete_webview_parent;
		public static int mintegral_right = cn.sirius.nga.mobvista.R.id.mintegral_right;
		public static int mintegral_middle = cn.sirius.nga.mobvista.R.id.mintegral_middle;
	    public static int mintegral_left = cn.sirius.nga.mobvista.R.id.mintegral_left;
	    public static int mintegral_close = cn.sirius.nga.mobvista.R.id.mintegral_close;
    }
    public static final class layout {

        public static int mintegral_close_imageview_layout = cn.sirius.nga.mobvista.R.layout.mintegral_close_imageview_layout;
        public static int mintegral_loading_dialog = cn.sirius.nga.mobvista.R.layout.mintegral_loading_dialog;
        public static int mintegral_loading_view = cn.sirius.nga.mobvista.R.layout.mintegral_loading_view;
		public static int mintegral_reward_activity_video_templete = cn.sirius.nga.mobvista.R.layout.mintegral_reward_activity_video_templete;
	}
}
