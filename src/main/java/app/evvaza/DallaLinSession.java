/*
 * Runs an adaptive listening test over a list of SpeechTestItem steps. The current level, stimulus
 * type and ear side filter the steps, and selectStep picks one of the matches at random.
 * checkAnswer moves the level up or down after each answer, and advanceMode moves on to the next
 * stimulus type or ear once a block is finished. setEquipment must be called first, because it
 * sets the ear side and the first step that the other methods rely on.
 */
package app.evvaza;

import java.util.ArrayList;
import java.util.Random;

public class DallaLinSession {

    public enum Equipment {
        HEADPHONES,
        SPEAKERS
    }

    // Steps contains all the sound files
    public ArrayList<SpeechTestItem> steps;

    // current step holds a pointer to the step we are currently working with
    public SpeechTestItem currentStep;

    // The current level selects which steps can be picked next
    public int level = 1;
    /**
     * Stays null until setEquipment is called, and advanceMode and reset dereference it.
     */
    public Equipment equipment;
    /**
     * Set by a correct answer at level 5 and cleared whenever a new block starts.
     */
    public boolean finished;
    public SpeechTestItem.StimulusType mode;
    public SpeechTestItem.EarSide pan;
    public RegionConfig settings;

    public DallaLinSession(ArrayList<SpeechTestItem> steps, RegionConfig settings) {

        this.steps = steps;
        // Step zero is used to call out to the next pan
        this.finished = false;
        this.mode = SpeechTestItem.StimulusType.WORDS;
        this.settings = settings;
    }

    public void setEquipment(Equipment equipment) {
        this.equipment = equipment;
        this.pan = equipment.equals(Equipment.SPEAKERS) ? SpeechTestItem.EarSide.CENTER : SpeechTestItem.EarSide.LEFT;
        selectStep();
    }

    /**
     * Compares the first three answers in order. It returns -1 when all of them match, and
     * otherwise the level before it fell. For example, a miss at level 3 drops the level to 2 and
     * returns 3, while a miss at level 1 stays at 1 and returns 1. A new step is drawn either way.
     */
    public int checkAnswer(ArrayList<Integer> answers) {
        // check if the answers are correct
        // level up and return -1 if they are correct, otherwise level down and return the previous level
        int tempLevel = level;

        boolean correct =
                currentStep.getAnswers().get(0).equals(answers.get(0)) &&
                        currentStep.getAnswers().get(1).equals(answers.get(1)) &&
                        currentStep.getAnswers().get(2).equals(answers.get(2));

        if (correct) {
            advanceLevel();
            tempLevel = -1;
        } else {
            decreaseLevel();
        }

        selectStep();

        return tempLevel;
    }

    public void decreaseLevel() {
        if (level > 1) level--;
    }

    public Equipment getEquipment() {
        return equipment;
    }

    public SpeechTestItem.StimulusType getMode() {
        return mode;
    }

    public SpeechTestItem.EarSide getPan() {
        return pan;
    }

    public SpeechTestItem getCurrentStep() {
        return currentStep;
    }

    public RegionConfig getSettings() {
        return settings;
    }

    public void selectStep() {
        ArrayList<SpeechTestItem> filtered = new ArrayList<>();
        for (SpeechTestItem item : steps) {
            if (item.getNumber() == level && item.getType() == mode && item.getSide() == pan) {
                filtered.add(item);
            }
        }
        // Needs at least one step matching level, type and side; with none, Random.nextInt(0)
        // throws IllegalArgumentException.
        this.currentStep = filtered.get(new Random().nextInt(filtered.size()));
    }

    public SpeechTestItem findStepForPan(SpeechTestItem.EarSide pan) {
        SpeechTestItem target = null;
        for (SpeechTestItem item : steps) {
            // Returns the first level-zero step for the given side, or null if there is none.
            if (item.getNumber() == 0 && item.getSide() == pan) {
                target = item;
                break;
            }
        }
        return target;
    }

    public void advanceLevel() {
        // The level tops out at 5; a correct answer there sets finished instead of raising it.
        if (level == 5) {
            this.finished = true;
        } else {
            level++;
        }
    }

    /**
     * Returns true once the final block is done; otherwise it starts the next block at level 1.
     * With speakers, words come first and then numbers, both in the center. With headphones, words
     * and then numbers play on the left, followed by words and then numbers on the right.
     */
    public boolean advanceMode() {
        if (equipment.equals(Equipment.SPEAKERS)) {
            if (mode.equals(SpeechTestItem.StimulusType.NUMBERS)) {
                return true;
            }
            mode = SpeechTestItem.StimulusType.NUMBERS;
            level = 1;
            this.finished = false;
            selectStep();
            return false;
        }

        if (mode.equals(SpeechTestItem.StimulusType.NUMBERS) && pan.equals(SpeechTestItem.EarSide.RIGHT)) {
            return true;
        }

        if (mode.equals(SpeechTestItem.StimulusType.WORDS)) {
            mode = SpeechTestItem.StimulusType.NUMBERS;
            level = 1;
            this.finished = false;
            selectStep();
        } else if (mode.equals(SpeechTestItem.StimulusType.NUMBERS) && pan.equals(SpeechTestItem.EarSide.LEFT)) {
            mode = SpeechTestItem.StimulusType.WORDS;
            pan = SpeechTestItem.EarSide.RIGHT;
            level = 1;
            this.finished = false;
            selectStep();
        }

        return false;
    }

    public void reset() {
        level = 1;
        this.finished = false;
        mode = SpeechTestItem.StimulusType.WORDS;
        pan = equipment.equals(Equipment.SPEAKERS) ? SpeechTestItem.EarSide.CENTER : SpeechTestItem.EarSide.LEFT;
        selectStep();
    }
}
