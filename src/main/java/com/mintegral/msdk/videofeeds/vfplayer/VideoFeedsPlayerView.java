/*
 * Hosts a feed video player inside a LinearLayout: it inflates a named layout, adds a SurfaceView
 * for the video, hands playback to a VideoFeedsPlayer and receives that player's callbacks as its
 * PlayerListener. Callers must call initVFPData successfully before playVideo does anything,
 * because the vfpInited flag gates playback. Progress callbacks fill the time labels and progress
 * bar, report progress to the video cache manager, and flag buffering when the position stalls;
 * completion and errors switch from the play area to an end view that shows the campaign image.
 * Surface callbacks keep two flags, mIsFirstCreateHolder and mIsSurfaceHolderDestoryed, which
 * onResume, surfaceCreated and surfaceChanged read to decide whether to resume. setFullScreen adds
 * tap-to-show controls that hide after a delay, and a sound toggle.
 */
package com.mintegral.msdk.videofeeds.vfplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mintegral.msdk.base.common.image.ImageLoadListener;
import com.mintegral.msdk.base.common.image.ImageLoader;
import com.mintegral.msdk.base.controller.SdkContext;
import com.mintegral.msdk.base.controller.VideoCacheController;
import com.mintegral.msdk.base.db.DatabaseHelper;
import com.mintegral.msdk.base.db.ReportDao;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.ReportData;
import com.mintegral.msdk.base.utils.DeviceUtil;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.base.utils.ResourceUtil;
import com.mintegral.msdk.playercommon.PlayerListener;
import com.mintegral.msdk.playercommon.VideoFeedsPlayer;
import com.mintegral.msdk.setting.SettingManager;
import com.mintegral.msdk.setting.UnitSetting;
import com.mintegral.msdk.videocommon.view.MyImageView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class VideoFeedsPlayerView extends LinearLayout implements PlayerListener {

  // TAG
  public static final String TAG = "VideoFeedsPlayerView";

  // 是否已初始化vfp数据
  private boolean vfpInited = false;

  // 播放器
  VideoFeedsPlayer mVfplayer;

  /**
   * Supplies the encoded video URL used as the cache key and the image URL; it stays null until
   * initVFPData succeeds, so the cache calls fall back to an empty key.
   */
  CampaignEx mCampaignEx;

  // 播放地址
  private String mPlayUrl;

  // SurfaceView容器
  private LinearLayout mSurfaceContainer;
  // 布局引用
  private LinearLayout mLoadingContainer;
  // 布局引用
  LinearLayout mProDurContainer;
  // 音量按钮
  ImageView mIvSound;
  // 音量按钮状态是否打开
  boolean mIsSoundOpen = true;
  // 进度条和进度时间布局是否显示
  boolean mProDurShown = false;
  // 播放
  private ImageView mIvPlay;
  // 播放区域
  private RelativeLayout mRlPlayRoot;
  // 是否全屏播放
  private boolean mIsFullScreen = false;
  // 是否第一次创建SurfaceHolder
  private boolean mIsFirstCreateHolder = true;
  // 是否被销毁了SurfaceHolder
  private boolean mIsSurfaceHolderDestoryed = false;
  // 当前SurfaceHolder
  private SurfaceHolder mHolder;
  // 已经播放完毕了
  private boolean mIsPlayEnd = false;

  /**
   * mTvCurPos, mProgressBar and mTvAllDur are only written in onPlayProgress.
   */
  private TextView mTvCurPos;
  private ProgressBar mProgressBar;
  private TextView mTvAllDur;

  /**
   * Holds at most one pending hide task; each tap cancels it and creates a new Timer, because a
   * cancelled Timer cannot schedule again.
   */
  Timer mHideTimer;
  /**
   * Delay in milliseconds before the progress and duration container is hidden again.
   */
  public static final long INTERVAL_TIME_GONE_DUR_VIEW = 3000;
  /**
   * Set only in loadImage when the campaign has a non-empty image URL, so it can still be null
   * when onPlayProgress looks up the unit setting.
   */
  private String mUnitId;
  /**
   * Bound to the main looper so tasks run on the Timer thread can post view changes back to the UI
   * thread.
   */
  Handler handler = null;

  public VideoFeedsPlayerView(Context context) {
    super(context);
    init();
  }

  public VideoFeedsPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  /**
   * Builds the handler first, then the views, then the player; any exception is only printed,
   * which can leave later fields null.
   */
  private void init() {
    try {
      // handleMessage only defers to the superclass; this handler is used just for post.
      handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
          super.handleMessage(msg);
        }
      };
      // 初始化布局
      initLayout();
      // 初始化播放器
      initPlayer();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  // 初始化播放器
  private void initPlayer() {
    // Registering this view as listener routes the player's start, progress, completion and error
    // events to the callbacks below.
    mVfplayer = new VideoFeedsPlayer();
    // 设置初始化回调
    mVfplayer.setListener(this);
  }

  /**
   * Each call creates a new SurfaceView and replaces mHolder; the player gets the surface later,
   * in surfaceCreated, not here.
   */
  public void addSurfaceView() {
    try {
      LogUtil.d(TAG, "addSurfaceView");
      SurfaceView surfaceView = new SurfaceView(getContext());
      mHolder = surfaceView.getHolder();
      mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
      // Keeps the screen on while this surface is shown.
      mHolder.setKeepScreenOn(true);
      mHolder.addCallback(new SurfaceCallback());
      mSurfaceContainer.addView(surfaceView);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Removes every child of the surface container, not just the SurfaceView that addSurfaceView
   * added.
   */
  public void removeSurface() {
    try {
      LogUtil.d(TAG, "removeSurface");
      mSurfaceContainer.removeAllViews();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  // 初始化布局
  private void initLayout() {
    // The layout and all view ids are resolved by name at run time; if the layout is missing, the
    // exception ends initLayout and is caught in init.
    int layoutId = ResourceUtil.getResId(getContext(), "mintegral_feeds_player_view", "layout");
    // inflate view
    View rootView = LayoutInflater.from(getContext()).inflate(layoutId, null);
    // findViewById and initLayout
    if (rootView != null) {

      mRlPlayRoot = rootView.findViewById(ResourceUtil.getResId(getContext(), "mintegral_feeds_rl_playroot", "id"));

      mSurfaceContainer = rootView.findViewById(
          ResourceUtil.getResId(getContext(), "mintegral_feeds_ll_sur_container", "id"));
      mLoadingContainer = rootView.findViewById(ResourceUtil.getResId(getContext(), "mintegral_feeds_ll_loading", "id"));
      mProDurContainer = rootView.findViewById(ResourceUtil.getResId(getContext(), "mintegral_feeds_ll_pro_dur", "id"));
      mTvCurPos = rootView.findViewById(ResourceUtil.getResId(getContext(), "mintegral_feeds_tv_cur_pos", "id"));
      mProgressBar = rootView.findViewById(ResourceUtil.getResId(getContext(), "mintegral_feeds_progress", "id"));
      mTvAllDur = rootView.findViewById(ResourceUtil.getResId(getContext(), "mintegral_feeds_tv_alldur", "id"));
      mIvSound = rootView.findViewById(ResourceUtil.getResId(getContext(), "mintegral_feeds_iv_sound", "id"));
      // A separate progress bar from mProgressBar, shown and hidden only through showTrackProgress
      // and hideTrackProgress.
      trackProgressBar = ((ProgressBar) rootView.findViewById(ResourceUtil.getResId(getContext(), "mintegral_feeds_probar", "id")));

      mRlPlayEnd = rootView.findViewById(ResourceUtil.getResId(getContext(), "mintegral_feeds_rl_playend", "id"));
      mIvPlayEnd = rootView.findViewById(ResourceUtil.getResId(getContext(), "mintegral_feeds_iv_playend_pic", "id"));

      mIvPlay = rootView.findViewById(ResourceUtil.getResId(getContext(), "mintegral_feeds_iv_play", "id"));
      // If the player reports that it is playing, the tap just calls start; otherwise playVideo(0)
      // plays again from the beginning and resets the sound by full-screen mode.
      mIvPlay.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          try {
            showPlayView();
            if (isPlaying()) {
              start();
            } else {
              LogUtil.d(TAG, "点击播放");
              playVideo(0);
            }
            // 播放完成状态修改
            mIsPlayEnd = false;
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });

      // The surface view goes in before the root view is attached to this layout.
      addSurfaceView();

      addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
  }

  /**
   * Turns on full-screen mode, which unmutes playVideo and enables resume in surfaceCreated; the
   * tap and sound listeners are installed only here, so without this call neither the play area
   * nor the sound icon reacts to taps.
   */
  public void setFullScreen() {
    this.mIsFullScreen = true;
    mRlPlayRoot.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Toggles the progress container; hiding also cancels the pending hide task so it cannot
        // fire after the container is shown again.
        if (mProDurShown) {
          mProDurShown = false;
          mProDurContainer.setVisibility(View.GONE);
          cancelHideTimer();
        } else {
          mProDurShown = true;
          mProDurContainer.setVisibility(View.VISIBLE);
          try {
            // Cancels any earlier task first so that only one hide is pending and the 3000 ms
            // count starts from this tap.
            cancelHideTimer();
            mHideTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
              @Override
              public void run() {
                LogUtil.d(TAG, "隐藏进度条");
                // The timer task runs on the Timer's thread, so the visibility change is posted to
                // the main handler; mProDurShown stays true afterwards, so the next tap takes the
                // hide branch.
                handler.post(new Runnable() {
                  @Override
                  public void run() {
                    mProDurContainer.setVisibility(View.GONE);
                  }
                });
              }
            };

            mHideTimer.schedule(timerTask, INTERVAL_TIME_GONE_DUR_VIEW);

          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      }
    });

    mIvSound.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Flips mIsSoundOpen, swaps the icon and mutes or unmutes the player to match.
        if (mIsSoundOpen) {
          // 之前是开启 设置关闭
          mIsSoundOpen = false;
          mIvSound.setImageResource(ResourceUtil.getResId(getContext(), "mintegral_feeds_sound_close", "drawable"));
          if (mVfplayer != null) {
            mVfplayer.closeSound();
          }
        } else {
          // 之前是关闭 设置开启
          mIsSoundOpen = true;
          mIvSound.setImageResource(ResourceUtil.getResId(getContext(), "mintegral_feeds_sound_open", "drawable"));
          if (mVfplayer != null) {
            mVfplayer.openSound();
          }
        }

        // 重新开始隐藏进度条的定时任务
        try {
          // Each sound tap reschedules the hide, so the container disappears 3000 ms after the
          // last tap.
          cancelHideTimer();
          mHideTimer = new Timer();
          TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
              LogUtil.d(TAG, "隐藏进度条");
              handler.post(new Runnable() {
                @Override
                public void run() {
                  mProDurContainer.setVisibility(View.GONE);
                }
              });
            }
          };
          mHideTimer.schedule(timerTask, INTERVAL_TIME_GONE_DUR_VIEW);

        } catch (Exception ex) {
          ex.printStackTrace();
        }

      }
    });
  }

  /**
   * Cancels the current Timer but keeps the reference; callers replace it with a new Timer before
   * they schedule again.
   */
  final void cancelHideTimer() {
    try {
      if (mHideTimer != null) {
        mHideTimer.cancel();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * 初始化vfp数据
   */
  public boolean initVFPData(String playUrl, CampaignEx campaignEx, PlayerListener callback, String unitId) {
    // Returns false without changing any state when the URL is empty or the campaign is null, so
    // playVideo stays disabled.
    if (TextUtils.isEmpty(playUrl)) {
      LogUtil.d(TAG, "playUrl==null");
      return false;
    }
    if (campaignEx == null) {
      LogUtil.d(TAG, "campaign==null");
      return false;
    }

    this.mPlayUrl = playUrl;
    this.mCampaignEx = campaignEx;

    // Starts loading the end image first; it reads mCampaignEx, which must already be set above.
    loadImage(unitId);

    // The player is set up with the campaign's encoded video URL, the loading container and the
    // caller's callback, while mPlayUrl is what play later receives.
    mVfplayer.initParameter(campaignEx.getVideoUrlEncode(), mLoadingContainer, callback);
    vfpInited = true;
    return true;
  }

  /**
   * mRlPlayEnd and mIvPlayEnd make up the end view: shown by showPlayEndView, with the image
   * filled in by loadImage.
   */
  private RelativeLayout mRlPlayEnd;
  MyImageView mIvPlayEnd;

  /**
   * Loads the campaign image asynchronously; success puts the bitmap on the end view, failure
   * inserts a report row holding the failure message.
   */
  private void loadImage(final String unitId) {
    try {
      // load image
      String url = "";
      if (mCampaignEx != null) {
        url = mCampaignEx.getImageUrl();
        if (!TextUtils.isEmpty(url) && getContext() != null) {
          // The unit id is stored only on this path, so campaigns without an image URL leave
          // mUnitId unchanged.
          mUnitId = unitId;
          ImageLoader.getInstance(getContext()).load(url, new ImageLoadListener() {
            public void onFailedLoad(String message, String imageUrl) {
              try {
                ReportDao reportDao = ReportDao.getInstance(
                    DatabaseHelper.getInstance(SdkContext.getInstance().getContext()));
                // Checked again because this callback runs later, after the campaign may have been
                // replaced.
                if (mCampaignEx == null) {
                  LogUtil.i(TAG, "campaign is null");
                  return;
                }
                ReportData reportData = new ReportData();
                reportData.setKey("2000044");
                reportData.setNetworkType(DeviceUtil.getNetworkType(SdkContext.getInstance().getContext()));
                reportData.setCampaignId(mCampaignEx.getId());
                reportData.setImageUrl(mCampaignEx.getImageUrl());
                reportData.setRequestIdNotice(mCampaignEx.getRequestIdNotice());
                reportData.setUnitId(unitId);
                reportData.setReason(message);
                reportDao.insert(reportData);
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            }

            // A null bitmap leaves the end image unchanged.
            public void onSuccessLoad(Bitmap bitmap, String s) {
              if (mIvPlayEnd != null) {
                if (bitmap != null) {
                  mIvPlayEnd.setImageBitmap(bitmap);
                }
              }

            }
          });
        }

      }

    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * 播放视频
   */
  public void playVideo(int startPos) {
    if (mVfplayer == null) {
      LogUtil.d(TAG, "player init error 播放失败");
      return;
    }
    if (!vfpInited) {
      LogUtil.d(TAG, "vfp init failed 播放失败");
      return;
    }
    // Sound on in full screen, muted otherwise
    if (mIsFullScreen) {
      this.mVfplayer.openSound();
    } else {
      this.mVfplayer.closeSound();
    }
    mVfplayer.play(mPlayUrl, startPos);
  }

  public void pause() {
    try {
      if (mVfplayer != null) {
        this.mVfplayer.pause();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void start() {
    try {
      if (mVfplayer != null) {
        this.mVfplayer.start();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Resumes playback at the given millisecond position through startAt.
   */
  public void start(int milliSeconds) {
    try {
      if (mVfplayer != null) {
        this.mVfplayer.startAt(milliSeconds);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Resumes only if the surface was created at least once, is not currently destroyed, and the
   * play area is visible; after completion the play area is INVISIBLE, so onResume does not
   * restart playback.
   */
  public void onResume() {
    try {
      LogUtil.d(TAG,
          "mRlPlayRoot.isShown():" + (mRlPlayRoot.getVisibility() == VISIBLE) + " mIsSurfaceHolderDestoryed:"
              + mIsSurfaceHolderDestoryed + " mIsFirstCreateHolder:" + mIsFirstCreateHolder);
      if (mVfplayer != null && !mIsFirstCreateHolder && !mIsSurfaceHolderDestoryed
          && mRlPlayRoot.getVisibility() == VISIBLE) {
        mVfplayer.start();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Releases the player and stops the hide timer; mVfplayer is not cleared, so later calls still
   * go to the released player.
   */
  public void release() {
    try {
      if (mVfplayer != null) {
        mVfplayer.release();
      }
      cancelHideTimer();
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }

  /**
   * Returns 0 when there is no player or the player throws.
   */
  public int getCurPosition() {
    int position = 0;
    try {
      if (mVfplayer != null) {
        position = mVfplayer.getCurPosition();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return position;
  }

  public void openSound() {
    try {
      if (mVfplayer != null) {
        mVfplayer.openSound();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void closeSound() {
    try {
      if (mVfplayer != null) {
        mVfplayer.closeSound();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /********************* 播放回调********************/
  @Override
  public void onPlayStarted(int allDuration) {
    LogUtil.d(TAG, "onPlayStarted allDuration:" + allDuration);
    showPlayView();
  }

  @Override
  public void onPlayProgressMS(int curPosition, int allDuration) {
    // Only logs; the millisecond progress event does not update any view.
    LogUtil.d(TAG, "onPlayProgressMS");
  }

  @Override
  public void onPlayProgress(int curPosition, int allDuration) {
    // Positions are treated as seconds and multiplied by 1000 before formatting: curPosition 75
    // becomes 75000 ms and shows as "01:15", and the bar uses the same seconds scale because its
    // max is allDuration.
    LogUtil.d(TAG,
        "onPlayProgresscur PlayPosition:" + curPosition + " allDuration:" + allDuration);
    showPlayView();
    if (curPosition >= 0) {
      mProgressBar.setProgress(curPosition);
      String timeFormatStr = this.formatTime(curPosition * 1000);
      if (!TextUtils.isEmpty(timeFormatStr)) {
        mTvCurPos.setText(timeFormatStr);
      }
    }
    // The bar maximum and total label are set only for a positive duration, so a zero duration
    // leaves the previous values.
    if (allDuration > 0) {
      mProgressBar.setMax(allDuration);
      String timeFormatStr = this.formatTime(allDuration * 1000);
      if (!TextUtils.isEmpty(timeFormatStr)) {
        mTvAllDur.setText(timeFormatStr);
      }
    }
    // The unit setting is looked up with the app id and mUnitId; its ready rate and ready mode go
    // to the cache manager with the progress.
    UnitSetting setting =
        SettingManager.getInstance()
            .getUnitSettingOrDefault(SdkContext.getInstance().getAppId(), mUnitId);
    VideoCacheController.getInstance().getCacheManager(SdkContext.getInstance().getContext()).updatePlayProgress(
        this.mCampaignEx == null ? "" : this.mCampaignEx.getVideoUrlEncode(), curPosition,
        allDuration, setting.getVideoReadyRate(), setting.getVideoReadyMode());
    // 进度未变化，视为卡顿
    if (mLastPos == curPosition) {
      VideoCacheController.getInstance().getCacheManager(SdkContext.getInstance().getContext())
          .setBuffering(this.mCampaignEx == null ? "" : this.mCampaignEx.getVideoUrlEncode(), true);
    }
    mLastPos = curPosition;
  }

  private int mLastPos = -1;

  @Override
  public void onPlayCompleted() {
    try {
      LogUtil.d(TAG, "=========onPlayCompleted");
      mIsPlayEnd = true;
      showPlayEndView();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Uses INVISIBLE rather than GONE so the layout keeps its space; onResume and surfaceCreated
   * then see the play area as not visible and do not restart.
   */
  public void showPlayEndView() {
    mRlPlayRoot.setVisibility(INVISIBLE);
    mRlPlayEnd.setVisibility(VISIBLE);
  }

  private void showPlayView() {
    mRlPlayRoot.setVisibility(VISIBLE);
    mRlPlayEnd.setVisibility(INVISIBLE);
  }

  /**
   * Errors show the same end view as completion but leave mIsPlayEnd unchanged, so a later
   * surfaceChanged can still call start.
   */
  @Override
  public void onPlayError(String errorMsg) {
    try {
      showPlayEndView();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Formats milliseconds as minutes and seconds; an hour or more wraps around, since only the
   * minutes within the hour are shown. Returns "" on failure.
   */
  private String formatTime(int timeMs) {

    String time = "";
    try {
      CharSequence sysTimeStr = String.format(Locale.US, "%02d:%02d", (timeMs / 60000) % 60, (timeMs / 1000) % 60);
      if (sysTimeStr != null) {
        time = sysTimeStr.toString();
        return time;
      } else {
        return time;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return time;

  }

  /**
   * Marks the current video as buffering in the cache manager; the argument is not used.
   */
  @Override
  public void OnBufferingStart(String arg) {
    VideoCacheController.getInstance().getCacheManager(SdkContext.getInstance().getContext())
        .setBuffering(this.mCampaignEx == null ? "" : this.mCampaignEx.getVideoUrlEncode(), true);
  }

  @Override
  public void OnBufferingEnd() {
  }

  @Override
  public void onPlaySetDataSourceError(String errorMsg) {
    try {
      showPlayEndView();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * 状态标记
   * true 播放
   * false 暂停
   */
  private boolean isPlaying() {
    boolean isPlaying = false;
    try {
      if (mVfplayer != null) {
        isPlaying = mVfplayer.isPlaying();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return isPlaying;
  }

  private ProgressBar trackProgressBar;

  public void showTrackProgress() {
    try {
      trackProgressBar.setVisibility(View.VISIBLE);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void hideTrackProgress() {
    try {
      trackProgressBar.setVisibility(View.GONE);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Tracks the surface lifecycle: it gives each new holder to the player, pauses when the surface
   * is destroyed, and resumes when the surface comes back.
   */
  private final class SurfaceCallback implements SurfaceHolder.Callback {

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
      try {
        LogUtil.d(TAG, "surfaceCreated");
        // Each new holder must reach the player, or video cannot be drawn on a recreated surface.
        if (mVfplayer != null && holder != null) {
          mHolder = holder;
          mVfplayer.setDisplay(holder);
        }
        // Resumes only in full screen, and only on a re-creation after the surface was destroyed
        // while the play area is visible; surfaceDestroyed shows the end view, so this runs only
        // if something showed the play view again in between.
        if (mIsFullScreen) {
          if (!mIsFirstCreateHolder && mIsSurfaceHolderDestoryed) {
            if (mRlPlayRoot.getVisibility() == VISIBLE) {
              start();
            }
          }
        }
        // From now on onResume may restart the player.
        mIsFirstCreateHolder = false;
      } catch (Exception ex) {
        ex.printStackTrace();
      }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
      try {
        LogUtil.d(TAG, "surfaceDestroyed ");
        // This flag is read by surfaceCreated, surfaceChanged and onResume.
        mIsSurfaceHolderDestoryed = true;
        // mVfplayer is not null-checked here; an exception is caught below.
        mVfplayer.pause();
        showPlayEndView();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
        int height) {
      try {
        LogUtil.d(TAG, "surfaceChanged");
        // The first change after a destruction resumes playback unless the video had completed,
        // then clears the flag; this path works in both full-screen and normal mode.
        if (mIsSurfaceHolderDestoryed) {
          if (!mIsPlayEnd) {
            start();
          }
        }
        mIsSurfaceHolderDestoryed = false;
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

  }
}
