/*
 * Declares storage for a single pending Progress value, set and read back.
 */
package app.repository2;

import app.lorranor.Progress;

public interface PendingStore {
    void setPending(Progress progress);
    Progress getPending();
}
