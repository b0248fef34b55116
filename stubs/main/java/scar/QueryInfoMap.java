// Stand-in for the Unity SCAR adapter (not served here): the query infos by ad unit id, kept for
// loading the ad later.
package scar;

import java.util.HashMap;
import java.util.Map;

public class QueryInfoMap<T> {
    private final Map<String, T> infos = new HashMap<>();

    public synchronized void put(String adUnitId, T queryInfo) {
        infos.put(adUnitId, queryInfo);
    }

    public synchronized T get(String adUnitId) {
        return infos.get(adUnitId);
    }
}
