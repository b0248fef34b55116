package shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

/**
 * The products the in-house ad logos promote, each with its name, link, icon and, for another app,
 * its package.
 */
public enum Product {
    REMOVE_ADS("Remove Ads", "https://www.example.com/remove-ads", "shop/remove_ads.png", null);

    private final String name;
    private final String url;
    private final String iconFile;
    private final String packageName;
    /**
     * A constant is shared app-wide, so icon, owned and clicked are one state for every user of
     * it.
     */
    private Texture icon;
    private boolean owned;
    private boolean clicked;

    Product(String name, String url, String iconFile, String packageName) {
        this.name = name;
        this.url = url;
        this.iconFile = iconFile;
        this.packageName = packageName;
    }

    public final String getName() {
        return name;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * The package of the promoted app, or null when it is not another app.
     */
    public final String getPackageName() {
        return packageName;
    }

    /**
     * Loaded on first use, so it must be asked for on the GL thread.
     */
    public final Texture getIcon() {
        if (icon == null) {
            // Every later call returns this same instance, so disposing it affects every user.
            icon = new Texture(Gdx.files.internal(iconFile));
        }
        return icon;
    }

    public final boolean isOwned() {
        return owned;
    }

    public final void setOwned(boolean owned) {
        this.owned = owned;
    }

    public final boolean isClicked() {
        return clicked;
    }

    public final void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
