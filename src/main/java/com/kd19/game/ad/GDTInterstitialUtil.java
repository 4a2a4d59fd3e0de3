/*
 * Loads and shows one full-screen interstitial ad through the SDK's UnifiedInterstitialAD, using a
 * single shared instance from getInstance. requestInterstitia discards any earlier ad object,
 * builds a new one with this object as listener, applies the video options and starts a load. When
 * the SDK calls onADReceive or onVideoCached, the ad is marked ready, and showInterstitia displays
 * it only after that. The media listener is attached on receive, and the video page open and close
 * callbacks are passed to JniTestHelper so the game side can track when the ad page is on screen.
 */
package com.kd19.game.ad;

import android.app.Activity;

import com.kd19.game.caichengyu.R;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.cocos2dx.cpp.JniTestHelper;

public class GDTInterstitialUtil  implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    private static final String TAG = "GDTInterstitialUtil";
    private Activity myActivity = null;
    private UnifiedInterstitialAD interstitialAD;

    /**
     * Static, so every instance shares it. requestInterstitia resets it to false, and a receive or
     * cache callback sets it back to true.
     */
    private static boolean isReady = false;

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static GDTInterstitialUtil interstitialUtil;

    public GDTInterstitialUtil(Activity activity) {
        this.myActivity = activity;
    }

    /**
     * The activity argument is used only when the instance is first created; later calls keep the
     * first activity.
     */
    public static GDTInterstitialUtil getInstance(Activity activity) {

        if (interstitialUtil == null) {
            interstitialUtil = new GDTInterstitialUtil(activity);
        }

        return interstitialUtil;
    }

    /**
     * Does nothing until an ad object exists, so it has to run after construction in
     * requestInterstitia. It also limits accepted video length to the range 5 to 60.
     */
    private void setVideoOption() {
        if (interstitialAD != null) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.build();

            VideoOption option = builder
                    .setAutoPlayMuted(false)
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setDetailPageMuted(false)
                    .build();

            interstitialAD.setVideoOption(option);
            interstitialAD.setMinVideoDuration(5);
            interstitialAD.setMaxVideoDuration(60);
        }
    }

    public void requestInterstitia() {
        String screenID = myActivity.getString(R.string.gdt_screen_id);
        // Closes and destroys the old ad before replacing it, so only one ad object is held at a
        // time.
        if (interstitialAD != null) {
            interstitialAD.close();
            interstitialAD.destroy();
            interstitialAD = null;
        }

        interstitialAD = new UnifiedInterstitialAD(myActivity, screenID, this);
        setVideoOption();

        // Cleared before loading, so showInterstitia cannot show the new ad until a callback
        // reports that it arrived.
        isReady = false;
        interstitialAD.loadFullScreenAD();
    }

    /**
     * Does nothing if no load has completed, and it does not start a new request.
     */
    public void showInterstitia() {
        if (interstitialAD != null && isReady == true) {
            interstitialAD.showFullScreenAD(myActivity);
        }
    }

    @Override
    public void onADReceive() {
        // The media listener is attached only once an ad arrives, so the video page callbacks
        // below fire only for received ads.
        interstitialAD.setMediaListener(this);
        isReady = true;
    }

    @Override
    public void onVideoCached() {
        isReady = true;
    }

    @Override
    public void onNoAD(AdError error) {

    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long l) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError(AdError adError) {

    }

    /**
     * Tells the game side that the ad page has opened.
     */
    @Override
    public void onVideoPageOpen() {
        JniTestHelper.gdtInterstitialWillShow();
    }

    /**
     * Tells the game side the ad has finished. No new ad is loaded here, so requestInterstitia
     * must be called again before the next show.
     */
    @Override
    public void onVideoPageClose() {
        JniTestHelper.gdtInterstitialFinished();
    }

}
