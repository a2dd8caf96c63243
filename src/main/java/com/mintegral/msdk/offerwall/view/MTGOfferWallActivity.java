/*
 * Hosts an offer wall page in a WindVaneWebView and reports its outcome through the callbacks that
 * OfferWallController registered for the unit id. onCreate reads the launch intent, styles the
 * title bar, and then either loads the page URL straight away or first loads campaigns and asks
 * the loader for the URL again. Two handler tasks then race on shared flags: a 15-second load
 * timeout that falls back to the no-offer text, and a 2-second wait after the page finishes that
 * reveals the page unless mIsMtgPage was set first. A broadcast receiver registered for the
 * activity's lifetime starts the reward video activity. Click tracking toggles the progress bar
 * while a redirect runs.
 */
package com.mintegral.msdk.offerwall.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mintegral.msdk.base.common.net.h;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.g;
import com.mintegral.msdk.base.utils.p;
import com.mintegral.msdk.base.utils.s;
import com.mintegral.msdk.base.webview.BrowserView;
import com.mintegral.msdk.c.d;
import com.mintegral.msdk.mtgjscommon.b.b;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.mtgjscommon.windvane.c;
import com.mintegral.msdk.offerwall.controller.OfferWallController;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.NativeListener;

import java.util.List;

/**
 * The activity reads its views and settings in onCreate and releases the receiver, the callbacks
 * and the click tracker in onDestroy.
 */
public class MTGOfferWallActivity extends Activity {
	final static String TAG = MTGOfferWallActivity.class.getName();
	/**
	 * Both delays are in milliseconds and go to mHandler.postDelayed: 15 000 for the page load
	 * timeout and 2 000 for the wait after the page finishes.
	 */
	public static final long WEB_LOAD_TIME = 15 * 1000;
	public static final long WATI_JS_INVOKE =  2 * 1000;
	/**
	 * This flag and mNonMtgPageShown keep the two delayed tasks apart, because whichever task runs
	 * first sets its flag and the other then returns without changing the screen.
	 */
	private boolean mLoadTimedOut = false;
	private boolean mNonMtgPageShown = false; //true表示已经给用户展示非mtg页面了
	/**
	 * Nothing in this class sets this to true, but it is public and read by mWaitJsInvokeTask and
	 * the page-finished callback; once true, the page is left as it is after loading.
	 */
	public boolean mIsMtgPage = false; //true表示mtg页面，false表示非mtg页面

	public static final String INTENT_UNIT_ID = "unitId";
	public static final String INTENT_USER_ID = "userId";
	public static final String INTENT_CATEGORY = "category";
	public static final String INTENT_CAMAPIGN = "camapign";

    public static final String INTENT_TITLE_TEXT = "title_text";
    public static final String INTENT_TEXT_SIZE = "title_font_size";
    public static final String INTENT_TEXT_COLOR = "title_font_color";
    public static final String INTENT_TEXT_TYPEFACE = "title_font_typeface";
    public static final String INTENT_TITLE_BG_COLOR = "title_bg_color";

	public static final String ACTION_START_VIDEO = "start_video";
	public static final int NOTIFY_TYPE_HIDE_LOADING = 1;

	public String mTitleText;
	public int mTitleFontSize;
	public int mTitleFontTypeface;
	public int mTitleColor;
	public int mTitleBgColor;


	/*----ui-----*/
	private ImageView mBackButton;
	private TextView mTitleView;
	// 显示网页view
	private WindVaneWebView mWebView;
	// 没有offer 文字
	private TextView mNoOfferView;

	private RelativeLayout mTopLayout;

	private com.mintegral.msdk.click.a mClickTracker;
    private ClickTrackingListener mClickListener;

