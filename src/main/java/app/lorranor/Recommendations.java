/*
 * Holds recommended goals and sessions plus a map from sound type to session lists, and decides
 * whether a Request2 fits them. matches runs three independent checks in Matchers and needs all of
 * them to pass. Every goal type must be a key in the request's map, some recommended session must
 * share the request sound's type, and this object's own map must hold a Support of the requested
 * kind under that sound type.
 */
package app.lorranor;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Recommendations {

    public final List goals;

    public List getGoals() {
        return this.goals;
    }

    public final Map sessionsByType;

    /**
     * A type with no entry gives an empty list instead of null, so callers can iterate directly.
     */
    public List getSessionsFor(Sound.SoundType type) {
        List result = (List) sessionsByType.get(type);
        return result == null ? Collections.emptyList() : result;
    }

    public final List sessions;

    public List getSessions() {
        return this.sessions;
    }

    public Recommendations(
            List goals,
            List sessions,
            Map sessionsByType) {
        this.goals = goals;
        this.sessions = sessions;
        this.sessionsByType = sessionsByType;
    }

    /**
     * All three checks are always evaluated. request must be non-null, because its getters are
     * called unconditionally.
     */
    public boolean matches(Request2 request) {
        boolean goalsCovered = Matchers.goalsCovered(goals, request.getSessionsByType());
        boolean containsSameType = Matchers.containsSameType(getSessions(), request.getSoundType());
        boolean hasSupportKind = Matchers.hasSupportKind(sessionsByType, request.getSoundType(), request.getSupport());
        return goalsCovered && containsSameType && hasSupportKind;
    }

    public abstract static class Matchers {

        /**
         * Loops over all goals without stopping early, and an empty goal list yields true.
         * Elements must be Goal, or the cast in the loop throws ClassCastException.
         */
        public static boolean goalsCovered(List goals, Map sessionsByType) {
            boolean result = true;
            for (Goal goal : (List<Goal>) goals) {
                if (!sessionsByType.containsKey(goal.getType())) {
                    result = false;
                }
            }
            return result;
        }

        /**
         * False when either argument is null or no list is stored for the sound's type. Otherwise
         * true when any Support in that list has the same kind.
         */
        public static boolean hasSupportKind(Map sessionsByType, Sound soundType, Support soundKind) {
            boolean result = false;
            if (soundType != null && soundKind != null) {
                List<Support> supports = (List<Support>) sessionsByType.get(soundType.getType());
                if (supports == null) {
                    return false;
                }
                for (Support support : supports) {
                    if (support.getKind() == soundKind.getKind()) {
                        result = true;
                    }
                }
            }
            return result;
        }

        /**
         * A null sound gives false, and so does an empty session list. Elements must be Sound.
         */
        public static boolean containsSameType(List sessions, Sound sound) {
            boolean result = false;
            if (sound == null) {
                return false;
            }
            for (Sound session : (List<Sound>) sessions) {
                if (session.getType() == sound.getType()) {
                    result = true;
                }
            }
            return result;
        }
    }
}
