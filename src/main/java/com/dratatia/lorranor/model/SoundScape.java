/*
 * Mutable soundscape: a titled, colored mix of tracks, each naming a sound id and a volume, mapped
 * by Gson and passed as a Parcelable. Track parcels its own id and volume, while the soundscape
 * writes its id, title, track list and color, and the Parcel constructor reads them back in that
 * order. Type, the active flag and the config id are not parceled, so a copy rebuilt from a parcel
 * has a null type, active set to false and config id 0.
 */
package com.dratatia.lorranor.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SoundScape implements Parcelable {
    /**
     * Marks an id that is not yet assigned; used for new soundscapes, blank tracks and the unset
     * config id.
     */
    public final static int NO_ID = -1;
    public final static int DEFAULT_COLOR = Color.GRAY;


    public static class Track implements Parcelable {
        public final static float TRACK_INITIAL_VOLUME = 0.5f;

        @SerializedName("id")
        private long mSoundId;
        @SerializedName("volume")
        private float mVolume;
        /**
         * Being transient keeps this flag out of Gson output. writeToParcel also skips it, so a
         * track rebuilt from a parcel starts with it false.
         */
        private transient boolean mError = false;

        /**
         * Placeholder track with no sound chosen, at half volume.
         */
        public Track() {
            mSoundId = NO_ID;
            mVolume = TRACK_INITIAL_VOLUME;
        }

        public Track(long soundId, float volume) {
            mSoundId = soundId;
            mVolume = volume;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(mSoundId);
            dest.writeFloat(mVolume);
        }

        /**
         * Reads the sound id and then the volume, matching the write order in writeToParcel.
         */
        private Track(Parcel in) {
            mSoundId = in.readLong();
            mVolume = in.readFloat();
        }

        public static final Creator<Track> CREATOR = new Creator<Track>() {
            @Override
            public Track createFromParcel(Parcel in) {
                return new Track(in);
            }

            @Override
            public Track[] newArray(int size) {
                return new Track[size];
            }
        };

        public long getSoundId() {
            return mSoundId;
        }

        public float getVolume() {
            return mVolume;
        }

        public boolean isError() {
            return mError;
        }

        public void setError(boolean error) {
            mError = error;
        }

        public void setSoundId(long soundId) {
            mSoundId = soundId;
        }

        public void setVolume(float volume) {
            mVolume = volume;
        }

        @Override
        public String toString() {
            return "Track{" +
                    "mSoundId=" + mSoundId +
                    ", mVolume=" + mVolume +
                    ", mError=" + mError +
                    '}';
        }
    }

    @SerializedName("id")
    private long mId;
    private Type type;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("sounds")
    private List<Track> mTracks;
    private int mColor;
    /**
     * Kept only in memory. Both public constructors set active to true and configId to NO_ID.
     */
    private boolean active;
    private int configId;


    public enum Type {
        USER(1), EXTERNAL(2), INTERNAL(3);

        private final int id;

        Type(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * An unknown id falls back to USER, so fromDbId(0) returns USER.
         */
        public static Type fromDbId(int id) {
            for (Type type : Type.values()) {
                if (id == type.getId()) return type;
            }
            return USER;
        }
    }

    /**
     * Starts unsaved with NO_ID, gray and active, with an empty track list whose initial capacity
     * is five.
     */
    public SoundScape() {
        mId = NO_ID;
        mTracks = new ArrayList<>(5);
        mColor = DEFAULT_COLOR;
        this.active = true;
        configId = NO_ID;
    }

    public SoundScape(long id, String title, int color) {
        mId = id;
        mTitle = title;
        mColor = color;
        mTracks = new ArrayList<>(5);
        this.active = true;
        configId = NO_ID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mTitle);
        // writeList records the class of each Track, which is why the reading side passes Track's
        // class loader.
        dest.writeList(mTracks);
        dest.writeInt(mColor);
    }

    private SoundScape(Parcel in) {
        mId = in.readLong();
        mTitle = in.readString();
        mTracks = new ArrayList<>();
        in.readList(mTracks, Track.class.getClassLoader());
        mColor = in.readInt();
    }

    public int getColor() {
        return mColor;
    }

    public int getConfigId() {
        return configId;
    }

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Replaces a null list with an empty one, so callers never get null and later addTrack calls
     * work on the same list.
     */
    public List<Track> getTracks() {

        if (mTracks == null) {
            mTracks = new ArrayList<>(5);
        }

        return mTracks;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTracks(List<Track> tracks) {
        // A null argument becomes a fresh empty list, which keeps mTracks usable by addTrack.
        mTracks = tracks == null ? new ArrayList<Track>(5) : tracks;
    }

    public static final Creator<SoundScape> CREATOR = new Creator<SoundScape>() {
        @Override
        public SoundScape createFromParcel(Parcel in) {
            return new SoundScape(in);
        }

        @Override
        public SoundScape[] newArray(int size) {
            return new SoundScape[size];
        }
    };

    /**
     * Appends to the live list without copying, so a list passed earlier to setTracks sees the new
     * track as well.
     */
    public void addTrack(Track track) {
        mTracks.add(track);
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public static enum DownloadState {
        DOWNLOADED, IS_DOWNLOADING, NOT_DOWNLOADED
    }
}
