/*
 * Builds the local authority panel: a WebView showing a bundled info page, a checkbox and an OK
 * button. The checkbox starts checked if AuthorityController's stored AuthorityInfoBean has any
 * permission status enabled. OK writes a single on/off value for every authority key back to the
 * controller and finishes the hosting activity.
 */
package com.mintegral.msdk.mtgjscommon.authority.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.controller.authoritycontroller.AuthorityController;
import com.mintegral.msdk.base.controller.authoritycontroller.AuthorityInfoBean;
import com.mintegral.msdk.base.utils.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MTGAuthorityCustomView extends RelativeLayout {
    public CheckBox checkBox;
    public Button okButton;
    public WebView webViewContent;
    /**
     * Inflates the named layout into this view, then looks up its three children by resource name;
     * all setup depends on that lookup.
     */
    public MTGAuthorityCustomView(final Context context) {
        super(context);
        int mintegral_custom_layout = ResourceUtil.getResId(getContext(),"mintegral_jscommon_authoritylayout","layout");
        View view = LayoutInflater.from(getContext()).inflate(mintegral_custom_layout, this);
        if(view != null){
            webViewContent = (WebView)view.findViewById(ResourceUtil.getResId(getContext(),"mintegral_jscommon_webcontent","id"));
            checkBox = (CheckBox) view.findViewById(ResourceUtil.getResId(getContext(),"mintegral_jscommon_checkBox","id"));
            okButton =  (Button) view.findViewById(ResourceUtil.getResId(getContext(),"mintegral_jscommon_okbutton","id"));
            // JavaScript and UTF-8 are set before loading the fixed local info URL.
            webViewContent.getSettings().setJavaScriptEnabled(true);
            webViewContent.getSettings().setDefaultTextEncodingName("utf-8");
            webViewContent.loadUrl(MIntegralConstans.AUTHORITY_DEFAULTLOCAL_INFO_URL);
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A checked box stores 1 for every key, an unchecked one stores 0; there is no
                    // per-permission choice.
                    AuthorityController.getInstance().setAuthorityInfo(authorityInfoToJsonString(checkBox.isChecked() ? 1 :0));
                    // Finishes only when the context is an Activity, such as MTGAuthorityActivity.
                    if(context instanceof Activity){
                        ((Activity) context).finish();
                    }
                }
            });
            // Sets the initial checkbox state from the stored bean.
            boolean isSwitch = isSwitch(AuthorityController.getInstance().getAuthorityInfoBean());
            checkBox.setChecked(isSwitch);
        }
    }

    /**
     * Returns true if any of eight statuses equals 1. The serial, IMSI and OAID statuses count
     * only together: serial=1 alone gives false, but serial, IMSI and OAID all 1 gives true, and
     * gps=1 alone gives true.
     */
    public boolean isSwitch(AuthorityInfoBean authorityInfoBean){
        int authDeviceIdStatus = authorityInfoBean.getAuthDeviceIdStatus();
        int authAndroidIdStatus = authorityInfoBean.getAuthAndroidIdStatus();
        int authGpsStatus = authorityInfoBean.getAuthGpsStatus();
        int authImeiAndMacStatus = authorityInfoBean.getAuthImeiAndMacStatus();
        int authGenDataStatus = authorityInfoBean.getAuthGenDataStatus();
        int authAppListStatus = authorityInfoBean.getAuthAppListStatus();
        int authAppDownloadStatus = authorityInfoBean.getAuthAppDownloadStatus();
        int authAppProgressStatus = authorityInfoBean.getAuthAppProgressStatus();
        int serialIdStatus = authorityInfoBean.getAuthSerialIdStatus();
        int imsiIdStatus = authorityInfoBean.getAuthImsiIdStatus();
        int oaidIdStatus = authorityInfoBean.getAuthOaidStatus();
        boolean b =  (oaidIdStatus == 1 && imsiIdStatus == 1 && serialIdStatus == 1) ;
        return authAndroidIdStatus == 1 || authAppDownloadStatus == 1 || authAppListStatus == 1 || authAppProgressStatus == 1 || authDeviceIdStatus == 1 || authGenDataStatus == 1 || authGpsStatus == 1 || authImeiAndMacStatus == 1 || b;
    }

    /**
     * Writes all eleven authority keys with the same string value, e.g. switchStatus 0 gives "0"
     * under each key. On JSONException it returns an empty string.
     */
    public String authorityInfoToJsonString(int switchStatus){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authority_general_data", String.valueOf(switchStatus));
            jsonObject.put("authority_device_id", String.valueOf(switchStatus));
            jsonObject.put("authority_gps", String.valueOf(switchStatus));
            jsonObject.put("authority_imei_mac", String.valueOf(switchStatus));
            jsonObject.put("authority_android_id", String.valueOf(switchStatus));
            jsonObject.put("authority_applist", String.valueOf(switchStatus));
            jsonObject.put("authority_app_download", String.valueOf(switchStatus));
            jsonObject.put("authority_app_progress", String.valueOf(switchStatus));
            jsonObject.put("authority_serial_id", String.valueOf(switchStatus));
            jsonObject.put("authority_imsi_id", String.valueOf(switchStatus));
            jsonObject.put("authority_oaid_id", String.valueOf(switchStatus));
            return jsonObject.toString();
        }catch (JSONException e){
            e.printStackTrace();
            return "";
        }
    }

}
