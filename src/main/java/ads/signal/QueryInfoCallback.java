/*
 * Adapts the SDK's query-info generation callback to a QueryInfoListener: a failure passes the
 * error string through, and a success passes the stored ad unit id, the generated query string and
 * the QueryInfo itself.
 */
package ads.signal;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import scar.QueryInfoListener;

public class QueryInfoCallback extends QueryInfoGenerationCallback {
   private String adUnitId;
   private QueryInfoListener callback;

   public QueryInfoCallback(String adUnitId, QueryInfoListener callback) {
      this.adUnitId = adUnitId;
      this.callback = callback;
   }

   @Override
   public void onFailure(String error) {
      this.callback.onFailure(error);
   }

   @Override
   public void onSuccess(QueryInfo queryInfo) {
      this.callback.onSuccess(this.adUnitId, queryInfo.getQuery(), queryInfo);
   }
}
