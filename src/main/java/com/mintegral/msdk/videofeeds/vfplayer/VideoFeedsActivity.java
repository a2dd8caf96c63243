/*
 * Shows one video campaign full screen. It inflates its layout by resource name, reads the unit
 * id, campaign, play URL and start position from the launching intent, fills the icon, name,
 * rating, description and call-to-action views, and starts the player at that position. The
 * per-unit session comes from the shared VideoFeedsManager.playListeners map, keyed by unit id,
 * and is passed to the player. The lifecycle methods pause and resume the player, and onDestroy
 * releases it and broadcasts the last playback position.
 */
package com.mintegral.msdk.videofeeds.vfplayer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mintegral.msdk.base.common.image.FailReason;
import com.mintegral.msdk.base.common.image.ImageListener;
import com.mintegral.msdk.base.common.image.ImageLoader;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.LogUtils;
import com.mintegral.msdk.base.utils.ResourceUtils;
import com.mintegral.msdk.click.CampaignClickHandler;
import com.mintegral.msdk.videocommon.view.MyImageView;
import com.mintegral.msdk.videocommon.view.StarLevelView;
import com.mintegral.msdk.videofeeds.listener.ShowCallback;
import com.mintegral.msdk.videofeeds.listener.VideoPlayListener;
import com.mintegral.msdk.videofeeds.manager.VideoFeedsManager;
import com.mintegral.msdk.widget.BaseClickListener;

