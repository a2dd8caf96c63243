package com.kwai.sdk.allin.weapon;

public final class R {

    private R (){ }
}
