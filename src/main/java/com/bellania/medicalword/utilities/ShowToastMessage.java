/*
 * Shows a long-duration toast at the center of the screen, with zero x and y offsets.
 */
package com.bellania.medicalword.utilities;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ShowToastMessage {

	public static void showMsg(Context con,String msg){
		Toast toast= Toast.makeText(con, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
