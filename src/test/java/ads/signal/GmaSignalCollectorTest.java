/*
 * Drives GmaSignalCollector with a callback that records each outcome as text, either the ad unit
 * and query joined by '=' or 'error ' and its message. One test reads the expected query from the
 * QueryInfoMap the collector filled; the other expects one error each from a null context and a
 * call without placement.
 */
package ads.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.DispatchGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scar.QueryInfoMap;
import scar.SignalsCallback;

@RunWith(RobolectricTestRunner.class)
public class GmaSignalCollectorTest {
   private final List<String> heard = new ArrayList<>();
   private final SignalsCallback callback = new SignalsCallback() {
      @Override
      public void onSignalCollected(String adUnitId, String query) {
         heard.add(adUnitId + "=" + query);
      }

      @Override
      public void onSignalError(String error) {
         heard.add("error " + error);
      }
   };

   @Test
   public void collectsTheQueryForTheAdUnit() {
      QueryInfoMap<QueryInfo> infos = new QueryInfoMap<>();
      DispatchGroup group = new DispatchGroup();
      new GmaSignalCollector(infos).collectSignal(RuntimeEnvironment.getApplication(), "unit-1", true, group, callback);

      // The collector must have stored its QueryInfo under the ad unit id, or this lookup finds
      // nothing to compare.
      assertEquals("unit-1=" + infos.get("unit-1").getQuery(), heard.get(0));
   }

   @Test
   public void reportsErrors() {
      DispatchGroup group = new DispatchGroup();
      GmaSignalCollector collector = new GmaSignalCollector(new QueryInfoMap<>());
      // A null context must come back through onSignalError, not as a thrown exception.
      collector.collectSignal(null, "unit-1", false, group, callback);
      collector.collectSignalWithoutPlacement(RuntimeEnvironment.getApplication(), false, group, callback);

      assertEquals(2, heard.size());
      assertTrue(heard.get(0).startsWith("error "));
      assertEquals("error GMA v1950 - SCAR signal retrieval required a placementId", heard.get(1));
   }
}
