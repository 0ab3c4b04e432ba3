/*
 * Shows the changing-thoughts menu of nine text rows and sets CHANGING_THOUGHTS as the topic on a
 * TinnitusTopicViewModel. onCreateView binds the views and gives each row a handler that opens an
 * HtmlFormattedTextFragment with the matching answer string, titled by the tapped row's text.
 * onActivityCreated, which runs after onCreateView, sets the topic. Tracking records the menu on
 * each resume and the answer number on each tap.
 */
package com.dratatia.lorranor.coping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import b.p.b0;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.HtmlFormattedTextFragment;
import com.dratatia.lorranor.R;

import app.core.common.BaseFragment;
import app.core.common.architecture.domain.TinnitusTopic;
import app.core.common.architecture.presentation.viewmodel.TinnitusTopicViewModel;

public class ChangingThoughtsMasterFragment extends BaseFragment {
    public static final String TAG = ChangingThoughtsMasterFragment.class.getSimpleName();

    @BindView(R.id.content_sv)
    public ScrollView contentSv;

    @BindView(R.id.changing_thoughts_1_tv)
    public TextView tv1;

    @BindView(R.id.changing_thoughts_2_tv)
    public TextView tv2;

    @BindView(R.id.changing_thoughts_3_tv)
    public TextView tv3;

    @BindView(R.id.changing_thoughts_4_tv)
    public TextView tv4;

    @BindView(R.id.changing_thoughts_5_tv)
    public TextView tv5;

    @BindView(R.id.changing_thoughts_6_tv)
    public TextView tv6;

    @BindView(R.id.changing_thoughts_7_tv)
    public TextView tv7;

    @BindView(R.id.changing_thoughts_8_tv)
    public TextView tv8;

    @BindView(R.id.changing_thoughts_9_tv)
    public TextView tv9;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view model comes from b0 given this fragment and App's view-model factory; the topic
        // is set again whenever onActivityCreated runs, such as after the activity is recreated.
        TinnitusTopicViewModel lorranorTopicViewModel = b0.a(this, App.getViewModelFactory()).a(TinnitusTopicViewModel.class);
        lorranorTopicViewModel.setTopic(TinnitusTopic.CHANGING_THOUGHTS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_changing_thoughts, container, false);
        ButterKnife.bind(this, view);

        // Each row pairs with the answer resource and tracking number in the same position; for
        // example a tap on tv7 opens changing_thoughts_answer_7 and tracks changing-thoughts-7.
        setAnswerListener(tv1, R.string.changing_thoughts_answer_1, 1);
        setAnswerListener(tv2, R.string.changing_thoughts_answer_2, 2);
        setAnswerListener(tv3, R.string.changing_thoughts_answer_3, 3);
        setAnswerListener(tv4, R.string.changing_thoughts_answer_4, 4);
        setAnswerListener(tv5, R.string.changing_thoughts_answer_5, 5);
        setAnswerListener(tv6, R.string.changing_thoughts_answer_6, 6);
        setAnswerListener(tv7, R.string.changing_thoughts_answer_7, 7);
        setAnswerListener(tv8, R.string.changing_thoughts_answer_8, 8);
        setAnswerListener(tv9, R.string.changing_thoughts_answer_9, 9);

        return view;
    }

    public final void setAnswerListener(TextView ll, final int textResId, final int answerNumber) {
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = HtmlFormattedTextFragment.createArguments(textResId);
                // The label of the tapped view, not a fixed string, is handed to navigateTo
                // together with the arguments built for textResId.
                navigateTo(HtmlFormattedTextFragment.class, ((TextView) view).getText().toString(), args);

                App.trackScreen("changing-thoughts-" + answerNumber);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fires on every resume, so returning from an answer screen tracks the menu again.
        App.trackScreen("changing-thoughts-master");
    }
}
