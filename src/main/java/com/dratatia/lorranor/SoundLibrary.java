/*
 * Keeps an in-memory copy of sound categories, sound files and soundscapes. load() reads them from
 * the app's database into a Dataset of three id-keyed maps. Soundscape writes go to the database
 * first and then to the Dataset, and a download-complete bus event refreshes one sound file. File
 * checks run through SoundFileRetryTask, which is given the bundled "sounds" asset names and a
 * rule for deciding whether a file is present. The lookup and write methods read dataset, which is
 * null until load runs, so load must come first.
 */
package com.dratatia.lorranor;

import android.content.Context;
import android.content.res.Resources;

import app.event.TimestampEvent;
import app.executor.PooledRunner;
import app.onboarding.SafeBus;
import app.storage.SoundDatabase;
import app.tasks.SoundFileRetryTask;

import com.dratatia.lorranor.model.SoundCategory;
import com.dratatia.lorranor.model.SoundFile;
import com.dratatia.lorranor.model.SoundScape;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SoundLibrary {

    public final Context context;
    /**
     * Per-id caches of resolved drawable and string resource ids. A stored value is never 0,
     * because a 0 result is replaced by a fallback before it is put.
     */
    public androidx.collection.LongSparseArray iconCache = new androidx.collection.LongSparseArray();
    public androidx.collection.LongSparseArray titleCache = new androidx.collection.LongSparseArray();
    public Dataset dataset;

    /**
     * Registers on the bus at construction, so onDownloadCompleteEvent receives events from then
     * on.
     */
    public SoundLibrary(SafeBus eventBus, Context context) {
        this.context = context;
        eventBus.register(this);
    }

    /**
     * The id is reset to -1 before the insert. The id returned by insertSoundScape is then set on
     * the object and keys it in the dataset.
     */
    public long saveSoundScape(SoundScape soundScape) {
        soundScape.setId(-1);
        final long id = App.getDatabaseManager().insertSoundScape(soundScape);
        soundScape.setId(id);
        dataset.addSoundScape(soundScape);
        return id;
    }

    /**
     * Deactivates the row in the database and drops the soundscape from memory.
     */
    public void deleteSoundScape(long soundScapeId) {
        App.getDatabaseManager().deactivateSoundScape(soundScapeId);
        dataset.removeSoundScape(soundScapeId);
    }


    public SoundCategory getSoundCategory(long id) {
        return dataset.getSoundCategory(id);
    }

    /**
     * Linear, case-insensitive search using US-locale lowercasing. The first match in the map's
     * iteration order wins, null means no match, and categoryName must not be null.
     */
    public SoundCategory findCategoryByTitle(String categoryName) {
        for (SoundCategory category : dataset.getSoundCategories()) {
            if (category.title.toLowerCase(Locale.US).contentEquals(categoryName.toLowerCase(Locale.US))) {
                return category;
            }
        }
        return null;
    }

    public SoundFile getSoundFile(long id) {
        return dataset.getSoundFile(id);
    }

    /**
     * On a cache miss the drawable is looked up in this app's package by the sound file's icon
     * name. A missing file, name or drawable yields the placeholder, which is then cached so later
     * calls skip the lookup.
     */
    public int getIconResId(Resources resources, long id) {
        int resId = (Integer) iconCache.get(id, 0);
        if (resId == 0) {
            final SoundFile soundFile = getSoundFile(id);
            if (soundFile == null || soundFile.iconFileName == null) {
                resId = 0;
            } else {
                resId = resources.getIdentifier(soundFile.iconFileName,
                    "drawable", "com.dratatia.lorranor");
            }

            // Use default placeholder when sound doesn't have an icon
            if (resId == 0) {
                resId = R.drawable.ic_sound_default_placeholder;
            }

            iconCache.put(id, resId);
        }
        return resId;
    }

    public int getTitleResId(Resources resources, long id) {
        int resId = (Integer) titleCache.get(id, 0);
        if (resId == 0) {
            final SoundFile soundFile = getSoundFile(id);
            if (soundFile == null || soundFile.title == null) {
                resId = 0;
            } else {
                // Runs of whitespace become underscores after lowercasing, so "Ocean Waves"
                // resolves to the string resource "soundfile_title_ocean_waves". An unresolved
                // name falls back to R.string.empty.
                final String resourceName = "soundfile_title_" + soundFile.title.toLowerCase(Locale.US).replaceAll("\\s+", "_");
                resId = resources.getIdentifier(resourceName,
                    "string", "com.dratatia.lorranor");
            }
            if (resId == 0) {
                resId = R.string.empty;
            }
            titleCache.put(id, resId);
        }
        return resId;
    }

    public List<SoundFile> getSoundFiles() {
        return dataset.getSoundFiles();
    }

    public SoundScape getSoundScape(long id) {
        return dataset.getSoundScape(id);
    }

    public List<SoundScape> getSoundScapes() {
        return dataset.getSoundScapes();
    }

    /**
     * Rebuilds the dataset from the database, replacing any previous dataset and everything added
     * to it since.
     */
    public void load() {
        SoundDatabase dbHelper = App.getDatabaseManager();
        final List<SoundCategory> activeCategories = dbHelper.getCategories();
        final List<SoundFile> activeFiles = dbHelper.getSoundFiles();
        final List<SoundScape> activeSoundScapes = dbHelper.getActiveSoundScapes();
        dataset = new Dataset(activeCategories, activeFiles, activeSoundScapes);
    }

    public void scanAssets() {
        // Checks every sound file currently in the dataset against the assets and downloads.
        syncSoundFiles(this.getSoundFiles());
    }

    public final void syncSoundFiles(final List missingFiles) {
        new SoundFileRetryTask(PooledRunner.getInstance(),
            new SoundFileRetryTask.SoundFileRetryStore() {
                @Override
                public List loadFiles() {
                    return missingFiles;
                }

                @Override
                public boolean containsFile(SoundFile soundFile, List fileNames) {
                    boolean exists = false;
                    // check for downloaded files
                    if (soundFile.fileLocation == SoundFile.FileLocation.DOWNLOADED) {
                        String path = App.getDownloadManager().getDownloadPath() + "/" + soundFile.file;
                        File file = new File(path);
                        exists = file.exists();
                    } else {
                        String fileName = String.format(Locale.US, "%s.m4a", soundFile.file);
                        exists = fileNames.contains(fileName);
                    }

                    return exists;
                }

                @Override
                public void saveAsError(SoundFile soundFile) {
                    // The file is put back into the dataset under its id, replacing the stored
                    // entry.
                    dataset.addSoundFile(soundFile);
                }
            }, new SoundFileRetryTask.KnownFilesSource() {
            @Override
            public List loadKnownFiles() {
                // An unreadable asset folder gives an empty list, so no bundled file is counted as
                // present.
                try {
                    return Arrays.asList(context.getAssets().list("sounds"));
                } catch (IOException e) {
                    return Collections.emptyList();
                }
            }
        }).execute();
    }

    @com.squareup.otto.Subscribe
    public void onDownloadCompleteEvent(TimestampEvent event) {
        // The event's timestamp serves as the sound file id. The previous entry is read before the
        // fresh row replaces it, so its error flag still shows the state from before this
        // download.
        SoundFile soundFile = App.getDatabaseManager().getSoundFile(event.getTimestamp());
        SoundFile prevFile = dataset.getSoundFile(event.getTimestamp());
        if (soundFile != null) {
            dataset.addSoundFile(soundFile);
            // If soundfile was with error state, try again
            if (prevFile != null && prevFile.error) {
                syncSoundFile(soundFile);
            }
        }
    }

    public final void syncSoundFile(SoundFile soundFile) {
        syncSoundFiles(Collections.singletonList(soundFile));
    }

    /**
     * Adding under an existing id replaces the in-memory entry, so the map reflects the update
     * without a separate remove.
     */
    public void updateSoundScape(SoundScape soundScape) {
        App.getDatabaseManager().updateSoundScape(soundScape);
        dataset.addSoundScape(soundScape);
    }

    /**
     * ConcurrentHashMap-backed map from boxed long id to value; putting an existing id overwrites
     * it.
     */
    public static class IdMap {

        public final ConcurrentHashMap map = new ConcurrentHashMap<>();

        public static void put(IdMap idMap, long id, Object value) {
            idMap.putValue(id, value);
        }

        public static Object get(IdMap idMap, long id) {
            return idMap.getValue(id);
        }

        public static List values(IdMap idMap) {
            return idMap.allValues();
        }

        public static void remove(IdMap idMap, long id) {
            idMap.removeValue(id);
        }

        public final void putValue(long id, Object value) {
            map.put(id, value);
        }

        public final Object getValue(long id) {
            return map.get(id);
        }

        /**
         * Copies the values into a new list, so changing the list leaves the map untouched. The
         * order follows the map's iteration and is not sorted.
         */
        public final List allValues() {
            List allValues = new ArrayList<>();
            for (Object entry : map.entrySet()) {
                allValues.add(((Map.Entry) entry).getValue());
            }
            return allValues;
        }

        public final void removeValue(long id) {
            map.remove(Long.valueOf(id));
        }
    }

    public static class Dataset {
        private IdMap soundCategories;
        private IdMap soundFiles;
        private IdMap soundScapes;

        /**
         * Fills the three maps in order. When items share an id, only the last one is kept.
         */
        public Dataset(List<SoundCategory> categories, List<SoundFile> files, List<SoundScape> scapes) {
            soundCategories = new IdMap();
            soundFiles = new IdMap();
            soundScapes = new IdMap();

            for (SoundCategory soundCategory : categories) {
                addSoundCategory(soundCategory);
            }

            for (SoundFile soundFile : files) {
                addSoundFile(soundFile);
            }

            for (SoundScape soundScape : scapes) {
                addSoundScape(soundScape);
            }
        }

        public void addSoundCategory(SoundCategory soundCategory) {
            IdMap.put(soundCategories, soundCategory.id, soundCategory);
        }

        public void addSoundFile(SoundFile soundFile) {
            IdMap.put(soundFiles, soundFile.id, soundFile);
        }

        public void addSoundScape(SoundScape soundScape) {
            IdMap.put(soundScapes, soundScape.getId(), soundScape);
        }

        public List<SoundCategory> getSoundCategories() {
            return IdMap.values(soundCategories);
        }

        public SoundCategory getSoundCategory(long id) {
            return (SoundCategory) IdMap.get(soundCategories, id);
        }

        public SoundFile getSoundFile(long id) {
            return (SoundFile) IdMap.get(soundFiles, id);
        }

        public List<SoundFile> getSoundFiles() {
            return IdMap.values(soundFiles);
        }

        public SoundScape getSoundScape(long id) {
            return (SoundScape) IdMap.get(soundScapes, id);
        }

        public List<SoundScape> getSoundScapes() {
            return IdMap.values(soundScapes);
        }

        public void removeSoundFile(long id) {
            IdMap.remove(soundFiles, id);
        }

        public void removeSoundScape(long id) {
            IdMap.remove(soundScapes, id);
        }
    }
}
