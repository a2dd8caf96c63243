/*
 * Shows a rewarded video from a local file, with a tap-to-mute toggle, the advertised app's name,
 * icon and description, and a download button. A handler ticks once a second from 15. It shows the
 * countdown and reveals the close button at 0. On the tick after that it reports reward and
 * completion to GuaranteedAD under the same seq. The download button, the download listener and
 * the label refresh runnable all go through GameApkDownloadManager, keyed by the APK download URL.
 * Label changes run on mainHandler. Close is reported once, from the close button or else from
 * onDestroy.
 */
package com.kwai.allin.ad.guaranteed.impl;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.kwai.allin.ad.Statistics;
import com.kwai.allin.ad.base.AppUtil;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.allin.ad.base.ViewUtil;
import com.kwai.allin.ad.view.ResourceManager;

import java.io.File;

public class GuaranteedVideoRewardActivity extends Activity {
    /**
     * Intent extra keys shared by startActivity, which writes them, and processIntent, which reads
     * them.
     */
    private static final String EXTRA_VIDEO_INFO = "extra_video_info";
    private static final String EXTRA_SEQ = "extra_seq";
    /**
     * The only message type mainHandler handles: one countdown tick.
     */
    private static final int MESSAGE_GET_DURATION = 1;


    /**
     * Comes from the intent, and has a non-empty video path whenever initView runs.
     */
    private RewardVideoInfo rewardVideoInfo;
    private ImageView gameIconIv;
    private TextView closeIv;
    private VideoView videoView;
    /**
     * Null until the VideoView is prepared and again after onDestroy, so updateVoice has to check
     * it.
     */
    private MediaPlayer mediaPlayer;
    private boolean muteVoice = false;
    private ImageView voiceIv;
    private ImageView videoCoverIv;
    private TextView playTimeTv;
    private TextView downloadTv;
    private TextView appNameTv;
    private TextView appGuideTv;


