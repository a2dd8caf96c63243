/*
 * Base class for showing one ad: a subclass supplies showImpl, and the final show methods wrap it.
 * show rejects the call when the app context or main activity is missing or, for non-guaranteed
 * channels, when the slot id or channel is empty or the channel is not initialized. Otherwise it
 * reports the call-to-show event, registers a lifecycle listener under the slot id, posts showImpl
 * to the main handler, and returns true before the ad is displayed.
 */
package com.kwai.allin.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.kwai.allin.ad.base.Log;

import java.util.HashMap;
import java.util.Map;

public abstract class ADHandler {

  /**
   * Leaves cell null, so reports carry no ad group and the root-resume close callback never fires.
   */
  @Deprecated
  public ADHandler(String slotId, String sdkName, int from, int type, String seq) {
    this.mSlotId = slotId;
    this.mChannel = sdkName;
    this.mFrom = from;
    this.mType = type;
    this.mSeq = seq;
  }

  protected String mSlotId, mChannel, mSeq;
  protected int mType;
  protected int mFrom;
  protected ADCell cell;

  /**
   * Copies the cell's fields and keeps the cell, so show can add its group and reach its listener.
   * A null cell throws NullPointerException.
   */
  public ADHandler(ADCell cell) {
    this.mSlotId = cell.slotId;
    this.mChannel = cell.channel;
    this.mFrom = cell.callFrom;
    this.mType = cell.type;
    this.mSeq = cell.seq;
    this.cell = cell;
  }

  protected abstract void showImpl(Activity activity, Map<String, String> extra);

  /**
   * The checks run in order: context and main activity are required for every channel, and only
   * after them does the guaranteed channel skip the slot, channel and initialization checks.
   */
  private boolean isIllegal() {
    if (LifeUtil.getInstance().getAppContext() == null) {
      Log.e("show", "IllegalState: Context is null");
      return true;
    } else if (ADApi.getApi().getMainActivity() == null) {
      Log.e("show", "IllegalState: Activity is null");
      return true;
    } else if (ADConstant.AD_CHANNEL_GUARANTEED.equals(mChannel)) {
      return false;
    } else if (TextUtils.isEmpty(mSlotId) || TextUtils.isEmpty(mChannel)) {
      Log.e("show", "IllegalState: params is error");
      return true;
    } else if (!ADApi.isChannelInit(mChannel)) {
      Log.e("show", "IllegalState: ad channel ");
      return true;
    }
    return false;
  }

  /**
   * By default a handler reports itself hidden, and setHidden and dismiss do nothing; a subclass
   * can override all three.
   */
  public boolean isHidden() {
    return true;
  }

  public void setHidden(boolean hidden) {
  }

  public void dismiss() {
  }

  /**
   * extraParams reaches showImpl unchanged, possibly null. A true result means only that
   * validation passed and showImpl was queued.
   */
  public final boolean show(Activity activity, Map<String, String> extraParams) {
    if (isIllegal())
      return false;
    // The same map object is captured by the listener, so its background and foreground reports
    // reuse these values.
    final Map<String, String> temp = new HashMap<>();
    temp.put(ADConstant.AD_KEY_AD_PRODUCT, this.mChannel);
    temp.put(ADConstant.AD_KEY_AD_SLOT, this.mSlotId);
    temp.put(ADConstant.AD_KEY_AD_SRC, "" + this.mFrom);
    temp.put(ADConstant.AD_KEY_AD_TYPE, "" + this.mType);
    // Values become strings by concatenation, so a null seq is reported as "null" and a from of 3
    // as "3".
    temp.put(ADConstant.AD_SEQ, "" + this.mSeq);

    if (cell != null) {
      temp.put(ADConstant.AD_KEY_AD_GROUP, this.cell.getAdGroup());
    }

    Log.report(ADConstant.AD_ACTION_REPORT_SHOW_BE_CALL, temp);
    LifeUtil.getInstance().register(this.mSlotId, new LifeUtil.LifeListener(activity) {
      @Override
      public void onBackground() {
        Log.report(ADConstant.AD_ACTION_REPORT_BACKGROUND, temp);
      }

      @Override
      public void onForeground() {
        Log.report(ADConstant.AD_ACTION_REPORT_FROEGROUND, temp);
      }

      // Fires onAdDidClose only when a cell with a listener exists and the type is 1, 2 or 3.
      // Banner (0), splash (4) and other types get no call here.
      @Override
      public void onRootActivityResume() {
        Log.d("LifeUtil", "call close with life ");
        if (cell != null && cell.listener != null) {
          if (ADConstant.AD_TYPE_INTERACTION == mType || ADConstant.AD_TYPE_REWARD_VIDEO == mType
              || ADConstant.AD_TYPE_VIDEO == mType) {
            Log.d("handler", "call listener");
            cell.listener.onAdDidClose(mType, mFrom, mChannel, mSlotId);
          }
        }
      }
    });
    // showImpl runs later on the main handler's thread, after show has already returned.
    ADApi.getMainHandler().post(new Runnable() {
      @Override
      public void run() {
        showImpl(activity, extraParams);
      }
    });
    return true;
  }

  /**
   * Same flow as the two-argument show, but it passes a fresh empty map, so showImpl never gets
   * null through this overload.
   */
  public final boolean show(Activity activity) {
    if (isIllegal())
      return false;
    final Map<String, String> temp = new HashMap<>();
    temp.put(ADConstant.AD_KEY_AD_PRODUCT, this.mChannel);
    temp.put(ADConstant.AD_KEY_AD_SLOT, this.mSlotId);
    temp.put(ADConstant.AD_KEY_AD_SRC, "" + this.mFrom);
    temp.put(ADConstant.AD_KEY_AD_TYPE, "" + this.mType);
    temp.put(ADConstant.AD_SEQ, "" + this.mSeq);

    if (cell != null) {
      temp.put(ADConstant.AD_KEY_AD_GROUP, this.cell.getAdGroup());
    }

    Log.report(ADConstant.AD_ACTION_REPORT_SHOW_BE_CALL, temp);
    LifeUtil.getInstance().register(this.mSlotId, new LifeUtil.LifeListener(activity) {
      @Override
      public void onBackground() {
        Log.report(ADConstant.AD_ACTION_REPORT_BACKGROUND, temp);
      }

      @Override
      public void onForeground() {
        Log.report(ADConstant.AD_ACTION_REPORT_FROEGROUND, temp);
      }

      @Override
      public void onRootActivityResume() {
        Log.d("LifeUtil", "call close with life ");
        if (cell != null && cell.listener != null) {
          if (ADConstant.AD_TYPE_INTERACTION == mType || ADConstant.AD_TYPE_REWARD_VIDEO == mType
              || ADConstant.AD_TYPE_VIDEO == mType) {
            Log.d("handler", "call listener");
            cell.listener.onAdDidClose(mType, mFrom, mChannel, mSlotId);
          }
        }
      }
    });
    ADApi.getMainHandler().post(new Runnable() {
      @Override
      public void run() {
        showImpl(activity, new HashMap<String, String>());
      }
    });
    return true;
  }

  public String getSlotId() {
    return mSlotId;
  }

  public int getType() {
    return mType;
  }

  @Override
  public String toString() {
    return "ADHandler{" +
        "mSlotId='" + mSlotId + '\'' +
        ", mChannel='" + mChannel + '\'' +
        ", mType=" + mType +
        ", mFrom=" + mFrom +
        ", mSeq='" + mSeq + '\'' +
        ", cell=" + cell +
        '}';
  }
}
