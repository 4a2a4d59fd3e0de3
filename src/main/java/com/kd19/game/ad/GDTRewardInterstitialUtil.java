/*
 * Uses an interstitial ad as a reward flow, loading through the SDK's UnifiedInterstitialAD from a
 * single shared instance. requestInterstitia clears the reward flag, replaces any earlier ad
 * object, applies video options and starts a load; the receive and cache callbacks mark the ad
 * ready. showInterstitia shows the ad when it is ready and otherwise starts a new request.
 * Watching the video to the end sets the reward flag. Closing the ad or its video page reports "1"
 * or "0" to JniTestHelper.gdtRewardVideoFinished and immediately requests the next ad.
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

public class GDTRewardInterstitialUtil  implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    private static final String TAG = "GDTRewardInterstitialUtil";
    private Activity myActivity = null;
    private UnifiedInterstitialAD interstitialAD;

    /**
     * Static and shared by every instance. Each request clears it, and the receive or cache
     * callback sets it.
     */
    private static boolean isReady = false;

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static GDTRewardInterstitialUtil interstitialUtil;

    /**
     * Only onVideoComplete sets this to true, and each request resets it. It decides whether "1"
     * or "0" is reported when the ad closes.
     */
    private boolean isReward = false;

    public GDTRewardInterstitialUtil(Activity activity) {
        myActivity = activity;
    }

    public static GDTRewardInterstitialUtil getInstance(Activity activity) {

        if (interstitialUtil == null) {
            interstitialUtil = new GDTRewardInterstitialUtil(activity);
        }

        return interstitialUtil;
    }

    /**
     * Does nothing until an ad object exists. It limits accepted video length to the range 5 to
     * 60.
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
        // Reset first, so a newly loaded ad always starts out unrewarded.
        isReward = false;
        String screenID = myActivity.getString(R.string.gdt_screen_id);
        // Closes and destroys the previous ad before building the next one, so only one ad object
        // is held at a time.
        if (interstitialAD != null) {
            interstitialAD.close();
            interstitialAD.destroy();
            interstitialAD = null;
        }

        interstitialAD = new UnifiedInterstitialAD(myActivity, screenID, this);
        setVideoOption();

        // Cleared before loading, so a show call made during the load starts a request instead of
        // showing a stale ad.
        isReady = false;
        interstitialAD.loadFullScreenAD();
    }

    /**
     * When nothing is ready, this only starts loading. The ad is not shown automatically when it
     * arrives, so the caller must call again later.
     */
    public void showInterstitia() {
        if (interstitialAD != null && isReady == true) {
            interstitialAD.showFullScreenAD(myActivity);
        }
        else {
            requestInterstitia();
        }
    }

    @Override
    public void onADReceive() {
        // Attaching the media listener here is what lets onVideoComplete and onVideoPageClose fire
        // for this ad.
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

        JniTestHelper.gdtRewardVideoFinished(isReward?"1":"0");
        requestInterstitia();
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

        isReward = true;
    }

    @Override
    public void onVideoError(AdError adError) {

    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

        JniTestHelper.gdtRewardVideoFinished(isReward?"1":"0");
        requestInterstitia();
    }
}
