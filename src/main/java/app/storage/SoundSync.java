/*
 * Merges a SoundConfiguration into SoundDatabase. sync first snapshots the stored sound files and
 * internal scapes. It then saves the categories, updates or inserts the sound files matched by id,
 * and inserts only those configured scapes that have no stored internal counterpart. Matching uses
 * that snapshot, so rows written during the same sync are not seen by later checks.
 */
package app.storage;

import com.dratatia.lorranor.gson.SoundConfiguration;
import com.dratatia.lorranor.model.SoundFile;
import com.dratatia.lorranor.model.SoundScape;

import java.util.List;

public class SoundSync {
    public final SoundDatabase database;

    public SoundSync(SoundDatabase database) {
        this.database = database;
    }

    public void sync(SoundConfiguration config) {
        List sounds = database.getSoundFiles();
        List scapes = database.getSoundScapesByType(SoundScape.Type.INTERNAL);

        SoundConfiguration.SoundFileConfiguration soundFileConfig = config.getSoundFileConfiguration();
        SoundConfiguration.SoundScapeConfiguration scapeConfig = config.getSoundScapeConfiguration();

        syncCategories(soundFileConfig.soundCategories);
        syncSoundFiles(sounds, soundFileConfig.soundFiles);
        syncSoundScapes(scapes, scapeConfig.soundScapes);
    }

    public final void syncCategories(List categories) {
        database.saveCategories(categories);
    }

    public final void syncSoundFiles(List soundFiles, List newFiles) {
        // Each configured file whose id is already in the snapshot is updated in place; any other
        // is inserted with its own id. Stored files absent from the configuration are left alone.
        for (SoundFile file : (List<SoundFile>) newFiles) {
            if (containsFile(soundFiles, file)) {
                database.updateSoundFile(file);
            } else {
                database.insertSoundFile(file);
            }
        }
    }

    public final boolean containsFile(List all, SoundFile soundFile) {
        for (SoundFile sound : (List<SoundFile>) all) {
            if (sound.id == soundFile.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scapes are matched by config id and type, not by row id. A match is only reported through
     * onSoundScapeUnchanged, so a stored scape is never overwritten here, and stored scapes
     * missing from the configuration remain.
     */
    public final void syncSoundScapes(List scapes, List newScapes) {
        for (SoundScape soundScape : (List<SoundScape>) newScapes) {
            if (containsScape(scapes, soundScape)) {
                database.onSoundScapeUnchanged(soundScape);
            } else {
                database.insertSoundScape(soundScape);
            }
        }
    }

    /**
     * Example: a stored INTERNAL scape with config id 4 matches a configured INTERNAL scape with
     * config id 4. A configured USER scape never matches, because the stored list holds only
     * INTERNAL scapes.
     */
    public final boolean containsScape(List all, SoundScape soundScape) {
        for (SoundScape scape : (List<SoundScape>) all) {
            if (scape.getConfigId() == soundScape.getConfigId() &&
                    scape.getType() == soundScape.getType()) {
                return true;
            }
        }
        return false;
    }
}
