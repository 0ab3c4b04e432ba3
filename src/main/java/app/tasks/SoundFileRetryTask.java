/*
 * Marks as errors the stored sound files that the store reports as absent from the known-files
 * list. For each such file, a new SoundFile built from it with the flag true is saved through
 * saveAsError.
 */
package app.tasks;

import android.util.Log;

import app.runner.TaskRunner;
import com.dratatia.lorranor.model.SoundFile;

import java.util.List;

public class SoundFileRetryTask extends BackgroundTask {
    public interface KnownFilesSource {
        List<SoundFile> loadKnownFiles();
    }

    public interface SoundFileRetryStore {
        List<SoundFile> loadFiles();

        boolean containsFile(SoundFile file, List<SoundFile> knownFiles);

        void saveAsError(SoundFile file);
    }

    public final KnownFilesSource source;
    public final SoundFileRetryStore store;

    public SoundFileRetryTask(TaskRunner runner,
                              SoundFileRetryStore store,
                              KnownFilesSource knownFilesSource) {
        super(runner);
        this.store = store;
        this.source = knownFilesSource;
    }

    @Override
    public void process() {
        try {
            List<SoundFile> files = this.store.loadFiles();
            List<SoundFile> known = this.source.loadKnownFiles();
            for (SoundFile file : files) {
                if (!this.store.containsFile(file, known)) {
                    SoundFile soundFile = new SoundFile(file, true);
                    this.store.saveAsError(soundFile);
                }
            }
        } catch (Exception e) {
            Log.e("XXX", "run: ", e);
        }
    }
}
