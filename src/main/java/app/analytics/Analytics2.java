package app.analytics;

import java.util.List;
import java.util.Map;

/**
 * Where screens send analytics; App.createAnalyticsListener hands out the app's one.
 */
public interface Analytics2 {
    void sendEvents(List events);

    void logEvent(String event, Map properties);
}
