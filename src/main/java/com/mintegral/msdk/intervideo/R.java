package com.mintegral.msdk.intervideo;

public final class R {
}
