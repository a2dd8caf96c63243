/*
 * Builds and runs the content of an alert-style dialog inside a given Window. Settings arrive
 * first, usually through AlertParams.apply, and are only stored at that point. installContent then
 * sets the alert layout on the window, and setupPanels fills the message or list area, the three
 * buttons, the title row and the custom panel, and hides whatever is empty. It then gives each
 * visible panel a background by its position and attaches the list adapter last. Button callbacks
 * are stored as Message objects built by setButton and delivered by ButtonHandler, and key events
 * are passed on to the scroll view.
 */
package com.kwai.opensdk.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kwai.common.internal.manager.ResourceManager;

import java.lang.ref.WeakReference;

/**
 * Handles the logic for managing and creating a {@link CustomDialog}.
 */
public class AlertController {

    private final Context context;
    /**
     * Passed to listeners through ButtonHandler, and dismissed by the menu key in onKeyDown.
     */
    final DialogInterface dialogInterface;
    private final Window window;
    private CharSequence title;
    private CharSequence message;

    private Drawable icon;
    /**
     * Icon resource id: -1 means never set, 0 hides the icon view, and a positive value is loaded
     * as an image resource.
     */
    private int iconId = -1;

    private View customView;

    private View customTitleView;

    /**
     * Read only by setupBackground, where it marks the custom panel as light or dark.
     */
    private boolean customViewFlag;

    /**
     * Built by AlertParams.createListView. When there is no message, it replaces the scroll view
     * inside the content panel.
     */
    private ListView listView;
    private CharSequence positiveButtonText;
    /**
     * Stored by setButton for ButtonHandler. It is null when the button was given neither a
     * listener nor a message.
     */
    Message positiveMessage;

    TextView positiveButton;

    /**
     * The four padding values are applied to the custom view's frame only while customPaddingSet
     * is true.
     */
    private int paddingBottom;

    private int paddingRight;

    private int paddingTop;

    private int paddingLeft;

    private CharSequence negativeButtonText;
    Message negativeMessage;

    TextView negativeButton;
    private CharSequence neutralButtonText;
    Message neutralMessage;

    TextView neutralButton;

    private ScrollView scrollView;

    /**
     * Copied from AlertParams.checkedItem only when that value is not -1, so -1 stays the "no
     * selection" value.
     */
    int selectedIndex = -1;

    /**
     * Applied to the message text only when it differs from -1.
     */
    private int gravity = -1;

    private LinearLayout topPanel;

    private ImageView iconView;

    private TextView titleView;

    private TextView messageView;

    /**
     * Set only by setCustomViewWithPadding. setCustomView clears it, so padding from an earlier
     * call is not applied to a new view.
     */
    private boolean customPaddingSet = false;

    /**
     * These layout ids are resolved once in the constructor. AlertParams.createListView reads the
     * select, item, single-choice and multi-choice ids.
     */
    private int alertDialogLayout;

    private int selectDialogLayout;

    private int listItemLayout;

    private int singleChoiceLayout;

    int multiChoiceLayout;

    /**
     * Row that is checked and scrolled to once the adapter is attached in setupBackground. Any
     * value below 0 leaves the list unchecked.
     */
    private int checkedItem = -1;

    /**
     * Set by createListView, but attached to listView only at the end of setupBackground, after
     * every panel is in place.
     */
    private ListAdapter listAdapter;

    /**
     * Copied from AlertParams.recycleOnMeasure in apply; within this class it is only stored.
     */
    boolean recycleOnMeasure = true;

    /**
     * A single instance, shared by all three buttons in setupButtons.
     */
    View.OnClickListener buttonClickListener = new ButtonClickListener(this);

