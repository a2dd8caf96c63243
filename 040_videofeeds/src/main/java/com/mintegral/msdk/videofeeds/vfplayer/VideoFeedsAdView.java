/*
 * Shows one video feed ad: it inflates a layout holding an icon, app name, star rating,
 * description, call-to-action text and a VideoFeedsPlayerView, then fills them from the campaign
 * carried by the download task passed to setDatas. setDatas must run before the view is attached.
 * It stores the unit id, listener, unit settings and download task, picks a play source through
 * getPlayUrl and initializes the player, and that result becomes playerReady. onAttachedToWindow
 * then calls play once, and play either starts the video or shows the player's end view, depending
 * on the auto-play type and Wi-Fi. Clicks on the main layout or the call-to-action go to a
 * ClickHandler whose redirection callbacks show and hide the player's progress indicator, and
 * release frees the player and icon and flags the download task.
 */
package com.mintegral.msdk.videofeeds.vfplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mintegral.msdk.base.common.image.ImageLoadListener;
import com.mintegral.msdk.base.common.image.ImageLoader;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.CommonUtils;
import com.mintegral.msdk.base.utils.ResourceUtils;
import com.mintegral.msdk.base.utils.SdkLogger;
import com.mintegral.msdk.click.ClickHandler;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.proxy.CacheListener;
import com.mintegral.msdk.proxy.VideoProxy;
import com.mintegral.msdk.setting.UnitSetting;
import com.mintegral.msdk.videocommon.cache.CampaignCache;
import com.mintegral.msdk.videocommon.download.CampaignDownloadTask;
import com.mintegral.msdk.videocommon.view.MyImageView;
import com.mintegral.msdk.videocommon.view.StarLevelView;
import com.mintegral.msdk.videofeeds.adapter.VideofeedsAdapter;
import com.mintegral.msdk.videofeeds.listener.VideoFeedsInnerListener;
import com.mintegral.msdk.videofeeds.listener.VideoFeedsPlayCallback;
import com.mintegral.msdk.videofeeds.manager.VideoFeedsManager;
import com.mintegral.msdk.widget.BaseClickListener;

import java.io.File;
import java.util.Map;

public class VideoFeedsAdView extends LinearLayout {
   private static final String TAG;
   public static final String INTENT_FILTERN_ACTION = "com.mintegral.msdk.adview";
   public static final String INTENT_DATA_CUR_POSITION = "cur_position";
   /**
    * Fallback video width; setDefaultViewSetting uses the same value 1280 as a literal when the
    * resolution or screen width can't be read.
    */
   public static final float WIDTH_DEFAUL = 1280.0F;
   /**
    * Fallback video height; the same value 720 is used as a literal in setDefaultViewSetting.
    */
   public static final float HEIGHT_DEFAUL = 720.0F;
   private Context context;
   private CampaignEx campaign;
   private UnitSetting playSettings;
   private VideoFeedsPlayCallback vfpData;
   private VideoFeedsPlayerView playerView;
   MyImageView iconView;
   private TextView appNameView;
   private StarLevelView starLevelView;
   private TextView descView;
   private TextView ctaView;
   private VideoFeedsInnerListener listener;
   private ClickHandler clickHandler;
   Bitmap iconBitmap;
   /**
    * Set after the first play triggered by onAttachedToWindow, so a later re-attach does not call
    * play again; it also gates the surface handling in onWindowFocusChanged.
    */
   private boolean playStarted;
   /**
    * While true, onWindowFocusChanged leaves the player's surface untouched.
    */
   private boolean paused;
   private String unitId;
   private CampaignDownloadTask downloader;
   /**
    * Set when the layout resource can't be found; setDatas then ignores all data, so the child
    * view fields stay null.
    */
   private boolean resourceMissing;
   /**
    * Result of playerView.initVFPData; it stays false when setDatas finds no play URL, and both
    * play and onAttachedToWindow require it.
    */
   private boolean playerReady;
   private String playUrl;
   private LinearLayout mainLayout;
   /**
    * Created in each constructor before initViews; a click does nothing until setDatas has set
    * both campaign and clickHandler.
    */
   public OnClickListener mOnClickListener;
   static {
      TAG = VideoFeedsAdView.class.getName();
   }

