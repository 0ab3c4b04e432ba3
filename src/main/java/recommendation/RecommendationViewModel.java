package recommendation;

import androidx.lifecycle.ViewModel;

import app.executor.PooledRunner;
import app.lorranor.LorranorTopic;
import app.repository2.TherapyState;
import app.tasks.PlayScapeUseCase;

/**
 * Records the Learn topics the user opens, so the plan can count them.
 */
public class RecommendationViewModel extends ViewModel {
    private final TherapyState store;

    public RecommendationViewModel(TherapyState store) {
        this.store = store;
    }

    public void setTopic(LorranorTopic topic) {
        new PlayScapeUseCase(PooledRunner.getInstance(), store, item -> {
        }).setInput(PlayScapeUseCase.Params.of(topic)).execute();
    }
}
