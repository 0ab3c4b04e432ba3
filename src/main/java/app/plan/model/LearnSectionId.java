package app.plan.model;

/**
 * Immutable holder for one learn section id, set once in the constructor.
 */
public class LearnSectionId {
    @hb.c_2("learnSectionId")
    private final int learnSectionId;

    public LearnSectionId(int id) {
        this.learnSectionId = id;
    }

    public int getLearnSectionId() {
        return learnSectionId;
    }
}