   /**
    * Returns 0 for empty text or text Float.parseFloat rejects (for example "abc" gives 0), and
    * the caller replaces 0 with the default dimension.
    */
   private float parseSize(String text) {
      float size = 0.0F;

      try {
         if (!TextUtils.isEmpty(text)) {
            size = Float.parseFloat(text);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return size;
   }

   /**
    * Programmatic constructor; it must build the click listener with the same behavior as the XML
    * constructor below.
    */
   public VideoFeedsAdView(Context context) {
      super(context);
      this.playStarted = false;
      this.paused = false;
      this.resourceMissing = false;
      // Click order: the inner listener is told first, then a tracking listener is installed, then
      // the campaign goes to the click handler.
      this.mOnClickListener = new BaseClickListener() {
         protected final void onViewClick(View view) {
            if (VideoFeedsAdView.this.campaign != null && VideoFeedsAdView.this.clickHandler != null) {
               if (VideoFeedsAdView.this.listener != null) {
                  VideoFeedsAdView.this.listener.onAdClick();
               }

               // The tracking listener is set before handleClick, so redirection callbacks raised
               // during this click reach it: a start shows the player's progress indicator, and a
               // finish or failure hides it.
               VideoFeedsAdView.this.clickHandler.setTrackingListener(new NativeListener.NativeTrackingListener() {
                  public final void onDownloadStart(Campaign campaign) {
                  }

                  public final void onDownloadProgress(int progress) {
                  }

                  public final void onDownloadFinish(Campaign campaign) {
                  }

                  public final void onStartRedirection(Campaign campaign, String url) {
                     try {
                        if (VideoFeedsAdView.this.playerView != null) {
                           VideoFeedsAdView.this.playerView.showTrackProgress();
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                  }

                  public final void onRedirectionFailed(Campaign campaign, String url) {
                     try {
                        if (VideoFeedsAdView.this.playerView != null) {
                           VideoFeedsAdView.this.playerView.hideTrackProgress();
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                  }

                  public final void onFinishRedirection(Campaign campaign, String url) {
                     if (VideoFeedsAdView.this.playerView != null) {
                        VideoFeedsAdView.this.playerView.hideTrackProgress();
                     }

                  }

                  public final boolean onInterceptDefaultLoadingDialog() {
                     return false;
                  }

                  public final void onDismissLoading(Campaign campaign) {
                  }

                  public final void onShowLoading(Campaign campaign) {
                  }
               });
               VideoFeedsAdView.this.clickHandler.handleClick(VideoFeedsAdView.this.campaign);
            }

         }
      };
      this.initViews(context);
   }

   /**
    * Inflation constructor; its click listener duplicates the one in the single-argument
    * constructor, so a change to one copy must be made in both.
    */
   public VideoFeedsAdView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.playStarted = false;
      this.paused = false;
      this.resourceMissing = false;
      this.mOnClickListener = new BaseClickListener() {
         protected final void onViewClick(View view) {
            if (VideoFeedsAdView.this.campaign != null && VideoFeedsAdView.this.clickHandler != null) {
               if (VideoFeedsAdView.this.listener != null) {
                  VideoFeedsAdView.this.listener.onAdClick();
               }

               // Same tracking wiring as the other constructor: redirection start shows progress,
               // and redirection finish or failure hides it.
               VideoFeedsAdView.this.clickHandler.setTrackingListener(new NativeListener.NativeTrackingListener() {
                  public final void onDownloadStart(Campaign campaign) {
                  }

                  public final void onDownloadProgress(int progress) {
                  }

                  public final void onDownloadFinish(Campaign campaign) {
                  }

                  public final void onStartRedirection(Campaign campaign, String url) {
                     try {
                        if (VideoFeedsAdView.this.playerView != null) {
                           VideoFeedsAdView.this.playerView.showTrackProgress();
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                  }

                  public final void onRedirectionFailed(Campaign campaign, String url) {
                     try {
                        if (VideoFeedsAdView.this.playerView != null) {
                           VideoFeedsAdView.this.playerView.hideTrackProgress();
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                  }

                  public final void onFinishRedirection(Campaign campaign, String url) {
                     if (VideoFeedsAdView.this.playerView != null) {
                        VideoFeedsAdView.this.playerView.hideTrackProgress();
                     }

                  }

                  public final boolean onInterceptDefaultLoadingDialog() {
                     return false;
                  }

                  public final void onDismissLoading(Campaign campaign) {
                  }

                  public final void onShowLoading(Campaign campaign) {
                  }
               });
               VideoFeedsAdView.this.clickHandler.handleClick(VideoFeedsAdView.this.campaign);
            }

         }
      };
      this.initViews(context);
   }

   /**
    * Child views are looked up by resource name at runtime, so a layout renamed or missing from
    * the host app leaves the view empty instead of failing to compile.
    */
   private void initViews(Context context) {
      try {
         this.context = context;
         int layoutId = ResourceUtils.getResId(context, "mintegral_feeds_ad_view", "layout");
         // ResourceUtils.getResId returns -1 here when no layout of that name exists.
         if (layoutId != -1) {
            View root = inflate(context, layoutId, null);
            this.mainLayout = (LinearLayout)root.findViewById(ResourceUtils.getResId(context, "mintegral_feeds_ll_main", "id"));
            this.iconView = (MyImageView)root.findViewById(ResourceUtils.getResId(context, "mintegral_feeds_iv_icon", "id"));
            this.appNameView = (TextView)root.findViewById(ResourceUtils.getResId(context, "mintegral_feeds_tv_appName", "id"));
            this.starLevelView = (StarLevelView)root.findViewById(ResourceUtils.getResId(context, "mintegral_feeds_sv_level", "id"));
            this.descView = (TextView)root.findViewById(ResourceUtils.getResId(context, "mintegral_feeds_tv_desc", "id"));
            this.ctaView = (TextView)root.findViewById(ResourceUtils.getResId(context, "mintegral_feeds_tv_cta", "id"));
            this.playerView = (VideoFeedsPlayerView)root.findViewById(ResourceUtils.getResId(context, "mintegral_feeds_vfpv", "id"));
            // The two -1 values are MATCH_PARENT for width and height.
            this.addView(root, -1, -1);
         } else {
            // With this flag set, setDatas returns without doing anything, so the ad never binds
            // data or plays.
            this.resourceMissing = true;
            SdkLogger.info(TAG, "not found resource");
            if (this.listener != null) {
               this.listener.onShowFail("not found resource");
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();

      try {
         SdkLogger.debug(TAG, "onDetachedFromWindow");
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Playback is started here and not in setDatas, so the video begins only once the view is on
    * screen; setDatas must therefore run before the view is attached.
    */
   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();

      try {
         SdkLogger.debug(TAG, "onAttachedToWindow");
         if (this.playerReady) {
            // Guards against restarting playback when a list recycles or re-attaches the same
            // view.
            if (!this.playStarted) {
               this.play();
               this.playStarted = true;
            }
         } else if (this.listener != null) {
            this.listener.onShowFail("player init error");
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onWindowFocusChanged(boolean hasWindowFocus) {
      super.onWindowFocusChanged(hasWindowFocus);

      try {
         SdkLogger.debug(TAG, "=============onWindowFocusChanged hasWindowFocus:" + hasWindowFocus);
         // Focus changes matter only after playback has started and while not paused; gaining
         // focus re-adds the player's surface view, and losing it removes the surface.
         if (this.playerReady && this.playStarted && !this.paused) {
            if (hasWindowFocus) {
               SdkLogger.info(TAG, "onWindowFocusChanged start ");
               this.playerView.addSurfaceView();
            } else {
               SdkLogger.info(TAG, "onWindowFocusChanged pause 暂停");
               this.playerView.removeSurface();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Picks what the player should load. With no download task or campaign it returns null. For
    * state 5 it returns the local file if it exists, otherwise the campaign's encoded video URL.
    * For state 6 it returns the local path, switched to a proxy URL when the path ends in
    * ".dltmp", or an empty string if the file is missing. For any other state it returns the
    * network URL, or null when that is empty. The caller treats null and empty alike, and
    * playerReady stays false.
    */
   private String getPlayUrl() {
      String url = "";

      try {
         if (this.downloader != null && this.campaign != null) {
            int state = this.downloader.getState();
            if (state == 5) {
               SdkLogger.debug(TAG, "进来的时候 发现已经下载好 获取本地文件地址");
               // Any path that is empty or points to a missing file falls back to streaming the
               // network URL.
               String localPath = this.downloader.getLocalPath();
               if (!TextUtils.isEmpty(localPath) && (new File(localPath)).exists()) {
                  return localPath;
               }

               SdkLogger.debug(TAG, "localurl为空 或者本地文件 不存在 获取网络url");
               return this.campaign.getVideoUrlEncode();
            } else if (state == 6) {
               String localPath = this.downloader.getLocalPath();
               // If getLocalPath returns null, the File constructor throws, the outer catch runs,
               // and the method returns the empty url.
               if ((new File(localPath)).exists()) {
                  SdkLogger.info(TAG, "本地已下载完 拿本地播放地址：" + localPath + " state：" + state);
                  // a partially downloaded file is played through the local proxy
                  if (localPath.endsWith(".dltmp")) {
                     try {
                        VideoProxy proxy = SdkController.getInstance().getVideoProxy(this.getContext(), localPath);
                        // The proxy is used only when it yields a non-empty URL for the campaign's
                        // video; otherwise the ".dltmp" path itself is played.
                        if (!TextUtils.isEmpty(proxy.getProxyUrl(this.campaign.getVideoUrlEncode()))) {
                           proxy.registerCacheListener(new CacheListener() {
                              // When the proxy reports 100 percent cached, the file's MD5 is
                              // handed to verifyMd5 together with whether the campaign has no MD5
                              // value, and the task is then marked cache-complete.
                              public final void onCacheAvailable(File file, String cacheUrl, int percent) {
                                 if (percent == 100) {
                                    try {
                                       VideoFeedsAdView.this.downloader.verifyMd5(CommonUtils.getFileMd5(file), TextUtils.isEmpty(VideoFeedsAdView.this.campaign.getVideoMD5Value()));
                                       VideoFeedsAdView.this.downloader.setCacheComplete(true);
                                    } catch (Exception e) {
                                       e.printStackTrace();
                                    }
                                 }

                              }

                              // Proxy caching errors are reported to the download task through its
                              // own onError.
                              public final void onError(Throwable error) {
                                 VideoFeedsAdView.this.downloader.onError(error.getMessage());
                              }
                           }, this.campaign.getVideoUrlEncode());
                           localPath = proxy.getProxyUrl(this.campaign.getVideoUrlEncode());
                           SdkLogger.info(TAG, "proxyUrl 播放地址：" + localPath + " state：" + state);
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }

                  url = localPath;
               }

               return url;
            } else {
               SdkLogger.debug(TAG, "进来的时候 没有下载好 获取网络url");
               if (!TextUtils.isEmpty(this.campaign.getVideoUrlEncode())) {
                  return this.campaign.getVideoUrlEncode();
               }

               SdkLogger.debug(TAG, "获取videoUrl为空");
               return null;
            }
         }

         return null;
      } catch (Exception e) {
         e.printStackTrace();
      }

      return url;
   }

   /**
    * Does nothing unless the player view exists and initVFPData succeeded. It records the campaign
    * as shown in CampaignCache, marks the download task as playing and not released, and then lets
    * the auto-play type decide between playing and waiting for a tap.
    */
   public void play() {
      try {
         if (this.playerView != null && this.playerReady) {
            try {
               if (CampaignCache.getInstance() != null && this.campaign != null) {
                  CampaignCache.getInstance().onCampaignShown(this.campaign, this.unitId);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            if (this.downloader != null) {
               this.downloader.setPlaying(true);
            }

            this.downloader.setReleased(false);

            int autoPlayType;
            try {
               // With no unit settings the type defaults to 1, which means Wi-Fi only.
               autoPlayType = 1;
               if (this.playSettings != null) {
                  autoPlayType = this.playSettings.getAutoPlayType();
                  SdkLogger.debug(TAG, "========autoPlayType：" + autoPlayType);
               }

               // Type 1 calls playVideo(0) only on Wi-Fi and shows the end view otherwise; type 3
               // always plays; type 2 and any other value show the end view.
               if (autoPlayType == 1) {
                  if (this.isWifiConnected()) {
                     SdkLogger.debug(TAG, "========wifi下自动播放");
                     this.playerView.playVideo(0);
                  } else {
                     SdkLogger.debug(TAG, "========wifi下自动播放 但目前不是wifi环境 现在为点击播放");
                     this.playerView.showPlayEndView();
                  }
               } else if (autoPlayType == 2) {
                  SdkLogger.debug(TAG, "========点击播放");
                  this.playerView.showPlayEndView();
               } else if (autoPlayType == 3) {
                  SdkLogger.debug(TAG, "========自动播放");
                  this.playerView.playVideo(0);
               } else {
                  SdkLogger.debug(TAG, "=======else 点击播放");
                  this.playerView.showPlayEndView();
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Returns false when there is no context or when the Wi-Fi check throws, so a failed check
    * counts as not on Wi-Fi and is treated as tap-to-play.
    */
   private boolean isWifiConnected() {
      boolean wifi = false;

      try {
         if (this.getContext() != null) {
            wifi = CommonUtils.isWifi(this.getContext());
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return wifi;
   }

   /**
    * Delegates to the player view; errors are printed and swallowed, so callers get no signal of
    * failure.
    */
   public void start() {
      try {
         if (this.playerView != null) {
            this.playerView.start();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Catches Throwable rather than Exception, so even errors raised by the player's onResume don't
    * reach the host.
    */
   public void resume() {
      try {
         if (this.playerView != null) {
            SdkLogger.debug(TAG, "onResume========");
            this.playerView.onResume();
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * Pauses through the player view only; the paused field is left unchanged.
    */
   public void pause() {
      try {
         if (this.playerView != null) {
            this.playerView.pause();
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * Releases the player first, then drops the icon bitmap, then flags the download task as
    * released. A later play sets that flag back to false.
    */
   public void release() {
      try {
         if (this.playerView != null) {
            this.playerView.release();
         }

         // The image view is cleared only while the bitmap is still unrecycled; a recycled bitmap
         // leaves the view and field as they are.
         if (this.iconBitmap != null && !this.iconBitmap.isRecycled()) {
            this.iconView.setImageBitmap((Bitmap)null);
            this.iconBitmap = null;
         }

         try {
            if (this.downloader != null) {
               this.downloader.setReleased(true);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * Reads configuration from the map. unit_id, the inner listener and the unit setting are read
    * before the download task, because VideoFeedsPlayCallback and the callback map capture unitId
    * and the listener at that moment. Only a task whose campaign is non-null changes the view.
    * Wrong value types are ignored, except in the styling entries (see setDefaultViewSetting).
    */
   public void setDatas(Map<String, Object> data) {
      try {
         if (!this.resourceMissing) {
            if (data == null) {
               SdkLogger.debug(TAG, "数据设置失败");
               return;
            }

            Object value;
            if (data.containsKey("unit_id")) {
               value = data.get("unit_id");
               if (value instanceof String) {
                  this.unitId = (String)value;
               } else {
                  SdkLogger.info(TAG, "unitId error format");
               }
            }

            if (data.containsKey(VideofeedsAdapter.KEY_SHOW_VF_INNER_LISTENER)) {
               value = data.get(VideofeedsAdapter.KEY_SHOW_VF_INNER_LISTENER);
               if (value != null && value instanceof VideoFeedsInnerListener) {
                  this.listener = (VideoFeedsInnerListener)value;
               }
            }

            if (data.containsKey(VideofeedsAdapter.KEY_UNIT_SETTING)) {
               value = data.get(VideofeedsAdapter.KEY_UNIT_SETTING);
               if (value != null && value instanceof UnitSetting) {
                  this.playSettings = (UnitSetting)value;
               }
            }

            if (data.containsKey(VideofeedsAdapter.KEY_CAMPAIGN_TASK)) {
               value = data.get(VideofeedsAdapter.KEY_CAMPAIGN_TASK);
               if (value != null && value instanceof CampaignDownloadTask) {
                  this.downloader = (CampaignDownloadTask)value;
                  if (this.downloader != null) {
                     CampaignEx campaignEx = this.downloader.getCampaign();
                     if (campaignEx != null) {
                        this.campaign = campaignEx;

                        try {
                           // Cleared before re-initializing, so a new campaign that has no play
                           // URL doesn't inherit the previous ready state.
                           this.playerReady = false;
                           if (this.playerView != null) {
                              this.vfpData = new VideoFeedsPlayCallback(this.downloader, this.context, this.campaign, this.unitId, this.listener);
                              // Registers the play callback in the shared
                              // VideoFeedsManager.callbackMap under the unit id; nothing is
                              // registered when the unit id is empty.
                              if (VideoFeedsManager.callbackMap != null && !TextUtils.isEmpty(this.unitId) && this.vfpData != null) {
                                 VideoFeedsManager.callbackMap.put(this.unitId, this.vfpData);
                              }

                              if (this.downloader != null && this.campaign != null) {
                                 this.playUrl = this.getPlayUrl();
                              }

                              // An empty or null URL skips initVFPData, which leaves the player
                              // not ready and makes onAttachedToWindow report a failure.
                              if (!TextUtils.isEmpty(this.playUrl)) {
                                 this.playerReady = this.playerView.initVFPData(this.playUrl, this.campaign, this.vfpData, this.unitId);
                              }
                           }
                        } catch (Exception e) {
                           e.printStackTrace();
                        }

                        // Text, styling and click handling are bound whenever the task carries a
                        // campaign, even when the player did not initialize.
                        this.setDefaultViewSetting(data);
                        this.bindLsiteners();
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
    * A new ClickHandler is made on every setDatas call using the unit id current at that moment;
    * the same listener serves the whole main layout and the call-to-action view.
    */
   private void bindLsiteners() {
      if (this.getContext() != null) {
         this.clickHandler = new ClickHandler(this.getContext(), this.unitId);
         this.mainLayout.setOnClickListener(this.mOnClickListener);
         this.ctaView.setOnClickListener(this.mOnClickListener);
      }

   }

   /**
    * The icon loads asynchronously and lands in iconBitmap only if the load succeeds with a
    * non-null bitmap. The text fields, star rating and the optional style keys are applied right
    * away, and the player height is then sized from the video's resolution.
    */
   private void setDefaultViewSetting(Map<String, Object> data) {
      if (data != null) {
         if (!TextUtils.isEmpty(this.campaign.getIconUrl())) {
            ImageLoader.getInstance(this.getContext()).load(this.campaign.getIconUrl(), new ImageLoadListener() {
               public final void onFailedLoad(String message, String url) {
               }

               public final void onSuccessLoad(Bitmap bitmap, String url) {
                  if (bitmap != null && VideoFeedsAdView.this.iconView != null) {
                     VideoFeedsAdView.this.iconBitmap = bitmap;
                     VideoFeedsAdView.this.iconView.setImageBitmap(VideoFeedsAdView.this.iconBitmap);
                  }

               }
            });
         }

         // Concatenating with an empty string shows a null campaign field as the text "null"
         // instead of throwing.
         this.appNameView.setText(this.campaign.getAppName() + "");
         this.ctaView.setText(this.campaign.getAdCall() + "");
         this.descView.setText(this.campaign.getAppDesc() + "");
         double rating = this.campaign.getRating();
         // A rating of zero or below is shown as full marks, for example 0.0 becomes 5.0.
         if (rating <= 0.0D) {
            rating = 5.0D;
         }

         this.starLevelView.initScore(rating);
         // Color entries are resource ids passed to setBackgroundResource. A value that is not an
         // Integer throws a ClassCastException, which reaches setDatas' catch and skips the
         // remaining styling and bindLsiteners.
         if (data.containsKey("video_feeds_main_color")) {
            int mainBackground = (Integer)data.get("video_feeds_main_color");
            this.mainLayout.setBackgroundResource(mainBackground);
         }

         if (data.containsKey("video_feeds_cta_color")) {
            int ctaBackground = (Integer)data.get("video_feeds_cta_color");
            this.ctaView.setBackgroundResource(ctaBackground);
         }

         int value;
         // Font codes 1 to 5 map to DEFAULT, DEFAULT_BOLD, MONOSPACE, SANS_SERIF and SERIF; any
         // other code keeps the current typeface.
         if (data.containsKey("video_feeds_desc_font")) {
            value = (Integer)data.get("video_feeds_desc_font");
            switch(value) {
            case 1:
               this.descView.setTypeface(Typeface.DEFAULT);
               break;
            case 2:
               this.descView.setTypeface(Typeface.DEFAULT_BOLD);
               break;
            case 3:
               this.descView.setTypeface(Typeface.MONOSPACE);
               break;
            case 4:
               this.descView.setTypeface(Typeface.SANS_SERIF);
               break;
            case 5:
               this.descView.setTypeface(Typeface.SERIF);
               break;
            default:
               break;
            }
         }

         if (data.containsKey("video_feeds_desc_size")) {
            value = (Integer)data.get("video_feeds_desc_size");
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the supplied size is in raw pixels, not sp.
            this.descView.setTextSize(0, (float)value);
         }

         if (data.containsKey("video_feeds_desc_color")) {
            value = (Integer)data.get("video_feeds_desc_color");
            // The value is a color resource id resolved through getColor, not an ARGB color.
            this.descView.setTextColor(this.getResources().getColor(value));
         }

         if (data.containsKey("video_feeds_title_font")) {
            value = (Integer)data.get("video_feeds_title_font");
            // Same code-to-typeface mapping as the description font, applied to the app name.
            switch(value) {
            case 1:
               this.appNameView.setTypeface(Typeface.DEFAULT);
               break;
            case 2:
               this.appNameView.setTypeface(Typeface.DEFAULT_BOLD);
               break;
            case 3:
               this.appNameView.setTypeface(Typeface.MONOSPACE);
               break;
            case 4:
               this.appNameView.setTypeface(Typeface.SANS_SERIF);
               break;
            case 5:
               this.appNameView.setTypeface(Typeface.SERIF);
               break;
            default:
               break;
            }
         }

         if (data.containsKey("video_feeds_title_size")) {
            value = (Integer)data.get("video_feeds_title_size");
            // Raw pixels again, as with the description size.
            this.appNameView.setTextSize(0, (float)value);
         }

         if (data.containsKey("video_feeds_title_color")) {
            value = (Integer)data.get("video_feeds_title_color");
            this.appNameView.setTextColor(this.getResources().getColor(value));
         }

         try {
            // Resolution text is expected as width "x" height, for example "1920x1080" gives 1920
            // and 1080; a missing part, an extra-part-free string without "x" or an unparsable
            // number falls back to 1280 by 720.
            String resolution = this.campaign.getVideoResolution();
            float videoWidth = 0.0F;
            float videoHeight = 0.0F;
            if (!TextUtils.isEmpty(resolution)) {
               SdkLogger.info(TAG, "videoResolution:" + resolution);
               String[] parts = resolution.split("x");
               if (parts != null && parts.length > 1) {
                  String widthText = parts[0];
                  String heightText = parts[1];
                  videoWidth = this.parseSize(widthText);
                  videoHeight = this.parseSize(heightText);
               }
            }

            if (videoWidth <= 0.0F) {
               videoWidth = 1280.0F;
            }

            if (videoHeight <= 0.0F) {
               videoHeight = 720.0F;
            }

            // A screen width of zero or below also falls back to 1280.
            float screenWidth = CommonUtils.getScreenWidth(this.getContext());
            if (screenWidth <= 0.0F) {
               screenWidth = 1280.0F;
            }

            // keep the video's aspect ratio at full screen width
            float viewHeight = screenWidth * videoHeight / videoWidth;
            // The cast assumes the player's parent is a FrameLayout; any other parent throws here,
            // the local catch prints it, and the player keeps its layout height.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.playerView.getLayoutParams();
            layoutParams.width = -1;
            // The height keeps the video aspect at full width and is truncated: a 1080-pixel
            // screen and a 1920x1080 video give 1080 × 1080 / 1920 = 607.5, stored as 607.
            layoutParams.height = (int)viewHeight;
            this.playerView.setLayoutParams(layoutParams);
            SdkLogger.info(TAG, "adView width:" + screenWidth + " height:" + (int)viewHeight + "  getWidth:" + this.playerView.getWidth());
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
