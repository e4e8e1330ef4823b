/*
 * Converts dp to whole pixels using the context's display density, adding 0.5 before truncating to
 * round.
 */
package com.wg.mylib.util;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp转成px，按当前屏幕密度四舍五入
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
