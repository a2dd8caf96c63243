/*
 * Plays an offer-wall reward video with a countdown and a mute toggle, grants the reward once
 * playback passes 80%, and then reveals an end-screen web page. onCreate builds the views, then
 * fills fields from the launch intent or from saved state. startPlayback prepares and starts the
 * player and begins loading the end screen in a hidden web view. The player calls back into this
 * activity as its PlayerListener. onPlayProgress drives the countdown and the one-time reward, and
 * onPlayCompleted or onPlayError swap to the web view or finish. The flags isReadyPlayFinish,
 * rewardGranted and webViewLoaded, together with the visible view, are carried across recreation
 * by onSaveInstanceState.
 */
package com.mintegral.msdk.offerwall.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.EncodeUtil;
import com.mintegral.msdk.base.utils.Logger;
import com.mintegral.msdk.base.utils.ResourceUtil;
import com.mintegral.msdk.base.utils.StringUtil;
import com.mintegral.msdk.base.webview.BrowserView;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.offerwall.cache.OfferWallCampaignCache;
import com.mintegral.msdk.offerwall.jscommon.OfferWall;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.playercommon.PlayerListener;
import com.mintegral.msdk.playercommon.PlayerView;
import com.mintegral.msdk.setting.SettingManager;
import com.mintegral.msdk.setting.UnitSetting;

import org.json.JSONObject;

public class MTGOfferWallRewardVideoActivity extends Activity implements PlayerListener {
	private WindVaneWebView webView;
	SoundImageView soundImageView;
	private ProgressBar progressBar;// 环形加载框
	private RelativeLayout progressLayout;// 剩余时间显示布局
	private TextView soundText;// 剩余时间
	private RelativeLayout closeLayout;
	/**
	 * Set true only by showEndScreen, when the campaign has both an end-screen URL and an image
	 * URL. onPlayCompleted and onPlayError read it to choose between revealing the web view and
	 * finishing.
	 */
	private boolean hasEndScreen;
	private Dialog exitDialog;
	PlayerView playerView;
	/**
	 * Start position passed to playVideo. It stays 0 on a fresh launch and is read back from
	 * "exit_play_progress" only when restoring.
	 */
	private int exitPlayProgress;
	public static final String INTENT_UNIT_ID = "unitId";
	/**
	 * Becomes true when playback passes 80%, and while true the close button and back key skip the
	 * exit dialog. Progress below the threshold clears it, as does onDestroy, and an exception in
	 * onPlayProgress sets it.
	 */
	public boolean isReadyPlayFinish = false;
	/**
	 * Assigned true in one place and restored from saved state, so the reward block in
	 * onPlayProgress runs at most once per campaign view, including after recreation.
	 */
	private boolean rewardGranted = false;
	public static final String INTENT_IS_OPEN_DIALOG = "isOpenDialog";
	public static final String INTENT_CAMPAIGN = "campaign";
	public static final String INTENT_USERID = "user_id";
	public static final String INTENT_WARN_MSG = "warn_msg";
	public static final String INTENT_RESUME_TEXT = "cancel_text";
	public static final String INTENT_STOP_TEXT = "close_text";
	private OfferWallCampaignCache offerWallManager;
	/**
	 * Copied from adUnit in both initData variants. onPlayProgress uses it to choose which of
	 * reportReward and notifyReward run, and in what order; a value other than 1, 2 or 3 runs
	 * neither.
	 */
	private int cbType;
	private UnitSetting adUnit;
	public String mUnitid, mUserId, mDialog_stop_text, mDialog_WanrMsg,
			mDialog_resume_text;
	public boolean isOpenDialog;
	public CampaignEx mCamapign;
	/**
	 * Set by the end-screen listener when the page finishes or reports loaded. It is saved only
	 * while the web view is visible, and onPlayCompleted finishes the activity while it is still
	 * false.
	 */
	private boolean webViewLoaded;
	private com.mintegral.msdk.click.ClickTracker clickTracker;

