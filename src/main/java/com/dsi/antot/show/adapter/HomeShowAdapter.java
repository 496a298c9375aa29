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

import app.bitmap.CornerTransformation;
import app.bitmap.CropTransformation;
import app.cache.DiskCacheStrategy;
import app.loader.RequestBuilder;
import app.loader.RequestManager;
import app.request.RequestOptions;
import app.signature.AppVersionSignature;
import app.signature.ResourceSignature;
import app.signature.StringKey;
import app.transform.Key;
import app.transform.MultiTransformation;
import app.transform.Transformation;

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

		// Converts 8 dp to pixels with rounding. Density 2.0 gives 16.5, stored as 16. Density 1.5
		// gives 12.5, stored as 12.
		final float scale = context.getResources().getDisplayMetrics().density;
		final int offset = (int) (8.0f * scale + 0.5f);
		// Crop runs first, then the rounded corners are drawn on the cropped image.
		requestOptions = new RequestOptions().transform(new MultiTransformation(new Transformation[]{new CropTransformation(), new CornerTransformation(offset)}), true);

	}

	public final RequestOptions requestOptions;

	@Override
	public final void convert(BaseViewHolder helper, HomeShowBean item)
	{


		ImageView mThumbnail = helper.getView(R.id.aciv_thumbnail);
		AppCompatImageView mUserHeaderView = helper.getView(R.id.siv_user_header);
		AppCompatTextView mUserNameView = helper.getView(R.id.actv_user_name);
		AppCompatTextView mUserPhoneView = helper.getView(R.id.actv_user_phone);
		FrameLayout defaultSelectView = helper.getView(R.id.fl_overlay);




		RequestManager requestManager = Glide.with(mThumbnail.getContext());
		Integer thumbnail = item.getThumbnail();
		RequestBuilder<Drawable> requestBuilder = new RequestBuilder<>(requestManager.glide, requestManager, Drawable.class, requestManager.context);
		RequestBuilder<Drawable> thumbnailRequest = requestBuilder.load(thumbnail);
		// 按应用版本和夜间模式生成缓存签名
		Context context = requestBuilder.context;
		String packageName = context.getPackageName();
		// One version key is cached per package for the life of the process.
		ConcurrentHashMap packageKeys = AppVersionSignature.packageKeys;
		Key versionKey = (Key) packageKeys.get(packageName);
		if (versionKey == null)
		{
			PackageInfo packageInfo;
			try
			{
				packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e)
			{
				Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
				packageInfo = null;
			}
			// Keyed by versionCode, so cached thumbnails change when the app version does. If
			// package info can't be read, a random UUID is used, and the map keeps it for the rest
			// of the process.
			String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
			StringKey newKey = new StringKey(version);
			// If another thread stored a key first, putIfAbsent returns that key, and every caller
			// ends up with the same one.
			versionKey = (Key) packageKeys.putIfAbsent(packageName, newKey);
			if (versionKey == null)
			{
				versionKey = newKey;
			}
		}
		// 0x30 is the night-mode mask, so day and night thumbnails get separate cache entries.
		int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
		ResourceSignature signature = new ResourceSignature(nightMode, versionKey);
		thumbnailRequest.apply(new RequestOptions().signature(signature)).diskCacheStrategy(DiskCacheStrategy.b).apply(requestOptions).into(mThumbnail);
		mUserHeaderView.setImageResource(item.getImageHeader());
		mUserNameView.setText(item.getUserName());
		mUserPhoneView.setText(item.getPhone());

		helper.addOnClickListener(R.id.home_rv_item);

		// Both branches set visibility, so a recycled row never keeps the previous row's overlay
		// state.
		if (item.getDefaultShow() == 1)
		{
			defaultSelectView.setVisibility(View.VISIBLE);
		} else
		{
			defaultSelectView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void convertPayloads(BaseViewHolder helper, HomeShowBean item, List<Object> payloads)
	{
		super.convertPayloads(helper, item, payloads);
		// A payload update only refreshes the overlay and does not reload the image.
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
