package app.ads2;

import app.ads.AdManager;
import app.ads.AdType;

/**
 * Subclasses call create once before load; adType selects the ad unit and the enabled check on
 * the host.
 */
public abstract class BaseAdManager {
    final AdManager host;
    public final AdType adType;

    public BaseAdManager(AdManager host, AdType adType){
        this.host=host;
        this.adType=adType;
    }

    public abstract void create();
    public abstract void load();
}
