/*
 * Sends messages to Log.e only while showLog is true.
 */
package com.bellania.medicalword.utilities;

import android.util.Log;

public class GLog {

	public static boolean showLog=false;
	public static void logMsg(String tag,String msg){
		if(showLog){
			Log.e(tag, msg);
		}
	}
}
