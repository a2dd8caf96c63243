/*
 * Shows a centered image dialog with a close button and a toggleable check row, sized by screen
 * orientation. The constructor inflates the layout and wires the views. It then registers a
 * lifecycle listener so configuration changes re-run sizing, and its dismiss handler forwards to
 * the proxy listener and removes that lifecycle listener. Callers chain the setters after
 * construction, then read getCloseType and isRepeatCheck.
 */
package com.kwai.common.quickjump;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.kwai.common.ActivityLifeCycleListenerImpl;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.utils.KwaiUtil;
import com.kwai.common.view.AspectCornerLayout;

public class GameJumpImageDialog extends Dialog {
    /**
     * Starts at 1 and changes only through setCloseType, so an image click handler must set 2
     * itself.
     */
    private int closeType = 1; //关闭类型：1，点击关闭按钮关闭；2，点击图片跳转关闭
    private ImageView imageIV;
    private ImageView ivCheck;
    private ViewGroup checkLayout;
    private View.OnClickListener onCheckListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private ActivityLifeCycleListenerImpl activityLifeCycleListener;
    private AspectCornerLayout rootLayout;

    public GameJumpImageDialog(final Activity activity) {
        super(activity, ResourceManager.findStyleId(activity, "kwai_dialog"));
        setOwnerActivity(activity);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(ResourceManager.findLayoutByName(activity,
                "kwai_quick_jump_dialog"));
        // Must follow setContentView, because every lookup in initView searches the inflated
        // layout.
        initView();

        activityLifeCycleListener = new ActivityLifeCycleListenerImpl() {
            @Override
            public void onConfigurationChanged(Activity activity, Configuration newConfig) {
                setDialogSize();
            }
        };
        // Removed again in the dismiss handler below, so resizing on configuration changes stops
        // once the dialog is dismissed.
        KwaiGameSDK.addActivityLifeCycleListener(activityLifeCycleListener);

        // This takes the dialog's only dismiss slot, so callers must use setProxyDismissListener.
        // Calling setOnDismissListener directly would replace this handler and skip the
        // unregistering.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(dialog);
                }
                if (activityLifeCycleListener != null) {
                    KwaiGameSDK.removeActivityLifeCycleListener(activityLifeCycleListener);
                }
            }
        });
    }

    private void initView() {
        {
            rootLayout = findViewById(ResourceManager.findIdByName(getContext(), "root_layout"));
        }
        {
            checkLayout = findViewById(ResourceManager.findIdByName(getContext(), "ll_check_layout"));
            ivCheck = findViewById(ResourceManager.findIdByName(getContext(), "iv_check"));
            checkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the icon and the row get the new state before the caller is notified,
                    // so the listener already sees it. isRepeatCheck reads the icon's state.
                    boolean seleted = !ivCheck.isSelected();
                    ivCheck.setSelected(seleted);
                    v.setSelected(seleted);
                    if (onCheckListener != null) {
                        onCheckListener.onClick(v);
                    }
                }
            });
        }
        int width = KwaiUtil.dp2px(15);
        setDialogSize();

        {
            imageIV = findViewById(ResourceManager.findIdByName(getContext(), "iv_image"));
        }
        {
            ImageView ivClose = findViewById(ResourceManager.findIdByName(getContext(), "iv_close"));
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel() ends in dismissal, which runs the constructor's dismiss handler.
                    cancel();
                }
            });
        }
    }

    /**
     * Landscape means strictly wider than tall, for example 2400x1080 pixels, which gives a width
     * of 482dp and ratio "8_5". A square or taller screen gets 327dp and "4_5".
     */
    private void setDialogSize() {
        if (rootLayout != null) {
            boolean isLand = getContext().getResources().getDisplayMetrics()
                    .widthPixels > getContext().getResources().getDisplayMetrics().heightPixels;
            if (isLand) {
                rootLayout.setWidth(KwaiUtil.dp2px(482));
                rootLayout.setAspectRatio("8_5");
            } else {
                rootLayout.setWidth(KwaiUtil.dp2px(327));
                rootLayout.setAspectRatio("4_5");
            }
            rootLayout.invalidate();
        }
    }

    /**
     * 关闭类型：1，点击关闭按钮关闭；2，点击图片跳转关闭
     *
     * @return
     */
    public int getCloseType() {
        return closeType;
    }


    /**
     * 是否重复弹出
     *
     * @return
     */
    public boolean isRepeatCheck() {
        return ivCheck.isSelected();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        // A decor view with zero width or height on gaining focus gets another layout pass.
        if (hasFocus && window != null) {
            View view = window.getDecorView();
            if (view.getHeight() == 0 || view.getWidth() == 0) {
                view.requestLayout();
            }
        }
    }

    public GameJumpImageDialog setBitmap(Bitmap bitmap) {
        // A null bitmap leaves the current image as it is.
        if (imageIV != null && bitmap != null) {
            imageIV.setImageBitmap(bitmap);
        }
        return this;
    }

    public GameJumpImageDialog setCheckListener(View.OnClickListener listener) {
        onCheckListener = listener;
        return this;
    }


    public GameJumpImageDialog setClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so this never clears an existing one.
        if (imageIV != null && listener != null) {
            imageIV.setOnClickListener(listener);
        }
        return this;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public GameJumpImageDialog setProxyDismissListener(OnDismissListener listener) {
        // Called from the constructor's dismiss handler before the lifecycle listener is removed.
        this.onDismissListener = listener;
        return this;
    }
}
