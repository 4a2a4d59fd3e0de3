/*
 * Declares entry points whose bodies live in native code, through which Java reports login results
 * and ad show and close events. Each is static synchronized, so concurrent calls wait on the class
 * lock.
 */
package org.cocos2dx.cpp;

public class JniTestHelper {
	//登陆
	public static synchronized native void loginGame();
	//微信登录回调
	public static synchronized native void winXinLoginOnResp(String result);
	//请求下一个的广告
	public static synchronized native  void requestNextRewardVideo();

	//退出
	public static synchronized native void logoutGame();

	/**
	 * Only the two reward-video close callbacks carry a string; the other ad callbacks pass no
	 * data.
	 */
	public static synchronized native void gdtRewardVideoFinished(String type_name);//广点通奖励视频关闭
	public static synchronized native void gdtRewardVideoWillShow(); //广点通奖励视频将要展示
	public static synchronized native void gdtInterstitialFinished(); //广点通插页广告关闭
	public static synchronized native void gdtInterstitialWillShow(); //广点通插页广告将要展示
	public static synchronized native void budRewardVideoWillShow(); //穿山甲奖励视频将要展示
	public static synchronized native void budRewardVideoFinished(String type_name); //穿山甲奖励视频关闭
	public static synchronized native void budScreenVideoWillShow(); //穿山甲全屏广告将要展示
	public static synchronized native void budScreenVideoFinished(); //穿山甲全屏广告关闭

}
