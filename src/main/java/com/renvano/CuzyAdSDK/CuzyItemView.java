package com.renvano.CuzyAdSDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One item of a list row: image, name and price, built in code. A tap goes to the presentation
 * activity that shows the row.
 */
class CuzyItemView extends LinearLayout implements View.OnClickListener {
	/**
	 * 0 until an item is bound, so a slot left empty never answers null to the item lookup.
	 */
	private Integer itemID = 0;
	private ImageView imageView;
	private TextView nameTextView;
	private TextView priceTextView;

	public CuzyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		imageView = new ImageView(context);
		imageView.setAdjustViewBounds(true);
		addView(imageView);
		nameTextView = new TextView(context);
		addView(nameTextView);
		priceTextView = new TextView(context);
		addView(priceTextView);
		setOnClickListener(this);
	}

	public Integer getItemID() {
		return itemID;
	}

	/**
	 * 绑定商品：名字、价格，图片已下载时直接显示，否则先用占位图，下载完成后由setImage替换
	 */
	public void setItem(CuzyTBKItem item) {
		itemID = item.getItemID();
		nameTextView.setText(item.getItemName());
		priceTextView.setText("¥" + item.getItemPromotionPrice());
		Bitmap image = ((CuzyTBKPresentationActivity) getContext()).getBitmap(item);
		if (image != null) {
			imageView.setImageBitmap(image);
		} else {
			imageView.setImageResource(android.R.drawable.ic_menu_gallery);
		}
	}

	public void setImage(Bitmap image) {
		imageView.setImageBitmap(image);
	}

	@Override
	public void onClick(View v) {
		((CuzyTBKPresentationActivity) getContext()).userClickedView(this);
	}
}
