package com.mintegral.msdk.appwallex;

public final class R {
}
