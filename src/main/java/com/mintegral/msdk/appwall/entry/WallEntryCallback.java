/*
 * Sends a successful wall request reply to the entry's handler as message 2, which caches it and
 * applies it on the main thread; a failure sends nothing, so any cached image stays in place.
 */
package com.mintegral.msdk.appwall.entry;

import android.os.Message;

import com.mintegral.msdk.appwall.request.AppWallRequestListener;

import org.json.JSONObject;

// Hands the requested entry data over to the entry's handler.
final class WallEntryCallback extends AppWallRequestListener {
    final WallEntry wallEntry;

    WallEntryCallback(final WallEntry wallEntry) {
        super();
        this.wallEntry = wallEntry;
    }


    @Override
    public final void onSuccess(final JSONObject json) {
        Message msg = wallEntry.handler.obtainMessage();
        msg.what = 2;
        msg.obj = json;
        wallEntry.handler.sendMessage(msg);
    }


    @Override
    public final void onFailed(final String message) {
    }
}
