package app.evvaza;

public class ChoiceOption {
    // A choice option
    // Each option has a label and an associated weight, which is added to a group score
    // Selected indicates true or false - did the user select this option?

    public int index;
    public String label;
    public double weight;
    /**
     * Boxed, but the constructor sets it to false, so it is null only if assigned directly.
     */
    public Boolean selected;

    public ChoiceOption(int index, String label, double weight) {
        this.index = index;
        this.label = label;
        this.weight = weight;
        this.selected = false;
    }

    public void toggle() {
        this.selected = !selected;
    }

    public Boolean getSelected() {
        return this.selected;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public double getWeight() {
        return weight;
    }

    public void setSelected(boolean val) {
        this.selected = val;
    }
}
