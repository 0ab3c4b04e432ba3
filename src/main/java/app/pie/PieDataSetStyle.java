/*
 * Stores the styling for a pie chart data set (value-line lengths, ratio, offset and color, value
 * positions, slice spacing, selection shift, automatic labels) in public mutable fields with
 * defaults, and returns each through a one-line overridden accessor. New entries go through
 * addPieEntry, which drops null before passing the entry on to j0.
 */
package app.pie;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

import app.chart.d_2;

public class PieDataSetStyle extends PieDataSetBase implements d_2 {

    public float valueLine1Length = 18f;
    public float valueLine2Length = 75f;
    public float valueLinePartRatio = 0.3f;

    public float valueLineEdgeOffset = 0.4f;
    public boolean valueLineUsesSliceColor = true;
    /**
     * Has no initializer, so this starts as false.
     */
    public boolean valueLineVariable;
    public int valueLineColor = Color.BLACK;

    public float selectionShift = 0f;

    public ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    public ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    public boolean autoLabelsEnabled = false;

    public float sliceSpace = 1f;

    public enum ValuePosition {
        INSIDE_SLICE,
        OUTSIDE_SLICE
    }

    public PieDataSetStyle(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }


    /**
     * Each accessor below returns its field directly, with no range check, so a field changed at
     * any time is seen on the next call.
     */
    @Override
    public float g() {
        return selectionShift;
    }

    @Override
    public float a() {
        return sliceSpace;
    }

    @Override
    public ValuePosition c() {
        return xValuePosition;
    }

    @Override
    public ValuePosition k() {
        return yValuePosition;
    }

    @Override
    public float E() {
        return valueLine1Length;
    }

    @Override
    public float I() {
        return valueLine2Length;
    }

    @Override
    public float b() {
        return valueLinePartRatio;
    }

    @Override
    public int b0() {
        return valueLineColor;
    }

    @Override
    public float t() {
        return valueLineEdgeOffset;
    }

    @Override
    public boolean n() {
        return valueLineUsesSliceColor;
    }

    @Override
    public boolean V() {
        return valueLineVariable;
    }

    @Override
    public boolean z() {
        return autoLabelsEnabled;
    }

    public void addPieEntry(PieEntry entry) {
        if(entry==null)
            return;
        j0(entry);
    }

    @Override
    public void h0(Entry e) {
        // Any Entry that is not a PieEntry throws ClassCastException at this cast; a null passes
        // the cast and is then ignored by addPieEntry.
        addPieEntry((PieEntry) e);
    }

}
