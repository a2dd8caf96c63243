package com.mintegral.msdk.banner;

public final class R {
    public static final class drawable {

        public static int mintegral_banner_close = cn.sirius.nga.mobvista.R.drawable.mintegral_banner_close;

    }
}
