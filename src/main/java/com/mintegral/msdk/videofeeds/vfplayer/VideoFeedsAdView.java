/*
 * A LinearLayout that inflates a feed-ad layout looked up by resource name, fills it from a data
 * map with a campaign's icon, name, description, rating and call-to-action, and hosts a
 * VideoFeedsPlayerView for the campaign's video. setDatas has to run before the view is attached.
 * It picks the video source from the download task, registers a VideoPlayListener in
 * VideoFeedsManager.playListeners under the unit id, and sets playerReady from the player's init
 * result. onAttachedToWindow then calls play() once, which chooses autoplay or a tap-to-play end
 * view from the auto-play type and the network. Clicks go through a ClickController whose
 * redirection callbacks show and hide the player's progress indicator.
 */
package com.mintegral.msdk.videofeeds.vfplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mintegral.msdk.base.common.image.ImageLoadListener;
import com.mintegral.msdk.base.common.image.ImageLoader;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.DeviceUtil;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.base.utils.ResourceUtil;
import com.mintegral.msdk.click.ClickController;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.setting.UnitSetting;
import com.mintegral.msdk.videocommon.cache.VideoCampaignCache;
import com.mintegral.msdk.videocommon.download.CampaignDownloadTask;
import com.mintegral.msdk.videocommon.view.MyImageView;
import com.mintegral.msdk.videocommon.view.StarLevelView;
import com.mintegral.msdk.videofeeds.adapter.VideofeedsAdapter;
import com.mintegral.msdk.videofeeds.listener.VideoPlayListener;
import com.mintegral.msdk.videofeeds.listener.VideoFeedsShowListener;
import com.mintegral.msdk.videofeeds.manager.VideoFeedsManager;
import com.mintegral.msdk.widget.BaseClickListener;

import java.io.File;
import java.util.Map;

/**
 * 功能：普通物料 视频信息流 视频模块
 */
public class VideoFeedsAdView extends LinearLayout {
	private static final String TAG = VideoFeedsAdView.class.getName();
	private LinearLayout mainLayout;
	MyImageView iconView;
	private TextView appNameView;
	private StarLevelView starLevelView;
	private TextView descView;
	private TextView ctaView;
	private VideoFeedsPlayerView playerView;
	private Context context;
	private String videoUrl;
	private String unitId;
	/**
	 * True only after playerView.initVFPData succeeded in setDatas; it gates play() and every
	 * reaction to attach and focus events.
	 */
	private boolean playerReady;
	private CampaignEx campaign;
	private boolean playStarted = false;// 是否开始了播放
	/**
	 * Kept so release() can detach the loaded icon from iconView and drop the reference.
	 */
	Bitmap iconBitmap;
	private ClickController clickHandler;
	/**
	 * Supplies the auto-play type read in play(); when absent, play() uses type 1.
	 */
	private UnitSetting autoPlaySettings;
	private CampaignDownloadTask downloadTask;
	public final static String INTENT_FILTERN_ACTION = "com.mintegral.msdk.adview";
	public final static String INTENT_DATA_CUR_POSITION = "cur_position";
	/**
	 * Read by onWindowFocusChanged; while true, focus changes leave the surface alone.
	 */
	private boolean paused = false;
	/**
	 * Built in setDatas and handed both to the player and to VideoFeedsManager.playListeners, so
	 * both share one listener per view.
	 */
	private VideoPlayListener feedsPresenter;
	private VideoFeedsShowListener listener;
	/**
	 * Fallback size used when the campaign's video resolution or the screen width is missing or
	 * not positive.
	 */
	public static final float WIDTH_DEFAUL = 1280;
	public static final float HEIGHT_DEFAUL = 720;
	/**
	 * 初始化失败 没有找到资源文件
	 */
	private boolean resourceNotFound = false;

