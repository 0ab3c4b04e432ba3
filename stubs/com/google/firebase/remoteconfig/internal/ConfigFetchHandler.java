// Stand-in for Firebase Remote Config's fetch constants (not served here).
package com.google.firebase.remoteconfig.internal;

import java.util.concurrent.TimeUnit;

public final class ConfigFetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = TimeUnit.HOURS.toSeconds(12);

    private ConfigFetchHandler() {
    }
}
