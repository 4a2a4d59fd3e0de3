// Stand-in for ShareSDK: the share service is not rebuilt here; it records the call.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {
	public static void initSDK(Context context) {
		Log.i("ShareSDK", "initSDK");
	}
}
