// Stand-in for Firebase Remote Config (an .aar here). The "server" is the local JSON file named by
// the system property remoteconfig.file (an object of key -> value); without it the server has
// nothing and the defaults answer.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final String SERVER_FILE_PROPERTY = "remoteconfig.file";
    private static FirebaseRemoteConfig instance;

    private Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    /**
     * @return the one instance
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Takes the settings; the local server is read on every fetch.
     */
    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    /**
     * Replaces the defaults; each value is kept as its string form.
     */
    public synchronized void setDefaultsAsync(Map<String, Object> defaults) {
        // The defaults take effect before this returns and nothing is returned; the real method
        // applies them asynchronously and returns a Task.
        Map<String, String> strings = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            strings.put(entry.getKey(), entry.getValue().toString());
        }
        this.defaults = strings;
    }

    /**
     * Fetches from the server file, a local read, and activates what it holds.
     * The task succeeds with true when the active values changed; a file that cannot be read or
     * parsed fails the task and keeps the previous values.
     */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        Map<String, String> fetched;
        try {
            fetched = fetch();
        } catch (IOException | JSONException e) {
            source.setException(e);
            return source.getTask();
        }
        boolean changed;
        synchronized (this) {
            changed = !fetched.equals(active);
            active = fetched;
        }
        source.setResult(changed);
        return source.getTask();
    }

    /**
     * @return the active value for the key as a string: the fetched value, else the
     * default, else ""
     */
    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    private static Map<String, String> fetch() throws IOException, JSONException {
        Map<String, String> values = new HashMap<>();
        String path = System.getProperty(SERVER_FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            return values;
        }
        JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, json.getString(key));
        }
        return values;
    }
}
