/*
 * Callback contract that receives a numeric code and a result string.
 */
package com.bravavio.weddinghelper.fragment;

public interface LoadCallback{
	public void onResult(int what,String result);
}
