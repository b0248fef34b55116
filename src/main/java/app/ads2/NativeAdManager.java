/*
 * Loads one native ad and renders it either in a small template or in a medium template shown by
 * revealing a placeholder with a close button. create looks up these views in the activity and
 * builds the loader, so it must run after the layout is set and before load. A loaded ad is kept
 * in nativeAd, its icon is written to internal storage, the game's ad logos are told to load, and
 * the state moves from Loading to Loaded. Showing moves the state through ShowQueued to Showing,
 * and hiding destroys the ad and requests a fresh one.
 */
package app.ads2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.calrator.matchstick.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import app.ads.AdManager;
import app.ads.AdState;
import app.ads.AdType;
import app.ads.NativeAdTemplate;
import app.core.AnalyticsEvent;
import app.game.AppConfig;
import nativeads.AdProvider;

public class NativeAdManager extends BaseAdManager {
    private TemplateView smallTemplate;
    private TemplateView mediumTemplate;
    private FrameLayout placeholder;
    private AdLoader adLoader;
    private NativeAd nativeAd;
    /**
     * The template last asked to show; isShowing compares against it.
     */
    private NativeAdTemplate adStyle;
    AdState state= AdState.Idle;

    public NativeAdManager(AdManager host, AdType type){
        super(host,type);
    }

    @Override
    public void create() {
        // These ids must be present in the activity's current layout, because findViewById returns
        // null otherwise.
        smallTemplate = host.activity.findViewById(R.id.my_template);
        mediumTemplate=host.activity.findViewById(R.id.my_template1);
        placeholder=host.activity.findViewById(R.id.native_ad_placeholder);

        // Each loaded ad goes to onNativeAdLoaded. A load failure sets FailedToLoad and is logged,
        // and the next show call turns that state into a retry.
        adLoader = new AdLoader.Builder(host.activity, host.getAdUnitId(adType))
                .forNativeAd(this::onNativeAdLoaded)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        state = AdState.FailedToLoad;

                        HashMap<String, String> map = new HashMap<>();
                        map.put("LoadAdError", adError.toString());
                        host.analytics.logEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_LOAD, map);

