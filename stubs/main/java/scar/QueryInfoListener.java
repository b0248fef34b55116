// Stand-in for the Unity SCAR adapter (not served here): hears one query generation.
package scar;

public interface QueryInfoListener<T> {
    void onSuccess(String adUnitId, String query, T queryInfo);

    void onFailure(String error);
}
