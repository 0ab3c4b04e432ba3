/*
 * Loads the sound library and the soundscape library from JSON assets with Gson. Each getter
 * builds a Parser for its target class and file name, which opens the file through AssetHelper and
 * maps the whole document onto the class. If the file cannot be read, the Parser logs through
 * Logger and returns a new empty configuration.
 */
package com.dratatia.lorranor.gson;

import com.dratatia.lorranor.model.SoundCategory;
import com.dratatia.lorranor.model.SoundFile;
import com.dratatia.lorranor.model.SoundScape;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import util.IoUtils;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class SoundConfiguration {
    private static final String SOUNDFILE_LIBRARY_FILE = "sound-configuration.json";
    private static final String SOUNDSCAPE_LIBRARY_FILE = "soundscape-configuration.json";
    private final Gson gson;
    private final AssetHelper assetHelper;
    private final Logger logger;

    /**
     * Returns a configuration with empty lists if the file cannot be opened or read.
     */
    public SoundFileConfiguration getSoundFileConfiguration(String libraryFilePath) {
        return new Parser<>(SoundFileConfiguration.class, libraryFilePath).parse(assetHelper, gson, logger, new SoundFileConfiguration());
    }

    public SoundScapeConfiguration getSoundScapeConfiguration(String libraryFilePath) {
        return new Parser<>(SoundScapeConfiguration.class, libraryFilePath).parse(assetHelper, gson, logger, new SoundScapeConfiguration());
    }

    public SoundFileConfiguration getSoundFileConfiguration() {
        return getSoundFileConfiguration(SOUNDFILE_LIBRARY_FILE);
    }

    public SoundScapeConfiguration getSoundScapeConfiguration() {
        return getSoundScapeConfiguration(SOUNDSCAPE_LIBRARY_FILE);
    }

    public SoundConfiguration(Gson gson, AssetHelper assetHelper, Logger logger) {
        this.gson = gson;
        this.assetHelper = assetHelper;
        this.logger = logger;
    }

    public static class Parser<T> {

        private final String file;

        final Class<T> typeParameterClass;

        private Parser(Class<T> typeParameterClass, String file) {
            this.typeParameterClass = typeParameterClass;
            this.file = file;
        }

        /**
         * Only an IOException yields defaultValue; a Gson parsing error is unchecked and reaches
         * the caller.
         */
        public T parse(AssetHelper assetHelper, Gson gson, Logger logger, T defaultValue) {
            Reader fileReader = null;
            try {
                fileReader = assetHelper.open(file);
                return gson.fromJson(fileReader, typeParameterClass);
            } catch (IOException e) {
                // The logged message includes the file name, and the stack trace goes to standard
                // error.
                logger.log("Lorranor", "Unable to read file " + file);
                e.printStackTrace();
                return defaultValue;
            } finally {
                // Runs on both success and failure; fileReader is still null when open itself
                // threw.
                IoUtils.closeQuietly(fileReader);
            }
        }
    }

    /**
     * Opens a named asset as a character stream; the implementation decides where the names
     * resolve.
     */
    public interface AssetHelper {
        Reader open(String name) throws IOException;
    }

    public interface Logger {
        void log(String tag, String message);
    }

    /**
     * Gson calls the private no-arg constructor and then sets the final fields it finds in the
     * JSON, so a missing key leaves its empty list in place.
     */
    public static class SoundFileConfiguration {
        @SerializedName("soundCategories")
        public final List<SoundCategory> soundCategories;
        @SerializedName("soundFiles")
        public final List<SoundFile> soundFiles;

        private SoundFileConfiguration() {
            this.soundCategories = new ArrayList();
            this.soundFiles = new ArrayList();
        }

        private SoundFileConfiguration(List<SoundCategory> soundCategories, List<SoundFile> soundFiles) {
            this.soundCategories = soundCategories;
            this.soundFiles = soundFiles;
        }
    }

    /**
     * Same pattern as SoundFileConfiguration: a missing "soundScapes" key yields an empty list.
     */
    public static class SoundScapeConfiguration {
        @SerializedName("soundScapes")
        public final List<SoundScape> soundScapes;

        private SoundScapeConfiguration() {
            this.soundScapes = new ArrayList();
        }

        private SoundScapeConfiguration(List<SoundScape> soundScapes) {
            this.soundScapes = soundScapes;
        }
    }

}
