/*
 * A video widget for feed ads. It inflates its layout by resource name, puts a SurfaceView into a
 * container, and drives a VideoPlayer that reports back through this class's PlayerListener
 * methods. Callers run initVFPData first, then playVideo; playVideo does nothing until initVFPData
 * has succeeded. The view swaps between a playing view and an end view that shows the campaign
 * cover image. Surface callbacks and player callbacks share the flags firstCreateHolder,
 * surfaceDestroyed and playCompleted, which decide whether playback resumes when a surface comes
 * back. setFullScreen adds sound control and a tap-to-show progress row that hides itself after a
 * delay.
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

import com.mintegral.msdk.base.db.CommonDbHelper;
import com.mintegral.msdk.base.db.FrequencyNoticeDao;
import com.mintegral.msdk.base.common.image.ImageLoader;
import com.mintegral.msdk.base.common.image.ImageLoaderListener;
import com.mintegral.msdk.base.controller.SDKController;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.FrequencyNoticeDomain;
import com.mintegral.msdk.base.utils.LogUtils;
import com.mintegral.msdk.base.utils.ResourceUtils;
import com.mintegral.msdk.base.utils.DeviceUtils;
import com.mintegral.msdk.playercommon.VideoPlayer;
import com.mintegral.msdk.playercommon.PlayerListener;
import com.mintegral.msdk.videocommon.view.MyImageView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class VideoFeedsPlayerView extends  LinearLayout implements PlayerListener {
    public static final String TAG = "VideoFeedsPlayerView";
    private LinearLayout loadingLayout;
    private RelativeLayout playEndLayout;
    private ImageView playIcon;
    private RelativeLayout playRoot;
    private LinearLayout surfaceContainer;
    LinearLayout proDurLayout;
    private ProgressBar trackProgressBar;
    private TextView curPosText;
    private ProgressBar progressBar;
    private TextView allDurText;
    ImageView soundIcon;
    private SurfaceHolder surfaceHolder;

    private String playUrl;
    VideoPlayer player;
    MyImageView playEndPic;
    /**
     * Replaced on each tap by a new Timer after the old one is cancelled, because a cancelled
     * java.util.Timer cannot schedule again.
     */
    Timer hideTimer;

    CampaignEx campaign;
    private boolean fullScreen=false;
    /**
     * Delay in milliseconds before the progress and duration row is hidden again.
     */
    public static final long INTERVAL_TIME_GONE_DUR_VIEW=3000;

    /**
     * Set true only when initVFPData succeeds; until then playVideo logs and returns without
     * playing.
     */
    private boolean vfpInited=false;
    /**
     * Flipped only by the full-screen sound icon, which also swaps the icon image; playVideo sets
     * sound from fullScreen instead.
     */
    boolean soundOn =true;//默认开启声音
    boolean progressShown =false;//进度条是否在显示
    /**
     * Stays true until the first surfaceCreated; while true, onResume does not resume and
     * surfaceCreated takes no re-entry branch.
     */
    private boolean firstCreateHolder=true;
    /**
     * Set by the surfaceDestroyed callback and cleared at the end of surfaceChanged, so the flag
     * is true only while no surface exists.
     */
    private boolean surfaceDestroyed =false;
    /**
     * Set on completion and cleared when the play icon is clicked; it stops surfaceChanged from
     * restarting a finished video.
     */
    boolean playCompleted = false;
    /**
     * Bound to the main looper so that Timer tasks, which run on the Timer's own thread, can post
     * view changes back to the UI thread.
     */
    Handler handler=null;

    public VideoFeedsPlayerView(Context context) {
        super(context);
        init();
    }

    public VideoFeedsPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init() {
        try {
            handler = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            };

            // Layout and view ids are resolved by name at run time, so each name must exist in the
            // host's resources or the lookups fail.
            int layoutId = ResourceUtils.getResId(getContext(), "mintegral_feeds_player_view", "layout");
            // Inflated without a parent; the root is attached to this view afterwards with
            // MATCH_PARENT in both directions.
            View rootView = LayoutInflater.from(this.getContext()).inflate(layoutId, null);
            if(rootView!=null){
                playRoot = (RelativeLayout) rootView.findViewById(ResourceUtils.getResId(getContext(), "mintegral_feeds_rl_playroot", "id"));
                surfaceContainer=(LinearLayout) rootView.findViewById(ResourceUtils.getResId(getContext(), "mintegral_feeds_ll_sur_container", "id"));
                loadingLayout=(LinearLayout)rootView.findViewById(ResourceUtils.getResId(getContext(), "mintegral_feeds_ll_loading", "id"));
                proDurLayout=(LinearLayout)rootView.findViewById(ResourceUtils.getResId(getContext(), "mintegral_feeds_ll_pro_dur", "id"));
                curPosText = (TextView)rootView.findViewById(ResourceUtils.getResId(getContext(), "mintegral_feeds_tv_cur_pos", "id"));
                progressBar= (ProgressBar) rootView.findViewById(ResourceUtils.getResId(getContext(), "mintegral_feeds_progress", "id"));
                allDurText = (TextView)rootView.findViewById(ResourceUtils.getResId(getContext(), "mintegral_feeds_tv_alldur", "id"));
                soundIcon = (ImageView) rootView.findViewById(ResourceUtils.getResId(getContext(), "mintegral_feeds_iv_sound", "id"));
                trackProgressBar=(ProgressBar) rootView.findViewById(ResourceUtils.getResId(getContext(), "mintegral_feeds_probar", "id"));
                playEndLayout = (RelativeLayout)rootView.findViewById(ResourceUtils.getResId(getContext(), "mintegral_feeds_rl_playend", "id"));
                playEndPic = (MyImageView)rootView.findViewById(ResourceUtils.getResId(getContext(), "mintegral_feeds_iv_playend_pic", "id"));
                playIcon = (ImageView) rootView.findViewById(ResourceUtils.getResId(getContext(), "mintegral_feeds_iv_play", "id"));
                // If the player still reports playing, start() is called; otherwise playback
                // restarts from position 0. Clearing playCompleted afterwards lets a later
                // surfaceChanged resume playback again.
                playIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            showPlayingView();
                            if(isPlaying()){
                                start();
                            }else{
                                LogUtils.d(TAG,"点击播放");
                                playVideo(0);
                            }
                            playCompleted=false;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                // The surface is added before the root is attached. Its callback hands the holder
                // to the player once the surface exists.
                addSurfaceView();
                this.addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            // The player is built after the layout, so an exception during inflation leaves it
            // null; most methods below check for null.
            player=new VideoPlayer();
            player.setListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addSurfaceView(){
        try{
            LogUtils.d(TAG,"addSurfaceView");
            SurfaceView surfaceView = new SurfaceView(this.getContext());
            this.surfaceHolder = surfaceView.getHolder();
            this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Keeps the screen awake while this surface is shown.
            this.surfaceHolder.setKeepScreenOn(true);
            this.surfaceHolder.addCallback(new VideoFeedsPlayerView.SurfaceCallback());
            surfaceContainer.addView(surfaceView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Drops every child of the container, including the SurfaceView. addSurfaceView can add a
     * fresh one afterwards.
     */
    public void removeSurface(){
        try{
            LogUtils.d(TAG,"removeSurface");
            surfaceContainer.removeAllViews();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Needs the views from init. Setting fullScreen also makes playVideo unmute and lets
     * surfaceCreated take its re-entry branch.
     */
    public void setFullScreen(){
        this.fullScreen=true;
        playRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the row. Hiding it also cancels any pending hide task, so that
                // task cannot fire later.
                if(progressShown){
                    progressShown=false;
                    proDurLayout.setVisibility(GONE);
                    cancelHideTimer();
                }else{
                    progressShown =true;
                    proDurLayout.setVisibility(VISIBLE);
                    try{
                        // The older countdown is cancelled so that it cannot hide the row before
                        // the full 3 s have passed since the latest tap.
                        cancelHideTimer();
                        hideTimer=new Timer();
                        TimerTask hideTask=new TimerTask() {
                            @Override
                            public void run() {
                                LogUtils.d(TAG,"隐藏进度条");
                                // Posted to the main-thread handler because this runs on the Timer
                                // thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        proDurLayout.setVisibility(GONE);
                                    }
                                });
                            }
                        };
                        hideTimer.schedule(hideTask,INTERVAL_TIME_GONE_DUR_VIEW);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }
        });
        // Toggles sound and the icon, then restarts the 3 s hide countdown, so the row disappears
        // 3 s after the last sound tap.
        soundIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(soundOn){
                    soundOn=false;
                    soundIcon.setImageResource(ResourceUtils.getResId(getContext(), "mintegral_feeds_sound_close", "drawable"));
                    if(player!=null){
                        player.closeSound();
                    }
                }else{
                    soundOn=true;
                    soundIcon.setImageResource(ResourceUtils.getResId(getContext(), "mintegral_feeds_sound_open", "drawable"));
                    if(player!=null){
                        player.openSound();
                    }
                }
                try{
                    cancelHideTimer();
                    hideTimer=new Timer();
                    TimerTask hideTask=new TimerTask() {
                        @Override
                        public void run() {
                            LogUtils.d(TAG,"隐藏进度条");
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    proDurLayout.setVisibility(GONE);
                                }
                            });
                        }
                    };
                    hideTimer.schedule(hideTask,INTERVAL_TIME_GONE_DUR_VIEW);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Cancelling discards the pending hide task. The field keeps the dead Timer until it is
     * replaced.
     */
    final void cancelHideTimer(){
        try{
            if(this.hideTimer!=null){
                hideTimer.cancel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns false and changes no state when the URL is empty or the campaign is null. On success
     * it stores both, starts loading the cover image, and hands the player the campaign's encoded
     * video URL, the loading layout and the given listener.
     */
    public boolean initVFPData(String playUrl, CampaignEx campaign, PlayerListener listener, String unitId){
        if (TextUtils.isEmpty(playUrl)){
            LogUtils.d(TAG,"playUrl==null");
            return false;
        }
        if (campaign==null){
            LogUtils.d(TAG,"campaign==null");
            return false;
        }
        this.playUrl=playUrl;
        this.campaign=campaign;
        this.loadPic(unitId);
        player.initParameter(campaign.getVideoUrlEncode(),loadingLayout,listener);
        vfpInited=true;
        return true;
    }
    /**
     * curp is passed to player.play as the start position. Sound is forced on in full screen and
     * off otherwise, whatever soundOn says.
     */
    public void playVideo(int curp){
        if(player==null){
            LogUtils.d(TAG,"player init error 播放失败");
            return;
        }
        if(!vfpInited){
            LogUtils.d(TAG,"vfp init failed 播放失败");
            return;
        }
        if(fullScreen){
            player.openSound();
        }else{
            player.closeSound();
        }
        player.play(playUrl,curp);
    }
    public void pause(){
        try{
            if(player!=null){
                player.pause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void start(){
        try{
            if(player!=null){
                player.start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void start(int curp){
        try{
            if(player!=null){
                player.start(curp);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Resumes only if a surface has been created before, is not destroyed now, and the playing
     * view is shown. After completion playRoot is INVISIBLE, so nothing restarts.
     */
    public void onResume(){
        try{
            LogUtils.d(TAG,"mRlPlayRoot.isShown():"+(playRoot.getVisibility()==VISIBLE)+
                    " mIsSurfaceHolderDestoryed:"+surfaceDestroyed+" mIsFirstCreateHolder:"+firstCreateHolder);
            if(player!=null&&!firstCreateHolder&&!surfaceDestroyed&&(playRoot.getVisibility()==VISIBLE)){
                player.start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Catches Throwable, not just Exception, so a failure during release does not propagate. The
     * player field is kept afterwards.
     */
    public void release(){
        try{
            if(player!=null){
                player.release();
            }
            cancelHideTimer();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
    /**
     * Returns 0 when there is no player or the call throws.
     */
    public int getCurPosition(){
        int curp=0;
        try{
            if(player!=null){
                curp=player.getCurPosition();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return curp;
    }
    public void openSound(){
        try{
            if(player!=null){
                player.openSound();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void closeSound(){
        try{
            if(player!=null){
                player.closeSound();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private final class SurfaceCallback
            implements SurfaceHolder.Callback {
        private SurfaceCallback(){}

        /**
         * Each new holder is handed to the player as its display. The resume branch runs only in
         * full screen, after at least one earlier creation and a destroy, and only while playRoot
         * is visible.
         */
        public final void surfaceCreated(SurfaceHolder holder){
            try{
                LogUtils.d(VideoFeedsPlayerView.TAG,"surfaceCreated");
                if ((VideoFeedsPlayerView.this.player!=null)&&(holder!=null)){
                    VideoFeedsPlayerView.this.surfaceHolder=holder;
                    VideoFeedsPlayerView.this.player.setDisplay(holder);
                }
                if(fullScreen&&!firstCreateHolder&&surfaceDestroyed){//离开全屏页面后再次回到全屏页面
                    if(VideoFeedsPlayerView.this.playRoot.getVisibility()==VISIBLE){
                        VideoFeedsPlayerView.this.start();
                    }
                }
                // Cleared after the first creation, which lets onResume and the re-entry branch
                // act from then on.
                VideoFeedsPlayerView.this.firstCreateHolder=false;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Marks the surface as gone and pauses playback. It shows the end view so the cover image
         * replaces the missing video.
         */
        public final void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
            try{
                LogUtils.d(VideoFeedsPlayerView.TAG,"surfaceDestroyed ");
                VideoFeedsPlayerView.this.surfaceDestroyed =true;
                VideoFeedsPlayerView.this.player.pause();
                showPlayEndView();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * surfaceChanged follows creation. When the surface had been destroyed and the video had
         * not finished, playback resumes here. The flag is cleared only after that check, and
         * later size changes do nothing because the flag is then false.
         */
        public final void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3) {
            try{
                LogUtils.d(VideoFeedsPlayerView.TAG,"surfaceChanged");
                if(surfaceDestroyed && !playCompleted){
                    start();
                }
                surfaceDestroyed =false;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * The buffering callbacks are empty; the loading layout is handed to the player in
     * initParameter.
     */
    @Override
    public void OnBufferingStart(String paramString) {
    }

    @Override
    public void OnBufferingEnd() {

    }

    /**
     * Switches back to the playing view as soon as playback starts.
     */
    public void onPlayStarted(int allDuration){
        LogUtils.d(TAG,"onPlayStarted allDuration:"+allDuration);
        showPlayingView();
    }

    /**
     * Only logs; the on-screen progress comes from the seconds-based onPlayProgress.
     */
    @Override
    public void onPlayProgressMS(final int curPositionMS, final int durMS){
        LogUtils.d(TAG,"onPlayProgressMS");
    }
    @Override
    public void onPlayProgress(final int curPosition, final int allDuration) {
        LogUtils.d(TAG,"onPlayProgresscur PlayPosition:"+curPosition+" allDuration:"+allDuration);
        showPlayingView();
        if(curPosition>=0){
            progressBar.setProgress(curPosition);
            String curPos=formatTime(curPosition*1000);
            if(!TextUtils.isEmpty(curPos)){
                curPosText.setText(curPos);
            }
        }
        if(allDuration>0){
            progressBar.setMax(allDuration);
            String allDur=formatTime(allDuration*1000);
            if(!TextUtils.isEmpty(allDur)){
                allDurText.setText(allDur);
            }
        }
    }
    @Override
    public void onPlayCompleted() {
        try{
            LogUtils.d(TAG,"=========onPlayCompleted");
            playCompleted=true;
            showPlayEndView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The two views exclude each other. playRoot uses INVISIBLE rather than GONE, and onResume and
     * surfaceCreated read its visibility to tell whether playback was showing.
     */
    public void showPlayEndView(){
        playRoot.setVisibility(INVISIBLE);
        playEndLayout.setVisibility(VISIBLE);
    }
    final void showPlayingView(){
        playRoot.setVisibility(VISIBLE);
        playEndLayout.setVisibility(INVISIBLE);
    }
    @Override
    public void onPlayError(String paramString) {
        try{
            showPlayEndView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onPlaySetDataSourceError(String paramString) {
        try{
            showPlayEndView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * On success the bitmap becomes the end-view cover. On failure it writes a
     * FrequencyNoticeDomain record through FrequencyNoticeDao, with the fixed key shown plus
     * network type, campaign id, image URL, request id, unit id and the failure message. Nothing
     * is requested when the campaign or the image URL is empty.
     */
    private void loadPic(final String unitId){
        try{
            if(campaign!=null){
                final String imageUrl=campaign.getImageUrl();
                if(!TextUtils.isEmpty(imageUrl) && getContext()!=null){
                    ImageLoader.getInstance(getContext()).load(imageUrl, new ImageLoaderListener() {
                        @Override
                        public void onFailedLoad(String message, String id) {
                            try{
                                FrequencyNoticeDao
                                        trackMananger=FrequencyNoticeDao.getInstance(CommonDbHelper.getInstance(SDKController.getInstance().getContext()));
                                if(campaign==null){
                                    LogUtils.e(TAG,"campaign is null");
                                    return;
                                }
                                FrequencyNoticeDomain frequencyNoticeDomain = new FrequencyNoticeDomain();
                                frequencyNoticeDomain.setKey("2000044");
                                frequencyNoticeDomain.setNetworkType(DeviceUtils.getNetworkType(SDKController.getInstance().getContext()));
                                frequencyNoticeDomain.setCampaignId(campaign.getId());
                                frequencyNoticeDomain.setImageUrl(campaign.getImageUrl());
                                frequencyNoticeDomain.setRequestId(campaign.getRequestIdNotice());
                                frequencyNoticeDomain.setUnitId(unitId);
                                frequencyNoticeDomain.setReason(message);
                                trackMananger.insert(frequencyNoticeDomain);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onSuccessLoad(Bitmap bitmap, String message) {
                            if(playEndPic!=null && bitmap!=null){
                                playEndPic.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        }catch(Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Takes milliseconds and returns "mm:ss". Minutes wrap at 60, so 3,725,000 ms gives 62 % 60 =
     * 2 minutes and 5 seconds, which prints "02:05". Locale.US keeps ASCII digits. The result is
     * empty if formatting throws.
     */
    private static String formatTime(int time){
        String result="";
        try{
            CharSequence curPos = String.format(Locale.US, "%02d:%02d", (time / 60000) % 60, (time / 1000) % 60);
            if(curPos!=null){
                result=curPos.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 判断是否正在播放
     */
    final boolean isPlaying(){
        // Returns false when there is no player or the call throws, so a click then restarts
        // playback from 0.
        boolean playing=false;
        try{
            if(player!=null){
                playing=player.isPlaying();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return playing;
    }
    /**
     * Only changes visibility; no method here sets this bar's progress.
     */
    public void showTrackProgress(){
        try{
            trackProgressBar.setVisibility(VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 隐藏进度条
     */
    public void hideTrackProgress(){
        try{
            // GONE also takes the bar out of the layout, unlike the INVISIBLE used for playRoot.
            trackProgressBar.setVisibility(GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
