/*
 * An immutable pair of a sound file and a duration that can be sent through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: the sound
 * file first, then the long.
 */
package com.dratatia.lorranor.architecture.presentation.meditations;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratatia.lorranor.model.SoundFile;

public class SoundFileMetaData implements Parcelable {

	public final SoundFile soundFile;
	public final long duration;

	public SoundFileMetaData(SoundFile soundFile, long duration) {
		this.soundFile = soundFile;
		this.duration = duration;
	}

	public SoundFileMetaData(Parcel in) {
		// Reads the fields in exactly the order writeToParcel writes them; changing the order in
		// only one place would misread the data.
		this.soundFile = in.readParcelable(SoundFile.class.getClassLoader());
		this.duration = in.readLong();
	}

	public static final Creator<SoundFileMetaData> CREATOR = new Creator<SoundFileMetaData>() {
		@Override
		public SoundFileMetaData createFromParcel(Parcel in) {
			return new SoundFileMetaData(in);
		}

		@Override
		public SoundFileMetaData[] newArray(int size) {
			return new SoundFileMetaData[size];
		}
	};

	public long getDuration() {
		return this.duration;
	}

	public SoundFile getSoundFile() {
		return this.soundFile;
	}

	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.soundFile, flags);
		dest.writeLong(this.duration);
	}
}
