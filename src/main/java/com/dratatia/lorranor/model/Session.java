/*
 * Immutable record of one listening session: its id, start time, duration, and the ids of the
 * soundscape and sound file it played.
 */
package com.dratatia.lorranor.model;

public class Session {

    public final long id;
    public final long startTime;
    public final long duration;
    public final long soundScapeId;
    public final long soundFileId;

    public Session(long id, long startTime, long duration, long soundScapeId, long soundFileId) {
        this.id = id;
        this.startTime = startTime;
        this.duration = duration;
        this.soundScapeId = soundScapeId;
        this.soundFileId = soundFileId;
    }
}
