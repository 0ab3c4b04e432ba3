/*
 * Builds a SoundScape from a JSON object with Gson, marking it INTERNAL. Each entry of the
 * "sounds" array is handed back to the Gson context, which deserializes it as SoundScape.Track
 * with whatever adapter is registered for that type.
 */
package com.dratatia.lorranor.gson;

import com.dratatia.lorranor.model.SoundScape;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SoundScapeDeserializer implements JsonDeserializer {
    @Override
    public SoundScape deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject object = json.getAsJsonObject();
        // A missing "id" becomes -1, not 0 as in the other deserializers.
        int configId = object.has("id") ? object.get("id").getAsInt() : -1;
        String title = object.has("title") ? object.get("title").getAsString() : null;
        // 5 is only the starting capacity; any number of tracks is added.
        List<SoundScape.Track> tracks = new ArrayList<>(5);

        if (object.has("sounds")) {
            for (JsonElement trackElement : object.getAsJsonArray("sounds")) {
                // If "sounds" is present but is not an array, getAsJsonArray throws.
                SoundScape.Track track = context.deserialize(trackElement, SoundScape.Track.class);
                tracks.add(track);
            }
        }



        SoundScape soundScape = new SoundScape();
        soundScape.setTracks(tracks);
        soundScape.setTitle(title);
        // Every soundscape loaded from JSON is marked INTERNAL.
        soundScape.setType(SoundScape.Type.INTERNAL);
        soundScape.setConfigId(configId);
        return soundScape;
    }
}
