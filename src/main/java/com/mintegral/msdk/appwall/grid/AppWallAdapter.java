/*
 * Supplies the rows of an app wall, one per campaign, starting a fixed offset into the campaign
 * list. getCount, getItem, getItemId and getView all map an adapter position to a list index by
 * adding that offset. getView builds a row's views in code only when no recycled view is given,
 * keeps the children in a ViewHolder stored as the row's tag, and then binds the campaign: an icon
 * loaded asynchronously, name, five-star rating, description and size. Clicks go to an optional
 * listener. The install-button background only affects rows built after it is set.
 */
package com.mintegral.msdk.appwall.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mintegral.msdk.appwall.view.StarLevelView;
import com.mintegral.msdk.base.common.image.ImageLoadListener;
import com.mintegral.msdk.base.common.image.ImageLoader;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.CampaignUtils;
import com.mintegral.msdk.widget.MTGImageView;
import com.mintegral.msdk.widget.SingleClickListener;

import java.util.List;

public final class AppWallAdapter extends BaseAdapter {
    private Context context;
    private List<CampaignEx> campaigns;
    /**
     * Number of leading campaigns skipped by this adapter; every position is shifted by it.
     */
    private int offset;
    private OnItemClickListener itemClickListener;

    /**
     * Drawable id for the install button; the default 0 selects the shared button drawable in
     * getView.
     */
    private int buttonBackgroundRes;

    public AppWallAdapter(Context context, List<CampaignEx> camps, int off) {
        this.context = context;
        this.campaigns = camps;
        offset = off;
    }
    
    public final void setItemClickListener(OnItemClickListener itemClickListener)
    {
      this.itemClickListener = itemClickListener;
    }

    /**
     * With 10 campaigns and an offset of 3 the adapter shows 7 rows.
     */
    public final int getCount() {
        return campaigns.size() - offset;
    }

    public final Object getItem(int position) {
        // Position 0 maps to list index offset, so the first offset campaigns are never returned.
        return this.campaigns.get(position + offset);
    }

    public final long getItemId(int position) {
        // The id is the index in the full campaign list, not the adapter position.
        return position + offset;
    }

    /**
     * Builds the row layout only when convertView is null; recycled rows reuse their cached
     * children and are only rebound below.
     */
    public final View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
        if (convertView == null) {
        	holder = new ViewHolder();
        	
            RelativeLayout itemView = new RelativeLayout(this.context);
            // The background drawable is looked up by name in the SDK's package rather than
            // through a compiled resource id.
            itemView.setBackgroundResource(context.getResources().getIdentifier("mintegral_wall_white_shadow", "drawable", SdkController.getInstance().getPackageName()));
            itemView.setPadding(CampaignUtils.dip2px(this.context, 10.0F), CampaignUtils.dip2px(this.context, 10.0F), CampaignUtils.dip2px(this.context, 10.0F), CampaignUtils.dip2px(this.context, 10.0F));

            ImageView IconView = new MTGImageView(this.context);
            IconView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Generated ids let the text container position itself relative to the icon and the
            // button.
            IconView.setId(CampaignUtils.generateViewId());
            int value = CampaignUtils.dip2px(this.context, 58.0F);
            RelativeLayout.LayoutParams IconParams = new RelativeLayout.LayoutParams(value, value);
            // Rule 15 is RelativeLayout.CENTER_VERTICAL, so the icon is centred vertically in the
            // row.
            IconParams.addRule(15, -1);
            // Build.VERSION.SDK is parsed as an int; from level 17 the start/end rules are used so
            // the layout mirrors in right-to-left locales.
            if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= 17) {
                IconParams.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
            } else {
                IconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            }
            itemView.addView(IconView, IconParams);

