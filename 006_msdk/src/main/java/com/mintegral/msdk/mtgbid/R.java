package com.mintegral.msdk.mtgbid;

public final class R {
}
