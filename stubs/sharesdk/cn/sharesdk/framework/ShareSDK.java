/*
 * Stand-in for the third-party social sharing SDK (cn.sharesdk), which no registry here serves.
 * Only the members the app calls; sharing goes through Android's own share sheet (see OnekeyShare).
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/** The real SDK registers the app with its service here; the stand-in has nothing to set up. */
	public static void initSDK(Context context) {
	}
}
