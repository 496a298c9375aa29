/*
 * Binds HomeShowBean items into home_rv_item rows: a Glide-loaded thumbnail with center crop and
 * rounded corners, a header image, a name, a phone number and a "default" overlay. The rounding
 * options are built once from screen density and shared by every bind. A payload refresh only
 * toggles the overlay, so a selection change does not reload the image.
 */
package com.dsi.antot.show.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dsi.antot.show.R;
import com.dsi.antot.show.entity.HomeShowBean;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 首页List适配器
 */
public class HomeShowAdapter extends BaseQuickAdapter<HomeShowBean, BaseViewHolder>
{

	public HomeShowAdapter(Context context)
	{
		super(R.layout.home_rv_item);

		// Converts 8 dp to pixels with rounding. For example, density 2.0 gives 8 × 2 + 0.5 =
		// 16.5, which is truncated to 16 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		final int offset = (int) (8.0f * scale + 0.5f);
		requestOptions = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(offset)));

	}

	/**
	 * Built once in the constructor and applied to every thumbnail request.
	 */
	public final RequestOptions requestOptions;

	@Override
	public final void convert(BaseViewHolder helper, HomeShowBean item)
	{


		ImageView mThumbnail = helper.getView(R.id.aciv_thumbnail);
		AppCompatImageView mUserHeaderView = helper.getView(R.id.siv_user_header);
		AppCompatTextView mUserNameView = helper.getView(R.id.actv_user_name);
		AppCompatTextView mUserPhoneView = helper.getView(R.id.actv_user_phone);
		FrameLayout defaultSelectView = helper.getView(R.id.fl_overlay);




		// The item's thumbnail is an Integer resource id, loaded through Glide so the crop and
		// rounding transforms apply.
		RequestManager requestManager = Glide.with(mThumbnail.getContext());
		Integer thumbnail = item.getThumbnail();
		RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
		RequestBuilder<Drawable> thumbnailRequest = requestBuilder.load(thumbnail);
		// load(Integer) keys the cache by app version and night mode.
		thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL).apply(requestOptions).into(mThumbnail);
		mUserHeaderView.setImageResource(item.getImageHeader());
		mUserNameView.setText(item.getUserName());
		mUserPhoneView.setText(item.getPhone());

		// Clicks on the row root are reported through the adapter's child-click callback.
		helper.addOnClickListener(R.id.home_rv_item);

		// Only defaultShow == 1 shows the overlay; any other value hides it.
		if (item.getDefaultShow() == 1)
		{
			defaultSelectView.setVisibility(View.VISIBLE);
		} else
		{
			defaultSelectView.setVisibility(View.GONE);
		}
	}

	/**
	 * Any non-empty payload list triggers only the overlay update. The image and texts are left as
	 * bound earlier.
	 */
	@Override
	public final void convertPayloads(BaseViewHolder helper, HomeShowBean item, List<Object> payloads)
	{
		super.convertPayloads(helper, item, payloads);
		if (payloads.size() > 0)
		{
			FrameLayout defaultSelectView = helper.getView(R.id.fl_overlay);
			if (item.getDefaultShow() == 1)
			{
				defaultSelectView.setVisibility(View.VISIBLE);
			} else
			{
				defaultSelectView.setVisibility(View.GONE);
			}
		}
	}
}
