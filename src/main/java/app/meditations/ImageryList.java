/*
 * Holds the imagery tab's sound metadata list; getItems returns the same list object the
 * constructor received.
 */
package app.meditations;

import com.dratatia.lorranor.architecture.presentation.meditations.SoundFileMetaData;

import java.util.List;

public class ImageryList {

	public final List<SoundFileMetaData> items;

	public ImageryList(List<SoundFileMetaData> items) {
		this.items = items;
	}

	public List<SoundFileMetaData> getItems() {
		return items;
	}
}
