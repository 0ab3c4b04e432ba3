/*
 * Sorts the clips tied to one session start time into unused clips and matching library clips, and
 * decides whether to ask for cleanup. A clip from the input is unused when its id is not among the
 * error-free soundscapes and its start equals the given time. Library sounds with that same start
 * are matched. While the pending status is ACTIVE the callback always gets onFilesReady; otherwise
 * onCleanupNeeded replaces it when pruning is requested and at least one unused clip exists.
 */
package app.tasks;

import app.repository2.SoundLibrary2;
import app.repository2.PendingStore;
import app.runner.TaskRunner;
import app.lorranor.MediaInfo;
import app.lorranor.Progress;
import com.dratatia.lorranor.model.SoundFile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SessionSoundCleanupTask extends BackgroundTask {
    public interface SessionSoundCleanupCallback {
        void onFilesReady(List<MediaInfo> unusedClips, List<MediaInfo> fullClips);

        void onCleanupNeeded(List<MediaInfo> unusedClips);

        void onError();
    }

    public final SoundLibrary2 fileRepository;
    public final PendingStore statusRepository;
    public final SessionSoundCleanupCallback callback;

    public SessionSoundCleanupTask(TaskRunner runner,
                                   SoundLibrary2 fileRepository,
                                   PendingStore statusRepository,
                                   SessionSoundCleanupCallback callback) {
        super(runner);
        this.fileRepository = fileRepository;
        this.statusRepository = statusRepository;
        this.callback = callback;
    }

    public static final class SessionSoundData {
        public final long startTime;
        public final boolean prune;
        public final List<MediaInfo> sounds;

        public SessionSoundData(long startTime, boolean prune, List<MediaInfo> sounds) {
            this.startTime = startTime;
            this.prune = prune;
            this.sounds = sounds;
        }

        public static SessionSoundData of(long startTime, boolean prune, List<MediaInfo> sounds) {
            return new SessionSoundData(startTime, prune, sounds);
        }
    }

    @Override
    public void process() {
        // Without input there is no start time to match against, so onError fires and no
        // repository is read.
        if (getInput() == null) {
            this.callback.onError();
            return;
        }

        long startTime = ((SessionSoundData) getInput()).startTime;
        boolean prune = ((SessionSoundData) getInput()).prune;
        List<MediaInfo> sessionSounds = ((SessionSoundData) getInput()).sounds;

        List<SoundFile> scapes = fileRepository.getScapes();
        List<MediaInfo> sounds = fileRepository.getSounds();
        Set<String> validIds = validIds(scapes);
        List<MediaInfo> unusedClips = new ArrayList<>();
        List<MediaInfo> matchedClips = new ArrayList<>();
        for (MediaInfo f : sessionSounds) {
            // Both sides go through String.valueOf, so ids are compared as text; the start must
            // match to the millisecond.
            if (!validIds.contains(String.valueOf(f.getId())) && f.getStartMillis() == startTime) {
                unusedClips.add(f);
            }
        }
        for (MediaInfo f : sounds) {
            if (f.getStartMillis() == startTime) {
                matchedClips.add(f);
            }
        }
        Progress currentSession = this.statusRepository.getPending();
        switch (currentSession.getState()) {
            case ACTIVE:
                this.callback.onFilesReady(unusedClips, matchedClips);
                break;
            default:
                // For example, prune true with two unused clips gives onCleanupNeeded with those
                // two and no matched list, while prune false or no unused clips gives onFilesReady
                // with both lists.
                if (!unusedClips.isEmpty() && prune) {
                    this.callback.onCleanupNeeded(unusedClips);
                } else {
                    this.callback.onFilesReady(unusedClips, matchedClips);
                }
                break;
        }
    }

    /**
     * Soundscapes flagged with error add no id, so clips that match only those count as unused.
     */
    public final Set<String> validIds(List<SoundFile> scapes) {
        Set<String> ids = new HashSet<>();
        for (SoundFile f : scapes) {
            if (!f.error) {
                ids.add(String.valueOf(f.id));
            }
        }
        return ids;
    }
}
