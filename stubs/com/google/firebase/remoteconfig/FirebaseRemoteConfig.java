// Stand-in for Firebase Remote Config, which cannot start without the maker's Firebase project
// keys (google_app_id, api key, project id). It holds no config server: every fetch fails, so the
// app keeps its built-in values.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> fetch() {
        return Tasks.forException(new IOException("no Remote Config server"));
    }

    /** Nothing was ever fetched, so nothing new becomes active. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    /** No value is ever active, so every key gives "", as the real default is. */
    public String getString(String key) {
        return "";
    }
}
