/*
 * Lists the stored sound files whose ids belong to no error-free soundscape, and passes them to
 * the callback with the library's full sound list. Unlike the session cleanup task, it takes no
 * input, filters on no start time and ignores the pending status.
 */
package app.tasks;

import app.repository2.SoundLibrary2;
import app.runner.TaskRunner;
import app.storage.SoundFileStore;
import app.lorranor.MediaInfo;
import com.dratatia.lorranor.model.SoundFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UnusedSoundFileTask extends BackgroundTask {
    public interface UnusedSoundFileCallback {
        void onFilesReady(List<MediaInfo> unusedClips, List<MediaInfo> sounds);
        void onError();
    }
    public final SoundFileStore soundFileStore;
    public final SoundLibrary2 fileRepository;
    public final UnusedSoundFileCallback callback;

    public UnusedSoundFileTask(TaskRunner runner,
                               SoundFileStore soundFileStore,
                               SoundLibrary2 fileRepository,
                               UnusedSoundFileCallback callback) {
        super(runner);
        this.soundFileStore = soundFileStore;
        this.fileRepository = fileRepository;
        this.callback = callback;
    }

    @Override
    public void process() {
        List<MediaInfo> soundFiles = null;
        // A read failure reports onError and stops before the repository is queried, so
        // onFilesReady never gets partial data.
        try {
            soundFiles = soundFileStore.loadFiles();
        } catch (IOException ignored) {
            this.callback.onError();
            return;
        }
        List<SoundFile> scapes = fileRepository.getScapes();
        List<MediaInfo> sounds = fileRepository.getSounds();
        Set<String> validIds = validIds(scapes);
        List<MediaInfo> unusedClips = new ArrayList<>();
        for (MediaInfo f : soundFiles) {
            if (!validIds.contains(f.getId())) {
                unusedClips.add(f);
            }
        }
        // The second list is the library's sounds as fetched, not narrowed by the unused check.
        this.callback.onFilesReady(unusedClips, sounds);
    }

    /**
     * Soundscapes with the error flag set add no id, so files that match only those count as
     * unused.
     */
    public final Set<String> validIds(List<SoundFile> scapes) {
        Set<String> ids = new HashSet<>();
        for (SoundFile f : scapes) {
            if (!f.error) {
                ids.add(f.id);
            }
        }
        return ids;
    }
}
