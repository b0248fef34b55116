/*
 * Wraps calls to the AppLovin and IronSource mediation SDKs behind one static companion instance.
 * AdManager uses it to register test devices from the platform hashes and to forward activity
 * pause and resume to IronSource.
 */
package app.ads;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;
import com.badlogic.gdx.Gdx;
import com.ironsource.mediationsdk.IronSource;

import app.core.StoreUtils;
import util.CollectionUtils;

public final class SdkHelper {
    public static final Companion companion = new Companion();

    public static final class Companion {
        public final void setTestDevices(Activity activity) {
            AppLovinSdk.getInstance(activity).getSettings().setTestDeviceAdvertisingIds(CollectionUtils.asList(StoreUtils.getPlatformHashes(Gdx.app.getType().name())));
        }

        public final void onPause(Activity activity) {
            IronSource.onPause(activity);
        }

        public final void onResume(Activity activity) {
            IronSource.onResume(activity);
        }

        /**
         * The private constructor keeps the static companion the only instance.
         */
        private Companion() {}
    }
}
