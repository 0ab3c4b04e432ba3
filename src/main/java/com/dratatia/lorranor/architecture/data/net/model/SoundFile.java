/*
 * Gson model of one sound file record, filled from JSON by key and read only through getters.
 * Fields missing from the JSON keep their Java defaults: 0 for numbers and null for strings.
 */
package com.dratatia.lorranor.architecture.data.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One downloadable sound: where it is fetched from and how large it is.
 */
public class SoundFile {

    /**
     * SerializedName fixes the JSON key, so renaming the Java field does not change what is read.
     */
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("categoryId")
    @Expose
    private long categoryId;
    @SerializedName("file")
    @Expose
    private String file;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("path")
    @Expose
    private String path;
    /**
     * Held as a long, so sizes beyond the int range are read without overflow.
     */
    @SerializedName("size")
    @Expose
    private long size;

    public long getId() {
        return id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getFile() {
        return file;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

}
