/*
 * Stand-in for the sharing service's one-key share screen, which is not rebuilt here: show() hands
 * the title, text, image and link to Android's own share sheet (an ACTION_SEND chooser).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	private String title, text, imageUrl, url, titleUrl;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text + "\n" + (url != null ? url : titleUrl)
				+ (imageUrl != null && imageUrl.length() > 0 ? "\n" + imageUrl : ""));
		context.startActivity(Intent.createChooser(send, title));
	}
}
