/*
 * Turns a list of campaigns into rows for an Android list view, skipping a fixed number of
 * campaigns at the start of the list. Each row is built in code the first time it is needed. It
 * holds a square icon at the start edge, an install button at the end edge, and a column between
 * them with a title, a star rating, a description and a hidden size label. The row's child views
 * are kept in a ViewHolder stored as the row's tag. Each call to getView, for a new or a recycled
 * row, rebinds the text, starts an asynchronous icon load and installs a click listener that
 * forwards to the registered OnItemClickListener.
 */
package com.mintegral.msdk.appwallex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mintegral.msdk.appwall.view.StarLevelView;
import com.mintegral.msdk.base.common.image.ImageLoader;
import com.mintegral.msdk.base.common.image.ImageLoaderListener;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.ViewUtils;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.widget.MTGImageView;
import com.mintegral.msdk.widget.ViewClickListener;

import java.util.List;

/**
 * Adapter positions are relative, and the backing list index is position plus offset in getItem,
 * getItemId and getView alike.
 */
public final class WallAdapter extends BaseAdapter {
    /**
     * Drawable id for the install button. Values of 1 or less, including the default 0, make rows
     * use a drawable looked up by name in the SDK package instead.
     */
    private int buttonBackgroundRes;

    public static interface OnItemClickListener {
        public void onItemClick(View view, int position, CampaignEx campaign);
    }

    /**
     * Caches the child views of one row so a recycled row can be rebound without searching its
     * hierarchy. All five fields are filled in when the row is built.
     */
    private final class ViewHolder {
        TextView title;
        TextView description;
        TextView size;
        ImageView icon;
        TextView button;

        private ViewHolder() {
        }
    }

    /**
     * Number of campaigns at the head of the list that this adapter never shows.
     */
    private int offset;
    private Context context;
    private List<CampaignEx> campaigns;
    private OnItemClickListener itemClickListener;

    public WallAdapter(Context context, List<CampaignEx> campaigns, int offset) {
        this.context = context;
        this.campaigns = campaigns;
        this.offset = offset;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * With 10 campaigns and offset 3 this gives 7 rows, and row 0 maps to list index 3. The offset
     * must not exceed the list size, or the count is negative.
     */
    public int getCount() {
        return campaigns.size() - offset;
    }

    public Object getItem(int position) {
        return campaigns.get(position + offset);
    }

    /**
     * Ids are the backing list index, not the adapter position.
     */
    public long getItemId(int position) {
        return (long) (position + offset);
    }

    @SuppressWarnings("unused")
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is built only when there is no view to recycle. Otherwise the holder saved in the
        // tag is reused, and only the binding steps after the branch run.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            RelativeLayout layout = new RelativeLayout(this.context);

            // Colors and drawables are resolved by name through getIdentifier against the SDK
            // controller's package name, so those resources must exist under that package.
            layout.setBackgroundColor(this.context
                    .getResources()
                    .getColor(
                            this.context.getResources().getIdentifier(
                                    "mintegral_wall_item_background",
                                    "color", SdkController.getInstance().getPackageName())));

            // Ten dip converted to pixels, used as padding on all four sides and later as the left
            // and right margins of the text column.
            int margin = (int) ViewUtils.dipToPx(this.context, (float) (10.0D));

            layout.setPadding(margin, margin, margin, margin);

            // icon
            ImageView icon = new MTGImageView(this.context);
            icon.setScaleType(ScaleType.FIT_XY);
            icon.setId(ViewUtils.generateViewId());
            int iconLength = (int) ViewUtils.dipToPx(this.context,
                    (float) (58.0D));

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    iconLength, iconLength);
            // -1 is RelativeLayout.TRUE, which turns the boolean rule on.
            rlp.addRule(RelativeLayout.CENTER_VERTICAL, -1);

