package app.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.game.AppConfig;
import app.game.MainGame;
import shop.Product;

/**
 * Holds the remote config: the game, ad, version and debug sections of one JSON document stored
 * under {@link #getConfigKey()}. The defaults ship with the app in remote_config_defaults.json.
 */
public final class AdsController {
    private static final String CONFIG_KEY = "config";
    private static final String DEFAULTS_FILE = "remote_config_defaults.json";

    private final MainGame main;
    private GameConfig gameConfig = new GameConfig();
    private AdConfig adConfig = new AdConfig();
    private VersionConfig versionConfig = new VersionConfig();
    private DebugConfig debugConfig = new DebugConfig();

    public AdsController(MainGame main) {
        this.main = main;
    }

    /**
     * Starts the remote config fetch; its result comes back through applyRemoteConfig.
     */
    public final void initialize() {
        main.fetchRemoteConfig();
    }

    public final String getConfigKey() {
        return CONFIG_KEY;
    }

    public final Map<String, String> getDefaults() {
        // The file is read on every call. The map holds the single config key and cannot be
        // changed.
        return Collections.singletonMap(CONFIG_KEY, Gdx.files.internal(DEFAULTS_FILE).readString("UTF-8"));
    }

    /**
     * Reads each section on its own; a missing or mistyped section or key keeps its default. The
     * result is copied into AppConfig.
     */
    public final void applyRemoteConfig(String json) {
        // A parse failure throws here, before any section is replaced, so the previous config
        // stays whole.
        JsonValue root = new JsonReader().parse(json);
        gameConfig = new GameConfig(section(root, "gameConfig"));
        adConfig = new AdConfig(section(root, "adConfig"));
        versionConfig = new VersionConfig(section(root, "versionConfig"));
        debugConfig = new DebugConfig(section(root, "debugConfig"));
        // Called only after all four sections are replaced, so the ad manager reads one consistent
        // set.
        AppConfig.adManager.loadConfig(this);
    }

    private static JsonValue section(JsonValue root, String name) {
        JsonValue value = root.get(name);
        // A missing section, or one that is not an object, becomes an empty object, so every key
        // falls back to its default.
        return value != null && value.isObject() ? value : new JsonValue(JsonValue.ValueType.object);
    }

    /**
     * An update is asked for when the app's version is unsupported, or behind the latest one and
     * not dismissed.
     */
    public final boolean isForceUpdateRequired() {
        return versionConfig.isVersionUnsupported() || versionConfig.shouldShowUpdate();
    }

    /**
     * The in-house products still worth promoting: not owned, not clicked and not installed.
     */
    public final List<Product> getProducts() {
        List<Product> products = new ArrayList<>();
        for (Product product : Product.values()) {
            // A product with no package name is never excluded by the install check.
            if (!product.isOwned() && !product.isClicked()
                    && (product.getPackageName() == null || !main.isPackageInstalled(product.getPackageName()))) {
                products.add(product);
            }
        }
        return products;
    }

    public final boolean hasProducts() {
        // Builds the whole list and checks installs each time it is called.
        return !getProducts().isEmpty();
    }

    public final GameConfig getGameConfig() {
        return gameConfig;
    }

    public final AdConfig getAdConfig() {
        return adConfig;
    }

    public final VersionConfig getVersionConfig() {
        return versionConfig;
    }

    public final DebugConfig getDebugConfig() {
        return debugConfig;
    }
}
