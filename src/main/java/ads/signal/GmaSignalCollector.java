/*
 * Collects ad signals by asking the ads SDK to generate QueryInfo for a given ad unit id. The SDK
 * answers asynchronously through a QueryInfoCallback, which forwards to a QueryInfoHandler built
 * from the dispatch group, the shared query info map and the signals callback. A request without
 * an ad unit id gets no query and is answered through the base class's reportError.
 */
package ads.signal;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.DispatchGroup;

import scar.QueryInfoHandler;
import scar.QueryInfoMap;
import scar.SignalCollectorBase;
import scar.SignalsCallback;

public class GmaSignalCollector extends SignalCollectorBase {
   private QueryInfoMap<QueryInfo> queryInfoMap;

   public GmaSignalCollector(QueryInfoMap<QueryInfo> queryInfoMap) {
      this.queryInfoMap = queryInfoMap;
   }

   @Override
   public void collectSignal(Context context, String adUnitId, boolean isForInterstitial, DispatchGroup group, SignalsCallback callback) {
      AdRequest gmaAdRequest = new AdRequest.Builder().build();
      // Only two formats are possible here: false always means REWARDED.
      AdFormat adFormat = isForInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED;
      QueryInfoCallback queryCallback = new QueryInfoCallback(adUnitId, new QueryInfoHandler<>(group, this.queryInfoMap, callback));
      QueryInfo.generate(context, adFormat, gmaAdRequest, queryCallback);
   }

   @Override
   public void collectSignalWithoutPlacement(Context context, boolean isForInterstitial, DispatchGroup group, SignalsCallback callback) {
      reportError("GMA v1950 - SCAR signal retrieval required a placementId", group, callback);
   }
}
