package app.evvaza;

import java.util.ArrayList;

public class ChoiceGroup {

    public enum ScoreMode {
        SUM, // Add selected weights together
        MAX  // Just take the highest selected weight
    }

    public int index;
    public ArrayList<ChoiceOption> options;

    public ScoreMode scoreMode;

    public ChoiceGroup(int index, ArrayList<ChoiceOption> options, ScoreMode scoreMode) {
        this.index = index;
        this.options = options;
        this.scoreMode = scoreMode;
    }

    /**
     * Example with selected weights 2 and 5: MAX gives 5, SUM gives 7. The score is 0 with no
     * selection, and MAX ignores negative weights.
     */
    public double getScore() {
        double score = 0;
        for (ChoiceOption option : options) {
            if (scoreMode.equals(ScoreMode.MAX)) {
                // Any positive weight will beat the default zero
                score = option.getSelected() && (option.getWeight() > score) ?
                        option.getWeight() : score;
            } else {
                score += option.getSelected() ? option.getWeight() : 0;
            }
        }
        return score;
    }

    // Selecting the last option deselects all others; selecting any other option deselects the last one
    public void toggleOption(int index) {
        // get() throws for an index out of range, so the null check covers only null entries.
        ChoiceOption option = options.get(index);
        if (option == null) return;
        boolean selected = option.getSelected();
        if (!selected) {
            // The last option is exclusive. Selecting it clears the others, and the toggle below
            // then sets it.
            if (options.size() == index + 1) {
                // The last option is being selected, deselect everything
                for (ChoiceOption option2 : options)
                    option2.setSelected(false);
            } else {
                // Deselect the last option
                options.get(options.size() - 1).setSelected(false);
            }
        }

        options.get(index).toggle();
    }

    public ArrayList<ChoiceOption> getOptions() {
        return options;
    }

    public String getSelectedLabels() {
        StringBuilder labels = new StringBuilder();
        for (ChoiceOption option : options) {
            if (option.getSelected()) {
                labels.append(option.getLabel()).append(";");
            }
        }
        // Drops the trailing ';', so "a;b;" becomes "a;b". Call only when hasSelection() is true;
        // with nothing selected, substring(0, -1) throws.
        return labels.substring(0, labels.length() - 1);
    }

    public int getIndex() {
        return index;
    }

    public boolean hasSelection() {
        boolean hasSelection = false;
        for (ChoiceOption option : options) {
            if (option.getSelected()) {
                hasSelection = true;
                break;
            }
        }
        return hasSelection;
    }
}
