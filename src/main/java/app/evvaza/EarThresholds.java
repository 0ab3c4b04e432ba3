/*
 * Collects integer answers for one ear and stimulus type and reduces the first three to an
 * average, with a fixed value when fewer than three exist.
 */
package app.evvaza;

import java.util.ArrayList;

public class EarThresholds {
    public double average;
    public ArrayList values = new ArrayList<>();

    public void addValue(int correctFlag) {
        values.add(correctFlag);
    }

    public void computeAverage() {
        if (values.size() < 3) {
            // max value. not enough answers!
            average = 5;
        } else {
            // Only the first three values count, and each must be an Integer for the casts; values
            // 2, 3 and 4 give 9 / 3 - 1 = 2.
            average = (((double)(int)values.get(0) + (int)values.get(1) + (int)values.get(2)) / 3.0) - 1;
        }
    }

    public double getAverage() {
        return average;
    }

    public boolean hasEnoughValues() {
        return values.size() >= 3;
    }
}
