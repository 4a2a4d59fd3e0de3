/*
 * Loads and shows rewarded videos through the SDK's RewardVideoAD from a single shared instance.
 * requestVideo preloads quietly. showVideo shows a loaded, still-valid ad; otherwise it starts a
 * load-and-show request, so the ad appears as soon as it is cached, and toast messages are shown
 * only in that mode. onADLoad, onVideoCached and the reward callbacks update the flags that the
 * show paths read. On close, the result is reported as "1" or "0" through
 * JniTestHelper.gdtRewardVideoFinished, and then JniTestHelper.requestNextRewardVideo is called.
 */
package com.kd19.game.ad;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.kd19.game.caichengyu.R;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.Map;

import org.cocos2dx.cpp.JniTestHelper;

public class GDTRewardVideoUtil implements RewardVideoADListener {

    private static final String TAG = "GDTRewardVideoUtil";
    private Activity myActivity = null;
    private RewardVideoAD mRewardVideoAD;
    /**
     * onADLoad sets this, and each request clears it. showVideo and doShowVideo both check it
     * before showing.
     */
    private boolean mIsLoaded;

    private static GDTRewardVideoUtil videoUtil;

    /**
     * Cleared on each request and set by onReward or onVideoComplete. onADClose reports it as "1"
     * or "0".
     */
    private boolean isReward = false;    //之前是否奖励过了
    private boolean mIsCached;
    /**
     * True when the current request came from a show attempt. It makes onVideoCached show the ad
     * at once and enables the toast messages.
     */
    private boolean isLoadAndShow = false;

    public GDTRewardVideoUtil(Activity activity) {
        this.myActivity = activity;
    }

    public static GDTRewardVideoUtil getInstance(Activity activity) {

        if (videoUtil == null) {

            videoUtil = new GDTRewardVideoUtil(activity);
        }

        return videoUtil;
    }

    /**
     * Clears load-and-show mode, so caching this ad will not display it automatically.
     */
    public void requestVideo() {
        isLoadAndShow = false;
        doRequestVideo();
    }

    //再申请一个新的
    public void doRequestVideo() {

        // Any exception is swallowed with the flags already cleared, so a failed request just
        // leads to a fresh request on the next showVideo.
        try {

            // Clears all state first, so a previous ad's load or reward cannot carry over to the
            // new one.
            mIsLoaded = false;
            mIsCached = false;
            isReward = false;

            // The toast appears only when the user is waiting to see the ad, so background
            // preloads stay silent.
            if (isLoadAndShow) {
                String message = "正在获取广告...";
                Toast.makeText(myActivity, message, Toast.LENGTH_LONG).show();
            }

            if (this.myActivity != null) {

                String adSpaceId = this.myActivity.getString(R.string.gdt_rewardvideo_id);
                // Guards against null, so the SDK constructor always receives a string.
                if (adSpaceId == null) {

                    adSpaceId = "";
                }

                initAdManager(adSpaceId);

                if (mRewardVideoAD != null) {
                    mRewardVideoAD.loadAD();
                }
            }
        }
        catch (Exception error) {

        }
    }

    private void initAdManager(String adSpaceId) {

        // A new ad object is built for every request, with this object as listener, and it
        // replaces the reference to the old one.
        this.mRewardVideoAD = new RewardVideoAD(this.myActivity, adSpaceId, this, true);
    }

    public void showVideo() {

        // Example: after one ad has been watched, the next call finds it loaded but SHOWED. That
        // starts a load-and-show request, and onVideoCached then displays the new ad.
        if (this.mIsLoaded) {

            if (this.mRewardVideoAD != null) {
                VideoAdValidity validity = this.mRewardVideoAD.checkValidity();
                switch (validity) {
                    // SHOWED and OVERDUE mean this ad can no longer be displayed, so a new one is
                    // requested and the method returns without calling showAD.
                    case SHOWED: {
                        Log.i(TAG, "onClick: " + validity.getMessage());
                        isLoadAndShow = true;
                        doRequestVideo();
                        return;
                    }
                    case OVERDUE: {
                        Log.i(TAG, "onClick: " + validity.getMessage());
                        isLoadAndShow = true;
                        doRequestVideo();
                        return;
                    }
                    // NONE_CACHE and VALID both fall through, so showAD is still called even
                    // before the video is cached.
                    case NONE_CACHE: {
                        Log.i(TAG, "onClick: " + validity.getMessage());
                        break;
                    }
                    case VALID:
                        Log.i(TAG, "onClick: " + validity.getMessage());
                        break;
                }

                if (this.myActivity != null) {
                    this.mRewardVideoAD.showAD(this.myActivity);
                }

            }
            else {
                isLoadAndShow = true;
                doRequestVideo();
            }
        }
        else {
            isLoadAndShow = true;
            doRequestVideo();
        }
    }

    /**
     * Shows without the validity check. onVideoCached calls it to finish a load-and-show request.
     */
    public void doShowVideo() {

        if (this.mIsLoaded) {

            if (this.mRewardVideoAD != null) {

                if (this.myActivity != null) {

                    this.mRewardVideoAD.showAD(this.myActivity);
                }
            }
        }
    }

    @Override
    public void onADLoad() {
        // The duration and ECPM level are only logged here.
        mIsLoaded = true;
        Log.i(TAG, "onAdLoaded: "
                + "VideoDuration "
                + mRewardVideoAD.getVideoDuration()
                + ", ECPMLevel "
                + mRewardVideoAD.getECPMLevel());
    }

    @Override
    public void onVideoCached() {
        Log.i(TAG, "onVideoCached");
        mIsCached = true;

        Log.i(TAG, "onVideoCached: ");
        // Shows automatically only when the request came from showVideo; a plain preload waits for
        // a later showVideo call.
        if (isLoadAndShow) {

            doShowVideo();
        }
    }

    @Override
    public void onADShow() {
        Log.i(TAG, "onADShow");

        // Tells the game side that the ad is being shown.
        JniTestHelper.gdtRewardVideoWillShow();
    }

    @Override
    public void onADExpose() {
        Log.i(TAG, "onADExpose");
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // Either this or onVideoComplete is enough to mark the reward.
        isReward = true;
    }

    @Override
    public void onADClick() {
        Log.i(TAG, "onADClick");
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
        isReward = true;
    }

    @Override
    public void onADClose() {
        Log.i(TAG, "onADClose");

        // Reports the result, then asks JniTestHelper for the next video rather than reloading
        // directly here.
        JniTestHelper.gdtRewardVideoFinished(isReward?"1":"0");
        JniTestHelper.requestNextRewardVideo();
    }

    @Override
    public void onError(AdError adError) {

        // An error withdraws the reward. mIsLoaded is left as it was.
        isReward = false;

        if (isLoadAndShow) {
            String message = "视频走丢了...";
            Toast.makeText(myActivity, message, Toast.LENGTH_LONG).show();
        }
    }
}
