/*
 * Sends one form-encoded POST in the background and routes the JSON reply by task tag.
 * doInBackground posts the name/value list from setPostList to the url given to execute. It yields
 * the body on status 200, or an empty string otherwise. onPostExecute parses the reply: a tag
 * starting with "appItem" hands the object, with the page number taken from the tag, to the shared
 * data center, while "registerApp" stores the returned credential when code is 0. setTaskTag has
 * to be called before the task finishes, because onPostExecute dereferences the tag.
 */
package com.renvano.CuzyAdSDK;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class JSONHttpRequestTask extends AsyncTask<String, Integer, String> {
    private String taskTag;
	/**
	 * Starts empty, so a task without setPostList posts an empty form. UrlEncodedFormEntity needs
	 * the elements to be NameValuePair.
	 */
	private List list = new ArrayList();
	
	public void setPostList(List list) {
		this.list = list;
	}
	
	public String getTaskTag() {
		return taskTag;
	}

	public void setTaskTag(String taskTag) {
		this.taskTag = taskTag;
	}

	protected String doInBackground(String... paramsURLString) {
    	// Only the first url is used.
    	return postMethod(paramsURLString[0]); // ---use POST-mode
    }
    
    protected String postMethod(String URLString) {
        HttpPost httpRequest = null;
        HttpResponse httpResponse = null;
        // Stays empty on a non-200 status or any exception; onPostExecute then fails to parse it
        // and does nothing.
        String strResult = "";
        Log.v(" zhangsan, " , "start a post method");
        try {
        	httpRequest = new HttpPost(URLString);
        	// The parameters are URL-encoded as UTF-8 in the request body.
        	httpRequest.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
               
        	DefaultHttpClient hc = new DefaultHttpClient();

        	httpResponse = hc.execute(httpRequest);
            
        	if (httpResponse.getStatusLine().getStatusCode() == 200) {
            // 取出应答字符串
        		strResult = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
            
        	}
        	
        } catch (Exception e) {
        	Log.d("CuzyAdSDK", "Failed to send JSONHttp Request!~");
        	e.printStackTrace();
        }
        // 返回应答字符串
        return strResult;
    }
    
    /**
     * GET variant that reads the body line by line and joins the lines with the line breaks
     * dropped, decoding with the platform's default charset. Example: the lines {"a": and 1} give
     * {"a":1}. A non-200 status gives an empty string, and an exception returns whatever was read
     * before it.
     */
    protected String getMethod(String URLString) {
    	StringBuilder builder = new StringBuilder();
    	HttpClient client = new DefaultHttpClient();
    	HttpGet myget = new HttpGet(URLString);
    	Log.v(" zhangsan, " , "start a get method");
    	try {
    	HttpResponse response = client.execute(myget);
    	if (response.getStatusLine().getStatusCode() == 200) {
    		HttpEntity entity = response.getEntity();
    		InputStream content = entity.getContent();
    		BufferedReader reader = new BufferedReader(new InputStreamReader(content));
    		String line;
    		while((line = reader.readLine()) != null) {
    			builder.append(line);
    		}
    		content.close();
    		} else {
    			Log.d("CuzyAdSDK", "Failed to send JSONHttp Request!~");
    		}
    	} catch (Exception e) {
    		Log.d("CuzyAdSDK", "Failed to send JSONHttp Request!~");
    		e.printStackTrace();
    	}
    	return builder.toString();

    }

    protected void onPostExecute(String result) {
    	JSONObject object = null;
    	try {
    		// Empty or non-JSON text throws here, leaving object null, so nothing is routed.
    		object = new JSONObject(result);
    	} catch (Exception e) {
    		Log.d("CuzyAdSDK", "Failed to get JSONObject!~");
    		e.printStackTrace();
    	}
    	if(object != null){
    		// appItem
    		if (taskTag.startsWith("appItem")) {
    			// The page index is the number after the last underscore: "appItem_3" gives 3.
    			// That suffix must parse as an int.
    			int ind = taskTag.lastIndexOf("_");
    			int pageIndex = Integer.valueOf(taskTag.substring(ind + 1));
    			Log.d("CuzyAdSDK fetch items: ", object.toString());
    			CuzyDataCenter.getInstance().extractItemsForPageIndex(object, pageIndex);
    		} else if(taskTag.equals("registerApp")) {
    			String credentialString = null;
    			// Starts at -1, so a missing or unreadable code skips the credential step.
    			int code=-1;
    			try {
    				// The code is read as a string and then parsed. If it is 0 but data or
    				// credential is missing, the exception is caught after code is set.
    				// setCredential then still runs with null, while registerResult stays
    				// unchanged.
    				code = Integer.valueOf(object.getString("code"));
    				
    				if(code == 0){
    					credentialString = object.getJSONObject("data").getString("credential");
    					CuzyAdSDK.getInstance().registerResult = 1;
    					Log.d("CuzyAdSDK", "register ok");
    				}
    				
    			} catch (Exception e) {
    				Log.d("CuzyAdSDK exception", e.getLocalizedMessage());
    				e.printStackTrace();
    			}
    			
    			if(code == 0){
    				CuzyAdSDK.getInstance().setCredential(credentialString);
    			}
    		}
    		
    	}
    	
    	
		
    }
}