            // Build.VERSION.SDK is the API level as a string. From level 17, start and end rules
            // are used so the icon follows right-to-left layouts; earlier levels fall back to
            // fixed left and right.
            if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= 17) {
                rlp.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
            } else {
                rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            }

            layout.addView(icon, rlp);

            // button
            TextView button = new TextView(this.context);
            // 17 is Gravity.CENTER and -1 is opaque white, so the label is white and centered.
            button.setGravity(17);
            button.setTextColor(-1);// text color
            if (this.buttonBackgroundRes > 1) {
                button.setBackgroundResource(this.buttonBackgroundRes);
            } else {
                button.setBackgroundResource(this.context
                        .getResources()
                        .getIdentifier(
                                "mintegral_wall_view_shape_btn", "drawable",
                                SdkController.getInstance().getPackageName()));

            }

            int topM = (int) ViewUtils.dipToPx(this.context,
                    (float) (3.0D));
            int rightM = (int) ViewUtils
                    .dipToPx(this.context, (float) (10.0D));
            // Sizes passed with COMPLEX_UNIT_PX are already converted from dip, so they scale with
            // screen density but not with the user's font scale.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ViewUtils.dipToPx(this.context, (float) (11.0D)));
            button.setText("INSTALL");
            button.setId(ViewUtils.generateViewId());
            int btnWidth = ViewUtils.dipToPx(this.context,
                    (float) (70.0));
            int btnHeight = ViewUtils.dipToPx(this.context,
                    (float) (27.0));
            RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(
                    btnWidth, btnHeight);

            if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= 17) {
                rlp2.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
            } else {
                rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            }

            rlp2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            layout.addView(button, rlp2);

            // app explain
            LinearLayout linearLayout = new LinearLayout(this.context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            // title
            TextView title = new TextView(this.context);
            // A layout direction of 1 is right-to-left. The title then renders right-to-left too,
            // which is only checked from JELLY_BEAN_MR1, where getLayoutDirection exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && this.context.getResources().getConfiguration().getLayoutDirection() == 1) {
                title.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
            title.setTextColor(this.context
                    .getResources()
                    .getColor(
                            this.context
                                    .getResources()
                                    .getIdentifier(
                                            "mintegral_layer_text_view",
                                            "color",
                                            SdkController.getInstance().getPackageName())));

            title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ViewUtils.dipToPx(this.context, (float) (12.0D)));
            title.setEllipsize(TruncateAt.END);
            title.setSingleLine(true);
            linearLayout.addView(title);

            // This campaign feeds only the star row, which is filled once here. The binding code
            // below fetches the campaign again for both new and recycled rows.
            CampaignEx campaign = campaigns.get(position + offset);

            LinearLayout starLinearLayout = new LinearLayout(this.context);
            addStarViews(starLinearLayout, campaign,
                    ViewUtils.dipToPx(this.context,
                            (float) (6.0D)));

            linearLayout.addView(starLinearLayout);

            // description
            TextView adContent = new TextView(this.context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && this.context.getResources().getConfiguration().getLayoutDirection() == 1) {
                adContent.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
            adContent.setEllipsize(TruncateAt.END);
            adContent.setTextColor(Color.GRAY);
            // Unlike the other labels, this size uses the default scaled-pixel unit, so it follows
            // the user's font scale.
            adContent.setTextSize(12.0F);
            adContent.setMaxLines(2);
            linearLayout.addView(adContent);

            // size
            TextView size = new TextView(this.context);
            // The size label is created hidden, yet its text is still bound on every getView call.
            size.setVisibility(View.GONE);
            size.setTextColor(Color.GRAY);// text color
            size.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ViewUtils.dipToPx(this.context, (float) (10.0D)));

            size.setSingleLine(true);

            LinearLayout.LayoutParams linearLayoutLP = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutLP.gravity = Gravity.BOTTOM;
            linearLayout.addView(size, linearLayoutLP);

            // The text column is as tall as the icon, and with vertical centering the two line up
            // in the row.
            int textViewHeight = iconLength;

            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    textViewHeight);

            contentLayoutParams.setMargins(margin, 0, margin, 0);

            // The column spans the space between icon and button: end-of icon and start-of button
            // from level 17, right-of and left-of before that. This relies on the ids given to the
            // icon and button above.
            if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= 17) {
                contentLayoutParams.addRule(RelativeLayout.END_OF, icon.getId());
                contentLayoutParams.addRule(RelativeLayout.START_OF,
                        button.getId());
            } else {
                contentLayoutParams.addRule(RelativeLayout.RIGHT_OF,
                        icon.getId());
                contentLayoutParams.addRule(RelativeLayout.LEFT_OF,
                        button.getId());
            }

            contentLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
                    icon.getId());
            layout.addView(linearLayout, contentLayoutParams);

            holder.icon = icon;
            holder.title = title;
            holder.description = adContent;
            holder.size = size;
            holder.button = button;

            convertView = layout;
            // The else branch finds the children again through this tag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Bound on every call, so a recycled row shows the campaign at its new position.
        final int currentPosition = position + offset;
        final CampaignEx campaign = campaigns.get(currentPosition);

        ImageView icon = holder.icon;

        // Clearing first keeps a recycled row from showing the previous campaign's icon while the
        // new one loads.
        icon.setImageBitmap(null);

        // The url tag records which icon the row currently expects, and the load callback checks
        // it before drawing.
        icon.setTag(campaign.getIconUrl());

        ImageLoader.getInstance(this.context).load(campaign.getIconUrl(), new ImageLoaderListener() {

            @Override
            public void onSuccessLoad(Bitmap bitmap, String url) {
                try {
                    // only apply the bitmap if the recycled view still shows this url
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        String tag = (String) (icon).getTag();
                        if (tag.equals(url)) {
                            icon.setImageBitmap(bitmap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailedLoad(String message, String id) {
            }
        });

        holder.title.setText(campaign.getAppName());
        holder.description.setText(campaign.getAppDesc());
        holder.size.setText(campaign.getSize());

        // A new listener is made on each bind so it captures this call's values. The callback gets
        // the adapter position, while the campaign comes from index position plus offset.
        convertView.setOnClickListener(new ViewClickListener() {

            @Override
            protected void onViewClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, campaign);
                }
            }
        });
        return convertView;
    }

    private void addStarViews(LinearLayout linear, Campaign ad,
            int starWidthAndHeight) {
        if (linear != null && ad != null) {
            StarLevelView starIV = null;
            // The rating is truncated toward zero and raised to at least four filled stars out of
            // five. A rating of 2.7 gives 2, then 4 filled and 1 empty. A rating of 5.0 gives 5
            // filled. Any higher rating still shows five, since the loop runs five times.
            int starCurrentLevel = (int) ad.getRating();
            // at least four stars are always shown as filled
            int starLevel = starCurrentLevel > 4 ? starCurrentLevel : 4;
            for (int i = 0; i < 5; ++i) {
                StarLevelView starImageView;
                if (i < starLevel) {
                    starImageView = new StarLevelView(this.context);
                    starImageView.setState(true);
                } else {
                    starImageView = new StarLevelView(this.context);
                    starImageView.setState(false);
                }

                starIV = starImageView;

                if (starIV != null) {
                    LinearLayout.LayoutParams starParams = null;
                    // Without a positive size, the stars are added with the layout's default
                    // parameters and keep their own scale type.
                    if (starWidthAndHeight > 0) {
                        starIV.setScaleType(ScaleType.FIT_XY);
                        starParams = new LinearLayout.LayoutParams(
                                starWidthAndHeight, starWidthAndHeight);
                        starParams.gravity = Gravity.CENTER;
                    }

                    if (starParams != null) {
                        linear.addView(starIV, starParams);
                    } else {
                        linear.addView(starIV);
                    }
                }
            }
        }
    }

    /**
     * Read only when a row is built, so rows created before this call keep their old background.
     */
    public void setButtonBackgroundRes(int buttonBackgroundRes) {
        this.buttonBackgroundRes = buttonBackgroundRes;
    }

}
