/*
 * Stand-in for the third-party social sharing SDK's one-click share screen (cn.sharesdk). It has
 * no platforms of its own: show() hands the content to Android's share sheet (an ACTION_SEND
 * chooser), standing for the one platform "Android".
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {

	public static final String PLATFORM_NAME = "Android";

	private final Platform.ShareParams params = new Platform.ShareParams();

	private ShareContentCustomizeCallback customizeCallback;

	/** The real SDK then skips the platforms' own apps when authorising; the share sheet has none. */
	public void disableSSOWhenAuthorize() {
	}

	/** The real SDK notifies with this icon and title after sharing; the share sheet reports nothing back. */
	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		params.setTitle(title);
	}

	public void setText(String text) {
		params.setText(text);
	}

	public void setImagePath(String imagePath) {
		params.setImagePath(imagePath);
	}

	public void setUrl(String url) {
		params.setUrl(url);
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	public void show(Context context) {
		if (customizeCallback != null) {
			customizeCallback.onShare(new Platform(PLATFORM_NAME), params);
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
		send.putExtra(Intent.EXTRA_TITLE, params.getTitle());
		String text = params.getText();
		if (params.getUrl() != null) {
			text = text == null ? params.getUrl() : text + " " + params.getUrl();
		}
		send.putExtra(Intent.EXTRA_TEXT, text);
		if (params.getImagePath() != null && params.getImagePath().length() > 0) {
			send.setType("image/png");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(params.getImagePath())));
		} else {
			send.setType("text/plain");
		}
		context.startActivity(Intent.createChooser(send, params.getTitle()));
	}
}
