package com.allavio.epetspreadhelper.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class JumpUtil {

	/** Opens url in the browser. */
	public static void toWeb(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
