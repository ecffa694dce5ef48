/*
 * Loads an item's image in the background. doInBackground first decodes a file in the app's
 * external folder, named after the last path segment of the image url. Only when that gives no
 * bitmap does it download the image with an HttpClient GET, decode it and save it there as JPEG.
 * onPostExecute then tells the shared SDK instance about the item. item must be set before
 * filename or fileType is used; doInBackground sets it from its first argument.
 */
package com.renvano.CuzyAdSDK;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ImageDownloadTask extends AsyncTask<CuzyTBKItem, Integer, Bitmap> {
	private CuzyTBKItem item;
    private String taskTag;

    public CuzyTBKItem getItem() {
		return item;
	}

	public void setItem(CuzyTBKItem item) {
		this.item = item;
	}
    
	public String getTaskTag() {
		return taskTag;
	}

	public void setTaskTag(String taskTag) {
		this.taskTag = taskTag;
	}
	
	@Override
	protected Bitmap doInBackground(CuzyTBKItem... inputItem) {
		// Only the first argument is used; any further items are ignored.
		item = inputItem[0];
		Bitmap bmp = getBitmap();
		if(bmp == null){
			bmp = downloadImage(item.getItemImageURLString());
		}
		return bmp;
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		// This runs whether or not a bitmap was obtained, and the result itself is not passed on.
		CuzyAdSDK.getInstance().onImageIsDownloadedForItem(item);
	}
	
	private Bitmap downloadImage(String URL)  { 
    	 
	    Bitmap bitmap = null; 
	    InputStream in = null; 	     
	    try { 
	    	HttpClient client = new DefaultHttpClient(); 
	        HttpGet getRequest = new HttpGet(item.getItemImageURLString()); 
	        HttpResponse response = client.execute(getRequest);
	        HttpEntity entity = response.getEntity(); 
	        in = entity.getContent(); 
	        bitmap = BitmapFactory.decodeStream(in); 
	        storeInSD(bitmap);
	        in.close();  	
		} catch (Exception e) { 
			Log.d("CuzyAdSDK", e.getLocalizedMessage());
			e.printStackTrace();
		} 
	 
	    return bitmap; 
	}
	
	 private void storeInSD(Bitmap bitmap) {
	        // The file is saved under the same name getBitmap looks for, so a later task for this
	        // url finds it on disk.
	        File file = new File(CuzyUtils.appExternalDirPath(), filename());
	        try {
	            file.createNewFile();
	            FileOutputStream fos = new FileOutputStream(file);
	            try {
	                // The image is always saved as JPEG at quality 50, whatever its original
	                // format.
	                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
	                fos.flush();
	            } finally {
	                fos.close();
	            }
	        } catch (Exception e) {
	            // No empty or partial file is left for getBitmap to find.
	            file.delete();
	        	Log.d("CuzyAdSDK", e.getLocalizedMessage());
	            e.printStackTrace();
	        }
	 }
	 
	 private Bitmap getBitmap() {
	        File path = new File(CuzyUtils.appExternalDirPath(), filename());
	        Bitmap bitmap = null;
	        if (path.exists()) {
	            try {
	                bitmap = BitmapFactory.decodeFile(path.getPath());
	            } catch (Exception e) {
	            	Log.d("CuzyAdSDK", e.getLocalizedMessage());
	                e.printStackTrace();
	            }
	        }
	        return bitmap;
	 }
	
	 /**
	  * Takes the text after the last slash: "a/b/c.jpg" gives "c.jpg". A url without a slash gives
	  * the whole string, because lastIndexOf returns -1. Returns null when item is unset.
	  */
	 private String filename() {
		        String filename = null;
		        if (item != null) {
		            int i = item.getItemImageURLString().lastIndexOf("/");
		            filename = item.getItemImageURLString().substring(i + 1);
		        }
		        return filename;
		}
	 
	 /**
	  * Takes the text after the last dot: "a/b/c.jpg" gives "jpg".
	  */
	 private String fileType(){
		 String fileType = null;
	        if (item != null) {
	            int i = item.getItemImageURLString().lastIndexOf(".");
	            fileType = item.getItemImageURLString().substring(i + 1);
	        }
	        return fileType;

	 }
	
}
