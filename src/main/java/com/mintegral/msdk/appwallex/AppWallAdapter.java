/*
 * Shows a campaign list as rows built entirely in code, skipping the first offset entries of the
 * shared list. Each row has an icon on the start side, an install button on the end side, and
 * between them a column holding the name, a star rating, the description and a hidden size label.
 * getView builds a row once, keeps its child views in a ViewHolder stored as the row's tag, and on
 * every call rebinds that holder to the campaign at the position. Icons load asynchronously, and
 * clicks go to an optional ItemClickListener.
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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.mintegral.msdk.appwall.view.StarLevelView;
import com.mintegral.msdk.base.common.image.ImageLoader;
import com.mintegral.msdk.base.common.image.ImageLoaderListener;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.DensityUtil;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.widget.BaseOnClickListener;
import com.mintegral.msdk.widget.MTGImageView;

import java.util.List;

public final class AppWallAdapter extends BaseAdapter {
	private Context context;
	private ItemClickListener itemClickListener;
	private List<CampaignEx> campaigns;
	/**
	 * Number of leading list entries that are hidden; adapter position p maps to list index p +
	 * offset, so with offset 3 position 0 shows campaigns.get(3).
	 */
	private int offset;
	/**
	 * Drawable for the install button; 0 or 1 means the packaged shape drawable is used instead,
	 * and the value is read only when a row is first built.
	 */
	private int buttonBackgroundRes;
	/**
	 * Child views of one row, kept as the row's tag so a recycled row can be rebound without
	 * rebuilding its layout.
	 */
	private final class ViewHolder {
		ImageView iconView;
		TextView nameView;
		TextView descView;
		TextView sizeView;
		TextView installButton;
		LinearLayout starsLayout;
	}

	public static interface ItemClickListener {
		public void onItemClick(int position, CampaignEx campaign);
	}

	public AppWallAdapter(Context context, List<CampaignEx> campaigns, int offset) {
		super();
		this.context = context;
		this.campaigns = campaigns;
		this.offset = offset;
	}

	public final void setItemClickListener(ItemClickListener clickListener) {
		this.itemClickListener = clickListener;
	}

	@Override
	public final int getCount() {
		// The count excludes the hidden prefix; 10 campaigns with offset 3 give 7 rows.
		return this.campaigns.size() - this.offset;
	}

	@Override
	public final Object getItem(int position) {
		return this.campaigns.get(position + this.offset);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the index in the full list, not the adapter position.
		return position + this.offset;
	}

	/**
	 * Appends exactly five stars when campaign is non-null. The rating is truncated to an int, so
	 * 4.9 gives 4 filled and 5.0 gives 5 filled. A positive starWidth makes each star a centred
	 * square of that size; otherwise default params are used. Nothing is removed first, so callers
	 * must clear the layout before refilling it.
	 */
	private void addStarViews(LinearLayout layout, Campaign campaign, int starWidth) {
		if (campaign != null) {
			int starCount = (int) campaign.getRating();
			// at least four of the five stars are shown filled
			if (starCount <= 4) {
				starCount = 4;
			}

			for (int i = 0; i < 5; i++) {
				StarLevelView star = null;
				if (i < starCount) {
					star = new StarLevelView(this.context);
					star.setState(true);
				} else {
					star = new StarLevelView(this.context);
					star.setState(false);
				}
				LinearLayout.LayoutParams params = null;
				if (starWidth > 0) {
					star.setScaleType(ScaleType.FIT_XY);
					params = new LinearLayout.LayoutParams(starWidth, starWidth);
					params.gravity = Gravity.CENTER;
				}
				if (params != null) {
					layout.addView(star, params);
				} else {
					layout.addView(star);
				}
			}
		}
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			RelativeLayout rl = new RelativeLayout(context);
			// The colour is looked up by name in the SDK's package at runtime rather than through
			// a generated R field.
			rl.setBackgroundColor(context.getResources().getColor(context.getResources().getIdentifier("mintegral_wall_item_background", "color", SdkController.getInstance().getPackageName())));
			final int padding = DensityUtil.dpToPx(context, 10);
			rl.setPadding(padding, padding, padding, padding);
			View rootView = (View) rl;

			final ImageView iconView = new MTGImageView(context);
			iconView.setScaleType(ScaleType.FIT_XY);
			iconView.setId(DensityUtil.generateViewId());
			int iconSize = DensityUtil.dpToPx(context, 58);
			final LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
			// -1 is RelativeLayout.TRUE; the rule only needs to be switched on.
			iconParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			// From API 17 start and end rules are used so the row mirrors under right-to-left
			// layouts; older versions fall back to left and right.
			if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 17) {
				iconParams.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
			} else {
				iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			}

			((RelativeLayout) rootView).addView(iconView, iconParams);

			final TextView installButton = new TextView(context);
			installButton.setGravity(Gravity.CENTER);
			installButton.setTextColor(Color.WHITE);
			// Any value above 1 counts as a caller-supplied drawable, set through
			// setButtonBackgroundRes before the row was built.
			if(buttonBackgroundRes > 1){
				installButton.setBackgroundResource(buttonBackgroundRes);
			}else{
				installButton.setBackgroundResource(context.getResources().getIdentifier("mintegral_wall_view_shape_btn", "drawable", SdkController.getInstance().getPackageName()));
			}
			installButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(this.context, 11));
			installButton.setText("INSTALL");
			// The generated id lets the text column anchor itself to the button's start edge
			// below.
			installButton.setId(DensityUtil.generateViewId());

			final int vPadding = DensityUtil.dpToPx(context, 3);
			final int hPadding = DensityUtil.dpToPx(context, 10);

			final LayoutParams btnParams = new LayoutParams(DensityUtil.dpToPx(context, 70),
					DensityUtil.dpToPx(this.context, 27));
			if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 17) {
				btnParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
			} else {
				btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			}
			btnParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);

			((RelativeLayout) rootView).addView(installButton, btnParams);

			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.VERTICAL);

			final TextView nameView = new TextView(context);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// Text direction is forced to right-to-left only when the whole configuration is
				// right-to-left; otherwise the default direction applies.
				if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
					nameView.setTextDirection(View.TEXT_DIRECTION_RTL);
				}
			}
			nameView.setTextColor(context.getResources().getColor(context.getResources().getIdentifier("mintegral_layer_text_view", "color", SdkController.getInstance().getPackageName())));
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(context, 12));
			nameView.setEllipsize(TruncateAt.END);
			nameView.setSingleLine();
			ll.addView(nameView);
			CampaignEx campaignEx = (CampaignEx) getItem(position);
			LinearLayout starsLayout = new LinearLayout(context);
			int starWdith = DensityUtil.dpToPx(this.context, 6);
			addStarViews(starsLayout, campaignEx, starWdith);
			ll.addView(starsLayout);

			final TextView descView = new TextView(context);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
					descView.setTextDirection(View.TEXT_DIRECTION_RTL);
				}
			}
			descView.setEllipsize(TruncateAt.END);
			descView.setTextColor(Color.GRAY);
			// Unlike the other labels, this size uses the default unit (scaled pixels) rather than
			// pixels converted from dp.
			descView.setTextSize(12);
			descView.setMaxLines(2);
			ll.addView(descView);

			final TextView sizeView = new TextView(context);
			// The size label starts hidden and nothing here shows it, although its text is still
			// set on every bind.
			sizeView.setVisibility(View.GONE);
			sizeView.setTextColor(Color.GRAY);
			sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(context, 10));
			sizeView.setSingleLine();
			LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			tvLayoutParams.gravity = Gravity.BOTTOM;
			ll.addView(sizeView, tvLayoutParams);

			// The column is as tall as the icon and fills the space between the icon and the
			// button. It relies on both ids being set before these rules are added.
			final LayoutParams llParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconSize);

			llParams.setMargins(padding, 0, padding, 0);
			if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 17) {
				llParams.addRule(RelativeLayout.END_OF, iconView.getId());
				llParams.addRule(RelativeLayout.START_OF, installButton.getId());
			} else {
				llParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
				llParams.addRule(RelativeLayout.LEFT_OF, installButton.getId());
			}
			// Any non-zero value switches CENTER_VERTICAL on, so the icon id acts here only as a
			// true flag.
			llParams.addRule(RelativeLayout.CENTER_VERTICAL, iconView.getId());

			((RelativeLayout) rootView).addView(ll, llParams);
			convertView = rootView;

			holder.iconView = iconView;
			holder.nameView = nameView;
			holder.descView = descView;
			holder.sizeView = sizeView;
			holder.installButton = installButton;
			holder.starsLayout = starsLayout;

			// The holder tag is what lets the else branch skip building the row for a recycled
			// view.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CampaignEx item = (CampaignEx) getItem(position);
		final ImageView icon = holder.iconView;

		// Clearing the bitmap stops a recycled row from showing the previous campaign's icon while
		// the new one loads. The URL tag is what the load callback checks.
		icon.setImageBitmap(null);
		icon.setTag(item.getIconUrl());

		ImageLoader.getInstance(this.context).loadImage(item.getIconUrl(), new ImageLoaderListener() {
			@Override
			public final void onSuccessLoad(Bitmap bitmap, final String url) {
				try {
					// The bitmap is applied only on the main thread and only if the row still
					// shows the same URL. A slow load for a row since rebound to another campaign
					// is therefore dropped.
					if (Looper.myLooper() == Looper.getMainLooper()) {
						if (((String) icon.getTag()).equals(url)) {
							icon.setImageBitmap(bitmap);
						}
					}
				} catch (Exception e) {
					// Any failure while applying the bitmap is printed and otherwise ignored,
					// leaving the icon blank.
					e.printStackTrace();
				}
			}

			@Override
			public final void onFailedLoad(final String arg0, final String arg1) {
			}
		});

		holder.nameView.setText(item.getAppName());
		holder.descView.setText(item.getAppDesc());
		holder.sizeView.setText(item.getSize());
		// addStarViews only appends, so the stars from the previous bind or from row construction
		// must be removed first, or rows would grow past five stars.
		holder.starsLayout.removeAllViews();
		addStarViews(holder.starsLayout, item, DensityUtil.dpToPx(this.context, 6));
		// Each bind installs a new listener that captures this position and campaign, so a
		// recycled row reports its current item. The listener field is read at click time, so
		// setItemClickListener may be called after rows exist.
		convertView.setOnClickListener(new BaseOnClickListener() {
			@Override
			protected final void onViewClick() {
				if (AppWallAdapter.this.itemClickListener != null) {
					AppWallAdapter.this.itemClickListener.onItemClick(position, item);
				}
			}
		});
		return convertView;
	}

	/**
	 * Affects only rows built after this call; existing and recycled rows keep their current
	 * background.
	 */
	public final void setButtonBackgroundRes(int buttonBackgroundRes) {
		this.buttonBackgroundRes = buttonBackgroundRes;
	}
}
