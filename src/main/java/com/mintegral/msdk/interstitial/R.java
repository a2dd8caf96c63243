package com.mintegral.msdk.interstitial;

public final class R {

	public static final class attr {
	}
	public static final class color {
		public static final int mintegral_interstitial_black=0x7f040000;
		public static final int mintegral_interstitial_white=0x7f040001;
	}
	public static final class drawable {
		public static final int mintegral_interstitial_close=0x7f020000;
		public static final int mintegral_interstitial_over=0x7f020001;
	}
	public static final class id {
		public static final int mintegral_interstitial_iv_close=0x7f050002;
		public static final int mintegral_interstitial_pb=0x7f050001;
		public static final int mintegral_interstitial_wv=0x7f050000;
	}
	public static final class layout {
		public static final int mintegral_interstitial_activity=0x7f030000;
	}
}
