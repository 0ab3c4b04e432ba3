/*
 * Immutable snapshot of one category's download status: one of four state codes, the sounds still
 * available, the sounds queued, and the category number. DownloadsViewModel builds a new instance
 * for each change, and CategoryPresenter reads the code, the sound count and totalSize to draw the
 * tile.
 */
package app.sounds.ui;

import app.lorranor.MediaInfo;

import java.util.List;

public class CategoryState {

    /**
     * The view model also passes these same numbers 1 to 4 as category numbers to getStateFor and
     * downloadCategory.
     */
    public static final int DOWNLOADING = 1;
    public static final int DOWNLOADABLE = 2;
    public static final int CLEANUP = 3;
    public static final int DOWNLOADED = 4;


    private final int state;
    private final List<MediaInfo> sounds;
    private final List<MediaInfo> queued;
    private final int category;

    public CategoryState(int state, List<MediaInfo> available, List<MediaInfo> queued, int category) {
        this.state = state;
        // The lists are kept as passed, not copied.
        this.sounds = available;
        this.queued = queued;
        this.category = category;
    }

    public int getCategory() {
        return category;
    }

    public List<MediaInfo> getQueued() {return queued;}

    /**
     * Sums only the available sounds, not the queued ones, and an empty list gives 0. Two sounds
     * of 3,000,000 and 1,500,000 bytes give 4,500,000.
     */
    public long totalSize() {
        long totalSize = 0;

        for(MediaInfo mi : sounds) {
            totalSize += mi.getSizeBytes();
        }

        return totalSize;
    }

    public List<MediaInfo> getSounds() {
        return sounds;
    }

    public int getState() {
        return state;
    }
}