                        host.log("Interstitial Failed To Load"+adError);
                    }
                    @Override
                    public void onAdClicked() {
                        host.log("nativeAd Clicked");
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the user is about to return
                        // to the app after tapping on an ad.
                        host.log("nativeAd Closed");
                    }

                    @Override
                    public void onAdImpression() {
                        // Code to be executed when an impression is recorded
                        // for an ad.
                        host.log("nativeAd onAdImpression");
                    }
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        host.log("nativeAd onAdLoaded");
                    }
                    @Override
                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                        host.log("nativeAd onAdOpened");
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
    }

    @Override
    public void load() {
        if(host.isConsentPending()) return;
        adLoader.loadAd(host.createAdRequest());
        // Marks the request as in flight; show retries only from FailedToLoad, so show calls made
        // in the meantime start no second request.
        state=AdState.Loading;

        host.log("Native ad load requested");

    }

    /**
     * Called by the loader with each loaded ad; the icon is cached right away, so the icon file is
     * in place before the game's ad logos are reloaded.
     */
    private void onNativeAdLoaded(NativeAd nativeAd){
        adLoader.isLoading();
        this.nativeAd=nativeAd;
        state= AdState.Loaded;

        cacheIcon();
    }

    public void destroy(){
        if(!host.isAdEnabled(adType)) return;
        if(nativeAd!=null) nativeAd.destroy();
    }

    public boolean isShowing(NativeAdTemplate adStyle){
        if(!host.isAdEnabled(adType)) return false;
        if(this.adStyle==null) return false;
        // Returns true only while the ad is on screen in the given style; for example, a SMALL ad
        // that is showing, asked about MEDIUM, gives false.
        return state== AdState.Showing && this.adStyle==adStyle;
    }

    public void show(boolean show, NativeAdTemplate adStyle){
        if(!host.isAdEnabled(adType)) return;
        // A failed load is retried here and nothing is shown on this call; the caller has to call
        // show again after the ad arrives.
        if(state== AdState.FailedToLoad) {
            load();
            return;
        }
        if(nativeAd==null) return;

        // Only a show request records the style; a hide request passes the style of the view to
        // hide.
        if(show){
            state=AdState.ShowQueued;
            this.adStyle=adStyle;
        }

        // View changes are posted to the UI thread because show may be called from another thread.
        switch (adStyle){
            case SMALL:
                host.activity.runOnUiThread(()->showSmall(show));
                break;
            case MEDIUM:
                host.activity.runOnUiThread(()->showMedium(show));
                break;
        }
    }

    private void showSmall( boolean show) {
        if(show){
            smallTemplate.setVisibility(View.VISIBLE);
            smallTemplate.setNativeAd(nativeAd);
            state=AdState.Showing;
        } else hideView(smallTemplate);
    }

    private void showMedium(boolean show){
        if(show){
            placeholder.setVisibility(View.VISIBLE);
            // Each show makes the placeholder clickable and wires the close button, which hides
            // the placeholder the same way a hide request does.
            placeholder.setClickable(true);
            ((ImageView) host.activity.findViewById(R.id.close)).setOnClickListener(this::onCloseClicked);
            mediumTemplate.setNativeAd(nativeAd);

            state=AdState.Showing;
        } else {
            placeholder.setClickable(false);
            hideView(placeholder);
        }
    }

    private void onCloseClicked(View view){
        placeholder.setClickable(false);
        hideView(placeholder);
    }

    private void hideView(View view){
        // Hiding does nothing unless an ad is showing, so repeated hide requests have no effect,
        // and each shown ad is destroyed and replaced once.
        if(state==AdState.Showing && nativeAd!=null){
            view.setVisibility(View.GONE);
            state=AdState.Idle;
            nativeAd.destroy();
            nativeAd=null;

            // Load next ad
            load();
        }
    }

    /**
     * Writes the bitmap as nativeAdIcon.png in the folder, creating the folder if it is missing.
     * It returns true once the stream is written and closed, and false if the folder cannot be
     * created or a SecurityException occurs.
     */
    private boolean saveIcon(File iconFolder, Bitmap bitmap){
        boolean folderExists = false;
        try {
            folderExists=(iconFolder.exists() || iconFolder.mkdir());
        }
        catch(SecurityException e){
            host.analytics.recordException(e);
            if(!AppConfig.adManager.isLive()) e.printStackTrace();
        }


        if(!folderExists) return false;
        File file = new File(iconFolder,"nativeAdIcon.png");

        if(file.exists()){
            // The result of the delete is only logged; writing continues either way.
            boolean deleted=file.delete();
            host.log("File Deleted"+deleted);
        }

        // Save file
        FileOutputStream fos = null;
        boolean saved=false;

        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            saved=true;
        } catch (IOException e) {
            if(e.getMessage()!=null) host.log(e.getMessage());
            host.analytics.recordException(e);
            if(!AppConfig.adManager.isLive()) e.printStackTrace();

            // The stream may still be open if compress threw, so it is closed here as well.
            try {
                if(fos!=null) fos.close();
            } catch (IOException ex) {
                host.analytics.recordException(ex);
                if(!AppConfig.adManager.isLive()) ex.printStackTrace();
            }
        }

        return saved;
    }

    /**
     * Picks the ad's icon, or its first image when there is no icon, and stores it for the game's
     * ad logos; it returns quietly when neither exists.
     */
    private void cacheIcon(){
        if(nativeAd==null){
            return;
        }
        Drawable iconDrawable=null;

        // Get advertiser icon
        NativeAd.Image icon = nativeAd.getIcon();
        if(icon!=null){
            iconDrawable = icon.getDrawable();
        } else {

            host.log("icon is null");

            List<NativeAd.Image> images=nativeAd.getImages();
            if(images.size()>0){
                iconDrawable=images.get(0).getDrawable();
            }
        }

        if(iconDrawable==null) {
            return;
        }

        // Only a BitmapDrawable can be passed on; the cast throws ClassCastException for any other
        // drawable type.
        Bitmap iconBitmap = ((BitmapDrawable) iconDrawable).getBitmap();

        //Saving file in the app's internal storage
        File iconFolder=new File(host.activity.getFilesDir(), "nativeAdsFolder");
        boolean saved=saveIcon(iconFolder,iconBitmap);

        if(!saved){
            HashMap<String, String> map = new HashMap<String, String>();
            host.analytics.logEvent(AnalyticsEvent.FAILED_TO_SAVE_NATIVE_ICON, map);

            host.log("Native icon not saved");
        } else{
            // The ad logos are reloaded from the Google native provider only after the new icon is
            // on disk.
            host.game.getAdLogos().loadAds(AdProvider.GOOGLE_NATIVE);
        }
    }

}
