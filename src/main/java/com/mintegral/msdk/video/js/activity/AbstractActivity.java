/*
 * Base activity lifecycle for a script-driven video screen, where onCreate runs the subclass hooks
 * in a fixed order: checkEnv on the launch intent, then getLayoutID and setContentView, then
 * initVideoView, and last loadVideoData. A failed step reports through the replaceable
 * errorListener and closes the activity, while a thrown error goes to defaultLoad instead.
 * loadSuccess turns true only once the views are found, and subclasses read it through
 * isLoadSuccess.
 */
package com.mintegral.msdk.video.js.activity;

import android.content.Intent;
import android.os.Bundle;

import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.base.utils.ResourceUtil;

/**
 * @Description: Abstract Video Activity 基类
 */
public abstract class AbstractActivity extends AbstractJSActivity {

	/**
	 * The default listener only logs the message and sets its flag; registerErrorListener swaps
	 * it, so a listener registered after onCreate misses the failures reported there.
	 */
	protected ErrorListener errorListener = new ErrorListener.ActivityErrorListener();
	protected boolean loadSuccess = false;

	public boolean isLoadSuccess() {
		return loadSuccess;
	}

	/**
	 * 初始化方法
	 */
	protected void onCreate(Bundle savedInstanceState) {
		try {
			LogUtil.info("AbstractJSActivity", "onCreate");
			super.onCreate(savedInstanceState);
			if (checkEnv(getIntent())) {
				int layoutId = getLayoutID(); 
				if (layoutId > 0) {
					setContentView(layoutId);
					if (initVideoView()) {
						// Set before loadVideoData runs, so isLoadSuccess is already true while
						// loading and in any later finish().
						loadSuccess = true;
						loadVideoData();
					} else {
						errorListener.onError("not found View IDS");
						finish();
					}
				} else {
					LogUtil.debug("AbstractJSActivity", "layoutID not found");
					errorListener.onError("not found resource");
					finish();
				}
			} else {
				LogUtil.debug("AbstractJSActivity", "checkEnv error");
				errorListener.onError("data error");
				finish();
			}
		} catch (Throwable e) {
			LogUtil.error("AbstractJSActivity", "onCreate error", e);
			// Anything thrown by a step, including the subclass hooks, ends here; defaultLoad is
			// overridable, so a subclass override also runs, with code ERROR_UNKNOWN (0).
			defaultLoad(ERROR_UNKNOWN, "onCreate error." + e.getMessage());
			finish();
		}
	}

	public abstract boolean checkEnv(Intent intent);

	/**
	 * 获取布局ID
	 * 
	 * @return <=0 没有
	 */
	public abstract int getLayoutID();

	/**
	 * 初始化视频
	 */
	protected abstract boolean initVideoView();

	/**
	 * 装载视频数据
	 */
	protected abstract void loadVideoData();

	public void defaultLoad(int errorCode, String desc) {
		LogUtil.debug("AbstractJSActivity", "receiveError:" + errorCode + ",descroption:"
				+ desc);
	}

	public void receiveSuccess() {
		LogUtil.debug("AbstractJSActivity", "receiveSuccess");
	}

	protected static final int ERROR_UNKNOWN = 0;

	/**
	 * @Title: ErrorListener
	 * @Description: 异常监听
	 */
	public interface ErrorListener {

		/**
		 * 错误回调
		 */
		void onError(String errorMsg);

		void setFailed(boolean failed);

		/**
		 * @Description: 默认监听, 打印错误日志
		 */
		public static class ActivityErrorListener implements ErrorListener {

			private boolean failed = false;

			@Override
			public void onError(String errorMsg) {
				LogUtil.debug("ActivityErrorListener", errorMsg);
				failed = true;
			}

			@Override
			public final void setFailed(boolean failed) {
				this.failed = failed;
			}
		}
	}

	public void registerErrorListener(ErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	/**
	 * Both lookups resolve a resource name at runtime through ResourceUtil on the application
	 * context, one as an id and the other as a layout.
	 */
	public int findID(String resName){
		return ResourceUtil.getResId(this.getApplicationContext(), resName, "id");
	}

	public int findLayout(String resName) {
		return ResourceUtil.getResId(this.getApplicationContext(), resName, "layout");
	}
}
