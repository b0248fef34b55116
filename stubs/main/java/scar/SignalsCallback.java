// Stand-in for the Unity SCAR adapter (not served here): hears each collected signal or error.
package scar;

public interface SignalsCallback {
    void onSignalCollected(String adUnitId, String query);

    void onSignalError(String error);
}
