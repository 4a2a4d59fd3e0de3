// Stand-in for the Baidu ad SDK's splash listener: the ad service is not rebuilt here.
package com.baidu.mobads;

public interface SplashAdListener {
	void onAdPresent();

	void onAdDismissed();

	void onAdFailed(String reason);

	void onAdClick();
}
