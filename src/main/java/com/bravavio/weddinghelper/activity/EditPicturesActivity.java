/*
 * Lets the user collect up to five pictures from the camera or the gallery, show them as
 * thumbnails in five fixed slots, and enlarge or delete one. Picture paths live in picturePaths,
 * matched by index to thumbViews and counted by pictureCount; the list comes from the application
 * object and goes back to it on back. Tapping a filled thumb slides it toward the screen centre,
 * and the end of that slide (onAnimationEnd) opens the full-width preview that delete and close
 * act on. Camera and gallery results come back through onActivityResult under request codes 1 and
 * 2.
 */
package com.bravavio.weddinghelper.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.application.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class EditPicturesActivity extends Activity implements View.OnClickListener,
		Animation.AnimationListener {
	private TextView backText, cameraText, albumText;
	private ImageView thumb1, thumb2, thumb3, thumb4, thumb5;
	private ImageView previewView;
	private Button deleteButton, closeButton;
	/**
	 * Slot views in slot order, so the path at index i of picturePaths is drawn into
	 * thumbViews.get(i).
	 */
	private ArrayList thumbViews;
	/**
	 * scaledBitmaps holds only the thumbnails made from camera or gallery results; onBackPressed
	 * recycles them.
	 */
	private ArrayList picturePaths, scaledBitmaps;
	private DisplayMetrics metrics;
	/**
	 * Index of the picture shown in the preview; showPreview sets it and deletePicture removes
	 * that entry.
	 */
	private int selectedIndex;
	/**
	 * Thumbnail size in pixels, taken from the placeholder drawable so every thumbnail matches the
	 * empty slot.
	 */
	private int thumbWidth, thumbHeight;
	private Drawable placeholder;
	private MyApplication app;
	/**
	 * Number of filled slots, from 0 to 5; new pictures are inserted at this index.
	 */
	private int pictureCount;
	/**
	 * Name of the file the camera was asked to write. It is kept across the camera round trip so
	 * onActivityResult can read the photo back.
	 */
	private String photoFileName;
	private final static String photoDir = Environment
			.getExternalStorageDirectory().toString()
			+ "/WeddingHelper"; // 图片存放位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editpics);
		// initData must run before findViews, which uses thumbViews, the thumbnail size and app.
		initData();
		findViews();
		setListeners();
	}

	private void initData() {
		metrics = new DisplayMetrics();
		app = (MyApplication) this.getApplication();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		placeholder = getResources().getDrawable(R.drawable.placeholder);
		thumbWidth = placeholder.getIntrinsicWidth();
		thumbHeight = placeholder.getIntrinsicHeight();
		thumbViews = new ArrayList();
		picturePaths = new ArrayList();
		scaledBitmaps = new ArrayList();
	}

	private void findViews() {
		backText = (TextView) findViewById(R.id.txt_pics_back);
		albumText = (TextView) findViewById(R.id.txt_gallery);
		cameraText = (TextView) findViewById(R.id.txt_camera);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		closeButton = (Button) findViewById(R.id.btn_close);
		previewView = (ImageView) findViewById(R.id.img_preview);
		thumb1 = (ImageView) findViewById(R.id.img_thumb1);
		thumb2 = (ImageView) findViewById(R.id.img_thumb2);
		thumb3 = (ImageView) findViewById(R.id.img_thumb3);
		thumb4 = (ImageView) findViewById(R.id.img_thumb4);
		thumb5 = (ImageView) findViewById(R.id.img_thumb5);
		thumbViews.add(thumb1);
		thumbViews.add(thumb2);
		thumbViews.add(thumb3);
		thumbViews.add(thumb4);
		thumbViews.add(thumb5);
		// Stored pictures load only when the caller passes the haveBitmap extra; without it the
		// screen starts empty.
		if (getIntent().getStringExtra("haveBitmap") != null) {
			// Slot i shows the i-th stored path, and the full-size bitmap is recycled once its
			// scaled copy is set.
			for (int i = 0; i < app.getPictureList().size(); i++) {

				Bitmap b1 = BitmapFactory
						.decodeFile((String) app.getPictureList().get(i));
				// A file that is gone or can't be decoded leaves its slot empty.
				if (b1 == null) {
					continue;
				}
				((ImageView) thumbViews.get(i)).setImageBitmap(scaleBitmap(b1,
						thumbWidth, thumbHeight));
				b1.recycle();
			}

			// From here the screen edits the list the application returned, and the count starts
			// at its size.
			picturePaths = app.getPictureList();
			pictureCount = app.getPictureList().size();
		}
	}

	private void setListeners() {
		backText.setOnClickListener(this);
		albumText.setOnClickListener(this);
		cameraText.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		thumb1.setOnClickListener(this);
		thumb2.setOnClickListener(this);
		thumb3.setOnClickListener(this);
		thumb4.setOnClickListener(this);
		thumb5.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.txt_pics_back:
			onBackPressed();
			break;
		case R.id.txt_camera:
			takePhoto();
			break;
		case R.id.txt_gallery:
			pickFromGallery();
			break;
		case R.id.btn_close:
			hidePreview();
			break;
		case R.id.btn_delete:
			deletePicture();
			break;
		case R.id.img_thumb1:
			// A thumb opens only if its slot holds a picture: slot n (counted from 0) needs
			// pictureCount > n. With 2 pictures, only thumb1 and thumb2 respond.
			if (pictureCount > 0) {
				showEnlarged(thumb1);
			}
			break;
		case R.id.img_thumb2:
			if (pictureCount > 1) {
				showEnlarged(thumb2);
			}
			break;
		case R.id.img_thumb3:
			if (pictureCount > 2) {
				showEnlarged(thumb3);
			}
			break;
		case R.id.img_thumb4:
			if (pictureCount > 3) {
				showEnlarged(thumb4);
			}
			break;
		case R.id.img_thumb5:
			if (pictureCount > 4) {
				showEnlarged(thumb5);
			}
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Hands the current path list back to the application before leaving.
		app.setPictureList(picturePaths);
		// Only thumbnails made here from camera or gallery results are recycled; those loaded in
		// findViews were never added to this list.
		if (scaledBitmaps != null) {
			for (int i = 0; i < scaledBitmaps.size(); i++) {
				((Bitmap) scaledBitmaps.get(i)).recycle();
			}
		}
		super.onBackPressed();
		System.gc();
		overridePendingTransition(R.anim.act_none,
				R.anim.act_left_translate_in);
	}

	public void pickFromGallery() {
		Intent intent_1 = new Intent(Intent.ACTION_GET_CONTENT);
		intent_1.setType("image/*");
		// Request code 2 sends the result to the gallery branch of onActivityResult.
		startActivityForResult(intent_1, 2);
	}

	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		DateFormat df = new DateFormat();
		// The file name is built from the current time, with a .jpg suffix.
		photoFileName = df.format("yyyyMMdd_hhmmss",
				Calendar.getInstance(Locale.CHINA)) + ".jpg";
		// The camera app saves only into a folder that exists.
		new File(photoDir).mkdirs();
		Uri uri = Uri.fromFile(new File(photoDir, photoFileName));
		// EXTRA_OUTPUT makes the camera write the full photo to this file, and request code 1
		// sends the result to the camera branch.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, 1);
	}

	// 放大图片
	public void showEnlarged(ImageView imageView) {
		// Moves the thumb's top-left corner to the point that centres a view of its size on the
		// screen. With a 1080-pixel-wide screen, a 200-pixel-wide thumb at x 40 moves (1080 - 200)
		// / 2 - 40 = 400 pixels right.
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0F,
				(metrics.widthPixels - imageView.getWidth()) / 2.0F
						- imageView.getX(), 0.0F,
				(metrics.heightPixels - imageView.getHeight()) / 2.0F
						- imageView.getY());
		translateAnimation.setDuration(1000L);
		// This listener's onAnimationEnd opens the preview for whichever thumb carried this slide.
		translateAnimation.setAnimationListener(this);
		imageView.startAnimation(translateAnimation);
		// One fade-in, twice as long as the slide, is shared by both buttons; onAnimationStart
		// makes them visible when it begins.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		alphaAnimation.setDuration(2000L);
		alphaAnimation.setAnimationListener(this);
		this.deleteButton.startAnimation(alphaAnimation);
		this.closeButton.startAnimation(alphaAnimation);
		this.thumb1.setVisibility(View.INVISIBLE);
		this.thumb2.setVisibility(View.INVISIBLE);
		this.thumb3.setVisibility(View.INVISIBLE);
		this.thumb4.setVisibility(View.INVISIBLE);
		this.thumb5.setVisibility(View.INVISIBLE);
	}

	public void showPreview(ImageView imageView, int index) {
		// Remembers which picture is shown so that deletePicture removes the same one.
		selectedIndex = index;
		Bitmap bitmap = BitmapFactory.decodeFile((String) picturePaths
				.get(index));
		// The preview is forced into a screen-width square whatever the picture's aspect ratio.
		// A file that is gone or can't be decoded shows an empty preview.
		Bitmap bitmap1 = null;
		if (bitmap != null) {
			bitmap1 = scaleBitmap(bitmap, metrics.widthPixels,
					metrics.widthPixels);
			bitmap.recycle();
		}
		previewView.setImageBitmap(bitmap1);
		previewView.setVisibility(View.VISIBLE);
		// Grows the preview from 30% to full size around its own centre.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.3F, 1.0F, 0.3F,
				1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setDuration(1000L);
		scaleAnimation.setAnimationListener(this);
		previewView.startAnimation(scaleAnimation);
	}

	public void hidePreview() {
		// The preview is hidden and the thumbs are restored at once. The fade-out then starts on
		// the buttons, and since they are showing, onAnimationStart hides them.
		previewView.setVisibility(View.GONE);
		thumb1.setVisibility(View.VISIBLE);
		thumb2.setVisibility(View.VISIBLE);
		thumb3.setVisibility(View.VISIBLE);
		thumb4.setVisibility(View.VISIBLE);
		thumb5.setVisibility(View.VISIBLE);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		alphaAnimation.setDuration(1000L);
		alphaAnimation.setAnimationListener(this);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F,
				0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setDuration(1000L);
		deleteButton.startAnimation(alphaAnimation);
		closeButton.startAnimation(alphaAnimation);
		previewView.startAnimation(scaleAnimation);
	}

	public void deletePicture() {
		// All five slots are cleared first because the remaining pictures shift down: with paths
		// a, b, c and b selected, a and c are redrawn into slots 0 and 1, and slot 2 stays empty.
		hidePreview();
		thumb1.setImageBitmap(null);
		thumb2.setImageBitmap(null);
		thumb3.setImageBitmap(null);
		thumb4.setImageBitmap(null);
		thumb5.setImageBitmap(null);
		picturePaths.remove(selectedIndex);
		pictureCount--;
		for (int i = 0; i < picturePaths.size(); i++) {
			Bitmap bitmap = BitmapFactory
					.decodeFile((String) picturePaths.get(i));
			if (bitmap == null) {
				continue;
			}
			((ImageView) thumbViews.get(i)).setImageBitmap(scaleBitmap(bitmap,
					thumbWidth, thumbHeight));
			bitmap.recycle();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed request changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Reads back the file named in takePhoto.
				Bitmap b1 = BitmapFactory.decodeFile(photoDir + '/'
						+ photoFileName);
				// Every photo, whatever its width, is scaled to the slot and counted while a slot
				// is free.
				if (b1 == null) {
					Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
				} else if (pictureCount < 5) {
					Bitmap bitmap = scaleBitmap(b1, thumbWidth, thumbHeight);
					scaledBitmaps.add(bitmap);

					// Inserting at pictureCount appends, which keeps picturePaths and the slots in
					// step.
					picturePaths.add(pictureCount, photoDir + '/'
							+ photoFileName);
					((ImageView) thumbViews.get(pictureCount))
							.setImageBitmap(bitmap);
					b1.recycle();
					pictureCount++;
				} else {
					Toast.makeText(this, "只能添加5张图片", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 2:
				ContentResolver resolver = getContentResolver();
				Uri originalUri = data.getData();
				try {
					// Loads the picked image at full size through the content resolver; a failure
					// here or in the path lookup falls to the catch below.
					Bitmap photo = MediaStore.Images.Media.getBitmap(resolver,
							originalUri);
					// The file is looked up first, so a picture without one changes nothing.
					String path = getRealPath(originalUri);
					if (path == null) {
						throw new IOException("no file for " + originalUri);
					}
					// Five is the number of thumb slots.
					if (pictureCount < 5) {
						Bitmap bitmap1 = scaleBitmap(photo, thumbWidth, thumbHeight);
						scaledBitmaps.add(bitmap1);
						picturePaths.add(pictureCount, path);
						((ImageView) thumbViews.get(pictureCount))
								.setImageBitmap(bitmap1);
						photo.recycle();
						pictureCount++;
					} else {
						Toast.makeText(this, "只能添加5张图片",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// The picture could not be read or has no file: the user is told.
					e.printStackTrace();
					Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
				}

				break;
			}
		}
	}

	// 根据照片的Uri获取该照片的实际路径
	public String getRealPath(Uri uri) {
		// Asks the content provider for the picked item's _data column and returns its value from
		// the first row; this becomes the path stored in picturePaths.
		Cursor cursor = managedQuery(uri,
				new String[] { "_data" }, null, null, null);
		int columnIndex = cursor.getColumnIndexOrThrow("_data");
		cursor.moveToFirst();
		return cursor.getString(columnIndex);
	}

	// 缩放图片
	public Bitmap scaleBitmap(Bitmap bitmap, float newWidth,
			float newHeight) {
		// Width and height are scaled on their own, so the result has the requested size and the
		// aspect ratio is not kept. A 4000 x 3000 photo scaled to 1080 x 1080 uses factors 0.27
		// and 0.36.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(newWidth / width, newHeight / height);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	/**
	 * Only a thumb's slide opens the preview, and the index passed is that thumb's slot. Other
	 * animations that use this listener match no thumb and are ignored.
	 */
	public void onAnimationEnd(Animation animation) {
		if (this.thumb1.getAnimation() == animation) {
			showPreview(this.thumb1, 0);
		} else if (this.thumb2.getAnimation() == animation) {
			showPreview(this.thumb2, 1);
		} else if (this.thumb3.getAnimation() == animation) {
			showPreview(this.thumb3, 2);
		} else if (this.thumb4.getAnimation() == animation) {
			showPreview(this.thumb4, 3);
		} else if (this.thumb5.getAnimation() == animation) {
			showPreview(this.thumb5, 4);
		}
	}

	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Both buttons share one fade animation. If it starts while the delete button is not showing,
	 * both become visible (the fade-in from showEnlarged); if it starts while they are showing,
	 * both are set invisible (the fade-out from hidePreview).
	 */
	public void onAnimationStart(Animation animation) {
		if ((this.deleteButton.getAnimation() == animation)
				&& (!this.deleteButton.isShown())) {

			this.deleteButton.setVisibility(View.VISIBLE);
			this.closeButton.setVisibility(View.VISIBLE);
		} else {
			if ((this.deleteButton.getAnimation() == animation)
					&& (this.deleteButton.isShown())) {

				this.deleteButton.setVisibility(View.INVISIBLE);
				this.closeButton.setVisibility(View.INVISIBLE);
			}
		}
	}
}
