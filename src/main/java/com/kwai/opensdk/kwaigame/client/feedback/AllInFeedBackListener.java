package com.kwai.opensdk.kwaigame.client.feedback;

public interface AllInFeedBackListener {
   /**
    * Receives the current new-reply state, which may be false as well as true.
    */
   void onNewReplyChange(boolean hasNewReply);
}
