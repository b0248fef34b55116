/*
 * Manages ad icon actors (Logo) that requestAd hands out and loadAds later fills in. Each logo is
 * tagged with an AdProvider that decides where its icon comes from and what a click does. IN_HOUSE
 * logos show the icon of one product picked at random from the ads controller. GOOGLE_NATIVE logos
 * share one texture read from a local PNG on the GL thread. A click runs the provider's action and
 * hides every logo of that provider through clearType, which for GOOGLE_NATIVE also releases the
 * shared texture and deletes its file. The product and texture fields are shared by all logos of a
 * provider, so the latest load wins.
 */
package nativeads;

import app.ads.AdType;
import app.ads.NativeAdTemplate;

import app.core.AnalyticsEvent;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import app.game.AppConfig;
import app.game.MainGame;
import app.game.SoundEffect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.config.AdsController;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

import shop.Product;

public final class AdLogos {
    private final MainGame main;
    private final List<Logo> logos;
    private Product product;
    private Texture texture;
    private boolean textureLoaded;

    public AdLogos(MainGame main) {
        this.main = main;
        this.logos = new ArrayList<>();
    }

    /**
     * With only two providers, this retags every IN_HOUSE logo as GOOGLE_NATIVE without hiding it,
     * so the native icon load that follows can fill it.
     */
    private final void demoteInHouseAds() {
        Iterator<Logo> iterator = this.logos.iterator();

        while (iterator.hasNext()) {
            Logo logo = iterator.next();
            if (logo.getProvider() != AdProvider.GOOGLE_NATIVE) {
                logo.setProvider(AdProvider.GOOGLE_NATIVE);
            }
        }

    }

    /**
     * New logos start hidden. An IN_HOUSE logo is filled at once, and that load redraws a product
     * for all IN_HOUSE logos, not only this one. A GOOGLE_NATIVE logo stays hidden until
     * loadAds(GOOGLE_NATIVE) runs and finds the icon file.
     */
    private final Logo createAd(AdProvider provider, float size) {
        Logo logo = new Logo(this.main, clickedIcon -> {
            this.onAdClicked(clickedIcon);
            return Unit.INSTANCE;
        }, provider, size);
        this.logos.add(logo);
        if (provider == AdProvider.IN_HOUSE) {
            this.loadAds(provider);
        }

        return logo;
    }

    /**
     * Each matching logo gets its own TextureRegion, but all of them point at the one texture, so
     * disposing it affects every such logo.
     */
    private final void applyTexture(Texture texture, AdProvider provider) {
        Iterator<Logo> iterator = this.logos.iterator();

        while (iterator.hasNext()) {
            Logo logo = iterator.next();
            if (logo.getProvider() == provider) {
                logo.show(new TextureRegion(texture));
            }
        }

    }

    /**
     * When the icon file is absent nothing changes, and GOOGLE_NATIVE logos stay as they were.
     */
    private static final void loadTextureOnGlThread(final AdLogos adLogos, final AdProvider provider) {
        FileHandle handle = Gdx.files.local("nativeAdsFolder/nativeAdIcon.png");
        if (handle.exists()) {
            // A texture from an earlier load is released before it is replaced.
            if (adLogos.textureLoaded) adLogos.texture.dispose();
            adLogos.texture = new Texture(handle);
            adLogos.textureLoaded = true;
            adLogos.applyTexture(adLogos.texture, provider);
        }

    }

    public final void onAdClicked(Logo logo) {
        this.main.getSoundManager().playSound(SoundEffect.CLICK);
        switch (logo.getProvider()) {
            case GOOGLE_NATIVE:
                this.main.showNativeAd(true, NativeAdTemplate.MEDIUM);
                break;
            case IN_HOUSE:
                // This relies on product having been set by loadAds(IN_HOUSE), which is the same
                // product whose icon the logo shows.
                this.main.logGameEvent(AnalyticsEvent.IN_HOUSE_AD_CLICKED, new String[]{"product", this.product.getName()});
                Gdx.net.openURI(this.product.getUrl());
                this.product.setClicked(true);
                break;
            default:
                break;
        }

        // This hides every logo of the clicked provider, the clicked one included.
        this.clearType(logo.getProvider());
        // The provider is read again after clearType. With no products left, only the clicked logo
        // moves to GOOGLE_NATIVE and waits for the native icon, while other IN_HOUSE logos keep
        // their tag.
        if (logo.getProvider() == AdProvider.IN_HOUSE && !this.main.getAdsController().hasProducts()) {
            logo.setProvider(AdProvider.GOOGLE_NATIVE);
            this.loadAds(AdProvider.GOOGLE_NATIVE);
        }

    }