	/*-- handler----*/
		private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
		};
	};

	/**
	 * Runs WEB_LOAD_TIME after loadHtmlUrl unless it is removed first by page finish, a load error
	 * or showWebView; it then reports a timeout and replaces the page with the no-offer text.
	 */
	Runnable mLoadTimeoutTask = new Runnable() {
		@Override
		public void run() {
			if (mNonMtgPageShown) {
				g.d(TAG, "mLoadTimeTask 已经打开非mtg的页面了 return ");
				return;
			}

			mLoadTimedOut = true;
			g.d(TAG, "load page timeOut");
			if (mOfferWallListener != null) {
				mOfferWallListener.onShowFail("load page timeout");
			}

			showNoOffer();
			g.d(TAG, "mLoadTimeTask 超时 最终显示nooffer页面");
		}
	};


	/**
	 * Posted only from the page-finished callback when mIsMtgPage is still false. It passes the
	 * unit's campaigns back to the manager before checking the timeout flag, so that call happens
	 * even after a timeout.
	 */
	Runnable mWaitJsInvokeTask = new Runnable() {
		@Override
		public void run() {
			g.d(TAG, "mWaitJsInvokeTask 开始执行run方法");

			if (mIsMtgPage) {
				g.b(TAG, "mWaitJsInvokeTask getinfo 已调用 return");
				return;
			}

			@SuppressWarnings("static-access")
			List campaigns = mOfferWallManager.a(mUntid);

			mOfferWallManager.a(campaigns, mUntid);

			if (mLoadTimedOut) {
				g.b(TAG, "mWaitJsInvokeTask webview 已加载超时 return");
				return;
			}

			mNonMtgPageShown = true;
			hideLoading();
			showWebView();
			g.d(TAG, "mWaitJsInvokeTask 最终显示非mtg的页面 ");
		}
	};

	/**
	 * Set by the error callback and never cleared, so a page-finished event that comes after an
	 * error does not open the wall or post the wait task.
	 */
	private boolean mPageLoadFailed;

	public String mUntid;

	public String mHtmlUrl;

	public String mUserId;

	public String mCategory;

	public boolean isOpenDialog;

	private StartVideoReceiver mStartVideoReceiver;

	public String mDialog_WanrMsg;

	public String mDialog_stop_text;

	public String mDialog_resume_text;

	/**
	 * Shared instance obtained in initData; both the wait task and the empty-URL branch pass the
	 * unit's campaign list back to it.
	 */
	com.mintegral.msdk.offerwall.b.a mOfferWallManager;

	/**
	 * Looked up by unit id and may stay null, so every callback use is guarded by a null check.
	 */
	OfferWallController.OfferWallCallbacks mOfferWallListener;

	public ProgressBar mProgressBar;

	/**
	 * Order matters: initView must run before initData, because initTitle and showNoOffer use the
	 * views, and initEvent needs mBackButton. Any exception is caught, which leaves a partly set
	 * up screen.
	 */
	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			int layoutId = p.a(getApplicationContext(), "mintegral_offerwall_activity", "layout");

			// When the layout lookup returns -1 there is no content view. The intent is still read
			// so the unit id can find the listener, and the failure is reported to it before the
			// activity finishes.
			if (layoutId != -1) {
				setContentView(layoutId);
			} else {
				readIntentParams();
				initOfferWallListener();
				if (mOfferWallListener != null) {
					mOfferWallListener.onShowFail("not found resource");
				}
				finish();
				return;
			}

			registerStartVideoReceiver();

			initView();

			initData();

			initEvent();



		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Leaves mOfferWallListener unchanged if there is no callback map, the unit id is empty or the
	 * map has no entry for it, so readIntentParams must run first.
	 */
	private void initOfferWallListener() {
		try {
			if (OfferWallController.activeCallbacks != null
					&&  !TextUtils.isEmpty(mUntid) && OfferWallController.activeCallbacks.containsKey(mUntid)) {
				 this.mOfferWallListener = OfferWallController.activeCallbacks.get(mUntid);
				 g.b(TAG, "mShowOfferWallInnerListener 初始化成功");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void initView() {
		try {

			this.mBackButton = (ImageView) this.findViewById(p.a(getApplicationContext(), "mintegral_offerwall_iv_back", "id"));
			this.mTitleView = (TextView) this.findViewById(p.a(getApplicationContext(), "mintegral_offerWall_tv_title", "id"));
			this.mWebView = (WindVaneWebView) this.findViewById(p.a(getApplicationContext(), "mintegral_offerwall_wv", "id"));
			this.mProgressBar = (ProgressBar) this.findViewById(p.a(getApplicationContext(), "mintegral_offerwall_pb", "id"));
			this.mNoOfferView = (TextView) this.findViewById(p.a(getApplicationContext(), "mintegral_offerwall_tv_no_offer", "id"));
			this.mTopLayout = (RelativeLayout) this.findViewById(p.a(getApplicationContext(), "mintegral_offerwall_rl_top", "id"));
		} catch (Exception e) {
			e.printStackTrace();
			g.d(TAG, e.getMessage());
		}
	}

	/**
	 * Reads the intent before initTitle and initOfferWallListener, because both need its values;
	 * then it chooses between showing no offer, loading the URL directly, or loading campaigns
	 * first.
	 */
	private void initData() {
		try {

			mOfferWallManager = com.mintegral.msdk.offerwall.b.a.a();
			readIntentParams();
			initTitle();

			initOfferWallListener();

			showLoading();
			g.b(TAG, "init param unitid:" + mUntid);

			if (!TextUtils.isEmpty(mTitleText)) {
				this.mTitleView.setText(mTitleText);
			}

			// A missing unit id shows the no-offer text without calling onShowFail, since no
			// listener can be found without it.
			if (TextUtils.isEmpty(mUntid)) {
				g.d(TAG, "unitId is null show no offer");
				showNoOffer();
			} else {
				com.mintegral.msdk.offerwall.a.a loader = new com.mintegral.msdk.offerwall.a.a(getApplicationContext(), mUntid, mUserId, mCategory, false);
				// An empty URL from the loader means campaigns are not ready; the callback below
				// asks the loader again once they have loaded.
				String offerWallHtmlUrl = loader.a();
				g.b(TAG, "offerWallHtmlUrl 不为空:" + offerWallHtmlUrl);
				if (!TextUtils.isEmpty(offerWallHtmlUrl)) {
					loadHtmlUrl(offerWallHtmlUrl);
				} else {
					g.b(TAG, "offerWallHtmlUrl is null load campaign");
					showLoading();
					loader.a(null, new b() {
						@Override
						public void onLoadCompaginSuccess() {
							String offerWallHtmlUrl = loader.a();
							if (TextUtils.isEmpty(offerWallHtmlUrl)) {
								g.d(TAG, "onLoadCompaginSuccess htmlurl is null");
								if (mOfferWallListener != null) {
									mOfferWallListener.onShowFail("offerwall htmlurl is null");
								}

								// When the URL is still empty after campaigns load, the campaign
								// list goes back to the manager as in mWaitJsInvokeTask, and then
								// no offer is shown.
								@SuppressWarnings("static-access")
								List campaigns = mOfferWallManager.a(mUntid);
								 mOfferWallManager.a(campaigns, mUntid);
								 showNoOffer();
							} else {
								g.d(TAG, "onLoadCompaginSuccess htmlurl不为空");
								loadHtmlUrl(offerWallHtmlUrl);
							}
						}

						@Override
						public void onLoadCompaginFailed(String errorMsg) {
							g.d(TAG, "onLoadCompaginFailed show nooffer");
							showNoOffer();
							if (mOfferWallListener != null) {
								mOfferWallListener.onShowFail(errorMsg);
							}
						}
					});
				}


			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * An int setting of 0, the default from readIntentParams, leaves that title attribute
	 * unchanged.
	 */
	private void initTitle() {
		if (getIntent() == null) {
			return;
		}
		if (!TextUtils.isEmpty(mTitleText)) {
			this.mTitleView.setText(mTitleText);
		}
		// mTitleColor and mTitleBgColor go to Resources.getColor, so they are colour resource ids
		// and not ARGB values; values of 0 or below are skipped.
		if (mTitleColor > 0) {
			mTitleView.setTextColor(getResources().getColor(mTitleColor));
		}
		// The size is applied in raw pixels, so 30 gives 30px whatever the screen density.
		if (mTitleFontSize > 0) {
			mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTitleFontSize);
		}
		// Codes 1 to 5 pick a built-in typeface; 0 or any other value keeps the layout's typeface.
		switch (mTitleFontTypeface) {
		case 1:
			mTitleView.setTypeface(Typeface.DEFAULT);
			break;
		case 2:
			mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
			break;
		case 3:
			mTitleView.setTypeface(Typeface.MONOSPACE);
			break;
		case 4:
			mTitleView.setTypeface(Typeface.SANS_SERIF);
			break;
		case 5:
			mTitleView.setTypeface(Typeface.SERIF);
			break;
		default:
			break;
		}
		if (mTitleBgColor > 0) {
			mTopLayout.setBackgroundColor(getResources().getColor(mTitleBgColor));
		}
	}

	/**
	 * The string extras may be null. The dialog texts are read here only so StartVideoReceiver can
	 * pass them on to the video activity.
	 */
	private void readIntentParams() {
		if (getIntent() != null) {
			mUntid = getIntent().getStringExtra("unitId");
			mUserId  = getIntent().getStringExtra("userId");
			mCategory = getIntent().getStringExtra("category");
            mTitleText = getIntent().getStringExtra(INTENT_TITLE_TEXT);
            mTitleColor = getIntent().getIntExtra(INTENT_TEXT_COLOR, 0);
            mTitleFontSize = getIntent().getIntExtra(INTENT_TEXT_SIZE, 0);
            mTitleFontTypeface = getIntent().getIntExtra(INTENT_TEXT_TYPEFACE, 0);
            mTitleBgColor = getIntent().getIntExtra(INTENT_TITLE_BG_COLOR, 0);
			isOpenDialog = getIntent().getBooleanExtra("isOpenDialog", false);
			mDialog_stop_text = getIntent().getStringExtra("close_text");
			mDialog_resume_text = getIntent().getStringExtra("cancel_text");
			mDialog_WanrMsg = getIntent().getStringExtra("warn_msg");
		}
	}

	/**
	 * Hides the web view and shows the spinner before loading. The page stays hidden until
	 * showWebView runs, either from mWaitJsInvokeTask or from outside.
	 */
	final void loadHtmlUrl(String offerWallHtmlUrl) {
		g.b(TAG, "用webview 打开前端的h5 :" +  offerWallHtmlUrl);

		showLoading();
		hideWebView();

		mWebView.loadUrl(offerWallHtmlUrl);
		// The timeout is posted before the listener is set, so a page that never reports back
		// still ends on the no-offer screen after 15 seconds.
		mHandler.postDelayed(mLoadTimeoutTask, WEB_LOAD_TIME);
		mWebView.setWebViewListener(new c() {

			// The page-finished callback cancels the timeout and signals that the wall is open. If
			// mIsMtgPage is still false it waits WATI_JS_INVOKE ms before revealing the page,
			// which gives page script time to set the flag.
			@Override
			public void a(WebView arg0, String url) {
				try {
					if (!mPageLoadFailed) {
						g.d(TAG, "==========onPageFinished");
						if (mLoadTimeoutTask != null && mHandler != null) {
							mHandler.removeCallbacks(mLoadTimeoutTask);
						}

						if (mOfferWallListener != null) {
							mOfferWallListener.onOfferWallOpen();
						}
						if (!mIsMtgPage) {
							mHandler.postDelayed(mWaitJsInvokeTask, WATI_JS_INVOKE);
							g.d(TAG, "不是mtg页面 getinfo还没调用 2秒后执行task");
						} else {
							g.d(TAG, "是mtg页面 getinfo已调用 不做处理");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (mOfferWallListener != null) {
						mOfferWallListener.onShowFail("load page failed");
					}
				}
			}

			// The error callback cancels the timeout and marks the load as failed. Whether the
			// no-offer text or a blank area appears depends on h.a(this).b(); the listener gets
			// the error description either way.
			@Override
			public void a(WebView arg0, int statusCode, String arg2, String arg3) {
				try {
					g.d(TAG, "onReceivedError");
					mPageLoadFailed = true;
					if (mLoadTimeoutTask != null && mHandler != null) {
						mHandler.removeCallbacks(mLoadTimeoutTask);
					}

					if (h.a(MTGOfferWallActivity.this).b()) {
						mWebView.setVisibility(View.GONE);
						showNoOffer();
					} else {
						mNoOfferView.setVisibility(View.GONE);
					}
					if (mOfferWallListener != null) {
						mOfferWallListener.onShowFail(arg2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void a() {
				g.b(TAG, "onPageStarted");
			}

			// Returns true for every call.
			@Override
			public boolean b() {
				g.d(TAG, "shouldOverrideUrlLoading");
				return true;
			}

			@Override
			public void c() {
			}

			@Override
			public void a(int progress) {
			}

			// Only the SSL error is reported here; the handler passed in is not used.
			@Override
			public void a(WebView view, SslErrorHandler handler, SslError sslError) {
				g.d(TAG, "onReceivedSslError");
				if (mOfferWallListener != null) {
					mOfferWallListener.onShowFail("sslError");
				}
			}
		});
	}

	/**
	 * Returns early when the views were not found. It falls back to the built-in English text
	 * unless the unit setting's j() is non-empty. It also hides the web view and the spinner, so
	 * it is the final state for timeouts and failures.
	 */
	final void showNoOffer() {
		if (mNoOfferView == null) {
			return;
		}

		String nooffer_text = "Sorry, there is no available offer at the moment. Please try again later.";
		d unitSetting = getUnitSetting();
		if (unitSetting != null) {
			if (!TextUtils.isEmpty(unitSetting.j())) {
				nooffer_text = unitSetting.j();
			}
		}
		mNoOfferView.setText(nooffer_text);
		mNoOfferView.setVisibility(View.VISIBLE);
		mWebView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
	}

	/**
	 * Returns null for an empty unit id. Otherwise it looks up the setting by app id and unit id
	 * and falls back to d.d(mUntid) when none is stored; if an exception occurs, whatever was
	 * assigned so far is returned, possibly null.
	 */
	public d getUnitSetting() {
		d unitSetting = null;
		try {
			if (TextUtils.isEmpty(mUntid)) {
				return null;
			}
			String appId = com.mintegral.msdk.base.controller.a.d().j();
			com.mintegral.msdk.c.b.a();

			unitSetting = com.mintegral.msdk.c.b.c(appId, mUntid);

			if (unitSetting == null) {
				g.b(TAG, "获取默认的unitsetting");
				unitSetting = d.d(mUntid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return unitSetting;
	}

	/**
	 * The back button only finishes the activity; onDestroy then sends the close callback.
	 */
	@SuppressWarnings("static-access")
	private void initEvent() {
		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		if (mWebView != null) {
			BrowserView.MTGDownloadListener downloadListener = new BrowserView.MTGDownloadListener();
			mWebView.setDownloadListener(downloadListener);
		}

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (mStartVideoReceiver != null) {
				// Unregistering has its own try so a failure here cannot skip the close callback
				// or the tracker cleanup below.
				try {
					unregisterReceiver(mStartVideoReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (mOfferWallListener != null) {
				mOfferWallListener.onOfferWallClose();
			}

			// The tracker listener is set to null before release so redirect events after
			// destruction do not reach ClickTrackingListener.
			if (mClickTracker != null) {
				mClickTracker.a();
				mClickTracker.a((NativeListener.NativeTrackingListener) null);
				mClickTracker.b();
			}

			this.mClickListener = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inner class so it can read the dialog settings, the user id and the unit id that this
	 * activity took from its intent. The campaign extra is passed on as is, even if it is null.
	 */
	final class StartVideoReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent != null) {
					CampaignEx campaign = (CampaignEx) intent.getSerializableExtra(INTENT_CAMAPIGN);
					Intent videoIntent = new Intent(context, MTGOfferWallRewardVideoActivity.class);
					// FLAG_ACTIVITY_NEW_TASK is added because the start uses the receiver's
					// context, which need not be an activity.
					videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					videoIntent.putExtra("isOpenDialog", isOpenDialog);
					videoIntent.putExtra("close_text",mDialog_stop_text);
					videoIntent.putExtra("cancel_text",mDialog_resume_text);
					videoIntent.putExtra("warn_msg",mDialog_WanrMsg);
					videoIntent.putExtra("user_id",mUserId);
					videoIntent.putExtra("campaign",campaign);
					videoIntent.putExtra("unitId", mUntid);
					startActivity(videoIntent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This helper and the three below post their view change with runOnUiThread, so callers on any
	 * thread can use them; a null view is skipped.
	 */
	public void  showLoading() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mProgressBar != null) {
						mProgressBar.setVisibility(View.VISIBLE);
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
					if (mProgressBar != null) {
						mProgressBar.setVisibility(View.GONE);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void hideWebView() {
		try {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mWebView != null) {
						mWebView.setVisibility(View.GONE);
					}
				}
			});



		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void showWebView() {
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Cancelling the timeout here stops it from later covering a page that is
					// already showing with the no-offer text.
					if (mLoadTimeoutTask != null && mHandler != null) {
						mHandler.removeCallbacks(mLoadTimeoutTask);
					}

					mNoOfferView.setVisibility(View.GONE);
					if (mWebView != null) {
						mWebView.setVisibility(View.VISIBLE);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Registered once in onCreate and unregistered in onDestroy. On API 33 and above the receiver
	 * is not exported, so only broadcasts from within the app reach it.
	 */
	private void registerStartVideoReceiver() {
		try {
			// 注册接受open video 广播
			if (mStartVideoReceiver == null) {
				mStartVideoReceiver = new StartVideoReceiver();
			}

			IntentFilter filter = new IntentFilter(ACTION_START_VIDEO);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(mStartVideoReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(mStartVideoReceiver, filter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onOfferWallClick() {
		try {
			if (mOfferWallListener != null) {
				mOfferWallListener.onAdClick();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Returns 3 when there is no unit setting or the lookup throws; otherwise it returns the
	 * setting's k() value.
	 */
	public int getCbType() {
		try {
			int cbType = 3;
			d unitSetting = getUnitSetting();
			if (unitSetting != null) {
				cbType = unitSetting.k();
			}
			return cbType;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 3;
	}


	/**
	 * Does nothing for a null campaign or when s.a(mUntid) is true. Each call builds a new tracker
	 * and listener and keeps only the latest in the fields, which onDestroy releases.
	 */
	public void clickTracking(CampaignEx campaign) {
		try {
			if (campaign != null) {
				if (!s.a(mUntid)) {
					mClickTracker = new com.mintegral.msdk.click.a(this, mUntid);
					mClickListener = new ClickTrackingListener();
					mClickTracker.a(mClickListener);
					mClickTracker.b(campaign);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Only redirect events are used: the spinner shows when a redirect starts and hides when it
     * finishes or fails. Download and loading-dialog events are ignored.
     */
    private final class ClickTrackingListener implements NativeListener.NativeTrackingListener {


		@Override
		public void onStartRedirection(Campaign campaign, String url) {
			try {
				g.d(TAG, "=====showloading");
				showLoading();
			} catch (Exception e) {
				e.printStackTrace();
			}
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
		public void onRedirectionFailed(Campaign campaign, String url) {
			hideLoading();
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

		/**
		 * Returning false means this listener does not take over the default loading dialog.
		 */
		@Override
		public boolean onInterceptDefaultLoadingDialog() {
			return false;
		}

		@Override
		public void onDismissLoading(Campaign campaign) {
		}

		@Override
		public void onShowLoading(Campaign campaign) {
		}
    }
}
