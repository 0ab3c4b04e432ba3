/*
 * Lets the settings-init use case deliver its Recommendations straight into the owning view
 * model's questionnaire value, where that value's observers receive them.
 */
package app.questionnaire;

import app.livedata.MutableValue;
import app.tasks.SettingsInitUseCase;
import app.lorranor.Recommendations;

class LoadCallback implements SettingsInitUseCase.Callback {

    final MutableValue<Recommendations> questionnaire;
    final QuestionnaireViewModel viewModel;

    LoadCallback(QuestionnaireViewModel viewModel, MutableValue<Recommendations> questionnaire) {
        this.viewModel = viewModel;
        this.questionnaire = questionnaire;
    }

    @Override
    public void onSettings(Recommendations source) {
        // postValue may be called from any thread, so the result can be delivered from a
        // background thread.
        viewModel.questionnaire.postValue(source);
    }

}
