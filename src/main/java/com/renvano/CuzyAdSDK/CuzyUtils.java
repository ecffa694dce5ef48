package com.renvano.CuzyAdSDK;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.UUID;

/**
 * Static helpers only; the private constructor prevents instances.
 */
class CuzyUtils {
	private CuzyUtils(){}
	
	/**
	 * The app's own folder on external storage. Returns null unless external storage is reported
	 * as mounted.
	 */
	public static File appExternalDirPath(){
		File externalPath = null;
		String state = Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED)) {
		    externalPath = CuzyAdSDK.getInstance().getContext().getExternalFilesDir(null);
		} 
		return externalPath;
	}
	
	/**
	 * Returns null if any lookup throws. A null device id, serial or Android id becomes the text
	 * "null" through the string concatenation, so a UUID still forms.
	 */
	public static String uniqueIdentifier(Context context){
		String identifier = null;
		try {
		    final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		    final String tmDevice, tmSerial, androidId;
		    tmDevice = "" + tm.getDeviceId();
		    tmSerial = "" + tm.getSimSerialNumber();
		    androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		    // The Android id hash fills the high 64 bits. The device id hash is shifted into the
		    // low half and the serial hash is ORed into its lower 32 bits.
		    UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
		    identifier = deviceUuid.toString();
		} catch (Exception e) {
		        e.printStackTrace();
		}
		return identifier;
	}

}
