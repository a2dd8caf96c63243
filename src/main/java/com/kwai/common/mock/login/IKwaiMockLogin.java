/*
 * View callbacks for mock login: pick one of several accounts, or greet the player.
 */
package com.kwai.common.mock.login;

import com.kwai.common.mock.login.bean.MobileTokenBean;

import java.util.List;

public interface IKwaiMockLogin {

    void showMultiUserSelect(List<MobileTokenBean.UserInfosBean> userInfosList, String zoneCode, String token);

    void showWelcome(String gameNickName);
}