	/**
	 * 记录视频View 和 webview
	 */
	public static final int VIDEO_VIEW = 99;
	public static final int END_SCREEN = 100;
	/**
	 * Assigned only when restoring from a Bundle. onSaveInstanceState does not read this field and
	 * writes the constant for whichever view is visible instead.
	 */
	public int CURRENT_VIEW = VIDEO_VIEW;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			int resourceId = ResourceUtil.getResId(getApplicationContext(),
					"mintegral_offerwall_reward_activity", "layout");
			// getResId returns -1 when the layout name is not found, and the activity then closes
			// without building anything.
			if (resourceId != -1) {
				setContentView(resourceId);
				// initView must run before initData, because the Bundle variant and startPlayback
				// touch the player, progress layout and web view.
				initView();
				if (savedInstanceState == null) {
					initData(getIntent());
					startPlayback();
				} else {
					// The Bundle variant starts playback or restores the end screen itself through
					// its switch, so startPlayback is not called here.
					initData(savedInstanceState);
				}
				// Listeners are attached last because the download listener is built from
				// mCamapign, which initData has just filled.
				setListeners();
			} else {
				finish();
				Logger.info("OfferWallRewardVideoActivity", "not found resource");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		webView = (WindVaneWebView) findViewById(ResourceUtil.getResId(
				getApplicationContext(), "mintegral_offerwall_reward_wv", "id"));
		playerView = (PlayerView) findViewById(ResourceUtil.getResId(getApplicationContext(),
				"mintegral_offerwall_vfpv", "id"));
		soundText = (TextView) findViewById(ResourceUtil.getResId(getApplicationContext(),
				"mintegral_offerwall_reward_tv_sound", "id"));
		progressBar = (ProgressBar) findViewById(ResourceUtil.getResId(getApplicationContext(),
				"mintegral_offerwall_reward_pb", "id"));

		closeLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(getApplicationContext(),
				"mintegral_offerwall_rl_close", "id"));
		soundImageView = (SoundImageView) findViewById(ResourceUtil.getResId(
				getApplicationContext(), "mintegral_offerwall_siv", "id"));
		// The player starts with audio on, so the icon state starts as sound-on to match; the
		// click handler flips both together.
		soundImageView.setSoundStatus(true);
		// Hidden until playback completes or fails, even though showEndScreen starts loading the
		// page during playback.
		webView.setVisibility(View.INVISIBLE);

		progressLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				getApplicationContext(),
				"mintegral_offerwall_reward_rl_progress", "id"));

		// Hides the navigation bar over the video; sticky immersive mode lets it reappear briefly
		// on a swipe.
		playerView
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		offerWallManager = OfferWallCampaignCache.getInstance();
	}

	/**
	 * Mirrors onSaveInstanceState key for key. adUnit falls back to a default setting when the
	 * unit id is empty or no stored setting exists, so cbType can always be read.
	 */
	private void initData(Bundle savedButRecreatedInstanceState) {
		try {
			if (savedButRecreatedInstanceState != null) {
				mUnitid = savedButRecreatedInstanceState.getString(INTENT_UNIT_ID);
				if (!TextUtils.isEmpty(mUnitid)) {
					adUnit = SettingManager.getInstance().getUnitSetting(
							SdkController.getInstance().getAppId(), mUnitid);
				}
				if (adUnit == null) {
					adUnit = UnitSetting.createDefault(mUnitid);
				}
				cbType = adUnit.getCbType();
				exitPlayProgress = savedButRecreatedInstanceState
						.getInt("exit_play_progress");
				mUserId = savedButRecreatedInstanceState
						.getString(INTENT_USERID);
				mCamapign = (CampaignEx) savedButRecreatedInstanceState
						.getSerializable(INTENT_CAMPAIGN);
				isOpenDialog = savedButRecreatedInstanceState
						.getBoolean(INTENT_IS_OPEN_DIALOG, false);
				mDialog_stop_text = savedButRecreatedInstanceState
						.getString(INTENT_STOP_TEXT);
				mDialog_resume_text = savedButRecreatedInstanceState
						.getString(INTENT_RESUME_TEXT);
				mDialog_WanrMsg = savedButRecreatedInstanceState
						.getString(INTENT_WARN_MSG);
				// If neither view was visible when state was saved, the key is absent and getInt
				// returns 0. That value matches no case, so neither playback nor the end screen is
				// restarted.
				CURRENT_VIEW = savedButRecreatedInstanceState
						.getInt("current_view");
				isReadyPlayFinish = savedButRecreatedInstanceState
						.getBoolean("isReadyPlayFinish");
				rewardGranted = savedButRecreatedInstanceState
						.getBoolean("rewardGranted");
				webViewLoaded = savedButRecreatedInstanceState
						.getBoolean("exit_load_webview");
				switch (CURRENT_VIEW) {
				case VIDEO_VIEW:
					startPlayback();
					break;
				case END_SCREEN:
					// The end screen is restored whether or not its page had finished loading
					// before the activity was recreated. showEndScreen loads the page again.
					if (playerView != null) {
						playerView.setVisibility(View.GONE);
						// Releasing the player frees it before the web view takes over the screen.
						playerView.release();
					}
					progressLayout.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
					showEndScreen();
					break;

				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the player position so restoring resumes near it; for example, a save at 12000
		// resumes playVideo at 12000.
		if (playerView != null && playerView.getVisibility() == View.VISIBLE) {
			int progress = playerView.getCurPosition();
			outState.putInt("current_view", VIDEO_VIEW);
			outState.putInt("exit_play_progress", progress);
		}
		// Checked after the player, so when both views are visible END_SCREEN overwrites
		// VIDEO_VIEW in "current_view".
		if (webView != null && webView.getVisibility() == View.VISIBLE) {
			outState.putInt("current_view", END_SCREEN);
			outState.putBoolean("exit_load_webview", webViewLoaded);
		}
		// These fields are written whatever view is showing, so a restore always recovers the
		// unit, the campaign and the dialog texts.
		outState.putString(INTENT_UNIT_ID, mUnitid);
		outState.putSerializable(INTENT_CAMPAIGN, mCamapign);
		outState.putBoolean(INTENT_IS_OPEN_DIALOG, isOpenDialog);
		outState.putString(INTENT_RESUME_TEXT, mDialog_resume_text);
		outState.putString(INTENT_USERID, mUserId);
		outState.putString(INTENT_STOP_TEXT, mDialog_stop_text);
		outState.putString(INTENT_WARN_MSG, mDialog_WanrMsg);
		outState.putBoolean("isReadyPlayFinish", isReadyPlayFinish);
		outState.putBoolean("rewardGranted", rewardGranted);
	}

	/**
	 * Reads the launch extras. exitPlayProgress is not set here, so a fresh launch plays from
	 * position 0.
	 */
	private void initData(Intent intent) {
		try {
			if (intent != null) {
				mUnitid = intent.getStringExtra(INTENT_UNIT_ID);
				if (!TextUtils.isEmpty(mUnitid)) {
					adUnit = SettingManager.getInstance().getUnitSetting(
							SdkController.getInstance().getAppId(), mUnitid);

				}
				mUserId = intent.getStringExtra(INTENT_USERID);
				isOpenDialog = intent.getBooleanExtra(
						MTGOfferWallRewardVideoActivity.INTENT_IS_OPEN_DIALOG,
						false);
				mDialog_stop_text = intent
						.getStringExtra(MTGOfferWallRewardVideoActivity.INTENT_STOP_TEXT);
				mDialog_resume_text = intent
						.getStringExtra(MTGOfferWallRewardVideoActivity.INTENT_RESUME_TEXT);
				mDialog_WanrMsg = intent
						.getStringExtra(MTGOfferWallRewardVideoActivity.INTENT_WARN_MSG);
				mCamapign = (CampaignEx) intent
						.getSerializableExtra(MTGOfferWallRewardVideoActivity.INTENT_CAMPAIGN);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Kept outside the try so that adUnit and cbType are still filled when reading the extras
		// throws partway.
		if (adUnit == null) {
			adUnit = UnitSetting.createDefault(mUnitid);
		}
		cbType = adUnit.getCbType();

	}

	private void setListeners() {
		closeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The warning dialog appears only when the launcher enabled it and playback has
				// not yet passed the 80% threshold.
				if (isOpenDialog && !isReadyPlayFinish) {
					showExitDialog();
				} else {
					finish();
				}
			}
		});
		soundImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (soundImageView.getStatus()) {// 当前是有声状态
					soundImageView.setSoundStatus(false);
					soundImageView.setImageResource(ResourceUtil.getResId(
							getApplicationContext(),
							"mintegral_offerwall_sound_off", "drawable"));
					// The icon state and the player audio change together, so the icon always
					// reflects the current audio setting.
					playerView.setOpenAudio(false);
				} else {// 当前是静音状态
					soundImageView.setSoundStatus(true);
					soundImageView.setImageResource(ResourceUtil.getResId(
							getApplicationContext(),
							"mintegral_offerwall_sound_on", "drawable"));
					playerView.setOpenAudio(true);
				}
				Logger.info("OfferWallNewVideoActivity", "==============");
			}
		});
		// 设置下载监听器
		if (webView != null) {
			// The listener receives mCamapign even when it is null. The title is applied only when
			// a campaign exists.
			BrowserView.MTGDownloadListener listener = new BrowserView.MTGDownloadListener(
					mCamapign);
			if (mCamapign != null) {
				listener.setTitle(mCamapign.getAppName());
			}
			webView.setDownloadListener(listener);
		}

	}

	/**
	 * 开始播放视频的开关
	 */
	private void startPlayback() {

		// When prepareVideo fails, nothing plays, but the end screen still starts loading below.
		if (prepareVideo()) {
			playerView.playVideo(exitPlayProgress);
		}
		// Called whether or not the video started, so the page loads in the hidden web view while
		// the video plays.
		showEndScreen();
	}

	/**
	 * 显示endscreen
	 */
	private void showEndScreen() {
		// Both URLs must be non-empty. Otherwise hasEndScreen stays false, and a later completion
		// or error finishes the activity.
		if (mCamapign != null
				&& !TextUtils.isEmpty(mCamapign.getEndScreenUrl())
				&& !TextUtils.isEmpty(mCamapign.getImageUrl())) {
			Logger.debug("OfferWallRewardVideoActivity",
					"=====endurl:" + mCamapign.getEndScreenUrl());
			hasEndScreen = true;
			// 加载网页
			webView.loadUrl(mCamapign.getEndScreenUrl());
			webView.setWebViewListener(new com.mintegral.msdk.mtgjscommon.windvane.WebViewListener() {
				public final void onPageFinished(WebView webView, String url) {
					webViewLoaded = true;
				}

				// An SSL error or a load error closes the whole activity, even if the video is
				// still playing.
				public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
					MTGOfferWallRewardVideoActivity.this.finish();
				}

				public final boolean onPageLoaded() {
					webViewLoaded = true;
					return true;
				}

				public final void onPageStarted() {
				}

				public final void onProgressChanged(int n) {
				}

				@Override
				public final void onReceivedError(WebView webView, int n, String description, String s2) {
					MTGOfferWallRewardVideoActivity.this.finish();

				}

				public final void onPageClosed() {
				}
			});
		}
	}

	/**
	 * Returns false for a null player, a null campaign, an empty encoded video URL or any
	 * exception. Otherwise it returns the result of initVFPData, which receives the same string in
	 * both path arguments and this activity as listener.
	 */
	private boolean prepareVideo() {
		boolean flag = false;
		try {
			if (playerView == null) {
				Logger.debug("OfferWallRewardVideoActivity", "playerView is null");
				return flag;
			}
			if (mCamapign == null) {
				Logger.debug("OfferWallRewardVideoActivity", "campaign is null");
				return flag;
			}
			if (TextUtils.isEmpty(mCamapign.getVideoUrlEncode())) {
				Logger.debug("OfferWallRewardVideoActivity", "url is null");
				return flag;
			}
			String videoLocalPath = mCamapign.getVideoUrlEncode();
			flag = playerView.initVFPData(videoLocalPath,
					mCamapign.getVideoUrlEncode(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			Logger.debug("OfferWallRewardVideoActivity", "onPause");
			if (playerView != null) {
				playerView.onPause();
			}
			// Dismissing here keeps the dialog from staying on screen over the paused activity.
			if (this.exitDialog != null) {
				exitDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			Logger.debug("OfferWallRewardVideoActivity", "onResume");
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
		try {
			Logger.info("OfferWallRewardVideoActivity", "onDestroy");
			if (playerView != null) {
				playerView.release();
			}
			isReadyPlayFinish = false;
			// Releases the tracker created by the most recent clickTracking call.
			if (clickTracker != null) {
				clickTracker.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPlayStarted(int allDuration) {
		Logger.debug("OfferWallRewardVideoActivity",
				"onPlayStarted allDuration:" + allDuration);
		// The countdown and sound button become visible once the player reports that playback has
		// begun.
		progressLayout.setVisibility(View.VISIBLE);
		soundImageView.setVisibility(View.VISIBLE);

	}

	@Override
	public void onPlayCompleted() {
		try {
			if (playerView != null) {
				playerView.release();
			}
			Logger.debug("OfferWallRewardVideoActivity", "onPlayCompleted");
			if (exitDialog != null && exitDialog.isShowing()) {
				exitDialog.dismiss();
			}
			// Three cases are possible. With an end screen whose page has loaded, the web view is
			// shown and the player is hidden. With an end screen whose page has not loaded, the
			// check below finishes the activity. Without an end screen, finish is called here.
			if (hasEndScreen) {
				webView.setVisibility(View.VISIBLE);
			} else {
				finish();
			}
			if(!webViewLoaded){
				finish();
			}
			// These views are hidden even when finish was called above, because finish does not
			// stop the rest of this method.
			progressLayout.setVisibility(View.GONE);
			playerView.setVisibility(View.GONE);
			soundImageView.setVisibility(View.GONE);
			if (playerView != null) {
				playerView.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void OnBufferingStart(String arg0) {
		Logger.debug("OfferWallRewardVideoActivity", "onBufferTimeOut:" + arg0);
	}

	@Override
	public void OnBufferingEnd() {

	}

	/**
	 * 通知SDK：广告播放完毕 用于回调给开发者播放完成信息
	 */
	private void notifyReward() {
		try {
			if (com.mintegral.msdk.offerwall.controller.OfferWallController.activeCallbacks != null) {
				if (com.mintegral.msdk.offerwall.controller.OfferWallController.activeCallbacks
						.containsKey(mUnitid)) {
					if (com.mintegral.msdk.offerwall.controller.OfferWallController.activeCallbacks
							.get(mUnitid) != null) {
						com.mintegral.msdk.offerwall.controller.OfferWallController.activeCallbacks
								.get(mUnitid)
								.onCreditsEarned(mCamapign.getRewardName(),
										mCamapign.getRewardAmount());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 请求服务器的addReward接口 参数：user_id，cb_type，reward_name，reward_amount，unit_id，
	 * click_id
	 */
	private void reportReward() {
		/**
		 * userId为空、campaign为空、offerType不为1或host为空时不进行上报
		 */
		if (TextUtils.isEmpty(mUserId) || mCamapign == null
				|| mCamapign.getOfferType() != 1
				|| TextUtils.isEmpty(mCamapign.getHost())) {
			return;
		}
		try {
			com.mintegral.msdk.offerwall.handler.RewardRequestHandler addReward = new com.mintegral.msdk.offerwall.handler.RewardRequestHandler(
					this);
			RequestParams requestParams = new RequestParams();
			requestParams.add("user_id",
					EncodeUtil.encode(mUserId));
			requestParams.add("cb_type", cbType + "");
			requestParams.add("reward_name", mCamapign.getRewardName());
			requestParams.add("reward_amount", mCamapign.getRewardAmount() + "");
			requestParams.add("unit_id", this.mUnitid);
			requestParams.add("click_id", mCamapign.getRequestIdNotice());
			Logger.info("OfferWallRewardVideoActivity", requestParams.getParamString() + "");
			// The URL is the campaign host followed by "/addReward?", and the parameters are added
			// by the handler. Failures are ignored, and success is only logged.
			addReward.request(mCamapign.getHost() + "/" + "addReward?",
					requestParams,
					new com.mintegral.msdk.base.common.request.callback.RequestCallback() {
						@Override
						public void onSuccess(String arg0) {
							Logger.info("OfferWallRewardVideoActivity",
									"addReward Success");
						}

						@Override
						public void onFailure(String errorMsg) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPlayError(String msg) {
		Logger.info("OfferWallRewardVideoActivity", "onPlayError" + msg);
		// Follows onPlayCompleted, except that webViewLoaded is not checked, so a page still
		// loading is shown as it is.
		if (hasEndScreen) {
			if (playerView != null) {
				playerView.setVisibility(View.GONE);
				playerView.release();
			}
			webView.setVisibility(View.VISIBLE);
		} else {
			finish();
		}

	}

	/**
	 * Only logs; playback state and the shown view are left unchanged.
	 */
	public void onPlaySetDataSourceError(String msg) {
		Logger.info("OfferWallRewardVideoActivity", "onPlaySetDataSourceError");
	}

	@Override
	public void onPlayProgressMS(int curPosition, int allDuration) {
		Logger.debug("OfferWallRewardVideoActivity", "onPlayProgress curPlayPosition："
				+ curPosition + " allDuration:" + allDuration);
	}

	/**
	 * 播放进度监听器 1.根据播放进度设置页面剩余时间
	 * 2.根据完成率(是否达到80%)回调给开发者及上报奖励
	 * 
	 */
	@Override
	public void onPlayProgress(int curPosition, int allDuration) {
		try {
			Logger.debug("OfferWallRewardVideoActivity", "onPlayProgress curPlayPosition："
					+ curPosition + " allDuration:" + allDuration);
			// For example, allDuration 30 and curPosition 25 show 5 in the countdown. A negative
			// value, with the position past the duration, leaves the last shown number in place.
			int remainTime = allDuration - curPosition;
			if (remainTime >= 0) {
				progressLayout.setVisibility(View.VISIBLE);
				soundText.setText(String.valueOf(remainTime));
			}
			// Uses a strict comparison against 80% of the duration. With a duration of 30 the
			// threshold is 24.0, so position 24 stays below and position 25 enters the reward
			// block.
			if (curPosition > allDuration * 0.8) {// cbType=1上报奖励，cbType=2先回调再上报，cbType=3先上报再回调
				if (!isReadyPlayFinish && !rewardGranted) {
					/*
					 * 更新缓存，设置campaign状态为播放完成
					 */
					mCamapign.setRewardPlayStatus(1);
					// The cache records the campaign as played before any report or callback runs.
					offerWallManager.saveCampaign(mCamapign, mUnitid);
					// With an empty unit id the flags below are never set, so every later tick
					// above the threshold saves the campaign again.
					if (mCamapign != null && !TextUtils.isEmpty(mUnitid)) {
						switch (cbType) {
						case 1:
							reportReward();
							break;
						case 2:
							notifyReward();
							reportReward();
							break;
						case 3:
							reportReward();
							notifyReward();
							break;
						default:
							break;
						}
						// 回调h5播放完毕接口
						isReadyPlayFinish = true;
						rewardGranted = true;
						try {
							Logger.debug("OfferWallRewardVideoActivity",
									"notifyH5PlayComplete");
							if (mCamapign == null) {
								Logger.debug("OfferWallRewardVideoActivity",
										"campaing is null return");
								return;
							}
							String campId = mCamapign.getId();
							if (TextUtils.isEmpty(campId)) {
								Logger.debug("OfferWallRewardVideoActivity",
										"campId is null return");
								return;
							}
							// Sends {"id": campId}, Base64-encoded without line wraps, to the page
							// callback held in OfferWall.videoCallback. A missing id or callback
							// skips only this notification.
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("id", campId);
							String campIdJson = jsonObject.toString();
							if (TextUtils.isEmpty(campIdJson)) {
								Logger.debug("OfferWallRewardVideoActivity",
										"campIdJson is null return");
								return;
							}
							// 回调H5完成播放
							if (OfferWall.videoCallback == null) {
								Logger.debug("OfferWallRewardVideoActivity",
										"object ==null return");
								return;
							}
							Logger.debug("OfferWallRewardVideoActivity", "campIdJson:"
									+ campIdJson);
							String encodeJson = Base64.encodeToString(
									campIdJson.getBytes(), Base64.NO_WRAP);
							Logger.debug("OfferWallRewardVideoActivity", "encodeJson:"
									+ encodeJson);
							com.mintegral.msdk.mtgjscommon.windvane.JsResultSender.getInstance();
							com.mintegral.msdk.mtgjscommon.windvane.JsResultSender
									.sendResult(OfferWall.videoCallback, encodeJson);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				// Progress below the threshold clears the flag. This re-enables the exit warning,
				// but the reward is not granted again the next time 80% is crossed.
				isReadyPlayFinish = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// After an exception the threshold counts as reached, so close and back no longer show
			// the exit dialog.
			isReadyPlayFinish = true;
		}
	}

	/**
	 * 重写keydown
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press is intercepted; held-key repeats go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 点击的是返回键
			// Consuming the key here keeps the activity open while the dialog asks for
			// confirmation.
			if (!isReadyPlayFinish && isOpenDialog) {// 观看未完成且开启了退出提示
				showExitDialog();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示是否退出的dialog
	 */
	final void showExitDialog() {
		try {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// One Dialog is created and reused. A fresh layout is inflated on each call and
			// replaces the previous content.
			if (exitDialog == null) {
				int style = ResourceUtil.getResId(getApplicationContext(),
						"reward_warn_dialog", "style");
				exitDialog = new Dialog(MTGOfferWallRewardVideoActivity.this,
						style);
			}
			int layoutDialog = ResourceUtil.getResId(getApplicationContext(),
					"mintegral_offerwall_reward_exit_dialog", "layout");
			View layout = inflater.inflate(layoutDialog, null);
			TextView desc = (TextView) layout.findViewById(ResourceUtil.getResId(
					getApplicationContext(), "mintegral_offerwall_tv_desc", "id"));
			TextView exit = (TextView) layout
					.findViewById(ResourceUtil
							.getResId(getApplicationContext(),
									"mintegral_offerwall_reward_dialog_stop_text",
									"id"));
			TextView continueTv = (TextView) layout
					.findViewById(ResourceUtil
							.getResId(getApplicationContext(),
									"mintegral_offerwall_reward_dialog_resume_text",
									"id"));
			// Each text is replaced only when the launcher supplied a non-empty value; otherwise
			// the layout default stays.
			if (!TextUtils.isEmpty(mDialog_WanrMsg)) {
				desc.setText(mDialog_WanrMsg);
			}
			if (!TextUtils.isEmpty(mDialog_stop_text)) {
				exit.setText(mDialog_stop_text);
			}
			if (!TextUtils.isEmpty(mDialog_resume_text)) {
				continueTv.setText(mDialog_resume_text);
			}
			exit.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stop closes the activity, whatever the playback position.
					finish();
				}
			});
			continueTv
					.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Resume only closes the dialog.
							exitDialog.dismiss();
						}
					});
			exitDialog.setContentView(layout);
			// Touching outside does not dismiss it, so the user must choose stop or resume.
			exitDialog.setCanceledOnTouchOutside(false);
			exitDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showLoading() {
		try {
			// Posted through runOnUiThread, so the redirection callbacks below can call it from
			// any thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (progressBar != null) {
						progressBar.setVisibility(View.VISIBLE);
						Logger.debug("OfferWallRewardVideoActivity", "showloading");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideLoading() {
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
						Logger.debug("OfferWallRewardVideoActivity", "hideLoading");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getCbType() {
		// Returns 3 when no unit setting is loaded, or when reading it throws; otherwise it
		// returns the unit's value.
		int cbType = 3;
		try {
			if (adUnit != null) {
				cbType = adUnit.getCbType();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cbType;
	}

	public void clickTracking() {
		try {
			// Returns without tracking when the unit id is empty.
			if (StringUtil.isEmpty(mUnitid)) {
				return;
			}
			// Each call creates a new tracker and replaces the field, so onDestroy releases only
			// the latest one.
			clickTracker = new com.mintegral.msdk.click.ClickTracker(getApplicationContext(), mUnitid);
			clickTracker.setTrackingListener(new NativeListener.NativeTrackingListener() {

				@Override
				public boolean onInterceptDefaultLoadingDialog() {
					return false;
				}

				@Override
				public void onShowLoading(Campaign campaign) {

				}

				@Override
				public void onDismissLoading(Campaign campaign) {

				}

				@Override
				public void onStartRedirection(Campaign campaign, String url) {
					try {
						Logger.info("OfferWallRewardVideoActivity", "=====showloading");
						// The spinner shows while the redirect runs, and either the finish or the
						// failure callback hides it.
						showLoading();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onRedirectionFailed(Campaign campaign, String url) {
					hideLoading();

				}

				@Override
				public void onFinishRedirection(Campaign campaign, String url) {
					try {
						hideLoading();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onDownloadStart(Campaign campaign) {

				}

				@Override
				public void onDownloadProgress(int progress) {

				}

				@Override
				public void onDownloadFinish(Campaign campaign) {

				}
			});
			// Tracks the click on the current campaign.
			clickTracker.trackClick(mCamapign);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
