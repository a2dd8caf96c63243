/*
 * Serves script calls from an embedded web page (getInfo, install, playVideo) and turns them into
 * campaign data or click actions for whichever activity holds mContext. getCallState decides the
 * mode: the offer wall page (1) or the reward-video end screen (2). getInfo stores the page's
 * callback and answers it in one of three ways: with a Base64 JSON campaign list from the per-unit
 * cache, with the end screen's single campaign, or, after a server load, through
 * onLoadCompaginSuccess. Failures answer that same stored callback with an empty string via
 * notifyNoData. Clicks report the campaign, append offer parameters to its URLs and hand it to the
 * activity's click tracking.
 */
package com.mintegral.msdk.offerwall.jscommon;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.mintegral.msdk.base.b.o;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.g;
import com.mintegral.msdk.mtgjscommon.b.b;
import com.mintegral.msdk.mtgjscommon.windvane.i;
import com.mintegral.msdk.offerwall.a.a;
import com.mintegral.msdk.offerwall.view.MTGOfferWallActivity;
import com.mintegral.msdk.offerwall.view.MTGOfferWallRewardVideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Script calls arrive here with a page callback object and a JSON params string. Most steps are
 * wrapped in their own try blocks, so a failure ends the current call without reaching the caller.
 */
public class OfferWall extends i implements b{

	private static final String TAG = OfferWall.class.getName();
	/**
	 * Set only by getInfo. notifyNoData and onLoadCompaginSuccess reply through this field, so a
	 * later getInfo replaces the target of an earlier pending load. install's error path also
	 * answers the last getInfo callback, not its own.
	 */
	private Object callback;
	/**
	 * Static, so it is shared by all instances. playVideo overwrites it on every call, even one
	 * that returns early.
	 */
	public static Object videoCallback;

	public void getInfo(Object callback, String params) {
		try {
			g.b(TAG, "======前端调用 getInfo() 获取campaign数据 params:"+params);
			// Stored before any check so that notifyNoData answers this call's callback and not an
			// older one.
			this.callback = callback;
			if (this.mContext == null) {
				g.d(TAG, "getInfo() context 为空 return");
				notifyNoData();
				return;
			}
			int mCurrentCallState = getCallState(mContext);
			
			String currentUnitId = getUnitId();
			if(TextUtils.isEmpty(currentUnitId)){
				g.d(TAG, "getInfo() unitid is null");
				notifyNoData();
				return;
			}
			g.b(TAG, "getInfo() mCurrentCallState:"+mCurrentCallState+" unitid:"+currentUnitId);
			// With state -1 (a context that is neither activity), neither branch runs and the page
			// gets no reply at all.
			if(mCurrentCallState == 1){
				offerWallGetInfo(callback, params);
			}else if(mCurrentCallState == 2){
				endScreenGetInfo(callback, params);
			}
		} catch (Exception e) {
			e.printStackTrace();
			notifyNoData();
		}
		
	}

