/*
 * Stand-in for the third-party social sharing SDK (cn.sharesdk): lets the app change what is
 * shared for one platform before it is sent.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
