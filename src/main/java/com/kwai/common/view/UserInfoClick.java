/*
 * Clickable text span that opens the user agreement through PermissionRemindManager with the
 * context given at construction, and paints its text red without calling the base styling, so no
 * underline is drawn.
 */
package com.kwai.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kwai.common.permission.PermissionRemindManager;

public class UserInfoClick extends ClickableSpan {
	private Context mContext;

	public UserInfoClick(Context context) {
		mContext = context;
	}

	@Override
	public void onClick(View widget) {
		PermissionRemindManager.getInstance().showUserAgreement(mContext);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(Color.RED);
	}
}