	public void install(Object callback, String params) {
		try {
			g.b(TAG, "======前端调用 install()  params:"+params);
			if (this.mContext == null) {
				g.d(TAG, "install() context 为空 return");
				return;
			}
			String currentUnitId = getUnitId();
			if(TextUtils.isEmpty(currentUnitId)){
				g.d(TAG, "install()  unitid is null");
				notifyNoData();
				return;
			}

			g.b(TAG, "触发点击监听");
			// Fires before params are validated, so the click listener runs even when the campaign
			// cannot be parsed.
			notifyOfferWallClick();

			if(TextUtils.isEmpty(params)){
				g.d(TAG, "======前端调用 install()  params 为null return'");
				return;
			}
			CampaignEx campaign = parseCampaign(params);
			if(campaign == null){
				g.d(TAG, "======前端调用 install()  parse campaign 为null return'");
				return;
			}
			
			if (this.mContext instanceof MTGOfferWallActivity) {
				// Runs before the URLs are rewritten, so the report sees the campaign's original
				// notice and click URLs.
				reportClick(campaign, currentUnitId);
				
				String noticeUrl = buildNoticeUrl(campaign);
				String clickURL = buildClickUrl(campaign);
				// An empty result means the build failed or the campaign had no URL. In that case
				// the original URL is kept rather than being blanked.
				if (!TextUtils.isEmpty(noticeUrl)) {
					campaign.setNoticeUrl(noticeUrl);
				}
				if (!TextUtils.isEmpty(clickURL)) {
					campaign.setClickURL(clickURL);
				}
				((MTGOfferWallActivity) this.mContext).clickTracking(campaign);
			} else if (this.mContext instanceof MTGOfferWallRewardVideoActivity) {
				((MTGOfferWallRewardVideoActivity) this.mContext).clickTracking();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns "" when the campaign is null or the build throws. install treats "" as "leave the
	 * URL unchanged".
	 */
	private String buildClickUrl(CampaignEx campaignEx) {
		String result = "";
		try {
			if (campaignEx != null) {
				result = appendOfferParams(campaignEx.getClickURL(),
						campaignEx.getOfferType(), getUserId(), getCbType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private String buildNoticeUrl(CampaignEx campaignEx) {
		String result = "";
		try {
			if (campaignEx != null) {
				result = appendOfferParams(campaignEx.getNoticeUrl(),
						campaignEx.getOfferType(), getUserId(), getCbType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
    private void reportClick(CampaignEx campaign, String currentUnitId) {
		try {
			g.b(TAG, "install() reportClick");
			o rc = o.c();
			// The first report is skipped when o.c() returns null or when the offer type is 1. The
			// second report below runs for every campaign that reaches here.
			if (rc != null && campaign.getOfferType() != 1) {
				rc.a(campaign, currentUnitId);
			}
	
			new com.mintegral.msdk.offerwall.e.a().a(campaign, this.mContext, currentUnitId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void playVideo(Object callback, String params) {
		try {
			g.b(TAG, "======前端调用 playVideo()  params:"+params);
			videoCallback = callback;
			if (mContext == null) {
				g.d(TAG, "======前端调用 playVideo() context 为空 return");
				return;
			}
			g.b(TAG, "触发点击监听");
			notifyOfferWallClick();
			
			if(TextUtils.isEmpty(params)){
				g.d(TAG, "======前端调用 playVideo()  params 为null return'");
				return;
			}
			CampaignEx campaign = parseCampaign(params);
			if(campaign == null){
				g.d(TAG, "======前端调用 playVideo()  parse campaign 为null return'");
				return;
			}
			
			try {
				Intent intent = new Intent();
				// The extra key is spelled "camapign"; whatever receives the "start_video"
				// broadcast must read that exact key.
				intent.putExtra("camapign", campaign);
				intent.setAction("start_video");
				if (mContext != null) {
					mContext.sendBroadcast(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The unit id is checked only after the broadcast, so the video still starts even when
			// the click report is skipped.
			String currentUnitId = getUnitId();
			if(TextUtils.isEmpty(currentUnitId)){
				g.d(TAG, "install()  unitid is null");
				return;
			}
			
			reportClick(campaign, currentUnitId);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Missing keys give "" through optString. Any parse failure is caught here and yields null, so
	 * callers only need to check for null despite the throws clause.
	 */
	private static CampaignEx parseCampaign(String params) throws JSONException {
		CampaignEx campaignEx = null;
		try {
			JSONObject campaign_JSON = new JSONObject(params);
			String bl = campaign_JSON.optString("only_impression_url");
			String endUrl = campaign_JSON.optString("html_url");
			String playable = campaign_JSON.optString("end_screen_url");

			campaignEx = CampaignEx.parseCampaign(campaign_JSON, bl, endUrl, playable, true, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return campaignEx;
	}
	
	private void notifyNoData() {
		try {
			g.b(TAG, "通知h5 没有数据");
			// Sends an empty string through the callback stored by getInfo; the page reads an
			// empty reply as no data.
			com.mintegral.msdk.mtgjscommon.windvane.g.a();
			com.mintegral.msdk.mtgjscommon.windvane.g.a(this.callback, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void offerWallGetInfo(Object callBack, String params){
		try {
			// Loading and web-view changes sit in their own try block, so a failure in the UI does
			// not stop data delivery below.
			try {
				hideLoading();
				if (mContext != null) {
					if (getCallState(mContext) == 1) {
						MTGOfferWallActivity mOfferWallActivity = (MTGOfferWallActivity) mContext;
						if(mOfferWallActivity != null){
							mOfferWallActivity.showWebView();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(mContext == null){
				g.b(TAG, "offerWallGetInfo context 为空 通知前端没有数据");
				notifyNoData();
				return;
			}
			// Repeats getInfo's checks because the method can also fail on its own. A mismatch
			// still answers with no data.
			if(getCallState(mContext) != 1){
				g.d(TAG, "offerWallGetInfo mCurrentCallState!=OFFER_WALL_CALL");
				notifyNoData();
				return;
			}
			if(mContext instanceof MTGOfferWallActivity){
				MTGOfferWallActivity offerWallActivity = (MTGOfferWallActivity) mContext;
				offerWallActivity.mIsMtgPage = true;
				g.b(TAG, "set mIsMtgPage true");
			}
			String currentUnitId = getUnitId();
			if(TextUtils.isEmpty(currentUnitId)){
				g.d(TAG, "offerWallGetInfo unitid is null");
				notifyNoData();
				return;
			}
			String currentUserId = getUserId();
			
			// The cache path also requires a user id. On the end screen, getUserId reads a
			// different field, but this method only runs on the offer wall page.
			if(TextUtils.isEmpty(currentUserId)){
				g.d(TAG, "offerWallGetInfo userid is null");
				notifyNoData();
				return;
			}
			
			List<CampaignEx> list = loadCampaignsFromCache(currentUnitId);
			g.b(TAG, "getInfo() 开始从缓存里取数据");
			// A non-null but empty list reaches toCampaignListJson. That returns "", which ends in
			// notifyNoData.
			if(list != null){
				g.d(TAG, "getInfo() 从缓存里取到的数据 不为空 size："+list.size());
				String campListJson = toCampaignListJson(list);
				if(TextUtils.isEmpty(campListJson)){
					g.d(TAG, "offerWallGetInfo() unitid 为空 return");
					notifyNoData();
					return;
				}
				com.mintegral.msdk.mtgjscommon.windvane.g.a();
				com.mintegral.msdk.mtgjscommon.windvane.g.a(callBack, campListJson);
				// Cache clearing starts only after the reply has been built from the list, so the
				// JSON already sent is not affected.
				clearLocalCache(list,currentUnitId);
			}else{
				g.b(TAG, "getInfo() 从缓存里取到的数据 为空");
				g.d(TAG, "getInfo()-->loadmore开始从服务器拿数据");
				// No reply is sent on this branch. The stored callback field is answered later by
				// onLoadCompaginSuccess or onLoadCompaginFailed, and the page's exclude_ids are
				// passed along.
				a loadMoreManager = new a(mContext, currentUnitId, currentUserId,getCategory(),false);
				loadMoreManager.a(getExcludeIdList(params), this);		
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			notifyNoData();
		}
	}
	
	private void endScreenGetInfo(Object callBack, String params){
		try {
			g.b(TAG, "endScreenGetInfo params:"+params);
			if(mContext == null){
				g.d(TAG, "endScreenGetInfo activity is null");
				notifyNoData();
				return;
			}
			if(getCallState(mContext) !=2){
				g.d(TAG, "endScreenGetInfo mCurrentCallState!=END_SCREEN_CALL");
				notifyNoData();
				return;
			}
			if(mContext instanceof MTGOfferWallRewardVideoActivity){
				MTGOfferWallRewardVideoActivity endScreenAcitivity = (MTGOfferWallRewardVideoActivity) mContext;
				
				CampaignEx camapign = endScreenAcitivity.mCamapign;
				if(camapign == null){
					g.d(TAG, "endScreenGetInfo campaiing is null return");
					notifyNoData();
					return;
				}
				// The single campaign is wrapped in a one-element list so the page gets the same
				// {"campaignList":[...]} Base64 format as on the offer wall.
				List<CampaignEx> list = new ArrayList<CampaignEx>();
				list.add(camapign);
				String campListJson = toCampaignListJson(list);
				if(TextUtils.isEmpty(campListJson)){
					g.d(TAG, "endScreenGetInfo campListJson is null return");
					notifyNoData();
					return;
				}
				com.mintegral.msdk.mtgjscommon.windvane.g.a();
				com.mintegral.msdk.mtgjscommon.windvane.g.a(callBack, campListJson);
			}else{
				notifyNoData();
				return;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			notifyNoData();
		}
	}
	
	@Override
	public void onLoadCompaginSuccess() {
		try {
			
			try {
				hideLoading();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			// The same checks as offerWallGetInfo are applied again, because the context or mode
			// may differ by the time the load finishes.
			if(mContext == null){
				g.b(TAG, "onLoadCompaginSuccess context 为空 通知前端没有数据");
				notifyNoData();
				return;
			}
			if(getCallState(mContext) != 1){
				g.d(TAG, "offerWallGetInfo mCurrentCallState!=OFFER_WALL_CALL");
				notifyNoData();
				return;
			}
			String currentUnitId = getUnitId();
			if(TextUtils.isEmpty(currentUnitId)){
				g.d(TAG, "offerWallGetInfo unitid is null");
				notifyNoData();
				return;
			}
			List<CampaignEx> list = loadCampaignsFromCache(currentUnitId);
			g.d(TAG, "前端调用 loadmore 请求完数据之后 开始从缓存里取数据=========");
			if(list == null){
				g.b(TAG, "loadmord 没数据");
				notifyNoData();
				return;
			}
			g.d(TAG, "loadmore 请求完数据之后 从缓存里取到的数据 不为空 size："+list.size());
			String campListJson = toCampaignListJson(list);
			if(TextUtils.isEmpty(campListJson)){
				g.b(TAG, "loadmore campListJson is null");
				notifyNoData();
				return;
			}
			
			// Clearing runs on its own thread, so calling it before the reply does not delay or
			// alter the JSON already built.
			clearLocalCache(list,currentUnitId);
			
			
			com.mintegral.msdk.mtgjscommon.windvane.g.a();
			// Uses the callback field and not a parameter. An exception in this method is only
			// printed and sends no reply.
			com.mintegral.msdk.mtgjscommon.windvane.g.a(callback, campListJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	@Override
	public void onLoadCompaginFailed(String errorMsg) {
		try {
			// The error message is ignored; every failure answers with the same empty reply.
			notifyNoData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the unit id is empty, when com.mintegral.msdk.offerwall.b.a.a() returns
	 * null, or when the lookup throws. Callers then fall back to a server load or to notifyNoData.
	 */
	private static List<CampaignEx> loadCampaignsFromCache(String unitId){
		List<CampaignEx> list = null;
		try {
			if((!TextUtils.isEmpty(unitId))&& com.mintegral.msdk.offerwall.b.a.a() !=null){
				list = com.mintegral.msdk.offerwall.b.a.a().a(unitId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	
	/**
	 * The list and unit id are final so the anonymous Runnable can capture them. The caller does
	 * not wait for the thread to finish.
	 */
	private void clearLocalCache(final List<CampaignEx> list,final String currentUnitId){
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					g.b(TAG, "清除本地的offer campaign集合");
					com.mintegral.msdk.offerwall.b.a cache = com.mintegral.msdk.offerwall.b.a.a();
					if(cache != null){
						cache.a(list, currentUnitId);
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns "" for a null or empty list and on any exception. For example, an empty list skips
	 * the block and yields "", which every caller turns into notifyNoData.
	 */
	private static String toCampaignListJson(List<CampaignEx> list){
		String campListJsonBase64 = "";
		try {
			if(list != null && list.size()>0){
				JSONArray array = CampaignEx.parseCamplistToJson(list);
				JSONObject json = new JSONObject();
				json.put("campaignList", array);
				String campListJson = json.toString();
				g.b(TAG, "===========campListJson:"+campListJson);
				if(!TextUtils.isEmpty(campListJson)){
					// NO_WRAP keeps the Base64 text on a single line. getBytes() uses the platform
					// default charset.
					campListJsonBase64 = Base64.encodeToString(campListJson.getBytes(), Base64.NO_WRAP);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return campListJsonBase64;
	}
	
	public List<String> getExcludeIdList(String params){
		List<String> excludeIdList = null;
		try {
			if(TextUtils.isEmpty(params)){
				return null;
			}
			JSONObject paramObject = new JSONObject(params);
			// exclude_ids is read as a string and then parsed again as a JSON array. For example,
			// {"exclude_ids":["a","","b"]} gives ["a","b"], because empty entries are skipped.
			String exclude_ids = paramObject.optString("exclude_ids");
			if(!TextUtils.isEmpty(exclude_ids)){
				JSONArray array = new JSONArray(exclude_ids);
				if(array != null && array.length()>0){
					excludeIdList = new ArrayList<String>();
					for(int i=0;i<array.length();i++){
						if(!TextUtils.isEmpty(array.optString(i))){
							excludeIdList.add(array.optString(i));
						}
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null, not an empty list, when params are empty, there are no ids, or parsing throws
		// before the list is created.
		return excludeIdList;
	}
	
	// 1: offer wall page, 2: reward video end screen, -1: neither
	private static  int getCallState(Context c){
		int state = -1;
		if(c !=null && c instanceof MTGOfferWallActivity){
			state = 1;
		}
		// Checked after the offer wall test, so a context matching both types would report 2.
		if(c !=null && c instanceof MTGOfferWallRewardVideoActivity){
			state = 2;
		}
		return state;
	}
	
	
	/**
	 * Reads the unit id field from the current activity. The result is null for a missing context,
	 * for state -1, or when the field is unset, and every caller treats empty as a reason to stop.
	 */
	private String getUnitId(){
		String unitid = null;
		try {
			if(this.mContext == null){
				return null;
			}
			int mCurrentCallState = getCallState(mContext);
			if(mCurrentCallState == 1){
				try {
					if(mContext != null && mContext instanceof MTGOfferWallActivity){
						MTGOfferWallActivity offerWallActivity = (MTGOfferWallActivity) mContext;
						 if(offerWallActivity != null){
							 return offerWallActivity.mUntid;
						 }
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}else if(mCurrentCallState == 2){
				try {
					if(mContext != null && mContext instanceof MTGOfferWallRewardVideoActivity){
						MTGOfferWallRewardVideoActivity endScreenAcitivity = (MTGOfferWallRewardVideoActivity) mContext;
						 if(endScreenAcitivity != null){
							 return endScreenAcitivity.mUnitid;
						 }
					}	
	
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return unitid;
	}
	
	/**
	 * Null outside the two activity modes. In state 2 the value comes from the reward-video
	 * activity's mUnitid field.
	 */
	private String getUserId(){
		String userId = null;
		try {
			if(this.mContext == null){
				return null;
			}
			int mCurrentCallState = getCallState(mContext);
			if(mCurrentCallState == 1){
				try {
					if(mContext != null && mContext instanceof MTGOfferWallActivity){
						MTGOfferWallActivity offerWallActivity = (MTGOfferWallActivity) mContext;
						if(offerWallActivity != null){
							userId = offerWallActivity.mUserId;
						}
					}	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(mCurrentCallState == 2){
				try {
					if(mContext != null && mContext instanceof MTGOfferWallRewardVideoActivity){
						MTGOfferWallRewardVideoActivity endScreenAcitivity = (MTGOfferWallRewardVideoActivity) mContext;
						if(endScreenAcitivity != null){
							userId = endScreenAcitivity.mUnitid;
						}
					}	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userId;
	}
	
	/**
	 * Only the offer wall page supplies a category. The end screen and any other context give
	 * null.
	 */
	private String getCategory(){
		String category = null;
		try {
			if(this.mContext == null){
				return null;
			}
			int mCurrentCallState = getCallState(mContext);
			if(mCurrentCallState == 1){
				try {
					if(mContext != null && mContext instanceof MTGOfferWallActivity){
						MTGOfferWallActivity offerWallActivity = (MTGOfferWallActivity) mContext;
						if(offerWallActivity != null){
							category = offerWallActivity.mCategory;
						}
					}		
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return category;
	}
	
	/**
	 * Each cast is guarded by the state from getCallState, so a ClassCastException is not
	 * expected. Any exception is still caught per branch.
	 */
	private void hideLoading(){
		try {
			if(this.mContext == null){
				return;
			}
			int mCurrentCallState = getCallState(mContext);
			if(mCurrentCallState == 1){
				try {
					MTGOfferWallActivity offerWallActivity = (MTGOfferWallActivity) mContext;
					if(offerWallActivity != null){
						offerWallActivity.hideLoading();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(mCurrentCallState == 2){
				try {
					MTGOfferWallRewardVideoActivity endScreenAcitivity = (MTGOfferWallRewardVideoActivity) mContext;
					if(endScreenAcitivity != null){
						endScreenAcitivity.hideLoading();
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
	 * Only the offer wall page has a click listener to fire. The end screen and other contexts do
	 * nothing here.
	 */
	private void notifyOfferWallClick(){
		try {
			if(this.mContext == null){
				return;
			}
			int mCurrentCallState = getCallState(mContext);
			if(mCurrentCallState == 1){
				try {
					MTGOfferWallActivity offerWallActivity = (MTGOfferWallActivity) mContext;
					if(offerWallActivity != null){
						offerWallActivity.onOfferWallClick();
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
	 * Falls back to 3 when the context is missing, the mode is -1, or the activity call throws.
	 */
	private int getCbType(){
		int cbType = 3;
		try {
			if(this.mContext == null){
				return 3;
			}
			int mCurrentCallState = getCallState(mContext);
			if(mCurrentCallState == 1){
				try {
					if(mContext != null && mContext instanceof MTGOfferWallActivity){
						MTGOfferWallActivity offerWallActivity = (MTGOfferWallActivity) mContext;
						 if(offerWallActivity != null){
							 return offerWallActivity.getCbType();
						 }
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
			if(mCurrentCallState == 2){
				try {
					if(mContext != null && mContext instanceof MTGOfferWallRewardVideoActivity){
						MTGOfferWallRewardVideoActivity endScreenAcitivity = (MTGOfferWallRewardVideoActivity) mContext;
						 if(endScreenAcitivity != null){
							 return endScreenAcitivity.getCbType();
						 }
					}	
	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cbType;
	}
	
	/**
	 * Appends offer_type, user_id and cb_type as query parameters. For example, "c?a=1" with offer
	 * type 2, empty user id and cb type 3 gives "c?a=1&offer_type=2&user_id=&cb_type=3". Without a
	 * "?", "c" gives "c?&offer_type=2&user_id=&cb_type=3".
	 */
	private static String appendOfferParams(String click_url,
			int offer_type, String user_id, int cb_type) {
		String result = "";
		try {
			// A null or empty URL yields "". The same happens on any exception, since result
			// starts as "".
			if (TextUtils.isEmpty(click_url)) {
				return "";
			}
			StringBuffer sb = new StringBuffer();
			if (click_url.contains("?"))
				sb.append("&offer_type=" + offer_type);
			else {
				sb.append("?&offer_type=" + offer_type);
			}
			if (TextUtils.isEmpty(user_id)) {
				sb.append("&user_id=");
			} else {
				// A non-empty user id is passed through com.mintegral.msdk.base.utils.a.b before
				// being appended; an empty one leaves the value blank.
				sb.append("&user_id=" + com.mintegral.msdk.base.utils.a.b(user_id));
			}

			sb.append("&cb_type=" + cb_type);
			result = click_url + sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
}
