/*
 * Carries a request to test with Recommendations.matches: a raw map whose keys are checked against
 * goal types, a sound whose type is compared, and a support whose kind is compared.
 */
package app.lorranor;

import java.util.Map;

public class Request2 {

    public final Map sessionsByType;

    public Map getSessionsByType() {
        return this.sessionsByType;
    }

    public final Support support;

    public Support getSupport() {
        return this.support;
    }

    public final Sound soundType;

    public Sound getSoundType() {
        return this.soundType;
    }

    public Request2(Map sessionsByType, Sound soundType, Support support) {
        this.sessionsByType = sessionsByType;
        this.soundType = soundType;
        this.support = support;
    }
}
