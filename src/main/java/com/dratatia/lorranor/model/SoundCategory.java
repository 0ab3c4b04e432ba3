/*
 * Holds a sound category's id and stored title. getTitle prefers the localized entry at position
 * id in the categories string-array resource and falls back to the stored title when that entry is
 * absent or empty.
 */
package com.dratatia.lorranor.model;

import android.content.Context;

import com.dratatia.lorranor.R;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.Strings;

public class SoundCategory {

    public static final String LORRANOR = "Lorranor";
    public static final String MUSIC = "Music";
    public static final String IMAGERY = "Imagery";
    public static final String ENVIRONMENTAL = "Environmental";
    public static final String MEDITATION = "Meditation";
    public static final String THERAPEUTIC = "Therapeutic";

    @SerializedName("id")
    public final long id;

    @SerializedName("title")
    public final String title;

    public SoundCategory(long id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle(Context context) {

        List<String> strings = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.categories)));
        String optTitle;

        // The id is used directly as the array index, so with six entries an id of 7 gets null
        // here and getTitle returns the stored title.
        if (strings.size() > id) {
            optTitle = strings.get((int) id);
        } else {
            optTitle = null;
        }

        // Fall back to the stored title when no localized one exists
        return Strings.isNullOrEmpty(optTitle) ? title : optTitle;
    }
}
