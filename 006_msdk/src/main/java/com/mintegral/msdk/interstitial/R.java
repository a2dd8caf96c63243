package com.mintegral.msdk.interstitial;

public final class R {
	public static final class color {
		public static int mintegral_interstitial_black = cn.sirius.nga.mobvista.R.color.mintegral_interstitial_black;
		public static int mintegral_interstitial_white = cn.sirius.nga.mobvista.R.color.mintegral_interstitial_white;
	}

	public static final class drawable {
		public static int mintegral_interstitial_close = cn.sirius.nga.mobvista.R.drawable.mintegral_interstitial_close;
		public static int mintegral_interstitial_over = cn.sirius.nga.mobvista.R.drawable.mintegral_interstitial_over;
	}

	public static final class id {
		public static int mintegral_interstitial_iv_close = cn.sirius.nga.mobvista.R.id.mintegral_interstitial_iv_close;
		public static int mintegral_interstitial_pb = cn.sirius.nga.mobvista.R.id.mintegral_interstitial_pb;
		public static int mintegral_interstitial_wv = cn.sirius.nga.mobvista.R.id.mintegral_interstitial_wv;
	}

	public static final class layout {
		public static int mintegral_interstitial_activity = cn.sirius.nga.mobvista.R.layout.mintegral_interstitial_activity;
	}
}
