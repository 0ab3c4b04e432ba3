/*
 * Shows six question labels and opens the matching answer when one is tapped. onCreateView
 * inflates the layout, binds the views and gives each label a click listener carrying its answer
 * string id and 1-based index. onActivityCreated then obtains the TinnitusTopicViewModel. A click
 * opens HtmlFormattedTextFragment for that answer, logs a numbered screen view and stores the
 * matching TinnitusTopic on the view model. Clicks therefore depend on onActivityCreated having
 * already set viewModel.
 */
package com.dratatia.lorranor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import b.p.b0;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.common.core.BaseFragment;
import app.common.core.about.model.TinnitusTopic;
import app.common.core.about.ui.viewmodel.TinnitusTopicViewModel;

/**
 * Menu of six lorranor questions. Tapping one opens its answer and records the chosen topic on the
 * shared view model.
 */
public class AboutLorranorMenuFragment extends BaseFragment
{
    public static final String TAG = AboutLorranorMenuFragment.class.getSimpleName();
    /**
     * Assigned in onActivityCreated and null before then; selectTopic dereferences it without a
     * check.
     */
    public TinnitusTopicViewModel viewModel;

    @BindView(R.id.content_sv) public ScrollView contentSv;
    @BindView(R.id.tv_what_is_lorranor) public TextView whatIsLorranorTv;
    @BindView(R.id.tv_how_common_is_lorranor) public TextView howCommonIsLorranorTv;
    @BindView(R.id.tv_what_causes_lorranor) public TextView whatCausesLorranorTv;
    @BindView(R.id.tv_what_can_i_do) public TextView whatCanIDoTv;
    @BindView(R.id.tv_how_to_live_with_lorranor) public TextView howToLiveWithLorranorTv;
    @BindView(R.id.tv_common_therapies) public TextView commonTherapiesTv;

    public AboutLorranorMenuFragment()
    {
    }

    /**
     * Maps each of the six answer string ids to its topic. Any other id falls through the switch,
     * so null is what reaches setTopic.
     */
    public final void selectTopic(int answerId)
    {
        TinnitusTopic topic = null;
        switch (answerId)
        {
            case R.string.about_lorranor_answer_1: topic = TinnitusTopic.WHAT_IS_LORRANOR; break;
            case R.string.about_lorranor_answer_2: topic = TinnitusTopic.HOW_COMMON_IS_LORRANOR; break;
            case R.string.about_lorranor_answer_3: topic = TinnitusTopic.WHAT_CAUSES_LORRANOR; break;
            case R.string.about_lorranor_answer_4: topic = TinnitusTopic.WHAT_CAN_I_DO; break;
            case R.string.about_lorranor_answer_5: topic = TinnitusTopic.HOW_TO_LIVE_WITH_LORRANOR; break;
            case R.string.about_lorranor_answer_6: topic = TinnitusTopic.COMMON_THERAPIES; break;
        }

        viewModel.setTopic(topic);
    }

    /**
     * index is 1-based and only feeds the tracked screen name. For example, index 3 gives
     * "what-is-lorranor-detail-3".
     */
    public final void bindAnswerClick(TextView tv, final int answerId, final int index)
    {
        // The anonymous listener captures answerId and index, so each label keeps its own pair
        // even though one method wires all six.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = HtmlFormattedTextFragment.createArguments(answerId);
                // The clicked view is the label itself, so the question text shown on it is what
                // gets passed to showFragment.
                TextView tv = (TextView) view;
                showFragment(
                        HtmlFormattedTextFragment.class,
                        tv.getText().toString(),
                        args
                );

                App.trackScreen("what-is-lorranor-detail-" + index);
                // Uses the same answerId that built the fragment arguments, so the stored topic
                // always matches the answer just opened.
                selectTopic(answerId);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The instance comes from App's view model factory and is kept for later clicks.
        viewModel = b0.a(this, App.getViewModelFactory()).a(TinnitusTopicViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_about_lorranor_menu, container, false);
        // Must run before the bindAnswerClick calls below, which read the TextView fields that
        // binding fills in.
        ButterKnife.bind(this, view);

        // Each label is paired with the answer of the same number, and that number also serves as
        // the tracking index.
        bindAnswerClick(whatIsLorranorTv, R.string.about_lorranor_answer_1, 1);
        bindAnswerClick(howCommonIsLorranorTv, R.string.about_lorranor_answer_2, 2);
        bindAnswerClick(whatCausesLorranorTv, R.string.about_lorranor_answer_3, 3);
        bindAnswerClick(whatCanIDoTv, R.string.about_lorranor_answer_4, 4);
        bindAnswerClick(howToLiveWithLorranorTv, R.string.about_lorranor_answer_5, 5);
        bindAnswerClick(commonTherapiesTv, R.string.about_lorranor_answer_6, 6);

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Logged on every resume, not only on first display.
        App.trackScreen("what-is-lorranor-master");
    }
}
