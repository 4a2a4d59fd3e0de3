/*
 * Shows a banner ad at the bottom of the screen, over the activity's content, from a single shared
 * instance. createContainer builds the overlay once: a full-screen RelativeLayout added with
 * addContentView, holding a bottom-aligned container as wide as the display and width/6.4 tall.
 * For example, 1080 px wide gives 1080/6.4 = 168.75, rounded to 169 px. requestSmallBanner makes
 * sure the container exists, makes it visible and loads a new UnifiedBannerView, destroying the
 * previous one. hiddenSmallBanner and removeSmallBanner only hide the container or remove its
 * children.
 */
package com.kd19.game.ad;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.kd19.game.caichengyu.R;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class GDTSmallBannerUtil implements UnifiedBannerADListener {

    private static final String TAG = "GDTSmallBannerUtil";
    private Activity myActivity = null;
    private UnifiedBannerView bannerView;
    /**
     * Created once by createContainer and never replaced. Every banner view is added to it.
     */
    private RelativeLayout mExpressContainer = null;

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static GDTSmallBannerUtil bannnerUtil;

    public GDTSmallBannerUtil(Activity activity) {
        myActivity = activity;
    }

    public static GDTSmallBannerUtil getInstance(Activity activity) {

        if (bannnerUtil == null) {

            bannnerUtil = new GDTSmallBannerUtil(activity);
        }

        return bannnerUtil;
    }

    //请求Banner
    public void requestSmallBanner() {

        // The container must exist first, because getBanner adds to mExpressContainer without a
        // null check.
        createContainer();
        showSmallBanner();
    }

    //显示Banner
    private void showSmallBanner() {

        if (mExpressContainer != null) {
            mExpressContainer.setVisibility(View.VISIBLE);
        }

        // Every show builds and loads a brand-new banner rather than reusing the current one.
        refreshAd();
    }

    //隐藏Banner
    public void hiddenSmallBanner() {

        if (mExpressContainer != null) {
            // Only hides the banner. INVISIBLE keeps its layout space, and the banner view stays
            // attached.
            mExpressContainer.setVisibility(View.INVISIBLE);
        }
    }

    //移除Banner
    public void removeSmallBanner() {

        // The views are removed, but bannerView still refers to the old banner, which getBanner
        // destroys on the next request.
        removeAllViews();
        if (mExpressContainer != null) {
            mExpressContainer.setVisibility(View.INVISIBLE);
        }
    }

    //移除所有
    private void removeAllViews() {

        if (mExpressContainer != null && mExpressContainer.getChildCount() > 0) {

            mExpressContainer.removeAllViews();
        }
    }

    //创建容器
    public void createContainer() {

        // This guard means repeated requests reuse one overlay instead of stacking new layouts
        // over the content.
        if (mExpressContainer == null) {

            RelativeLayout bigLayout = new RelativeLayout(myActivity);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            mExpressContainer = new RelativeLayout(myActivity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            DisplayMetrics dm = new DisplayMetrics();
            myActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            params.width = dm.widthPixels;
            // The height is the width divided by 6.4 and rounded. For example, 720 px gives 112.5,
            // which rounds to 113 px.
            params.height = Math.round(dm.widthPixels / 6.4f);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            bigLayout.addView(mExpressContainer, params);
            // addContentView places the overlay above the activity's existing content views.
            myActivity.addContentView(bigLayout, lp);
        }
    }

    private UnifiedBannerView getBanner() {

        // The previous banner is removed from the container and destroyed before it is replaced,
        // so at most one banner is held.
        if (bannerView != null) {
            mExpressContainer.removeView(bannerView);
            bannerView.destroy();
        }

        String banner_id = myActivity.getString(R.string.gdt_smallbanner_id);
        bannerView = new UnifiedBannerView(myActivity, banner_id, this);
        bannerView.setRefresh(0);

        mExpressContainer.addView(bannerView, getUnifiedBannerLayoutParams());
        return bannerView;
    }

    /**
     * Uses the same width/6.4 ratio as the container, but takes the width from Display.getSize
     * instead of the display metrics.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {

        Point screenSize = new Point();
        myActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    private void refreshAd() {

        getBanner().loadAD();
    }

    @Override
    public void onADReceive() {

    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADCloseOverlay() {

    }
}
