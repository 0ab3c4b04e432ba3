/*
 * Builds a SoundScape.Track from a JSON object with Gson, reading only its "id" and "volume".
 */
package com.dratatia.lorranor.gson;

import com.dratatia.lorranor.model.SoundScape;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class TrackDeserializer implements JsonDeserializer
{
    @Override
    public SoundScape.Track deserialize(
            JsonElement json,
            Type typeOfT,
            JsonDeserializationContext context
    )
    {

        JsonObject object = json.getAsJsonObject();
        long id=object.has("id") ? object.get("id").getAsLong() : 0;
        // A missing "id" or "volume" becomes 0, so a track without a volume is silent.
        float volume=object.has("volume") ? object.get("volume").getAsFloat() : 0;



         return new SoundScape.Track(id,volume);
    }
}
