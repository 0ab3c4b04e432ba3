/*
 * Builds a SoundCategory from a JSON object with Gson, reading only "id" and "title".
 */
package com.dratatia.lorranor.gson;

import com.dratatia.lorranor.model.SoundCategory;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class SoundCategoryDeserializer implements JsonDeserializer {
    @Override
    public SoundCategory deserialize(
            JsonElement json,
            Type typeOfT,
            JsonDeserializationContext context
    ) {
        JsonObject object = json.getAsJsonObject();
        // A missing "id" becomes 0 and a missing "title" becomes null; a key that is present but
        // not a number or string throws.
        long id = object.has("id") ? object.get("id").getAsLong() : 0;
        String title = object.has("title") ? object.get("title").getAsString() : null;


        return new SoundCategory(id, title);
    }
}
