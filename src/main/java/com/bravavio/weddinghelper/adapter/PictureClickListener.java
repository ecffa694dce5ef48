/*
 * Opens SendInvitationActivity when a pager picture is tapped, passing the page position as the
 * "pictureId" extra. PicturePagerAdapter creates one listener each time a page is instantiated.
 */
package com.bravavio.weddinghelper.adapter;

import android.content.Intent;
import android.view.View;

import com.bravavio.weddinghelper.activity.SendInvitationActivity;

/**
 * PicturePagerAdapter使用的视图点击监听器
 */
class PictureClickListener implements View.OnClickListener {

	final PicturePagerAdapter adapter;//所属适配器
	
	private final int position;
	
	/**
	 * 构造方法
	 * 
	 * @param adapter
	 * @param position
	 */
	PictureClickListener(PicturePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	/*
	 * （非 Javadoc）
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, SendInvitationActivity.class);
		// The extra is an index into the same wedding_pictures order the pager was built from.
		intent.putExtra("pictureId", this.position);
		adapter.context.startActivity(intent);
	}
	
}
