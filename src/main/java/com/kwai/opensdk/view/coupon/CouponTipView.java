/*
 * Shows a coupon reminder dialog built from bundle strings. The constructor copies the title,
 * message, link text and link URL. attachActivity inflates the layout and reports a show event.
 * The message line carries a click listener that opens the link URL in a full-screen web view and
 * then closes the dialog. The OK button reports a click event before closing, while the close
 * button just closes.
 */
package com.kwai.opensdk.view.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.internal.web.AllInWebViewClient;
import com.kwai.common.internal.web.AllInWebViewConfig;
import com.kwai.common.internal.web.model.AllInWebViewOrientation;
import com.kwai.common.internal.web.model.AllInWebViewShareOption;
import com.kwai.common.internal.web.model.AllInWebViewWindowStyle;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.sdk.Util;

import java.util.HashMap;

public class CouponTipView extends FrameView {
	public static final String KEY_TITLE = "key_title";
	public static final String KEY_MESSAGE = "key_message";
	public static final String KEY_ICON_COUPON = "key_bitmap";
	public static final String KEY_H5_MESSAGE = "key_h5_message";
	public static final String KEY_H5 = "key_h5";
	private View mRootView;
	private Activity mActivity;
	private TextView titleTV;
	private TextView okTv;
	private TextView messageTV;
	private String title;
	private String message;
	private String h5Message;
	private String h5Url;

	/**
	 * Each missing bundle key falls back to an empty string, so later concatenation and the
	 * empty-URL check never see null.
	 */
	public CouponTipView(Activity activity, Bundle data) {
		super(activity, data);
		title = data.getString(KEY_TITLE,"");
		h5Message=data.getString(KEY_H5_MESSAGE,"");
		message=data.getString(KEY_MESSAGE,"");
		h5Url=data.getString(KEY_H5,"");
	}



	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	public void attachActivity(Activity activity) {
		super.attachActivity(activity);
		// Stored before initView, which uses this activity for inflation and for every resource id
		// lookup.
		mActivity = activity;
		initView();


		HashMap<String,String> params = new HashMap<String,String>();
		params.put("traceId", "");
		// The show event is sent once per attach, with an empty traceId.
		SDKReport.report("allin_sdk_coupon_reminder_show", params);
	}
	
	private void initView() {
        // Inflated with a null parent; getView returns null until attachActivity has run.
        mRootView =
                LayoutInflater.from(mActivity).inflate(
                        ResourceManager.findLayoutByName(mActivity, "kwai_coupon_tip_layout"), null);
        titleTV= (TextView) mRootView.findViewById(ResourceManager.findIdByName(mActivity,"tv_dialog_title"));
        titleTV.setText(Util.getColorClickSpannableString(title,null));
		messageTV= (TextView) mRootView.findViewById(ResourceManager.findIdByName(mActivity,"tv_dialog_message"));
		// The message and link text are joined with && separators and passed, together with the
		// listener, to Util.getColorClickSpannableString, which builds the styled text shown in
		// the message view.
		SpannableStringBuilder spannableStringBuilder=Util.getColorClickSpannableString(message+"&&"+h5Message+"&&",
				new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.e("devtag___","h5Url :  "+h5Url);
				// With no link URL the tap does nothing and the dialog stays open.
				if(TextUtils.isEmpty(h5Url)){
					return;
				}

				// Opens a full-screen, auto-rotating web view with sharing off and both the
				// progress bar and the toolbar visible.
				AllInWebViewConfig config = new AllInWebViewConfig();
				config.setWindowStyle(AllInWebViewWindowStyle.FullScreen);
				config.setOrientation(AllInWebViewOrientation.AUTO);
				config.setShareValue(AllInWebViewShareOption.NONE.getValue());
				config.setHideProgressBar(false);
				config.setHideToolBar(false);
				AllInWebViewClient webViewClient = new AllInWebViewClient(getActivity(), config,null);
				webViewClient.openUrl(h5Url);
				// Closes the dialog right after handing the URL to the web view client.
				finish();
			}
		});
		// LinkMovementMethod lets clickable spans in the text receive taps, and the transparent
		// highlight stops the tapped span from being painted.
		messageTV.setMovementMethod(LinkMovementMethod.getInstance());
		messageTV.setHighlightColor(mActivity.getResources().getColor(android.R.color.transparent));
		messageTV.setText(spannableStringBuilder);
        okTv = (TextView) mRootView.findViewById(ResourceManager.findIdByName(mActivity,"tv_dialog_ok"));
        okTv.setText("完成");
        okTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				HashMap<String,String> params = new HashMap<String,String>();
				params.put("traceId", "");
				// Only the OK button reports a click; the close button below finishes without a
				// report.
				SDKReport.report("allin_sdk_coupon_reminder_click", params);


				finish();
			}
		});
        mRootView.findViewById(ResourceManager.findIdByName(mActivity,"close_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public View getView() {
		return mRootView;
	}
	

}
