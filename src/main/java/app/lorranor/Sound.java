/*
 * Identifies a sound by id and one of five types. Recommendations compares sounds only by type, so
 * two sounds with different ids but the same type count as matching there.
 */
package app.lorranor;

public class Sound {
    public Sound(SoundType type, long id) {
        this.type = type;
        this.id = id;
    }

    public final long id;

    public long getId() {
        return this.id;
    }

    public final SoundType type;

    public SoundType getType() {
        return this.type;
    }

    public enum SoundType {
        ROAR,
        HISS,
        WHISTLE,
        RING,
        UNKNOWN;

        public static SoundType[] getAll() {
            return new SoundType[]{
                    SoundType.ROAR,
                    SoundType.HISS,
                    SoundType.WHISTLE,
                    SoundType.RING,
                    SoundType.UNKNOWN};
        }
    }
}