    /**
     * Delivers stored button Messages to their listeners, and dismisses the dialog for
     * MSG_DISMISS_DIALOG. The dialog is held only through a WeakReference, so a queued message
     * does not keep it alive; once it has been collected, listeners receive null as their dialog.
     */
    private static final class ButtonHandler extends Handler {
        // Button clicks have Message.what as the BUTTON{1,2,3} constant
        private WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface dialog) {
            dialogRef = new WeakReference<DialogInterface>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // For negative and neutral clicks, the listener's which argument is the button
            // constant carried in msg.what.
            switch (msg.what) {
            // 按钮
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    break;

                case DialogInterface.BUTTON_POSITIVE:
                    if (DialogInterface.BUTTON_POSITIVE != msg.arg1) {
                        ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.arg1);
                    } else {
                        ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    }
                    break;
                // 消失
                case AlertController.MSG_DISMISS_DIALOG:
                    ((DialogInterface) msg.obj).dismiss();
            }
        }
    }

    Handler buttonHandler;

    /**
     * This value cannot clash with the DialogInterface button constants, which are -1 to -3, so
     * handleMessage can switch on what alone.
     */
    private static final int MSG_DISMISS_DIALOG = 1;

    /**
     * The handler is created here, so it binds to the looper of the thread that constructs the
     * controller.
     */
    public AlertController(Context context, DialogInterface dialogInterface, Window window) {
        this.context = context;
        this.dialogInterface = dialogInterface;
        this.window = window;
        buttonHandler = new ButtonHandler(dialogInterface);

        alertDialogLayout = ResourceManager.findLayoutByName(context, "sogame_alert_dialog");
        selectDialogLayout = ResourceManager.findLayoutByName(context, "sogame_select_dialog");
        multiChoiceLayout = ResourceManager.findLayoutByName(context, "sogame_select_dialog_multichoice");
        singleChoiceLayout = ResourceManager.findLayoutByName(context, "sogame_select_dialog_singlechoice");
        listItemLayout = ResourceManager.findLayoutByName(context, "sogame_select_dialog_item");
    }

    /**
     * Fills the inflated layout in a fixed order: the content panel first (it may swap in the
     * list), then the buttons, the title and the custom panel, and the backgrounds last, because
     * they depend on which panels stayed visible. The layout must contain every view looked up
     * here, otherwise a cast or call on null fails.
     */
    private void setupPanels() {

        LinearLayout contentPanel = (LinearLayout) ResourceManager.findViewByName(context, window, "contentPanel");
        setupScrollView(contentPanel);

        boolean hasButtons = setupButtons();

        topPanel = (LinearLayout) ResourceManager.findViewByName(context, window, "topPanel");

        boolean hasTitle = setupTitle(topPanel);

        View buttonPanel = ResourceManager.findViewByName(context, window, "buttonPanel");

        // 非按钮，则删除按钮那一栏
        if (!hasButtons) {
            buttonPanel.setVisibility(View.GONE);
        }

        FrameLayout customPanel = null;
        if (customView != null) {
            customPanel = (FrameLayout) ResourceManager.findViewByName(context, window, "customPanel");
            FrameLayout custom = (FrameLayout) ResourceManager.findViewByName(context, window, "custom");
            // The custom view fills the frame named custom, which sits inside customPanel.
            custom.addView(customView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            if (customPaddingSet) {
                custom.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            //listview设置高度
            if (null != listView) {
                // With a list present, dropping the custom panel's weight to 0 leaves the spare
                // height to the content panel, which setupScrollView gives weight 1 when the list
                // replaces the message.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) customPanel.getLayoutParams();
                params.weight = 0;
            }
        } else {
            // customPanel stays null in this case, which tells setupBackground to leave the custom
            // panel out.
            View en = ResourceManager.findViewByName(context, window, "customPanel");
            en.setVisibility(View.GONE);
        }

        if (!hasTitle) {
            CharSequence message = this.message;
        }
        setupBackground(topPanel, contentPanel, customPanel, hasButtons, hasTitle, buttonPanel);
    }

    /**
     * Replaces the custom view and clears customPaddingSet. It must be called before
     * installContent, because setupPanels reads customView only once.
     */
    public void setCustomView(View view) {
        customView = view;
        this.customPaddingSet = false;

    }

    /**
     * Must run once, before the window has content: requestFeature throws if it is called after
     * setContentView. CustomDialog.onCreate calls it.
     */
    public void installContent() {
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);
        // The alternate-IME flag is set only when no view inside the custom view reports itself as
        // a text editor. A dialog with an input field therefore keeps its normal keyboard
        // interaction.
        if (customView == null || !hasTextEditor(customView)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        window.setContentView(alertDialogLayout);
        setupPanels();
    }

    /**
     * button1, button2 and button3 act as the positive, negative and neutral buttons. Each one
     * gets the shared click listener, is hidden when its text is null or empty, and is otherwise
     * shown in bold. Returns true if at least one button stayed visible, which decides whether the
     * button panel is kept.
     */
    private boolean setupButtons() {
        boolean hasButtons = false;
        positiveButton = (TextView) ResourceManager.findViewByName(context, window, "button1");
        positiveButton.setOnClickListener(buttonClickListener);
        if (TextUtils.isEmpty(positiveButtonText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.getPaint().setFakeBoldText(true);
            positiveButton.setText(positiveButtonText);
            positiveButton.setVisibility(View.VISIBLE);
            hasButtons = true;
        }

        negativeButton = (TextView) ResourceManager.findViewByName(context, window, "button2");
        negativeButton.setOnClickListener(buttonClickListener);
        if (TextUtils.isEmpty(negativeButtonText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.getPaint().setFakeBoldText(true);
            negativeButton.setText(negativeButtonText);
            negativeButton.setVisibility(View.VISIBLE);
            hasButtons = true;
        }

        neutralButton = (TextView) ResourceManager.findViewByName(context, window, "button3");
        neutralButton.setOnClickListener(buttonClickListener);
        if (TextUtils.isEmpty(neutralButtonText)) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.getPaint().setFakeBoldText(true);
            neutralButton.setText(neutralButtonText);
            neutralButton.setVisibility(View.VISIBLE);
            hasButtons = true;
        }
        return hasButtons;
    }

    /**
     * Depth-first search that returns true as soon as the view or any of its descendants reports
     * onCheckIsTextEditor. Children are checked from last to first, and a view that is not a
     * ViewGroup ends its branch.
     */
    static boolean hasTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }

        if (!(view instanceof ViewGroup)) {
            return false;
        }

        ViewGroup vg = (ViewGroup) view;
        int i = vg.getChildCount();
        while (i > 0) {
            i--;
            View child = vg.getChildAt(i);
            if (hasTextEditor(child)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets the title to display in the dialog.
     *
     * @param title The title.
     */
    public void setTitle(CharSequence title) {
        // titleView is null before installContent, so until then the title is only stored and
        // setupTitle applies it later.
        this.title = title;

        if (null != titleView) {
            titleView.setText(title);
        }
    }

    public void setRecycleOnMeasure(boolean recycleOnMeasure) {
        this.recycleOnMeasure = recycleOnMeasure;
    }

    /**
     * Sets the message to display in the dialog.
     *
     * @param message The message.
     */
    public void setMessage(CharSequence message) {
        // The message is only stored until setupScrollView finds messageView; after that the view
        // is updated at once. If the message was null at install time, the view was hidden and
        // removed, and this call does not bring it back.
        this.message = message;

        if (null != messageView) {
            messageView.setText(message);
        }
    }

    /**
     * Read only by setupTitle. When it is set, it replaces the text title and the icon.
     */
    public void setCustomTitle(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    public void setCustomViewFlag(boolean customViewFlag2) {
        this.customViewFlag = customViewFlag2;
    }

    /**
     * Consumes the key only when the scroll view exists and handles the event. Otherwise
     * CustomDialog falls back to its default handling.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    /**
     * Returns false only when there is no custom title and the text title is null or empty; in
     * that case the whole top panel is hidden.
     */
    private boolean setupTitle(LinearLayout topPanel) {
        boolean hasTitle = true;

        if (customTitleView != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, so this 30 top gap changes size with screen density.
            lp.setMargins(0, 30, 0, 0);
            topPanel.addView(customTitleView, 0, lp);

            View titleTemplate = ResourceManager.findViewByName(context, window, "title_template");
            titleTemplate.setVisibility(View.GONE);
        } else {
            final boolean hasTextTitle = !TextUtils.isEmpty(title);

            iconView = (ImageView) ResourceManager.findViewByName(context, window, "icon");

            if (hasTextTitle) {
                titleView = (TextView) ResourceManager.findViewByName(context, window, "alertTitle");
                titleView.setText(title);
                titleView.getPaint().setFakeBoldText(true);

                // The icon is chosen in this order: a positive resource id, then a drawable.
                // iconId 0 with no drawable hides the icon and gives its padding to the title.
                // With iconId -1 and no drawable, the icon view keeps what the layout shows.
                // Example: AlertParams defaults iconId to 0, so a builder dialog with a title and
                // no icon hides the icon.
                if (iconId > 0) {
                    iconView.setImageResource(iconId);
                } else if (icon != null) {
                    if (icon != null) {
                        iconView.setImageDrawable(icon);
                    }
                } else if (iconId == 0) {
                    titleView.setPadding(iconView.getPaddingLeft(), iconView.getPaddingTop(), iconView.getPaddingRight(),
                            iconView.getPaddingBottom());
                    iconView.setVisibility(View.GONE);

                }
            } else {
                View titleTemplate = ResourceManager.findViewByName(context, window, "title_template");
                titleTemplate.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                topPanel.setVisibility(View.GONE);
                hasTitle = false;
            }
        }

        return hasTitle;
    }

    /**
     * Sets a custom content view for the alert dialog, with padding around it.
     *
     * @param view The content {@link View}.
     */

    public void setCustomViewWithPadding(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight,
                                         int viewSpacingBottom) {
        // Same as setCustomView, but also records padding that setupPanels applies to the custom
        // frame.
        customView = view;
        customPaddingSet = true;
        this.paddingLeft = viewSpacingLeft;
        this.paddingTop = viewSpacingTop;
        this.paddingRight = viewSpacingRight;
        this.paddingBottom = viewSpacingBottom;
    }

    /**
     * Stores the text and callback for one of the three button constants; any other value throws
     * IllegalArgumentException. If no Message is given but a listener is, one is obtained from
     * buttonHandler, with what set to the button constant and obj set to the listener. With
     * neither, the button has no callback. Must be called before installContent, which reads the
     * text to decide visibility.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        if (msg == null && listener != null) {
            msg = buttonHandler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {
        // 按钮回调
            case DialogInterface.BUTTON_POSITIVE:
                positiveButtonText = text;
                positiveMessage = msg;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                negativeButtonText = text;
                negativeMessage = msg;
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                neutralButtonText = text;
                neutralMessage = msg;
                break;

            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * A negative id is only stored. After installContent, a positive id sets the image and 0 hides
     * the view; this method never makes the view visible again.
     */
    public void setIcon(int resId) {
        iconId = resId;

        if (iconView != null) {
            if (iconId > 0) {
                iconView.setImageResource(iconId);
            } else if (iconId == 0) {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null drawable is stored, but the view is left as it is.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;

        if ((iconView != null) && (icon != null)) {
            iconView.setImageDrawable(icon);
        }
    }

    public View getCustomView() {
        return customView;
    }

    /**
     * The menu key dismisses the dialog and the event is still passed on to the scroll view. The
     * result is true only when the scroll view consumed the event.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {

            dialogInterface.dismiss();
        }

        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    private void setupScrollView(LinearLayout contentPanel) {
        // The scroll view is made non-focusable so that it does not take key focus itself; key
        // events reach it through onKeyDown and onKeyUp instead.
        scrollView = (ScrollView) ResourceManager.findViewByName(context, window, "scrollView");
        scrollView.setFocusable(false);

        messageView = (TextView) ResourceManager.findViewByName(context, window, "message");
        // Without a message view, the method returns here and the list, if there is one, is never
        // added to the content panel.
        if (messageView == null) {
            return;
        }

        if (message != null) {
            messageView.setText(message);
            if (gravity != -1) {
                messageView.setGravity(gravity);
            }
        } else {
            messageView.setVisibility(View.GONE);
            scrollView.removeView(messageView);

            // Without a message the list takes the place of the scroll view
            if (listView != null) {
                contentPanel.removeView(ResourceManager.findViewByName(context, window, "scrollView"));
                contentPanel.addView(listView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Height 0 with weight 1 lets the content panel take the leftover height when its
                // parent is a vertical LinearLayout.
                contentPanel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
            } else {
                // A GONE content panel is left out of the panel sequence that setupBackground
                // walks.
                contentPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the dialog settings that the builder fills in before create. apply copies them into an
     * AlertController before its content is installed.
     */
    public static class AlertParams {

        public final Context context;
        public boolean cancelable;
        public CharSequence title;
        public View customTitle;
        public CharSequence message;
        public boolean forceCustomViewFlag;
        public Drawable icon;
        /**
         * Defaults to 0, which apply passes on; with no drawable set, that hides the icon.
         */
        public int iconId = 0;
        public CharSequence[] items;
        public ListAdapter adapter;
        public Cursor cursor;
        public String labelColumn;
        public String isCheckedColumn;
        public DialogInterface.OnClickListener itemClickListener;
        public View customView;
        public boolean hasViewPadding = false;
        public int viewPaddingBottom;
        public int viewPaddingRight;
        public int viewPaddingTop;
        public int viewPaddingLeft;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public CharSequence neutralText;
        public DialogInterface.OnClickListener neutralListener;
        public boolean isSingleChoice;
        public boolean isMultiChoice;
        public boolean[] checkedItems;
        public boolean showDivider = false;
        public int checkedItem = -1;
        public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnKeyListener keyListener;
        public OnPrepareListViewListener onPrepareListViewListener;
        /**
         * Copied to the list view's recycleOnMeasure in createListView.
         */
        public boolean recycleListItems = true;
        public boolean recycleOnMeasure = true;
        public int layoutFlags = 0;
        public float[] itemRatings;
        public AdapterView.OnItemSelectedListener onItemSelectedListener;
        public CustomDialog.DismissCallback dismissCallback;
        /**
         * Interface definition for a callback to be invoked before the ListView
         * will be bound to an adapter.
         */
        public interface OnPrepareListViewListener {

            /**
             * Called before the ListView is bound to an adapter.
             * @param listView The ListView that will be shown in the dialog.
             */
            void onPrepareListView(ListView listView);
        }

        public final LayoutInflater inflater;

        /**
         * cancelable starts as true. The inflater comes from the context's LayoutInflater service
         * and is used to build the list view.
         */
        public AlertParams(Context context) {
            this.context = context;
            cancelable = true;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * A custom title takes precedence: the text title and the icon are then not passed at all.
         * Because iconId defaults to 0 and is passed whenever it is not negative, setIcon(0)
         * usually follows setIcon(drawable). setupTitle still shows the drawable, since it checks
         * the drawable before it checks iconId 0. The list is created before the custom view is
         * set.
         */
        public void apply(AlertController dialog) {
            // 标题
            if (customTitle != null) {
                dialog.setCustomTitle(customTitle);
            } else {
                if (title != null) {
                    dialog.setTitle(title);
                }

                if (icon != null) {
                    dialog.setIcon(icon);
                }

                if (iconId >= 0) {
                    dialog.setIcon(iconId);
                }

            }

            // message
            if (message != null) {
                // 设置消息
                dialog.setMessage(message);
            }

            // 设置按钮
            if (positiveText != null) {
                // 设置positive按钮
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener, null);
            }

            if (negativeText != null) {
                // 设置negative按钮
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener, null);
            }

            if (neutralText != null) {
                // 设置netural按钮
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener, null);
            }

            if (forceCustomViewFlag) {
                dialog.setCustomViewFlag(true);
            }
            //setListView
            if (items != null || cursor != null || adapter != null) {
                // A list is built when any one of items, cursor or adapter is given.
                createListView(dialog);
            }
            //setCustomView
            if (customView != null) {
                if (hasViewPadding) {
                    dialog.setCustomViewWithPadding(customView, viewPaddingLeft, viewPaddingTop, viewPaddingRight,
                            viewPaddingBottom);
                } else {
                    dialog.setCustomView(customView);
                }
            }

            if (-1 != checkedItem) {
                dialog.selectedIndex = checkedItem;
            }
            dialog.setRecycleOnMeasure(recycleOnMeasure);
        }

        /**
         * The root of the select layout must be a CheckableList, otherwise the cast fails.
         * Multi-choice always builds its own adapter and ignores a supplied one. Otherwise a
         * supplied adapter is used only when there is no cursor, and a cursor maps labelColumn
         * onto the text1 view. onPrepareListView runs before any adapter is attached; that happens
         * later, in setupBackground.
         */
        private void createListView(AlertController dialog) {
            final CheckableList listView = (CheckableList) inflater.inflate(dialog.selectDialogLayout, null);

            ListAdapter adapter = null;
            if (isMultiChoice) {
                if (cursor == null) {
                    adapter = new ChoiceArrayAdapter(this, context, dialog.multiChoiceLayout, ResourceManager
                            .findIdByName(context, "text1"), items, listView);
                } else {
                    adapter = new ChoiceCursorAdapter(this, context, cursor, false, listView, dialog);
                }
            } else {
                int layout = isSingleChoice ? dialog.singleChoiceLayout : dialog.listItemLayout;
                if (showDivider) {
                    // Dividers are set only in this non-multi-choice branch; a multi-choice list
                    // keeps the divider from its layout.
                    listView.setDivider(context.getResources().getDrawable(android.R.drawable.divider_horizontal_bright));
                } else {
                    listView.setDivider(null);
                }

                if (null == cursor) {
                    adapter = null == this.adapter ? new ButtonItemAdapter(this, context, layout, ResourceManager.findIdByName(
                            context, "text1"), items) : this.adapter;
                } else {
                    adapter = new CursorTextAdapter(this, context, layout, cursor, new String[]{labelColumn}, new int[]{
                            ResourceManager.findIdByName(context, "text1")});
                }

            }

            if (this.onPrepareListViewListener != null) {
                onPrepareListViewListener.onPrepareListView(listView);
            }
            dialog.listAdapter = adapter;
            // Copied even when it is -1, which setupBackground treats as "nothing checked".
            dialog.checkedItem = checkedItem;
            listView.setOnItemClickListener(new ItemClickListener(this, dialog, listView));
            if (onItemSelectedListener != null) {
                listView.setOnItemSelectedListener(onItemSelectedListener);
            }
            // Single choice wins if both flags are set. With neither flag set, the list keeps its
            // default choice mode.
            if (isSingleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            } else if (isMultiChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            }

            listView.recycleOnMeasure = recycleListItems;
            dialog.listView = listView;
        }

    }

    /**
     * A ListView subclass. Layout inflation uses its (Context, AttributeSet) constructor, and its
     * recycleOnMeasure flag is set from AlertParams.recycleListItems.
     */
    public static class CheckableList extends ListView {
        boolean recycleOnMeasure;

        protected CheckableList() {
            super(null);
        }

        public CheckableList(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /**
     * Each visible panel gets a background by its position. The first gets a top background, later
     * ones except the last get a center background, and the last gets a bottom background, or a
     * full background when it is the only panel. Example: a title, a visible content panel and
     * buttons give title top, content center and buttons bottomMedium, because the button slot is
     * light and hasButtons is true.
     */
    @SuppressLint("ResourceType")
    private void setupBackground(LinearLayout topPanel, LinearLayout contentPanel, View customPanel, boolean hasButtons,
                                 boolean hasTitle, View buttonPanel) {
        int fullDark = context.getResources().getColor(android.R.color.transparent);
        int topDark = context.getResources().getColor(android.R.color.transparent);
        int centerDark = context.getResources().getColor(android.R.color.transparent);
        int bottomDark = context.getResources().getColor(android.R.color.transparent);
        int fullBright = context.getResources().getColor(android.R.color.transparent);
        int topBright = context.getResources().getColor(android.R.color.transparent);
        int centerBright = context.getResources().getColor(android.R.color.transparent);
        int bottomBright = context.getResources().getColor(android.R.color.transparent);
        int bottomMedium = context.getResources().getColor(android.R.color.transparent);

        // Visible panels in top-to-bottom order, each with its bright/dark flag
        View[] views = new View[4];
        boolean[] light = new boolean[4];
        int index = 0;
        if (hasTitle) {
            views[index] = topPanel;
            light[index] = false;
            index++;
        }
        // Content always takes a slot, holding null when it is GONE so the loop skips it. It
        // counts as light only when a list exists.
        views[index] = contentPanel.getVisibility() == View.GONE ? null : contentPanel;
        light[index] = listView != null;
        index++;
        if (customPanel != null) {
            views[index] = customPanel;
            light[index] = customViewFlag;
            index++;
        }
        if (hasButtons) {
            views[index] = buttonPanel;
            light[index] = true;
        }

        View lastView = null;
        boolean lastLight = false;
        boolean setView = false;
        // A panel's background is set only when the next visible panel is found, because only then
        // is it known not to be the last.
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            if (view != null) {
                if (lastView != null) {
                    if (!setView) {
                        lastView.setBackgroundResource(lastLight ? topBright : topDark);
                    } else {
                        lastView.setBackgroundResource(lastLight ? centerBright : centerDark);
                    }
                    setView = true;
                }
                lastLight = light[i];
                lastView = view;
            }
        }

        if (lastView != null) {
            if (setView) {
                lastView.setBackgroundResource(lastLight ? (hasButtons ? bottomMedium : bottomBright) : bottomDark);
            } else {
                lastView.setBackgroundResource(lastLight ? fullBright : fullDark);
            }
        }

        // The adapter is attached only here, after the list is in its final parent. A checked item
        // is then marked and scrolled into view.
        if (listView != null && listAdapter != null) {
            listView.setAdapter(listAdapter);
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
        }
    }
}
