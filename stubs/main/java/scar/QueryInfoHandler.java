// Stand-in for the Unity SCAR adapter (not served here): keeps a generated query info, passes
// the signal or the error on, and ends the request in its group.
package scar;

import com.unity3d.scar.adapter.common.DispatchGroup;

public class QueryInfoHandler<T> implements QueryInfoListener<T> {
    private final DispatchGroup group;
    private final QueryInfoMap<T> infos;
    private final SignalsCallback callback;

    public QueryInfoHandler(DispatchGroup group, QueryInfoMap<T> infos, SignalsCallback callback) {
        this.group = group;
        this.infos = infos;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String adUnitId, String query, T queryInfo) {
        infos.put(adUnitId, queryInfo);
        callback.onSignalCollected(adUnitId, query);
        group.leave();
    }

    @Override
    public void onFailure(String error) {
        callback.onSignalError(error);
        group.leave();
    }
}
