/*
 * Groups one program with its lessons, sessions and tips as final references; the raw lists are
 * stored as passed, not copied, so callers decide what they hold.
 */
package app.lorranor;

import java.util.List;

public class Course {

    public final Program program;

    public Program getProgram() {
        return this.program;
    }

    public final List sessions;

    public List getSessions() {
        return this.sessions;
    }

    public final List lessons;

    public List getLessons() {
        return this.lessons;
    }

    public final List tips;

    public List getTips() {
        return this.tips;
    }

    /**
     * Lessons come before sessions here, unlike the field order; all three are raw Lists, so
     * swapped arguments still compile.
     */
    public Course(Program program, List lessons, List sessions, List tips) {
        this.program = program;
        this.lessons = lessons;
        this.sessions = sessions;
        this.tips = tips;
    }
}
