/*
 * Stand-in for xUtils 2's BitmapUtils, written from this app's calls: loads an image URL on its
 * own thread and shows it in the view (as the image of an ImageView, else as the background).
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {

	public BitmapUtils(Context context) {
	}

	public void display(final View view, final String uri) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(uri).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					main.post(new Runnable() {
						@Override
						public void run() {
							if (view instanceof ImageView) {
								((ImageView) view).setImageBitmap(bitmap);
							} else {
								view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
							}
						}
					});
				} catch (Exception e) {
					Log.w("BitmapUtils", "load " + uri + ": " + e);
				}
			}
		}).start();
	}
}
