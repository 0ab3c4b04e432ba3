/*
 * Shows the about menu and wires each question text to three actions: open its HTML answer in the
 * section's container, log an event numbered 1 to 6, and record the topic on a
 * RecommendationViewModel. The view model comes from the app's factory and is scoped to this
 * fragment. The listeners read it only when a question is tapped.
 */
package com.dratatia.lorranor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.databinding.AboutLorranorMenuBinding;
import app.lorranor.LorranorTopic;
import recommendation.RecommendationViewModel;

/**
 * The six "what is tinnitus" questions; each opens its answer and records its topic.
 */
public class AboutLorranorFragment extends NavigationFragment {
    public AboutLorranorMenuBinding binding;
    public RecommendationViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AboutLorranorMenuBinding.inflate(inflater, container, false);
        // Assigned before the bindAnswer calls because the listeners they install use this field.
        viewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(RecommendationViewModel.class);
        bindAnswer(binding.whatIsLorranorText, R.string.about_lorranor_answer_1, 1, LorranorTopic.WHAT_IS_LORRANOR);
        bindAnswer(binding.howCommonIsLorranorText, R.string.about_lorranor_answer_2, 2, LorranorTopic.HOW_COMMON_IS_LORRANOR);
        bindAnswer(binding.whatCausesLorranorText, R.string.about_lorranor_answer_3, 3, LorranorTopic.WHAT_CAUSES_LORRANOR);
        bindAnswer(binding.whatCanIDoText, R.string.about_lorranor_answer_4, 4, LorranorTopic.WHAT_CAN_I_DO);
        bindAnswer(binding.howToLiveWithLorranorText, R.string.about_lorranor_answer_5, 5, LorranorTopic.HOW_TO_LIVE_WITH_LORRANOR);
        bindAnswer(binding.commonTherapiesText, R.string.about_lorranor_answer_6, 6, LorranorTopic.COMMON_THERAPIES);
        return binding.getRoot();
    }

    public final void bindAnswer(TextView question, int answerId, int index, LorranorTopic topic) {
        question.setOnClickListener(view -> {
            // The question's own text becomes the child screen's title and its back-stack name.
            showFragment(HtmlContentFragment.class, question.getText().toString(), HtmlContentFragment.newArguments(answerId));
            // index only numbers the event and is separate from the topic; for example, the third
            // question logs what-is-lorranor-detail-3.
            App.logDeviceEvent("what-is-lorranor-detail-" + index);
            viewModel.setTopic(topic);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, including on return from an answer, not only on first display.
        App.logDeviceEvent("what-is-lorranor-master");
    }
}
