/*
 * Auto-renewal plugin contract: it opens the renewal dialog with default or custom UI and reports
 * which providers are supported. getSupportProvider comes in two forms: one returns the provider
 * list directly, and the other delivers it to a listener.
 */
package com.kwai.common.plugins.interfaces;

import android.app.Activity;

import com.kwai.common.pay.AllInPaySupportProviderListener;
import com.kwai.common.renewal.RenewalModel;

import java.util.List;

public interface IAutoRenewal extends IPluginInterface {

  /**
   * 唤起续费弹窗
   */
  public void renewal(Activity activity, RenewalModel renewalModel);

  /**
   * 唤起续费弹窗，自定义ui
   */
  public void renewalWithUI(Activity activity, RenewalModel renewalModel);

  /**
   * 获取支持的渠道列表
   */
  public List<Integer> getSupportProvider();

  /**
   * 获取支持的渠道列表
   */
  public void getSupportProvider(AllInPaySupportProviderListener listener);
}
