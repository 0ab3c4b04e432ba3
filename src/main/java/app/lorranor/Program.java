/*
 * Names a program and its level. ProgramLevel encodes twelve levels in four groups of three,
 * numbered 1 to 12, plus UNKNOWN at -1, and fromNumber turns a stored number back into a level.
 */
package app.lorranor;

public class Program {
    public final String name;

    public String getName() {
        return this.name;
    }

    public final ProgramLevel level;

    public ProgramLevel getLevel() {
        return this.level;
    }

    /**
     * Level comes before name in the argument list, the reverse of the field order.
     */
    public Program(ProgramLevel level, String name) {
        this.level = level;
        this.name = name;
    }

    public enum ProgramLevel {
        BEGINNER_A(1),
        BEGINNER_B(2),
        BEGINNER_C(3),
        CASUAL_A(4),
        CASUAL_B(5),
        CASUAL_C(6),
        REGULAR_A(7),
        REGULAR_B(8),
        REGULAR_C(9),
        SERIOUS_A(10),
        SERIOUS_B(11),
        SERIOUS_C(12),
        UNKNOWN(-1);

        /**
         * Numbers rise with declaration order, so comparing numbers orders levels from BEGINNER_A
         * up to SERIOUS_C, with UNKNOWN at -1 below them all.
         */
        public final int number;

        public int getNumber() {
            return this.number;
        }

        ProgramLevel(int number) {
            this.number = number;
        }

        /**
         * Returns a new array on each call, in the same order as values().
         */
        public static ProgramLevel[] getAll() {
            return new ProgramLevel[]{
                    ProgramLevel.BEGINNER_A,
                    ProgramLevel.BEGINNER_B,
                    ProgramLevel.BEGINNER_C,

                    ProgramLevel.CASUAL_A,
                    ProgramLevel.CASUAL_B,
                    ProgramLevel.CASUAL_C,

                    ProgramLevel.REGULAR_A,
                    ProgramLevel.REGULAR_B,
                    ProgramLevel.REGULAR_C,

                    ProgramLevel.SERIOUS_A,
                    ProgramLevel.SERIOUS_B,
                    ProgramLevel.SERIOUS_C,

                    ProgramLevel.UNKNOWN};
        }

        /**
         * Scans values() for a matching number. For example, 7 returns REGULAR_A, while 13 or 0
         * returns UNKNOWN rather than null.
         */
        public static ProgramLevel fromNumber(int n) {
            for (ProgramLevel programType : ProgramLevel.values()) {
                if (programType.getNumber() == n) {
                    return programType;
                }
            }
            return ProgramLevel.UNKNOWN;
        }
    }
}
