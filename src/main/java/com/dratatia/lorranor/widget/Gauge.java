/*
 * A RelativeLayout widget showing a percentage on an indicator and a text label, plus a header and
 * a formatted average line. Its view and string fields are filled by Gauge_ViewBinding, so the
 * setters work only after that binding has run.
 */
package com.dratatia.lorranor.widget;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.dratatia.lorranor.R;

import java.util.Locale;

public class Gauge extends RelativeLayout {

    @BindView(R.id.indicator) public GaugeIndicator mIndicator;
    @BindView(R.id.value_text) public TextView mValueText;
    @BindView(R.id.header) public TextView mHeaderText;
    @BindView(R.id.average_text) public TextView mAverageText;

    @BindString(R.string.gauge_average) public String mAverageString;

    protected Gauge() {
        super(null);
    }

    /**
     * The average string resource is used as a format pattern with the int as its only argument,
     * formatted in the default locale.
     */
    public void setAverageValue(int value) {
        mAverageText.setText(String.format(mAverageString, value));
    }

    public void setHeaderText(String header) {
        mHeaderText.setText(header == null ? "" : header);
    }

    public void setProgress(int progress) {
        // Only values above 100 are rejected; for example, 45 moves the indicator to 45 and sets
        // the label to "45%".
        if(progress > 100) {
            throw new IllegalArgumentException("Progress value must be in range [0..100]");
        }
        mIndicator.setProgress(progress);
        mValueText.setText(String.format(Locale.US, "%d%%", progress));
    }

}
