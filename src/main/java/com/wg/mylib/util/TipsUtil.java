/*
 * Shows a message as a toast in the given context.
 */
package com.wg.mylib.util;

import android.content.Context;
import android.widget.Toast;

public class TipsUtil {

	public static void show(Context context,String msg){
		Toast.makeText(context, msg, 2000).show();
	}
}
