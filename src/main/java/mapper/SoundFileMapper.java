/*
 * Converts a network SoundFiles wrapper into MediaInfo objects, one per entry and in order,
 * copying each field across and passing -1 as the third constructor argument. A null wrapper or
 * null list gives the immutable Collections.emptyList(), so callers must not add to the result in
 * that case.
 */
package mapper;

import com.dratatia.lorranor.architecture.data.net.model.SoundFile;
import com.dratatia.lorranor.architecture.data.net.model.SoundFiles;

import app.lorranor.MediaInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SoundFileMapper {

    public List<MediaInfo> toSoundFiles(SoundFiles mediaFiles) {
        if (mediaFiles == null || mediaFiles.getSoundFiles() == null) {
            return Collections.emptyList();
        }

        List<MediaInfo> soundFile = new ArrayList<>();
        for (SoundFile sf : mediaFiles.getSoundFiles()) {
            soundFile.add(new MediaInfo(sf.getId(), sf.getCategoryId(), -1L, sf.getFile(), sf.getType(), sf.getIcon(), sf.getTitle(), sf.getPath(), sf.getSize()));
        }

        return soundFile;
    }
}
