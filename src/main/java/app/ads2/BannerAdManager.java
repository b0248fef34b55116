/*
 * Owns one adaptive anchored banner view. create builds the view, sized to the shorter screen
 * side, and attaches a listener; load requests an ad unless consent is pending; addToLayout pins
 * the view to the bottom of a RelativeLayout; pause, resume and destroy forward to the view.
 * create must run first, because load and addToLayout use the view without a null check.
 * Visibility is kept in a flag and applied on the main thread through a handler, and is applied
 * again when an ad finishes loading.
 */
package app.ads2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.HashMap;

import app.ads.AdManager;
import app.ads.AdType;
import app.core.AnalyticsEvent;

public class BannerAdManager extends BaseAdManager{
    /**
     * The field is static so that the static nested handler can reach it, which makes it one view
     * shared by every instance of this class; the last create call replaces it.
     */
    private static AdView bannerView;
    private final Handler handler;
    /**
     * Holds the last requested visibility; onAdLoaded reads it so that a banner which loads while
     * hidden stays GONE.
     */
    private boolean visible=false;

    public BannerAdManager(AdManager host, AdType type){
        super(host,type);
        handler=new VisibilityHandler(Looper.getMainLooper());
    }

    private AdSize createAdSize() {
        Display display = host.activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float heightPixels = outMetrics.heightPixels;
        float density = outMetrics.density;

        // shorter side of the screen in dp
        int adWidth = Math.min((int) (widthPixels / density), (int) (heightPixels / density));
        // Example: 1080 by 2340 pixels at density 2.75 gives 392 and 850 dp, so the banner is
        // requested 392 dp wide in either orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                host.activity, adWidth);
    }

    @Override
    public void create() {
        bannerView=new AdView(host.activity);
        bannerView.setAdUnitId(host.getAdUnitId(adType));
        bannerView.setAdSize(createAdSize());

        bannerView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                HashMap<String, String> map = new HashMap<>();
                map.put("LoadAdError", adError.toString());
                host.analytics.logEvent(AnalyticsEvent.BANNER_FAIL_TO_LOAD, map);
            }

            @Override
            public void onAdLoaded() {
                bannerView.setVisibility(visible?View.VISIBLE:View.GONE);
            }
        });
    }

    @Override
    public void load() {
        // Returns early when isConsentPending() is true, so no request is made in that case.
        if(host.isConsentPending())return;
        bannerView.loadAd(host.createAdRequest());
    }

    public void destroy(){
        if(!host.isAdEnabled(adType) || bannerView==null)
            return;
        bannerView.destroy();
    }


    public void addToLayout(RelativeLayout layout){
        if(!host.isAdEnabled(adType))
            return;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layout.addView(bannerView, layoutParams);
    }

    public void pause(){
        if(!host.isAdEnabled(adType) || bannerView==null)
            return;
        bannerView.pause();
    }
    public void resume(){
        if(!host.isAdEnabled(adType) || bannerView==null)
            return;
        bannerView.resume();
    }

    public void setVisible(boolean visible){
        // When the ad type is disabled, only showing is refused; a hide request still updates the
        // flag and the view.
        if(!host.isAdEnabled(adType) && visible) {
            return;
        }
        this.visible=visible;
        // Message 0 shows the view and message 1 hides it; posting to the main looper lets a
        // caller on any thread change the view.
        handler.sendEmptyMessage(visible?0:1);
    }

    static class VisibilityHandler extends Handler{
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case 1:
                    bannerView.setVisibility(View.GONE);
                    break;
                case 0:
                    bannerView.setVisibility(View.VISIBLE);
                    break;
            }

        }
        public VisibilityHandler(@NonNull Looper looper) {
            super(looper);
        }
    }
}
