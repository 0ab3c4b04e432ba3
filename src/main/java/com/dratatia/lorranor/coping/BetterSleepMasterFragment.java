/*
 * Shows the better-sleep menu of five text rows. onCreateView binds the views, then gives each row
 * a click handler that opens an HtmlFormattedTextFragment with that row's answer text, titled by
 * the row's own label. Tracking records the menu on each resume and an answer on each tap.
 */
package com.dratatia.lorranor.coping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.HtmlFormattedTextFragment;
import com.dratatia.lorranor.R;

import app.core.common.BaseFragment;

public class BetterSleepMasterFragment extends BaseFragment {
    public static final String TAG = BetterSleepMasterFragment.class.getSimpleName();
    public int textColor = 0xFF008FB5;

    @BindView(R.id.content_sv)
    public ScrollView contentSv;

    @BindView(R.id.better_sleep_1_ll)
    public TextView ll1;

    @BindView(R.id.better_sleep_2_ll)
    public TextView ll2;

    @BindView(R.id.better_sleep_3_ll)
    public TextView ll3;

    @BindView(R.id.better_sleep_4_ll)
    public TextView ll4;

    @BindView(R.id.better_sleep_5_ll)
    public TextView ll5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_better_sleep, container, false);
        ButterKnife.bind(this, view);

        // Rows and answer resources pair by position; the number only feeds the tracking name, so
        // a tap on ll3 is tracked as better-sleep-3.
        setAnswerListener(ll1, R.string.better_sleep_answer_1, 1);
        setAnswerListener(ll2, R.string.better_sleep_answer_2, 2);
        setAnswerListener(ll3, R.string.better_sleep_answer_3, 3);
        setAnswerListener(ll4, R.string.better_sleep_answer_4, 4);
        setAnswerListener(ll5, R.string.better_sleep_answer_5, 5);

        return view;
    }

    public final void setAnswerListener(TextView ll, final int textResId, final int answerNumber) {
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = HtmlFormattedTextFragment.createArguments(textResId);
                // The tapped view's current label is passed to navigateTo, so changing a row's
                // text in the layout changes what the answer screen receives.
                navigateTo(HtmlFormattedTextFragment.class, ((TextView) view).getText().toString(), args);

                App.trackScreen("better-sleep-" + answerNumber);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume, including the return from an answer screen, so one visit can track
        // the menu several times.
        App.trackScreen("better-sleep-master");
    }
}
