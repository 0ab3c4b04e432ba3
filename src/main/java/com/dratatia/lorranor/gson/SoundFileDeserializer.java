/*
 * Turns a JSON object into a SoundFile for Gson, defaulting every missing key and marking the file
 * as BUNDLED. The hex "color" string is turned into an ARGB int by getMainColor, which returns 0
 * for any value it cannot parse. JsonSoundFile keeps the raw string alongside the parsed value.
 */
package com.dratatia.lorranor.gson;

import android.graphics.Color;

import com.dratatia.lorranor.model.SoundFile;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class SoundFileDeserializer implements JsonDeserializer {
    @Override
    public SoundFile deserialize(
            JsonElement json,
            Type typeOfT,
            JsonDeserializationContext context
    ) {
        JsonObject object = json.getAsJsonObject();
        // Numeric ids are read as int and widened to long by the JsonSoundFile constructor; a
        // missing id or categoryId becomes 0.
        int id = object.has("id") ? object.get("id").getAsInt() : 0;
        int categoryId = object.has("categoryId") ? object.get("categoryId").getAsInt() : 0;
        String title = object.has("title") ? object.get("title").getAsString() : null;
        String file = object.has("file") ? object.get("file").getAsString() : null;
        String tags = object.has("tags") ? object.get("tags").getAsString() : null;
        String sourceType = object.has("type") ? object.get("type").getAsString() : null;
        String color = object.has("color") ? object.get("color").getAsString() : null;
        String icon = object.has("icon") ? object.get("icon").getAsString() : null;


        // Every sound read here gets FileLocation.BUNDLED, whatever the JSON contains.
        JsonSoundFile jsonSoundFile=new JsonSoundFile(id,categoryId,title,file,color,tags, SoundFile.FileLocation.BUNDLED,icon);

        // Copies the values into a plain SoundFile, parsing the color again through getColor.
        return new SoundFile(jsonSoundFile.id, jsonSoundFile.categoryId, jsonSoundFile.title, jsonSoundFile.file, jsonSoundFile.getColor(), jsonSoundFile.tags, jsonSoundFile.fileLocation,jsonSoundFile.iconFileName);
    }

    // Returns 0 when the hex value cannot be parsed.
    private static int getMainColor(String colorHex) {
        try {
            // "#" is prepended, so "FF8800" parses to 0xFFFF8800; "zz", or a null colorHex that
            // becomes "#null", throws and yields 0.
            return Color.parseColor("#" + colorHex);
        } catch (Exception e) {
            return 0;
        }
    }
    public static int parseColor(String color) {
        return getMainColor(color);
    }

    /**
     * Holds the raw hex string next to the parsed int; being an inner class, each instance needs
     * an enclosing SoundFileDeserializer.
     */
    public class JsonSoundFile extends SoundFile {
        @SerializedName("color")
        private final String color;

        public JsonSoundFile(
                long id,
                long categoryId,
                String title,
                String file,
                String color,
                String tags,
                FileLocation fileLocation,
                String iconFileName
        ) {
            super(id, categoryId, title, file, SoundFileDeserializer.parseColor(color), tags, fileLocation, iconFileName);
            this.color = color;
        }

        public int getColor() {
            return SoundFileDeserializer.parseColor(this.color);
        }
    }
}