    /**
     * Guards so that reward, completion and close are each sent to GuaranteedAD at most once per
     * activity instance.
     */
    private boolean hasCallReward;
    private boolean hasCallComplete;
    private boolean hasCallClose;
    /**
     * Id passed back on every GuaranteedAD callback, 0 if the intent lacks it.
     */
    private long seq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing before setContentView means no view is looked up or bound for bad input.
        if (!processIntent(getIntent())) {
            finish();
            return;
        }
        setContentView(ViewUtil.getLayout(this, "guaranteed_view_video"));
        initView();
    }

    private boolean processIntent(Intent intent) {
        rewardVideoInfo = (RewardVideoInfo) intent.getSerializableExtra(EXTRA_VIDEO_INFO);
        seq = intent.getLongExtra(EXTRA_SEQ, 0);
        // Only the info object and its local path are checked here; whether the file exists is
        // checked in startActivity.
        return rewardVideoInfo != null && !TextUtils.isEmpty(rewardVideoInfo.getVideoPath());
    }

    private void initView() {
        videoView = findViewById(ViewUtil.getId(this, "video"));
        videoCoverIv = findViewById(ViewUtil.getId(this, "iv_cover"));
        voiceIv = findViewById(ViewUtil.getId(this, "iv_voice"));
        appNameTv = findViewById(ViewUtil.getId(this, "tv_apk_name"));
        appGuideTv = findViewById(ViewUtil.getId(this, "tv_apk_desc"));
        downloadTv = findViewById(ViewUtil.getId(this, "download_bt"));
        playTimeTv = findViewById(ViewUtil.getId(this, "play_time"));
        closeIv= findViewById(ViewUtil.getId(this, "tv_close"));
        gameIconIv= findViewById(ViewUtil.getId(this, "game_icon"));
        // The close button stays hidden until updateTime sees the countdown at 0.
        closeIv.setVisibility(View.GONE);

        videoView.setZOrderMediaOverlay(true);

        appNameTv.setText(rewardVideoInfo.getApkName());
        appGuideTv.setText(rewardVideoInfo.getApkDesc());
        if (!TextUtils.isEmpty(rewardVideoInfo.getApkIconPath())) {
            Uri imageUri = Uri.fromFile(new File(rewardVideoInfo.getApkIconPath()));
            gameIconIv.setImageURI(imageUri);
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Kept so updateVoice can change the volume, which VideoView itself does not
                // expose.
                mediaPlayer = mp;
                mp.setLooping(true);
                // The cover image covers the view until the first frames can be shown.
                videoCoverIv.setVisibility(View.GONE);
            }
        });
        // Prefers the local file and falls back to the remote ad URL when the path is empty.
        if (TextUtils.isEmpty(rewardVideoInfo.getVideoPath())) {
            videoView.setVideoURI(Uri.parse(rewardVideoInfo.getVideoADUrl()));
        } else {
            videoView.setVideoURI(Uri.parse(rewardVideoInfo.getVideoPath()));
        }
        // VideoView defers playback until prepared, so calling start here before onPrepared is
        // allowed.
        videoView.start();

        //静音
        voiceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVoice();
            }
        });

        //关闭
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasCallClose = true;
                GuaranteedAD.onADClose(seq);
                finish();
            }
        });

        //下载
        downloadTv.setOnClickListener(onDownloadBtnClick);
        // The first tick runs at once and decrements, so the label starts at 14, not 15.
        mainHandler.sendEmptyMessage(MESSAGE_GET_DURATION);
        initDownloadInfo();

        // 视频来源类型，用于统计上报
        int videoSource = 1;
        if (!TextUtils.isEmpty(rewardVideoInfo.getVideoADUrl())) {
            if (!TextUtils.isEmpty(rewardVideoInfo.getVideoPath())) {
                videoSource = 2;
            }
        } else {
            videoSource = 3;
        }
        // The MD5 of the ad URL, rather than the URL itself, identifies the video in stats; it is
        // empty when there is no URL.
        String videoUrlDigest = TextUtils.isEmpty(rewardVideoInfo.getVideoADUrl()) ? "" : FileUtils.getMd5Digest(rewardVideoInfo.getVideoADUrl());
        Statistics.reportGuaranteedVideoShow(rewardVideoInfo.getAppId(), videoUrlDigest, videoSource);

        // An earlier download with progress above 0 and status 3 gets this screen's listener
        // attached, so the button shows live percentages.
        if (GameApkDownloadManager.getInstance().getProgress(this, rewardVideoInfo.getApkDownloadUrl()) > 0
                && GameApkDownloadManager.getInstance().getStatus(this, rewardVideoInfo.getApkDownloadUrl()) == 3) {
            GameApkDownloadManager.getInstance().startDownloadGame(this, rewardVideoInfo.getAppId(), rewardVideoInfo.getApkDownloadUrl(), rewardVideoInfo.getApkMd5(), downloadListener);
        }
        GuaranteedAD.onADShow(seq);
    }


    /**
     * Created during construction, so it runs on the thread that built the activity; it drives
     * both the countdown and every label update.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_GET_DURATION:
                    hasPlayTime--;
                    updateTime();
                    // Reschedules itself with no stop condition, so ticks go on past the reward
                    // until onDestroy removes the message.
                    sendEmptyMessageDelayed(MESSAGE_GET_DURATION, 1000);
                    break;
            }
        }
    };
    /**
     * Seconds left. The label shows 14 down to 0, close appears at 0, and the reward fires at -1,
     * about 15 seconds after start.
     */
    private long hasPlayTime = 15;

    //下载信息
    View.OnClickListener onDownloadBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String videoUrlDigest = TextUtils.isEmpty(rewardVideoInfo.getVideoADUrl()) ? "" : FileUtils.getMd5Digest(rewardVideoInfo.getVideoADUrl());
            if (AppUtil.isAppInstalled(GuaranteedVideoRewardActivity.this, rewardVideoInfo.getApkPackageName())) {
                AppUtil.launchApp(GuaranteedVideoRewardActivity.this, rewardVideoInfo.getApkPackageName());
                Statistics.reportGuaranteedAdAppLaunch(rewardVideoInfo.getAppId(), videoUrlDigest);
                return;
            }
            File downloadApk = new File(GameApkDownloadManager.getInstance().getFilePath(GuaranteedVideoRewardActivity.this, rewardVideoInfo.getApkDownloadUrl()));
            if (downloadApk.exists()) {
                GameApkDownloadManager.getInstance().gotoInstallApk(GuaranteedVideoRewardActivity.this, GameApkDownloadManager.getInstance().getFilePath(GuaranteedVideoRewardActivity.this, rewardVideoInfo.getApkDownloadUrl()), rewardVideoInfo.getApkMd5());
            } else {
                GameApkDownloadManager.getInstance().startDownloadGame(GuaranteedVideoRewardActivity.this, rewardVideoInfo.getAppId(), rewardVideoInfo.getApkDownloadUrl(), rewardVideoInfo.getApkMd5(), downloadListener);
                // The download is requested even offline; the toast only tells the user.
                if (!NetworkUtil.hasNetwork(GuaranteedVideoRewardActivity.this)) {
                    Toast.makeText(GuaranteedVideoRewardActivity.this, ResourceManager.getString(GuaranteedVideoRewardActivity.this, "guaranteed_network_tip"), Toast.LENGTH_LONG).show();
                }
                Statistics.reportGuaranteedAdApkDownloadClick(rewardVideoInfo.getAppId(), videoUrlDigest);
            }
        }
    };

    /**
     * Download callbacks funnel UI work into mainHandler, either through initDownloadInfo or
     * through a posted runnable.
     */
    GameApkDownloadListener downloadListener = new GameApkDownloadListener() {

        // Last progress seen, used so a repeated value does not post another identical label
        // update.
        int lastProgress = 0;

        @Override
        public void onFinish() {
            initDownloadInfo();
        }

        @Override
        public void onError() {
            initDownloadInfo();
        }

        @Override
        public void onProgress(int progress) {
            if (progress != lastProgress) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the captured method parameter, so each posted runnable shows its
                        // own value even if lastProgress has moved on.
                        downloadTv.setText(progress + "%");
                    }
                });
            }
            lastProgress = progress;
        }
    };

    protected void initDownloadInfo() {
        // Removing first keeps at most one refresh queued, however many finish or error callbacks
        // arrive.
        mainHandler.removeCallbacks(updataDownloadInfoRunnable);
        mainHandler.post(updataDownloadInfoRunnable);
    }


    Runnable updataDownloadInfoRunnable = new Runnable() {
        @Override
        public void run() {
            // With no package name the label and listener are left as they are, since the
            // installed check needs the package.
            if (TextUtils.isEmpty(rewardVideoInfo.getApkPackageName())) {
                return;
            }
            // Rebinds the click handler on each refresh.
            downloadTv.setOnClickListener(onDownloadBtnClick);
            if (AppUtil.isAppInstalled(GuaranteedVideoRewardActivity.this, rewardVideoInfo.getApkPackageName())) {
                downloadTv.setText(ViewUtil.getString(GuaranteedVideoRewardActivity.this, "guaranteed_open"));
                return;
            }
            // An APK at the manager's file path means install; otherwise the label depends on
            // progress and status.
            if (new File(GameApkDownloadManager.getInstance().getFilePath(GuaranteedVideoRewardActivity.this, rewardVideoInfo.getApkDownloadUrl())).exists()) {
                downloadTv.setText(ViewUtil.getString(GuaranteedVideoRewardActivity.this, "guaranteed_install"));
            } else {
                int progress = GameApkDownloadManager.getInstance().getProgress(GuaranteedVideoRewardActivity.this, rewardVideoInfo.getApkDownloadUrl());
                if (progress > 0) {
                    if (3 == GameApkDownloadManager.getInstance().getStatus(GuaranteedVideoRewardActivity.this, rewardVideoInfo.getApkDownloadUrl())) {
                        downloadTv.setText(progress + "%");
                    } else {
                        // ViewUtil.getString yields a resource id here, and Activity.getString
                        // formats it with the percent text, e.g. 40%.
                        downloadTv.setText(getString(ViewUtil.getString(GuaranteedVideoRewardActivity.this, "guaranteed_continue"), progress + "%"));
                    }
                } else {
                    downloadTv.setText(ViewUtil.getString(GuaranteedVideoRewardActivity.this, "guaranteed_download"));
                }
            }
        }
    };


    protected void updateTime() {
        // Reached on the tick after 0; later ticks come back here and the flags stop any repeat
        // callbacks.
        if (hasPlayTime < 0) {
            if (!hasCallReward) {
                GuaranteedAD.onADReward(seq);
                hasCallReward = true;
            }
            if (!hasCallComplete) {
                GuaranteedAD.onADComplete(seq);
                hasCallComplete = true;
            }
            return;
        }

        playTimeTv.setText("" + hasPlayTime);
        // Only 0 reaches this branch, since negatives return above.
        if (hasPlayTime <= 0) {
            closeIv.setVisibility(View.VISIBLE);
        }
    }

    protected void updateVoice() {
        // A tap before the player is prepared does nothing and leaves the mute state unchanged.
        if (null == mediaPlayer) {
            return;
        }
        if (muteVoice) {
            muteVoice = false;
            mediaPlayer.setVolume(1f, 1f);
            voiceIv.setImageResource(ViewUtil.getDrawable(this, "guaranteed_voice_open"));
        } else {
            muteVoice = true;
            mediaPlayer.setVolume(0f, 0f);
            voiceIv.setImageResource(ViewUtil.getDrawable(this, "guaranteed_voice_close"));
        }
    }

    @Override
    public void onBackPressed() {
        //back键不关闭
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback when the activity comes back to the foreground; onPause pauses it.
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped and pending ticks removed so nothing touches the views or fires
        // callbacks after destruction.
        videoView.stopPlayback();
        mediaPlayer = null;
        mainHandler.removeMessages(MESSAGE_GET_DURATION);
        //尚未回调关闭时补发关闭回调
        if (!hasCallClose) {
            GuaranteedAD.onADClose(seq);
            hasCallClose = true;
        }
    }

    /**
     * Returns without launching if the context or info is null, the path is empty, or the file is
     * not on disk.
     */
    public static void startActivity(Activity context, long seq, RewardVideoInfo info) {
        if (context == null || info == null) {
            return;
        }
        if (TextUtils.isEmpty(info.getVideoPath())) {
            return;
        }
        if (!new File(info.getVideoPath()).exists()) {
            return;
        }
        Intent intent = new Intent(context, GuaranteedVideoRewardActivity.class);
        intent.putExtra(EXTRA_VIDEO_INFO, info);
        intent.putExtra(EXTRA_SEQ, seq);
        context.startActivity(intent);
    }
}
