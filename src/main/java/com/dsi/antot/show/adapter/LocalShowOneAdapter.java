/*
 * Binds LocalShowBean items as two row types: type 0 is a fixed first row, and type 1 shows a file
 * thumbnail, name and phone. A select overlay on type 1 rows appears only when selectMode is
 * non-zero. Payload refreshes update just the check icon.
 */
package com.dsi.antot.show.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.RequestManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dsi.antot.show.R;
import com.dsi.antot.show.entity.LocalShowBean;

import java.io.File;
import java.util.List;

/**
 * 本地Show适配器
 */
public class LocalShowOneAdapter extends BaseMultiItemQuickAdapter<LocalShowBean, BaseViewHolder>
{

	//选择模式 默认为0，即不显示选中图标
	public int selectMode = 0;

	public LocalShowOneAdapter()
	{
		// Starts with no data; rows are added later through the adapter's data methods.
		super(null);
		addItemType(0, R.layout.local_rv_item_first);
		addItemType(1, R.layout.local_rv_item);
	}

	@Override
	public final void convert(BaseViewHolder helper, LocalShowBean item)
	{
		// Type 0 rows use a static layout and bind nothing.
		switch (helper.getItemViewType())
		{
			case 0:
				break;
			case 1:

				AppCompatImageView mThumbnail = helper.getView(R.id.aciv_thumbnail);
				AppCompatImageView mUserHeaderView = helper.getView(R.id.siv_user_header);
				AppCompatTextView mUserNameView = helper.getView(R.id.actv_user_name);
				AppCompatTextView mUserPhoneView = helper.getView(R.id.actv_user_phone);
				FrameLayout defaultSelectView = helper.getView(R.id.fl_overlay);
				AppCompatImageView defaultSelectImage = helper.getView(R.id.aciv_select);

				// Taps on the select icon go through the child-click callback, even when the
				// overlay is hidden.
				helper.addOnClickListener(R.id.aciv_select);
				//加载图片
				RequestManager requestManager = Glide.with(mThumbnail.getContext());
				// getThumbnailName() is used as a file path, so Glide decodes the thumbnail from
				// local storage.
				File thumbnailFile = new File(item.getThumbnailName());
				requestManager.load(thumbnailFile).into(mThumbnail);

				mUserNameView.setText(item.getUserName());
				mUserPhoneView.setText(item.getPhone());

				// With selectMode 0 the overlay is hidden and the checked state is ignored. Any
				// other value shows it with the row's checked state.
				if (selectMode == 0)
				{
					defaultSelectView.setVisibility(View.GONE);
				}
				else {
					defaultSelectView.setVisibility(View.VISIBLE);
					if (item.isChecked()){
						defaultSelectImage.setImageResource(R.drawable.ic_local_checked);
					} else {
						defaultSelectImage.setImageResource(R.drawable.ic_local_unchecked);
					}
				}

			break;
		}
	}

	@Override
	public final void convertPayloads(BaseViewHolder helper, LocalShowBean item, List<Object> payloads)
	{
		super.convertPayloads(helper, item, payloads);
		// Only the check icon is redrawn here. Overlay visibility follows selectMode as set by the
		// last full bind.
		if(payloads.size() > 0) {
			AppCompatImageView defaultSelectImage = helper.getView(R.id.aciv_select);
			if (item.isChecked()){
				defaultSelectImage.setImageResource(R.drawable.ic_local_checked);
			} else {
				defaultSelectImage.setImageResource(R.drawable.ic_local_unchecked);
			}
		}
	}
}