    /**
     * With no products, the result is always GOOGLE_NATIVE, and on desktop with products it is
     * always IN_HOUSE. Otherwise nextInt(10) gives 0 to 9, and only in debug mode does a roll of 0
     * or 1 pick IN_HOUSE, which is 2 requests in 10; outside debug mode it is never IN_HOUSE.
     */
    public final Logo requestAd(float size) {
        if (!this.main.getAdsController().hasProducts()) {
            return this.createAd(AdProvider.GOOGLE_NATIVE, size);
        } else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            return this.createAd(AdProvider.IN_HOUSE, size);
        } else {
            int roll = MathUtils.random.nextInt(10);
            return AppConfig.debugMode && roll < 2 ? this.createAd(AdProvider.IN_HOUSE, size) : this.createAd(AdProvider.GOOGLE_NATIVE, size);
        }
    }

    public final void hideAll() {
        Iterator<Logo> iterator = this.logos.iterator();

        while (iterator.hasNext()) {
            iterator.next().hide();
        }

    }

    public final void clearType(AdProvider provider) {
        Collection<Logo> matching = new ArrayList<>();
        Iterator<Logo> iterator = this.logos.iterator();

        while (iterator.hasNext()) {
            Logo logo = iterator.next();
            if (logo.getProvider() == provider) {
                matching.add(logo);
            }
        }

        iterator = matching.iterator();

        while (iterator.hasNext()) {
            Logo logo = iterator.next();
            logo.hide();
        }

        // For IN_HOUSE, hiding is all that happens.
        switch (provider) {
            case IN_HOUSE:
            default:
                break;
            case GOOGLE_NATIVE:
                // Release the downloaded icon and remove its file
                try {
                    // The flag is cleared so that a later loadTextureOnGlThread does not dispose
                    // the same texture twice. Deleting the file means the next load shows only an
                    // icon written after this point.
                    if (this.textureLoaded) {
                        this.texture.dispose();
                    }

                    this.textureLoaded = false;
                    FileHandle handle = Gdx.files.local("nativeAdsFolder/nativeAdIcon.png");
                    if (handle.exists()) {
                        handle.delete();
                    }
                } catch (SecurityException e) {
                    this.main.reportError(e);
                    if (AppConfig.adManager.isProd()) {
                        break;
                    }

                    e.printStackTrace();
                    break;
                }
        }

    }

    public final void loadAds(AdProvider provider) {
        // When native ads are disabled, nothing is loaded and logos keep their current state.
        if (AppConfig.adManager.isAdEnabled(AdType.NATIVE)) {
            switch (provider) {
                case IN_HOUSE:
                    if (!this.main.getAdsController().hasProducts()) {
                        this.demoteInHouseAds();
                        // The recursion ends here because the GOOGLE_NATIVE branch only posts a
                        // runnable.
                        this.loadAds(AdProvider.GOOGLE_NATIVE);
                        break;
                    } else {
                        // One product serves all IN_HOUSE logos and is kept in product, so a click
                        // opens the same product whose icon is shown.
                        this.product = CollectionsKt.random(this.main.getAdsController().getProducts(), Random.Default);
                        Texture icon = this.product.getIcon();
                        this.applyTexture(icon, provider);
                    }
                    break;
                case GOOGLE_NATIVE:
                    // Textures have to be created on the GL thread
                    Gdx.app.postRunnable(() -> {
                        loadTextureOnGlThread(this, provider);
                    });
                    break;
                default:
                    break;
            }

        }
    }
}
