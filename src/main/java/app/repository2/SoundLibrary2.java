/*
 * Declares access to the full lists of sound scapes and sounds.
 */
package app.repository2;

import java.util.List;

public interface SoundLibrary2 {
    List getScapes();

    List getSounds();
}
