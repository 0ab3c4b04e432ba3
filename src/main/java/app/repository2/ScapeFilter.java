/*
 * Declares a lookup returning the sound scapes of one SoundScape type.
 */
package app.repository2;

import com.dratatia.lorranor.model.SoundScape;

import java.util.List;

public interface ScapeFilter {
    List getScapesByType(SoundScape.Type type);
}
