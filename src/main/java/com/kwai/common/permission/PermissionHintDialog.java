/*
 * Shows a non-focusable, undimmed hint banner near the top of the screen that takes itself down.
 * Showing starts a 3-second timer on the decor view. While the activity that created the dialog is
 * not the last tracked activity, the timer reschedules itself every 2 seconds, up to four times,
 * and then dismisses. Lifting a touch also dismisses, and isDismiss stops any later timer run from
 * acting.
 */
package com.kwai.common.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.utils.KwaiUtil;

import java.lang.ref.WeakReference;

public class PermissionHintDialog extends Dialog {
    private TextView titleTV ;
    private TextView descTV ;

    private boolean isDismiss;

    /**
     * Held weakly so a pending timer does not keep the creating activity alive; once the reference
     * is cleared, the timer stops without dismissing.
     */
    private WeakReference<Context> activityWeakReference;

    /**
     * Counts reschedules, which happen while it is 0 to 3, so in the worst case the dialog lasts
     * 3000 + 4 × 2000 = 11000 ms.
     */
    private int delayTimes;

    public PermissionHintDialog(Context context) {
        super(context, ResourceManager.findStyleId(context,"kwai_dialog"));
        activityWeakReference=new WeakReference<>(context);

        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        window.setDimAmount(0.0f);
        // Not focusable, so focus and key input stay with the window underneath while the hint is
        // up.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.y=KwaiUtil.dp2px(24.0f);

        setContentView(ResourceManager.findLayoutByName(context, "kwai_permission_hint_layout"));

        initView();

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                if (getWindow()==null||getWindow().getDecorView()==null)
                    return;

                // The first check runs 3 s after showing; the guard above skips the timer if the
                // window or decor view is missing.
                getWindow().getDecorView().postDelayed(dismissRunnable,3000);
            }
        });
    }

    private void initView() {

        titleTV = findViewById(ResourceManager.findIdByName(getContext(),"tv_title"));
        descTV = findViewById(ResourceManager.findIdByName(getContext(),"tv_desc"));

    }

    @Override
    public void dismiss() {
        super.dismiss();
        isDismiss=true;
        Flog.e("PermissionRemindManager:","dismiss......");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Any touch that reaches the dialog and lifts dismisses it, and returning false reports
        // the event as not consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }

        return false;
    }


    // Dismisses the hint once the user is back on the original activity, retrying a few times otherwise
    private Runnable dismissRunnable= new Runnable() {
        @Override
        public void run() {

            try {
                Flog.e("PermissionRemindManager:","delay runnable invoke , dialog isDismiss: "+isDismiss);
                if (!isDismiss && PermissionHintDialog.this != null && activityWeakReference!=null && activityWeakReference.get()!=null){

                    // Reschedules only while the user is elsewhere and retries remain; returning
                    // to the creating activity or running out of retries dismisses.
                    if (activityWeakReference.get()!= ActivityLifeCycleManager.getInstance().getLastActivity()&&delayTimes<=3){
                        if (getWindow()==null||getWindow().getDecorView()==null)
                            return;
                        delayTimes++;
                        Flog.e("PermissionRemindManager","delayTimes:"+delayTimes);
                        getWindow().getDecorView().postDelayed(dismissRunnable,2000);
                    }else {
                        dismiss();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Empty or null text keeps the layout's default description; returning this lets calls chain
     * before show.
     */
    public PermissionHintDialog setDescText(String desc){

        if (descTV!=null&& !TextUtils.isEmpty(desc)){
            descTV.setText(desc);
        }

        return this;

    }

    @Override
    public void show() {
        try {
            super.show();

            // Resized after super.show so the attributes apply to the attached window; any failure
            // while showing is printed and swallowed.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width= ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height= ViewGroup.LayoutParams.MATCH_PARENT;

            int navbarHeight=KwaiUtil.dp2px(24.0f);
            getWindow().getDecorView().setPadding(0,navbarHeight,0,0);

            getWindow().setAttributes(attributes);

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
