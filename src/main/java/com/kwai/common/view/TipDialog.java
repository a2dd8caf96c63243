/*
 * Shows modal prompts with a title, a message and one to three buttons over an activity, built
 * from layouts and view ids looked up by name through ResourceManager. Two forms are used: an
 * Android Dialog, or a full-screen view that is either added straight to the activity's decor view
 * or handed to ViewManager.attachActivity. Button handlers run the caller's listener and then pull
 * the prompt view out of its parent; views attached through ViewManager are also passed to
 * detachedActivity. Given a null activity, the show methods skip the UI and call the confirm
 * listener with a null view, so the caller's flow still continues.
 */
package com.kwai.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;

public class TipDialog {

    /**
     * Receives the dialog itself, because the confirm button wired by createTipDialog does not
     * dismiss it; the callback must call dismiss when it wants the dialog closed.
     */
    public interface OnConfirmBtnClickListener {
        void onClick(Dialog dialog);
    }

    /**
     * Builds, but does not show, a confirm-only dialog on the activity ActivityLifeCycleManager
     * last tracked, not on one passed in; the caller must call show() on the result. Returns null
     * when no activity is tracked, so callers have to check before showing.
     */
    public static Dialog createTipDialog(String title, String msg,
                                         String confirmBtnText, final OnConfirmBtnClickListener confirmBtnClickListener) {
        final Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();

        if(activity == null)
            return null;

        final Dialog dialog = new Dialog(activity, ResourceManager.findStyleId(activity, "kwai_dialog"));
        // With both flags off, neither the back key nor a tap outside closes the dialog; only code
        // in the confirm listener can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // getWindow() can be null, hence the check; the transparent window background leaves only
        // the inflated layout visible.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.setContentView(ResourceManager.findLayoutByName(activity, "dialog_kwai"));

        // Views are looked up by resource name at run time; if the layout lacks an id,
        // findViewById yields null and the following call throws.
        TextView tv_Confirm = (TextView) dialog.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_ok"));
        tv_Confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the confirm tap does nothing, and since the dialog is not
                // cancelable it then stays open.
                if (confirmBtnClickListener != null)
                    confirmBtnClickListener.onClick(dialog);
            }
        });
        tv_Confirm.setText(confirmBtnText);

        TextView tv_title = (TextView) dialog.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_title"));
        tv_title.setText(title);
        TextView tv_message = (TextView) dialog.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_message"));
        tv_message.setText(msg);

        return dialog;
    }

    /**
     * Delegates with cancelable set to true, so a tap on the background outside the OK button also
     * fires the listener and closes the tip.
     */
    public static void showSimpleTip(Activity activity, String title, String msg, String confirmText, View.OnClickListener listener) {
        showSimpleTip(activity, title, msg, confirmText, true, listener);
    }

    /**
     * Wraps the plain message in a SpannableStringBuilder to reach the overload that installs link
     * handling; a null msg throws here, before that overload's null-activity check runs.
     */
    public static void showSimpleTipWithoutIcon(Activity activity, String title, String msg, String confirmText, View.OnClickListener listener) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(msg);
        showSimpleTipWithoutIcon(activity, title, ssb, confirmText, listener);
    }

    /**
     * Single-listener variant: the listener runs only on confirm, while the cancel button just
     * removes the view without notifying anyone. With a null activity the listener is called with
     * a null view and nothing is shown.
     */
    public static void showTip(Activity activity, String title, String msg, final String confirmText, String cancelText, final View.OnClickListener listener) {
        if (activity == null) {
            if (listener != null)
                listener.onClick(null);
            return;
        }
        Flog.d("tip", String.format("activity %s", activity));

        // When the caller passes the main activity, the prompt is moved onto the activity
        // ActivityLifeCycleManager last tracked, so it lands on the screen on top; if that one is
        // finishing, it falls back to the main activity. Example: main activity A with B on top
        // gives B; with B finishing, A.
        if (GlobalData.getMainActivity() != null && GlobalData.getMainActivity().equals(activity)) {
            activity = ActivityLifeCycleManager.getInstance().getLastActivity();

            if (activity.isFinishing()) {
                activity = GlobalData.getMainActivity();
            } else {
                Flog.d("tip", String.format("activity replace %s", activity));
            }
        }
        Flog.d("tip", "showTip one");
        // Inflated without a parent, so the root's layout_ attributes from XML are not turned into
        // layout params here; sizing is left to whatever adds it to a window.
        final View root = LayoutInflater.from(activity).inflate(ResourceManager.findLayoutByName(activity, "dialog_kwai_tip"), null);
        // Registers the root with ViewManager for this activity; every close path below undoes
        // this with detachedActivity.
        ViewManager.getInstance().attachActivity(activity, root);

        TextView tv_title = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_title"));
        tv_title.setText(title);
        TextView tv_message = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_message"));
        tv_message.setText(msg);

        TextView tv_ok = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_ok"));
        tv_ok.setText(confirmText);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }

                // The instanceof check means a second tap after the view is gone finds no parent
                // and skips removal; detachedActivity is still called, with a null activity, on
                // each tap.
                ViewParent parent = root.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(root);
                }

                ViewManager.getInstance().detachedActivity(null, root);
            }
        });

        // Cancel only closes: it removes and unregisters the view, but the caller's listener is
        // not told.
        TextView tv_cancel = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_cancel"));
		tv_cancel.setText(cancelText);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewParent parent = root.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(root);
                }

                ViewManager.getInstance().detachedActivity(null, root);
            }
        });
    }

    /**
     * Dialog-based variant with close, confirm and cancel controls; close and cancel both route to
     * cancelListener. A null or finishing activity shows nothing and calls confirmListener with a
     * null view. Each handler dismisses first, so the dialog is already closing when the listener
     * runs.
     */
    public static void showTipDialog(Activity activity, String title, String msg,String confirmText,
                                     String cancelText,  final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {

        if (activity == null || activity.isFinishing()) {
            if (confirmListener != null)
                confirmListener.onClick(null);
        } else {
            final Dialog dialog = new Dialog(activity, ResourceManager.findStyleId(activity, "kwai_dialog"));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // The content is inflated by hand and its background cleared, so no colour from the
            // root layout covers the transparent window set above.
            int id = ResourceManager.findLayoutByName(activity, "activity_kwai_dialog_tip");
            View view = LayoutInflater.from(activity).inflate(id, null);
            view.setBackgroundColor(Color.TRANSPARENT);
            dialog.setContentView(view);

            TextView tv_title = (TextView) view.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_title"));
            tv_title.setText(title);
            TextView tv_message = (TextView) view.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_message"));
            tv_message.setText(msg);

            View closeButton = view.findViewById(ResourceManager.findIdByName(activity, "close_btn"));
            // The close control dismisses and then reports as a cancel, passing the close view as
            // the argument.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                }
            });

            TextView tv_Confirm = (TextView) view.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_ok"));
            tv_Confirm.setText(confirmText);
            tv_Confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (confirmListener != null)
                        confirmListener.onClick(v);
                }
            });

            TextView tv_Cancel = (TextView) view.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_cancel"));
            tv_Cancel.setText(cancelText);
            tv_Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (cancelListener != null)
                        cancelListener.onClick(v);
                }
            });

            // Shown only after every text and listener is in place.
            dialog.show();
        }
    }

    /**
     * Overlay variant that adds the view straight to the activity's decor view instead of going
     * through ViewManager, so closing makes no detachedActivity call. The close button removes the
     * overlay without calling either listener.
     */
    public static void showTipWithoutIcon(final Activity activity, String title, String msg, String confirmText, String cancelText, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {
        if(activity == null) {
            if(confirmListener != null) {
                confirmListener.onClick(null);
            }
            return;
        }
        final View root = LayoutInflater.from(activity).inflate(ResourceManager.findLayoutByName(activity, "activity_kwai_tip_noicon"), null);
        // An empty click listener makes the full-screen root clickable, so it consumes taps:
        // touches on the background neither reach the activity below nor close the prompt.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView tv_title = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_title"));
        tv_title.setText(title);
        TextView tv_message = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_message"));
        tv_message.setText(msg);

        View closeButton = root.findViewById(ResourceManager.findIdByName(activity, "close_btn"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the first removal the parent is null, so repeated taps skip the removal.
                ViewGroup parent = (ViewGroup) root.getParent();
                if(parent!= null) {
                    parent.removeView(root);
                }
            }
        });

        TextView tv_ok = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_ok"));
        tv_ok.setText(confirmText);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(confirmListener != null) {
                    confirmListener.onClick(v);
                }
                ViewGroup parent = (ViewGroup) root.getParent();
                if(parent!= null) {
                    parent.removeView(root);
                }
            }
        });

        TextView tv_cancel = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_cancel"));
        tv_cancel.setText(cancelText);

        // MATCH_PARENT inside the decor view stretches the overlay over the whole window, above
        // the activity's content.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        decorView.addView(root, layoutParams);

        // Cancel runs cancelListener and then removes the overlay, the same order as confirm.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancelListener != null) {
                    cancelListener.onClick(v);
                }
                ViewGroup parent = (ViewGroup) root.getParent();
                if(parent!= null) {
                    parent.removeView(root);
                }
            }
        });
    }

    /**
     * The OK button and, when cancelable is true, a background tap both call the same listener;
     * the view passed is the button or the root, which is the only way for the listener to tell
     * them apart.
     */
    public static void showSimpleTip(Activity activity, String title, String msg, final String confirmText, final boolean cancelable, final View.OnClickListener listener) {
        if (activity == null) {
            if (listener != null)
                listener.onClick(null);
            return;
        }
        Flog.d("tip", String.format("activity %s", activity));

        if (GlobalData.getMainActivity() != null && GlobalData.getMainActivity().equals(activity)) {
            activity = ActivityLifeCycleManager.getInstance().getLastActivity();

            if (activity.isFinishing()) {
                activity = GlobalData.getMainActivity();
            } else {
                Flog.d("tip", String.format("activity replace %s", activity));
            }
        }

        Flog.d("tip", "showSimpleTip");

        final View root = LayoutInflater.from(activity).inflate(ResourceManager.findLayoutByName(activity, "dialog_kwai_simple_tip"), null);

        TextView tv_title = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_title"));
        tv_title.setText(title);
        TextView tv_message = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_message"));
        tv_message.setText(msg);

        // Attached once the texts are set but before the OK handler is wired; the handlers below
        // reverse this with detachedActivity.
        ViewManager.getInstance().attachActivity(activity, root);

        TextView tv_ok = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_ok"));
        tv_ok.setText(confirmText);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }

                ViewParent parent = root.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(root);
                }

                ViewManager.getInstance().detachedActivity(null, root);
                Flog.d("tip", "confirm");
            }
        });

        // Installed even when cancelable is false, so the root stays clickable and still swallows
        // background taps, just without closing.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    if (listener != null) {
                        listener.onClick(v);
                    }

                    ViewParent parent = root.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(root);
                    }

                    ViewManager.getInstance().detachedActivity(null, root);
                    Flog.d("tip", "cancel");
                }
            }
        });
    }

    /**
     * Overlay variant whose message may carry spans: OK and a background tap both run the listener
     * and close, while the close button only removes the overlay. With a null activity the
     * listener gets a null view.
     */
    public static void showSimpleTipWithoutIcon(final Activity activity, String title, SpannableStringBuilder msg, String confirmText, final View.OnClickListener listener) {
        if(activity == null) {
            if(listener != null) {
                listener.onClick(null);
            }
            return;
        }
        final View root = LayoutInflater.from(activity).inflate(ResourceManager.findLayoutByName(activity, "dialog_kwai_simple_tip_withouticon"), null);

        TextView tv_title = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_title"));
        tv_title.setText(title);
        TextView tv_message = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_message"));
        // LinkMovementMethod lets ClickableSpan ranges in the message, such as UserInfoClick,
        // react to taps; the transparent highlight hides the colour a pressed link would otherwise
        // show.
        tv_message.setMovementMethod(LinkMovementMethod.getInstance());
        tv_message.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
        tv_message.setText(msg);

        View closeButton = root.findViewById(ResourceManager.findIdByName(activity, "close_btn"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) root.getParent();
                if(parent!= null) {
                    parent.removeView(root);
                }
            }
        });

        TextView tv_ok = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_ok"));
        tv_ok.setText(confirmText);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClick(v);
                }
                ViewGroup parent = (ViewGroup) root.getParent();
                if(parent!= null) {
                    parent.removeView(root);
                }
            }
        });

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        decorView.addView(root, layoutParams);

        // Set after the view is added, this turns a background tap into the same action as OK: run
        // the listener, then remove the overlay.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClick(v);
                }
                ViewGroup parent = (ViewGroup) root.getParent();
                if(parent!= null) {
                    parent.removeView(root);
                }
            }
        });
    }

    /**
     * Overlay variant with a separate closeListener. The close button removes the overlay before
     * calling closeListener, while confirm and cancel call their listener first and remove
     * afterwards. As in the seven-argument form, background taps are swallowed.
     */
    public static void showTipWithoutIcon(final Activity activity, String title, String msg, final String confirmText, String cancelText, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener, final View.OnClickListener closeListener) {
        if(activity == null) {
            if(confirmListener != null) {
                confirmListener.onClick(null);
            }
            return;
        }
        final View root = LayoutInflater.from(activity).inflate(ResourceManager.findLayoutByName(activity, "kwai_simple_tip_withouticon"), null);

        TextView tv_title = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_title"));
        tv_title.setText(title);
        TextView tv_message = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_message"));
        tv_message.setText(msg);

        View closeButton = root.findViewById(ResourceManager.findIdByName(activity, "close_btn"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) root.getParent();
                if(parent!= null) {
                    parent.removeView(root);
                }
                if(closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });

        TextView tv_ok = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_ok"));
        tv_ok.setText(confirmText);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(confirmListener != null) {
                    confirmListener.onClick(v);
                }
                ViewGroup parent = (ViewGroup) root.getParent();
                if(parent!= null) {
                    parent.removeView(root);
                }
            }
        });

        TextView tv_cancel = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_cancel"));
        // The cancel button is made visible only for non-empty text; null and "" both leave the
        // layout's own visibility, yet its click handler is still wired.
        if(!TextUtils.isEmpty(cancelText)) {
            tv_cancel.setVisibility(View.VISIBLE);
            tv_cancel.setText(cancelText);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancelListener != null) {
                    cancelListener.onClick(v);
                }
                ViewGroup parent = (ViewGroup) root.getParent();
                if(parent!= null) {
                    parent.removeView(root);
                }
            }
        });

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只能点击确定和取消按钮
            }
        });

        // Added to the decor view last, after every handler is in place.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        decorView.addView(root, layoutParams);
    }

    /**
     * Variant registered through ViewManager with separate listeners: confirm runs
     * confirmListener, cancel and a background tap both run cancelListener, and the close button
     * only removes and unregisters the view. Each of these paths removes the root from its parent
     * and calls detachedActivity with a null activity.
     */
    public static void showTip(Activity activity, String title, String msg, final String confirmText, String cancelText, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {

        if (activity == null) {
            if (confirmListener != null)
                confirmListener.onClick(null);
            return;
        }
        Flog.d("tip", String.format("activity %s", activity));

        if (GlobalData.getMainActivity() != null && GlobalData.getMainActivity().equals(activity)) {
            activity = ActivityLifeCycleManager.getInstance().getLastActivity();

            if (activity.isFinishing()) {
                activity = GlobalData.getMainActivity();
            } else {
                Flog.d("tip", String.format("activity replace %s", activity));
            }
        }

        Flog.d("tip", "showTip two");
        final View root = LayoutInflater.from(activity).inflate(ResourceManager.findLayoutByName(activity, "activity_kwai_tip"), null);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                return;
            }
        });
        // Attached right after inflation, before texts and handlers are filled in.
        ViewManager.getInstance().attachActivity(activity, root);

        TextView tv_title = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_title"));
        tv_title.setText(title);
        TextView tv_message = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_message"));
        tv_message.setText(msg);

        View closeButton = root.findViewById(ResourceManager.findIdByName(activity, "close_btn"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewParent parent = root.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(root);
                }

                ViewManager.getInstance().detachedActivity(null, root);
                Flog.d("tip", "close");
            }
        });

        TextView tv_ok = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_ok"));
        tv_ok.setText(confirmText);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }

                ViewParent parent = root.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(root);
                }

                ViewManager.getInstance().detachedActivity(null, root);

                Flog.d("tip", "confirm");
            }
        });

        TextView tv_cancel = (TextView) root.findViewById(ResourceManager.findIdByName(activity, "tv_dialog_cancel"));
        tv_cancel.setText(cancelText);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                ViewParent parent = root.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(root);
                }

                ViewManager.getInstance().detachedActivity(null, root);

                Flog.d("tip", "cancel");
            }
        });

        // This replaces the listener set right after inflation, so a background tap is treated as
        // cancel: cancelListener runs, then the view is removed and unregistered.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                ViewParent parent = root.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(root);
                }

                ViewManager.getInstance().detachedActivity(null, root);

                Flog.d("tip", "cancel");
            }
        });
    }
}
