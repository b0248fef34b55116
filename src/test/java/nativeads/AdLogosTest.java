/*
 * Starts the game, accepts the policy, and exercises the ad logos that MainGame hands out. With
 * debug mode on, the test requests logos until an in-house one appears, then places it on the
 * stage and taps its centre. The tap must log an analytics event naming the product, open the
 * product's link and mark the product clicked. After that, the logo switches to the Google native
 * provider. The teardown resets debug mode and the clicked flag, which are both static.
 */
package nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.game.AppConfig;
import app.game.MainGame;
import com.calrator.matchstick.AndroidLauncher;
import host.GameHost;
import shop.Product;

@RunWith(RobolectricTestRunner.class)
public class AdLogosTest {
    private GameHost host;
    private MainGame game;

    private void start() {
        host = GameHost.start(AndroidLauncher.class);
        assertTrue(host.runUntilScreen("HomeScreen"));
        game = (MainGame) Gdx.app.getApplicationListener();
        host.tap("AGREE");
        host.runFor(1);
    }

    @After
    public void restore() {
        AppConfig.debugMode = false;
        Product.REMOVE_ADS.setClicked(false);
    }

    private void tap(Logo logo) {
        // Converts the centre of the logo from its own coordinates to stage coordinates, which is
        // what the host tap takes.
        Vector2 centre = logo.localToStageCoordinates(new Vector2(logo.getWidth() / 2, logo.getHeight() / 2));
        host.tap(centre.x, centre.y);
    }

    @Test
    public void anInHouseLogoOpensItsProductThenTurnsGoogle() {
        start();
        AppConfig.debugMode = true;
        Logo logo = game.getAdLogos().requestAd(40);
        // The provider can differ between requests, so up to 200 more requests are made until an
        // in-house logo comes back.
        for (int i = 0; i < 200 && logo.getProvider() != AdProvider.IN_HOUSE; i++) {
            logo = game.getAdLogos().requestAd(40);
        }
        assertEquals(AdProvider.IN_HOUSE, logo.getProvider());
        assertTrue("it shows the product's icon", logo.isVisible());
        logo.setPosition(100, 100);
        host.stage().addActor(logo);
        // Clears earlier started activities, so the next one read is the one opened by the tap.
        shadowOf(host.activity()).clearNextStartedActivities();
        tap(logo);

        boolean logged = false;
        // Analytics events appear in the Robolectric log under the FirebaseAnalytics tag. The
        // click counts as logged only if one message is the click event and names Remove Ads.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            logged |= item.msg.startsWith("event IN_HOUSE_AD_CLICKED") && item.msg.contains("Remove Ads");
        }
        assertTrue(logged);
        Intent view = shadowOf(host.activity()).getNextStartedActivity();
        assertEquals(Product.REMOVE_ADS.getUrl(), view.getDataString());
        assertTrue(Product.REMOVE_ADS.isClicked());
        assertEquals("no product is left", AdProvider.GOOGLE_NATIVE, logo.getProvider());
    }
}
