/*
 * Serializable carrier of a category number and a list of MediaInfo sounds, stored in the
 * fragment's arguments Bundle. Serializing succeeds only if the list and its elements are
 * serializable too.
 */
package app.sounds.ui;

import app.lorranor.MediaInfo;

import java.io.Serializable;
import java.util.List;

public class DownloadArgs implements Serializable {
    private final int category;
    private final List<MediaInfo> sounds;

    public DownloadArgs(int category, List<MediaInfo> sounds) {
        this.category = category;
        this.sounds = sounds;
    }

    public List<MediaInfo> getSounds() {
        return sounds;
    }

    public int getCategory() {
        return category;
    }
}
