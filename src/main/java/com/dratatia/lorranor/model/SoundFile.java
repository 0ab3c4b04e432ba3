/*
 * Immutable description of one sound file, mapped from JSON by Gson and passed between Android
 * components as a Parcelable. Three constructors build it: from fields, as a copy, or as a copy
 * with a new error flag, and each one turns a null location into UNKNOWN. equals and hashCode both
 * cover all nine fields. The Parcel constructor reads fields in the same order writeToParcel
 * writes them, with the location sent as its database id and the error flag as one byte.
 */
package com.dratatia.lorranor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SoundFile implements Parcelable {

    @SerializedName("id")
    public final long id;

    @SerializedName("categoryId")
    public final long categoryId;

    @SerializedName("title")
    public final String title;

    @SerializedName("file")
    public final String file;

    public final int mainColor;

    @SerializedName("tags")
    public final String tags;

    public final FileLocation fileLocation;

    @SerializedName("icon")
    public final String iconFileName;

    /**
     * True only when set through the copy constructor that takes an error argument, or when read
     * from a parcel. The field constructor starts it false, and the plain copy keeps the
     * original's value.
     */
    public final boolean error;

    public SoundFile(long id, long categoryId, String title, String file, int mainColor, String tags, FileLocation fileLocation, String iconFileName) {

        this.id = id;
        this.categoryId = categoryId;
        this.title = title;
        this.file = file;
        this.mainColor = mainColor;
        this.tags = tags;
        // Mapping null to UNKNOWN gives toDbId in writeToParcel a constant to read instead of
        // null.
        this.fileLocation = fileLocation == null ? FileLocation.UNKNOWN : fileLocation;
        this.iconFileName = iconFileName;
        this.error = false;
    }

    public SoundFile(SoundFile original) {

        this.id = original.id;
        this.categoryId = original.categoryId;
        this.title = original.title;
        this.file = original.file;
        this.mainColor = original.mainColor;
        this.tags = original.tags;
        this.fileLocation = original.fileLocation == null ? FileLocation.UNKNOWN : original.fileLocation;
        this.iconFileName = original.iconFileName;
        this.error = original.error;
    }

    /**
     * Copy that differs only in the error flag, so a caller can mark a file as failed without
     * changing the shared original.
     */
    public SoundFile(SoundFile original, boolean error) {

        this.id = original.id;
        this.categoryId = original.categoryId;
        this.title = original.title;
        this.file = original.file;
        this.mainColor = original.mainColor;
        this.tags = original.tags;
        this.fileLocation = original.fileLocation == null ? FileLocation.UNKNOWN : original.fileLocation;
        this.iconFileName = original.iconFileName;
        this.error = error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SoundFile soundFile = (SoundFile) o;

        if (id != soundFile.id) {
            return false;
        }
        if (categoryId != soundFile.categoryId) {
            return false;
        }
        if (mainColor != soundFile.mainColor) {
            return false;
        }
        if (error != soundFile.error) {
            return false;
        }
        // Null-safe comparison: two null titles count as equal, and a null and a non-null title do
        // not.
        if (title != null ? !title.equals(soundFile.title) : soundFile.title != null) {
            return false;
        }
        if (file != null ? !file.equals(soundFile.file) : soundFile.file != null) {
            return false;
        }
        if (tags != null ? !tags.equals(soundFile.tags) : soundFile.tags != null) {
            return false;
        }
        if (iconFileName != null ? !iconFileName.equals(soundFile.iconFileName) : soundFile.iconFileName != null) {
            return false;
        }
        // Enum constants are singletons, so comparing references is enough here.
        return fileLocation == soundFile.fileLocation;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, then mixes in the
        // other fields with the multiplier 31. For example, id 1 and id 2^32 both fold to 1.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (categoryId ^ (categoryId >>> 32));
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + mainColor;
        result = 31 * result + (file != null ? file.hashCode() : 0);
        result = 31 * result + (tags != null ? tags.hashCode() : 0);
        result = 31 * result + (iconFileName != null ? iconFileName.hashCode() : 0);
        result = 31 * result + (fileLocation != null ? fileLocation.hashCode() : 0);
        result = 31 * result + (error ? 1 : 0);
        return result;
    }

    /**
     * Where a file is stored, with each constant paired with the integer used in the database and
     * in parcels.
     */
    public enum FileLocation {
        UNKNOWN(0),
        BUNDLED(1),
        DOWNLOADED(2),
        IMPORTED(3);

        private final int dbId;

        FileLocation(int dbId) {
            this.dbId = dbId;
        }

        public static int toDbId(FileLocation fileLocation) {
            return fileLocation.dbId;
        }

        /**
         * Linear scan over the constants; an unmatched id such as 9 returns UNKNOWN instead of
         * failing.
         */
        public static FileLocation fromDbId(int dbId) {

            for (FileLocation location : FileLocation.values()) {

                if (dbId == location.getDbId()) {
                    return location;
                }
            }

            return UNKNOWN;
        }

        public int getDbId() {
            return dbId;
        }
    }

    /**
     * Must read in exactly the order writeToParcel writes: swapping two reads here or there shifts
     * every later value onto the wrong field.
     */
    public SoundFile(Parcel in) {
        id = in.readLong();
        categoryId = in.readLong();
        title = in.readString();
        file = in.readString();
        mainColor = in.readInt();
        tags = in.readString();
        iconFileName = in.readString();
        fileLocation = FileLocation.fromDbId(in.readInt());
        // Any byte other than 1 reads as false.
        error = (in.readByte() == 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(categoryId);
        dest.writeString(title);
        dest.writeString(file);
        dest.writeInt(mainColor);
        dest.writeString(tags);
        dest.writeString(iconFileName);
        dest.writeInt(FileLocation.toDbId(fileLocation));
        dest.writeByte((byte) (error ? 1 : 0));
    }

    /**
     * Creator the Android framework calls to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SoundFile> CREATOR = new Parcelable.Creator<SoundFile>() {
        @Override
        public SoundFile createFromParcel(Parcel in) {
            return new SoundFile(in);
        }

        @Override
        public SoundFile[] newArray(int size) {
            return new SoundFile[size];
        }
    };
}