	/**
	 * Both constructors inflate the same layout through initView, so XML and code creation behave
	 * alike.
	 */
	public VideoFeedsAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VideoFeedsAdView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 初始化
	 */
	private void initView(Context context) {
		try {
			this.context = context;
			// The layout is resolved by name at runtime; -1 means the resource is absent, and the
			// view then stays empty.
			int layoutResID = ResourceUtil.getResId(context, "mintegral_feeds_ad_view",
					"layout");
			if (layoutResID != -1) {
				// Inflated with no root, then attached at MATCH_PARENT by addView below.
				View view = View.inflate(context, layoutResID, null);
				mainLayout = (LinearLayout) view.findViewById(ResourceUtil.getResId(
						context, "mintegral_feeds_ll_main", "id"));
				iconView = (MyImageView) view.findViewById(ResourceUtil.getResId(context,
						"mintegral_feeds_iv_icon", "id"));
				appNameView = (TextView) view.findViewById(ResourceUtil.getResId(context,
						"mintegral_feeds_tv_appName", "id"));
				starLevelView = (StarLevelView) view
						.findViewById(ResourceUtil.getResId(context, "mintegral_feeds_sv_level", "id"));
				descView = (TextView) view.findViewById(ResourceUtil.getResId(context,
						"mintegral_feeds_tv_desc", "id"));
				ctaView = (TextView) view.findViewById(ResourceUtil.getResId(context,
						"mintegral_feeds_tv_cta", "id"));
				playerView = (VideoFeedsPlayerView) view
						.findViewById(ResourceUtil.getResId(context, "mintegral_feeds_vfpv", "id"));
				addView(view, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
			} else {
				// Makes setDatas return at once, since the child views it would fill were never
				// found.
				resourceNotFound = true;
				LogUtil.logDebug(TAG, "not found resource");
				if (listener != null) {
					listener.onShowFail("not found resource");
				}
			}
		} catch (Exception e) {
			// Exceptions are swallowed, which can leave child fields null; the public playback
			// methods null-check playerView for that reason.
			e.printStackTrace();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			LogUtil.logInfo(TAG, "onDetachedFromWindow");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			LogUtil.logInfo(TAG, "onAttachedToWindow");
			// playStarted makes play() run only on the first attach; later re-attachments of the
			// same view do not restart playback.
			if (playerReady) {
				if (!playStarted) {
					play();
					playStarted = true;
				}
			} else {
				// Reached when attached before setDatas made the player ready, for example because
				// no video URL was found.
				if (listener != null) {
					listener.onShowFail("player init error");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		try {
			LogUtil.logInfo(TAG, "=============onWindowFocusChanged hasWindowFocus:"
					+ hasWindowFocus);
			// Focus changes before the first play() are ignored, so no surface is added to an
			// uninitialised player.
			if (!playerReady || !playStarted) {
				return;
			}
			if (!paused) {
				if (hasWindowFocus) {
					LogUtil.logDebug(TAG, "onWindowFocusChanged start ");
					// Regaining focus re-adds the player's surface and losing it removes the
					// surface, so rendering stops while another window is on top.
					playerView.addSurfaceView();
				} else {
					LogUtil.logDebug(TAG, "onWindowFocusChanged pause 暂停");
					playerView.removeSurface();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取视频播放地址
	 */
	private String getVideoUrl() {
		// The empty string is returned only if an exception escapes the branches below; otherwise
		// the result is a path, a network URL or null.
		String videoUrl = "";
		try {
			if (downloadTask == null || campaign == null) {
				return null;
			}
			// 状态 5：已下载完成
			if (downloadTask.getStatus() == 5) {
				LogUtil.logInfo(TAG, "进来的时候 发现已经下载好 获取本地文件地址");
				String localUrl = downloadTask.getLocalPath();
				// The local file is used only when its path is non-empty and the file still
				// exists; otherwise the campaign's encoded network URL is used even if it is
				// empty.
				if (!TextUtils.isEmpty(localUrl) && new File(localUrl).exists()) {
					return localUrl;
				} else {
					LogUtil.logInfo(TAG, "localurl为空 或者本地文件 不存在 获取网络url");
					return campaign.getVideoUrlEncode();
				}
			} else {
				LogUtil.logInfo(TAG, "进来的时候 没有下载好 获取网络url");
				if (!TextUtils.isEmpty(campaign.getVideoUrlEncode())) {
					return campaign.getVideoUrlEncode();
				} else {
					LogUtil.logInfo(TAG, "获取videoUrl为空");
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return videoUrl;
	}

	/**
	 * Does nothing unless setDatas produced a ready player. It refreshes the campaign in the video
	 * cache and flags the download task as playing and not released. It then starts or defers
	 * playback by auto-play type.
	 */
	public void play() {
		try {
			if (playerView != null && playerReady) {
				try {
					if (VideoCampaignCache.getInstance() != null
							&& campaign != null) {
						VideoCampaignCache.getInstance().update(
								campaign, unitId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (downloadTask != null) {
					downloadTask.setPlaying(true);
				}
				downloadTask.setReleased(false);
				try {
					// 根据自动播放类型决定播放方式
					int autoPlayType = 1;
					if (autoPlaySettings != null) {
						autoPlayType = autoPlaySettings.getAutoPlayType();
						LogUtil.logInfo(TAG, "========autoPlayType：" + autoPlayType);
					}
					if (autoPlayType == 1) {
						// Type 1 autoplays only on Wi-Fi; on any other network it shows the end
						// view so the user taps to play.
						if (isWifiConnected()) {
							LogUtil.logInfo(TAG, "========wifi下自动播放");
							playerView.playVideo(0);
							return;
						} else {
							LogUtil.logInfo(TAG,
									"========wifi下自动播放 但目前不是wifi环境 现在为点击播放");
							playerView.showPlayEndView();
							return;
						}
					} else if (autoPlayType == 2) {
						LogUtil.logInfo(TAG, "========点击播放");
						playerView.showPlayEndView();
						return;
					} else if (autoPlayType == 3) {
						LogUtil.logInfo(TAG, "========自动播放");
						playerView.playVideo(0);
						return;
					}
					// Any type other than 1, 2 or 3 falls back to tap-to-play.
					LogUtil.logInfo(TAG, "=======else 点击播放");
					playerView.showPlayEndView();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 判断是否是wifi连接状态 返回wifi true
	 */
	private boolean isWifiConnected() {
		// Returns false when there is no context or the check throws, which makes type 1 fall back
		// to tap-to-play.
		boolean isWifi = false;
		try {
			if (getContext() != null) {
				isWifi = DeviceUtil.isWifi(getContext());
			}
		} catch (Exception exception) {
			exception.printStackTrace();

		}
		return isWifi;
	}

	// 开始播放
	public void start() {
		// start, resume and pause only forward to the player and swallow errors, so they are
		// harmless before setup or after a failed inflate.
		try {
			if (playerView != null) {
				playerView.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void resume() {
		try {
			if (playerView != null) {
				LogUtil.logInfo(TAG, "onResume========");
				playerView.onResume();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	public void pause() {
		try {
			if (playerView != null) {
				playerView.pause();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * Releases the player, detaches the icon bitmap, and marks the download task released; play()
	 * clears that flag again.
	 */
	public void release() {
		try {
			if (playerView != null) {
				playerView.release();
			}
			// The ImageView is cleared before the reference is dropped, so the view no longer
			// shows the bitmap.
			if (iconBitmap != null && !iconBitmap.isRecycled()) {
				iconView.setImageBitmap(null);
				iconBitmap = null;
			}
			try {
				if (downloadTask != null)
					downloadTask.setReleased(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化数据
	 */
	@SuppressWarnings("deprecation")
	public void setDatas(Map<String, Object> datas) {
		try {
			if (resourceNotFound) {
				return;
			}
			if (datas == null) {
				LogUtil.logInfo(TAG, "数据设置失败");
				return;
			}
			if (datas.containsKey("unit_id")) {
				Object object = datas.get("unit_id");
				if (object instanceof String) {
					unitId = (String) object;
				} else {
					LogUtil.logDebug(TAG, "unitId error format");
				}
			}
			if (datas.containsKey(VideofeedsAdapter.KEY_SHOW_LISTENER)) {
				Object object = datas
						.get(VideofeedsAdapter.KEY_SHOW_LISTENER);
				if (object != null
						&& object instanceof VideoFeedsShowListener) {
					listener = (VideoFeedsShowListener) object;
				}
			}
			if (datas.containsKey(VideofeedsAdapter.KEY_UNIT_SETTING)) {
				Object object = datas.get(VideofeedsAdapter.KEY_UNIT_SETTING);
				if (object != null && object instanceof UnitSetting) {
					autoPlaySettings = (UnitSetting) object;
				}
			}

			if (datas.containsKey(VideofeedsAdapter.KEY_CAMPAIGN_TASK)) {
				Object object = datas
						.get(VideofeedsAdapter.KEY_CAMPAIGN_TASK);
				if (object != null
						&& object instanceof CampaignDownloadTask) {
					downloadTask = (CampaignDownloadTask) object;
					if (downloadTask != null) {
						CampaignEx campaign = downloadTask.getCampaign();
						if (campaign != null) {
							this.campaign = campaign;
							try {
								// Reset so a failed re-initialisation cannot keep a ready state
								// left from an earlier call.
								playerReady = false; // 重置初始化播放状态
								if (playerView != null) {
									feedsPresenter = new VideoPlayListener(
											downloadTask, context, this.campaign, unitId, listener);
									// The presenter is registered only for a non-empty unit id,
									// keyed by that id.
									if (VideoFeedsManager.playListeners != null && !TextUtils.isEmpty(unitId) && feedsPresenter != null) {
										VideoFeedsManager.playListeners
												.put(unitId, feedsPresenter);
									}
									if (downloadTask != null
											&& this.campaign != null) {
										videoUrl = getVideoUrl();
									}
									// With no usable URL, playerReady stays false, and attaching
									// the view later reports "player init error".
									if (!TextUtils.isEmpty(videoUrl)) {
										playerReady = playerView
												.initVFPData(videoUrl, this.campaign, feedsPresenter, unitId);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// datas is always non-null here because of the earlier check.
							if (datas != null) {
								if (!TextUtils.isEmpty(this.campaign
										.getIconUrl())) {
									// The icon loads asynchronously; the callback stores the
									// bitmap for release() and shows it if iconView exists.
									ImageLoader
											.getInstance(this.getContext())
											.load(
													this.campaign
															.getIconUrl(),
													new ImageLoadListener() {

														@Override
														public void onSuccessLoad(
																Bitmap bitmap,
																String url) {
															if (bitmap != null
																	&& iconView != null) {
																iconBitmap = bitmap;
																iconView.setImageBitmap(iconBitmap);
															}
														}

														@Override
														public void onFailedLoad(String message, String url) {
														}

													});
								}
								appNameView.setText(this.campaign
										.getAppName() + "");
								ctaView.setText(this.campaign.getAdCall()
										+ "");
								descView.setText(this.campaign
										.getAppDesc() + "");
								// A missing or non-positive rating shows as full stars: for
								// example 0 becomes 5.
								double rating = this.campaign.getRating();
								if (rating <= 0) {
									rating = 5;
								}
								starLevelView.initScore(rating);
								// The color values are resource ids. The (int) cast unboxes an
								// Integer; any other type throws and is caught by the outer
								// handler, skipping the remaining styling and the click setup.
								if (datas.containsKey("video_feeds_main_color")) {
									int colorId = (int) datas
											.get("video_feeds_main_color");
									mainLayout
											.setBackgroundResource(colorId);
								}
								if (datas.containsKey("video_feeds_cta_color")) {
									int colorId = (int) datas
											.get("video_feeds_cta_color");
									ctaView.setBackgroundResource(colorId);

								}
								if (datas.containsKey("video_feeds_desc_font")) {
									int fontId = (int) datas
											.get("video_feeds_desc_font");
									// Font codes map 1 to default, 2 to bold, 3 to monospace, 4 to
									// sans serif and 5 to serif; any other code keeps the layout's
									// typeface.
									switch (fontId) {
										case 1:
											descView.setTypeface(Typeface.DEFAULT);
											break;
										case 2:
											descView.setTypeface(Typeface.DEFAULT_BOLD);
											break;
										case 3:
											descView.setTypeface(Typeface.MONOSPACE);
											break;
										case 4:
											descView.setTypeface(Typeface.SANS_SERIF);
											break;
										case 5:
											descView.setTypeface(Typeface.SERIF);
											break;
									}
								}
								if (datas.containsKey("video_feeds_desc_size")) {
									int size = (int) datas
											.get("video_feeds_desc_size");
									// The size is applied in raw pixels, not scaled units.
									descView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
											size);
								}
								if (datas.containsKey("video_feeds_desc_color")) {
									int color = (int) datas
											.get("video_feeds_desc_color");
									// The value is a color resource id resolved through
									// getResources(), not an ARGB value.
									descView.setTextColor(getResources()
											.getColor(color));

								}
								if (datas
										.containsKey("video_feeds_title_font")) {
									int fontId = (int) datas
											.get("video_feeds_title_font");
									switch (fontId) {
										case 1:
											appNameView
													.setTypeface(Typeface.DEFAULT);
											break;
										case 2:
											appNameView
													.setTypeface(Typeface.DEFAULT_BOLD);
											break;
										case 3:
											appNameView
													.setTypeface(Typeface.MONOSPACE);
											break;
										case 4:
											appNameView
													.setTypeface(Typeface.SANS_SERIF);
											break;
										case 5:
											appNameView
													.setTypeface(Typeface.SERIF);
											break;
									}
								}
								if (datas
										.containsKey("video_feeds_title_size")) {
									int size = (int) datas
											.get("video_feeds_title_size");
									appNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
											size);
								}
								if (datas
										.containsKey("video_feeds_title_color")) {
									int color = (int) datas
											.get("video_feeds_title_color");
									appNameView.setTextColor(getResources()
											.getColor(color));
								}
								// 根据视频的实际大小，来设置播放view的布局
								try {
									// The resolution is expected as "WIDTHxHEIGHT"; a string
									// without an x, or with an unparsable part, gives 0 and falls
									// back to 1280x720.
									String videoResolution = campaign
											.getVideoResolution();
									float videoWidth = 0f, videoHeight = 0f;
									if (!TextUtils.isEmpty(videoResolution)) {
										LogUtil.logDebug(TAG, "videoResolution:"
												+ videoResolution);
										String newVideoResolutions[] = videoResolution
												.split("x");
										if (newVideoResolutions != null
												&& newVideoResolutions.length > 1) {
											String width = newVideoResolutions[0];
											String height = newVideoResolutions[1];
											videoWidth = parseFloatSafe(width);
											videoHeight = parseFloatSafe(height);
										}
									}
									videoWidth = (videoWidth <= 0 ? WIDTH_DEFAUL
											: videoWidth);
									videoHeight = (videoHeight <= 0 ? HEIGHT_DEFAUL
											: videoHeight);
									float dm_width = DeviceUtil.getScreenWidth(getContext());
									float dm_height = 0.0f;
									dm_width = (dm_width <= 0 ? WIDTH_DEFAUL
											: dm_width);
									// The player takes the screen width and keeps the video's
									// aspect ratio. For example, 1920x1080 on a 1080 px wide
									// screen gives 1080*1080/1920 = 607.5, truncated to 607; an
									// empty resolution on a 720 px screen gives 720*720/1280 =
									// 405.
									dm_height = dm_width * videoHeight
											/ videoWidth;
									// This cast requires the player's parent layout to give it
									// FrameLayout params; any other kind throws and is caught
									// below, leaving the size unchanged.
									FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerView
											.getLayoutParams();
									layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
									layoutParams.height = (int) dm_height;
									playerView
											.setLayoutParams(layoutParams);
									LogUtil.logDebug(TAG, "adView width:" + dm_width
											+ " height:" + (int) dm_height
											+ "  getWidth:"
											+ playerView.getWidth());
								} catch (Exception e) {
									e.printStackTrace();
								}
								
							}
							// A new ClickController is created on each setDatas call for the
							// current unit id, and both the whole card and the CTA share one
							// listener.
							if (getContext() != null) {
								clickHandler = new ClickController(
										getContext(), unitId);
									mainLayout
											.setOnClickListener(mOnClickListener);
									ctaView.setOnClickListener(mOnClickListener);
							}
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析浮点数，为空或解析失败时返回0
	 */
	private static float parseFloatSafe(String str) {
		// Returns 0 for empty or unparsable text, which the sizing code treats as missing and
		// replaces with the default size.
		float f = 0;
		try {
			if (!TextUtils.isEmpty(str)) {
				f = Float.parseFloat(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * Called from the redirection callbacks; null-checks playerView and swallows errors so a click
	 * cannot crash.
	 */
	private void showTrackProgress() {
		try {
			if (playerView != null) {
				playerView.showTrackProgress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void hideTrackProgress() {
		try {
			if (playerView != null) {
				playerView.hideTrackProgress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public View.OnClickListener mOnClickListener = new BaseClickListener() {

		@Override
		protected void onViewClicked() {
			// Clicks do nothing until setDatas has supplied a campaign and created the click
			// handler.
			if (campaign != null && clickHandler != null) {
				if (listener != null) {
					listener.onAdClicked();
				}
				// A fresh tracking listener is installed on every click before handleClick, so
				// progress callbacks always reach this view.
				clickHandler
						.setTrackingListener(new NativeListener.NativeTrackingListener() {

							@Override
							public void onStartRedirection(
									Campaign campaign, String url) {
								// The player's progress indicator shows while the click redirects
								// and hides when redirection fails or finishes.
								showTrackProgress();
							}

							@Override
							public void onRedirectionFailed(
									Campaign campaign, String url) {
								hideTrackProgress();
							}

							@Override
							public void onFinishRedirection(
									Campaign campaign, String url) {
								if (playerView != null) {
									playerView.hideTrackProgress();
								}

							}

							@Override
							public void onDownloadStart(
									Campaign campaign) {
							}

							@Override
							public void onDownloadProgress(int progress) {
							}

							@Override
							public void onDownloadFinish(
									Campaign campaign) {

							}

							@Override
							public void onDismissLoading(
									Campaign campaign) {
							}

							@Override
							public boolean onInterceptDefaultLoadingDialog() {
								return false;
							}

							@Override
							public void onShowLoading(Campaign campaign) {
							}
						});
				// Hands the campaign to the controller, which drives the redirection callbacks
				// above.
				clickHandler.handleClick(campaign);
			}
		}
	};
}
