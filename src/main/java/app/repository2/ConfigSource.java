/*
 * Declares a refreshable, switchable configuration source that reacts to Android intents and
 * reports its cache age.
 */
package app.repository2;

import android.content.Intent;
import android.os.Bundle;

public interface ConfigSource {
    void refresh();
    boolean isEnabled();

    void handleIntent(Intent intent, Bundle data);

    long getCacheAge();
}
