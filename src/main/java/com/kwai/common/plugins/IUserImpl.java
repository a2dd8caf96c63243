/*
 * Provides a do-nothing base for the user interfaces: every void method is empty and every boolean
 * method returns false. isMethodSupport answers from the static methods array, so it reports
 * nothing supported until other code fills that array. gameExtend with a listener delegates to the
 * three-argument form only when no listener is given.
 */
package com.kwai.common.plugins;

import android.app.Activity;

import com.kwai.common.ICallback;
import com.kwai.common.internal.report.model.ReportModel;
import com.kwai.common.pay.model.ProductDetail;
import com.kwai.common.plugins.interfaces.IUser;
import com.kwai.common.plugins.interfaces.IUserV2;
import com.kwai.common.user.AllInExtendListener;
import com.kwai.common.user.AllInUserInfoListener;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.UserType;

import java.util.List;

public class IUserImpl implements IUser, IUserV2 {

	/**
	 * Names checked by isMethodSupport; while this is null, every method name is reported
	 * unsupported.
	 */
	public static String[] methods = null;

	@Override
	public void login() {

	}

	@Override
	public boolean login(AllInUserListener listener, UserType.Login type,boolean isAutoLogin) {
		return false;
	}

	@Override
	public void logoff() {
	}

	@Override
	public void switchLogin() {
	}

	@Override
	public void switchLogin(UserType.Login type) {
	}

	@Override
	public void queryAntiAddiction() {
	}

	@Override
	public void realNameRegister() {
	}

	@Override
	public boolean isSupportLoginWithoutUi(UserType.Login type) {
		return false;
	}

	@Override
	public boolean refreshToken(AllInUserListener listener) {
		return false;
	}

	@Override
	public void reportExtraData(ReportModel model) {

	}

    @Override
    public void queryUserInfo(AllInUserInfoListener listener) {

    }

	@Override
	public void closeFloat() {
	}

	@Override
	public void showFloat(Activity activity) {
	}

	@Override
	public void hideFloat(Activity activity) {
	}

	@Override
	public void showAccountCenter(Activity activity) {
	}

	@Override
	public void logoffAccount() {
	}

	@Override
	public void reportGameConsumption(double amount) {
	}

	@Override
	public void queryProductDetails(List<String> proList, boolean isDelay, final String productId, final ICallback<List<ProductDetail>> callback) {

	}

	/**
	 * Matches names exactly and case-sensitively; a null methodName matches nothing.
	 */
	public boolean isMethodSupport(String methodName) {
		if (methods != null) {
			for (String s: methods) {
				if (s.equals(methodName)) {
					return true;
				}
			}
		}
		return false;
	}

    public void gameExtend(String zoneId, String roleId, String roleName) {
	}

    @Override
    public boolean bind() {
        return false;
    }

    @Override
    public boolean bind(UserType.Login loginType) {
        return false;
    }

    @Override
    public void gameExtend(String zoneId, String roleId, String roleName, AllInExtendListener allInExtendListener) {
        // With a non-null listener nothing happens here and the listener is never called, so a
        // listener only receives results from a subclass that overrides this method.
        if (allInExtendListener == null) {
            gameExtend(zoneId, roleId, roleName);
        }
    }
}