public class VideoFeedsActivity extends Activity {
    public static final String TAG = "VideoFeedsActivity";
    /**
     * Intent extra keys read by readIntentExtras; the launching code must use the same strings,
     * including their spelling.
     */
    public static final String INTENT_CAMPAIGN = "campaign";
    public static final String INTENT_CUR_PLA_POSSITION = "CurrentionPlayPosition";
    public static final String INTENT_PLAY_URL = "playurl";
    public static final String INTENT_UNIT_ID = "unitId";
    public static final String INTENT_TASK = "camapignTask";
    /**
     * Show-result callback taken from the session; it is only set when the unit id is found in
     * VideoFeedsManager.playListeners.
     */
    ShowCallback reporter;
    private VideoFeedsPlayerView playerView;
    /**
     * Session registered for this unit id; it is handed to the player in initVFPData and may stay
     * null if no entry matches.
     */
    private VideoPlayListener session;
    private String unitId;
    private int playPosition;
    CampaignEx campaign;
    MyImageView iconView;
    private TextView appNameView;
    private StarLevelView ratingView;
    private TextView descView;
    private TextView ctaView;
    private RelativeLayout mainLayout;
    private RelativeLayout closeLayout;
    private String playUrl;
    /**
     * Kept only after a successful icon load, so onDestroy can detach it from the view.
     */
    Bitmap iconBitmap;
    CampaignClickHandler clickHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            int resFeedId = ResourceUtils.getResId(this.getApplicationContext(), "mintegral_feeds_activity", "layout");
            // getResId returns -1 when no layout of that name exists, so setContentView and every
            // findViewById below would fail.
            if (resFeedId == -1) {
                // Layout is missing: report it to the player's callback and close
                readIntentExtras();
                if (VideoFeedsManager.playListeners != null && !TextUtils.isEmpty(unitId) && VideoFeedsManager.playListeners.containsKey(unitId)) {
                    session = VideoFeedsManager.playListeners.get(unitId);
                    reporter = session.getCallback();
                    reporter.onShowFail("not found resource");
                }
                finish();
                return;
            }
            setContentView(resFeedId);
            // This runs after setContentView but before the views are bound; the campaign and
            // unitId it fills decide every branch below.
            readIntentExtras();
            playerView = (VideoFeedsPlayerView) this.findViewById(ResourceUtils.getResId(this.getApplicationContext(), "mintegral_feeds_vfpv", "id"));
            iconView = (MyImageView) this.findViewById(ResourceUtils.getResId(this.getApplicationContext(), "mintegral_feeds_iv_icon", "id"));
            appNameView = (TextView) this.findViewById(ResourceUtils.getResId(this.getApplicationContext(), "mintegral_feeds_tv_appName", "id"));
            ratingView = (StarLevelView) this.findViewById(ResourceUtils.getResId(this.getApplicationContext(), "mintegral_feeds_sv_level", "id"));
            descView = (TextView) this.findViewById(ResourceUtils.getResId(this.getApplicationContext(), "mintegral_feeds_tv_desc", "id"));
            ctaView = (TextView) this.findViewById(ResourceUtils.getResId(this.getApplicationContext(), "mintegral_feeds_tv_cta", "id"));
            mainLayout = (RelativeLayout) this.findViewById(ResourceUtils.getResId(this.getApplicationContext(), "mintegral_feeds_rl_main", "id"));
            closeLayout = (RelativeLayout) this.findViewById(ResourceUtils.getResId(this.getApplicationContext(), "mintegral_rl_close", "id"));
            // With no campaign, the info views keep their layout defaults, and both the click
            // handler and playback are skipped further down.
            if (campaign != null) {
                if (!TextUtils.isEmpty(campaign.getIconUrl())) {
                    ImageLoader imageLoader = ImageLoader.getInstance(this);
                    imageLoader.loadImage(campaign.getIconUrl(), new ImageListener() {

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // A null bitmap leaves the icon as it was; only onError hides it.
                            if (bitmap != null) {
                                iconView.setVisibility(View.VISIBLE);

                                iconView.setImageBitmap(bitmap);
                                iconView.setCornerRadius(10);
                                iconBitmap = bitmap;
                            }
                        }

                        @Override
                        public void onError(FailReason reason) {
                            iconView.setVisibility(View.GONE);

                        }
                    });

                }
                // Appending an empty string makes each value a String, so a null field shows as
                // the text "null".
                ctaView.setText(campaign.getAdCall() + "");
                appNameView.setText(campaign.getAppName() + "");
                descView.setText(campaign.getAppDesc() + "");
                double rating = campaign.getRating();
                // A missing or non-positive rating is shown as full marks: 0 or -1 both become 5.0
                // before initScore.
                if (rating <= 0) {
                    rating = 5.0;
                }
                ratingView.initScore(rating);
                if (VideoFeedsManager.playListeners != null && !TextUtils.isEmpty(unitId) && VideoFeedsManager.playListeners.containsKey(unitId)) {
                    session = VideoFeedsManager.playListeners.get(unitId);
                    reporter = session.getCallback();
                } else {
                    // finish() only asks for the activity to close, so the steps below still run
                    // with session and reporter left null.
                    finish();
                }
            }
            // This has its own catch, so a failure while wiring the listeners does not skip
            // starting playback.
            try {

                // The click handler needs both the campaign and the unit id; without them, taps on
                // the main layout do nothing.
                if (campaign != null && !TextUtils.isEmpty(unitId)) {
                    clickHandler = new CampaignClickHandler(this, unitId);
                    mainLayout.setOnClickListener(new BaseClickListener() {
                        @Override
                        protected void handleClick() {
                            if (campaign != null && clickHandler != null) {
                                // The reward hook is empty, so a click here triggers only the
                                // handler's own campaign click handling.
                                clickHandler.handleCampaignClick(campaign, new CampaignClickHandler.IRewardCallBack() {

                                    @Override
                                    public void toDoReward() {
                                    }
                                });
                            }
                        }
                    });

                }

                closeLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        VideoFeedsActivity.this.finish();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Playback starts only when a URL and campaign came in and initVFPData accepts them;
            // playPosition defaults to 0, so a missing extra starts from the beginning.
            if (!TextUtils.isEmpty(playUrl) && campaign != null) {
                if (playerView.initVFPData(playUrl, campaign, session, unitId)) {
                    playerView.setFullScreen();
                    playerView.playVideo(playPosition);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.debug(TAG, "onCreate");
    }

    /**
     * Each failure is caught, so a null intent or a bad extra leaves the fields as they were:
     * null, or 0 for the position.
     */
    private void readIntentExtras() {
        try {
            if (getIntent() != null) {
                unitId = getIntent().getStringExtra(INTENT_UNIT_ID);
                playPosition = getIntent().getIntExtra(INTENT_CUR_PLA_POSSITION, 0);
                campaign = (CampaignEx) getIntent().getSerializableExtra(INTENT_CAMPAIGN);
                playUrl = getIntent().getStringExtra(INTENT_PLAY_URL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * playerView is null when the layout was missing, so the check covers that early finish.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            LogUtils.debug(TAG, "onPause activity");
            if (playerView != null) {
                playerView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resumes the player, which was paused in onPause; the null check again covers the
     * missing-layout path.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            LogUtils.debug(TAG, "onResume");
            if (playerView != null) {
                playerView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.info(TAG, "onDestroy");
        try {
            // This only detaches the bitmap from the view and drops the reference; recycle() is
            // not called.
            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                iconView.setImageBitmap(null);
                iconBitmap = null;
            }
            if (playerView != null) {
                // release() is called before the position is read, so getCurPosition must still
                // answer after release.
                playerView.release();
                int curPosition = playerView.getCurPosition();
                // The final position goes out as the "cur_position" extra on the
                // "com.mintegral.msdk.adview" action; for example, closing at 12000 sends 12000.
                Intent intent = new Intent("com.mintegral.msdk.adview");
                intent.putExtra("cur_position", curPosition);
                sendBroadcast(intent);
                LogUtils.debug(TAG, "onDestory curPosition:" + curPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