            TextView installButton = new TextView(this.context);
            installButton.setGravity(Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL);
            installButton.setTextColor(0xffffffff);
            // Values of 0 or 1 fall back to the named drawable, so a custom background must be set
            // to an id above 1.
            if(buttonBackgroundRes > 1){
            	installButton.setBackgroundResource(buttonBackgroundRes);
            }else {
            	installButton.setBackgroundResource(context.getResources().getIdentifier("mintegral_wall_shape_btn","drawable", SdkController.getInstance().getPackageName()));
            }
            // Unit 0 is pixels, so the size converted by dip2px is applied as-is.
            installButton.setTextSize(0, CampaignUtils.dip2px(this.context, 11.0F));
            installButton.setText("INSTALL");
            installButton.setId(CampaignUtils.generateViewId());
            RelativeLayout.LayoutParams installButtonParams = new RelativeLayout.LayoutParams(CampaignUtils.dip2px(context, 80), CampaignUtils.dip2px(context, 27));
            if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= 17) {
                installButtonParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
            } else {
                installButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            }
            installButtonParams.addRule(15, -1);
            itemView.addView(installButton, installButtonParams);

            LinearLayout txtContainer = new LinearLayout(this.context);
            txtContainer.setOrientation(LinearLayout.VERTICAL);

            TextView appNameView = new TextView(this.context);
            // On level 17 and above with a right-to-left layout, the text is forced to
            // right-to-left direction; the same check repeats for the stars and description.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && context.getResources().getConfiguration().getLayoutDirection() == android.util.LayoutDirection.RTL) {
            	appNameView.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
            appNameView.setTextColor(0xff000000);
            appNameView.setTextSize(0, CampaignUtils.dip2px(this.context, 12.0F));
            appNameView.setEllipsize(TextUtils.TruncateAt.END);
            appNameView.setSingleLine();
            txtContainer.addView(appNameView);

            LinearLayout starsLayout = new LinearLayout(this.context);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && context.getResources().getConfiguration().getLayoutDirection() == android.util.LayoutDirection.RTL) {
            	starsLayout.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
            starsLayout.setOrientation(LinearLayout.HORIZONTAL);
            txtContainer.addView(starsLayout);

            TextView descView = new TextView(this.context);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && context.getResources().getConfiguration().getLayoutDirection() == android.util.LayoutDirection.RTL) {
            	descView.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
            descView.setEllipsize(TextUtils.TruncateAt.END);
            descView.setTextColor(0xff888888);
            descView.setTextSize(0, CampaignUtils.dip2px(this.context, 12.0F));
            descView.setMaxLines(2);
            txtContainer.addView(descView);

            TextView sizeView = new TextView(this.context);
            // The size view is hidden at creation, and the text set during binding does not make
            // it visible.
            sizeView.setVisibility(View.GONE);
            sizeView.setTextColor(0xff888888);
            sizeView.setTextSize(0, CampaignUtils.dip2px(this.context, 10.0F));
            sizeView.setSingleLine();
            LinearLayout.LayoutParams sizeViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sizeViewParams.gravity = Gravity.BOTTOM;
            txtContainer.addView(sizeView, sizeViewParams);

            // The text block is 61dp tall and spans the space between the icon and the install
            // button, with 10dp margins on both sides.
            RelativeLayout.LayoutParams txtContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CampaignUtils.dip2px(this.context, 61.0F));
            txtContainerParams.setMargins(CampaignUtils.dip2px(this.context, 10.0F), 0, CampaignUtils.dip2px(this.context, 10.0F), 0);
            if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= 17) {
                txtContainerParams.addRule(RelativeLayout.END_OF, IconView.getId());
                txtContainerParams.addRule(RelativeLayout.START_OF, installButton.getId());
            } else {
                txtContainerParams.addRule(RelativeLayout.RIGHT_OF, IconView.getId());
                txtContainerParams.addRule(RelativeLayout.LEFT_OF, installButton.getId());
            }
            // For CENTER_VERTICAL any nonzero value enables the rule, so the icon id here only
            // acts as a flag.
            txtContainerParams.addRule(15, IconView.getId());
            itemView.addView(txtContainer, txtContainerParams);
            
            holder.iconView = IconView;
            holder.appNameView = appNameView;
            holder.starsLayout = starsLayout;
            holder.descView = descView;
            holder.sizeView = sizeView;
            holder.installButton = installButton;
            
            convertView = itemView;
            // The holder tag lets later calls skip view lookups when this row is recycled.
            convertView.setTag(holder);
        }else{
        	holder = (ViewHolder) convertView.getTag();
        }
        
        // Converts the adapter position to the campaign's index in the full list.
        final int pos = position + this.offset;
        final CampaignEx campaign = this.campaigns.get(pos);
        
        final ImageView iconView = holder.iconView;
        // Clearing the image and tagging the view with the URL keeps a recycled row from showing
        // the previous campaign's icon while the new one loads.
        iconView.setImageBitmap(null);
        iconView.setTag(campaign.getIconUrl());
        ImageLoader.getInstance(context).loadImage(campaign.getIconUrl(), new ImageLoadListener() {
            public final void onSuccessLoad(Bitmap bitmap, String tag) {
                try {
                    // Bitmaps delivered off the main thread are dropped, because views may only be
                    // touched on the UI thread.
                    if(Looper.myLooper() != Looper.getMainLooper()) {
                        return;
                    }
                    // Sets the bitmap only if the tag the loader passes matches the URL currently
                    // stored on the view; a row rebound meanwhile to another campaign ignores the
                    // stale result.
                    if (((String) iconView.getTag()).equals(tag)) {
                        iconView.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed load leaves the icon empty.
            public final void onFailedLoad(String message, String tag) {
            }
        });
        
        holder.appNameView.setText(campaign.getAppName());

        // Stars are rebuilt on each bind, so a recycled row does not keep stars from its earlier
        // campaign.
        holder.starsLayout.removeAllViews();
        Double star = campaign.getRating();
        for (int j = 0; j < 5; j++) {
            StarLevelView starLevel = new StarLevelView(this.context);
            RelativeLayout.LayoutParams starLevelParams = new RelativeLayout.LayoutParams(CampaignUtils.dip2px(this.context, 14.0F),
                    CampaignUtils.dip2px(this.context, 14.0F));
            starLevel.setLayoutParams(starLevelParams);
            // A star is lit when its index is below the rating; a rating of 3.5 lights indices 0
            // to 3, giving four lit stars.
            if (j < star) {
                starLevel.setState(true);
            } else {
                starLevel.setState(false);
            }
            holder.starsLayout.addView(starLevel);
        }

        holder.descView.setText(campaign.getAppDesc());
        holder.sizeView.setText(campaign.getSize());

        // A new listener is set on every bind so the click reports the campaign now shown in this
        // row.
        convertView.setOnClickListener(new SingleClickListener() {
            protected final void onSingleClick() {
                if (AppWallAdapter.this.itemClickListener != null) {
                	// The callback receives the adapter position without the offset, together with
                	// the campaign at the offset index.
                	AppWallAdapter.this.itemClickListener.onItemClick(position, campaign);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views, created once per row, so rebinding does not search the view
     * tree.
     */
    private final class ViewHolder{
        ImageView iconView;
        TextView appNameView;
        LinearLayout starsLayout;
        TextView descView;
        TextView sizeView;
        TextView installButton;
    }

    public interface OnItemClickListener {
        public abstract void onItemClick(int pos, CampaignEx campaignEx);
    }
    
	/**
	 * Only rows created after this call use the new background, since existing rows get their
	 * button background only when first built.
	 */
	public final void setButtonBackgroundRes(int buttonBackgroundRes) {
		this.buttonBackgroundRes = buttonBackgroundRes;
	}
}
