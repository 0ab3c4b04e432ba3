/*
 * Filters a list of sound files down to those in one category, measures each match with the
 * injected Metric, and hands the resulting (sound, measurement) pairs to the callback. The work
 * runs in process(), which reads the Params input set on the task; a null input ends the run
 * without any callback.
 */
package app.tasks;

import com.dratatia.lorranor.model.SoundCategory;
import com.dratatia.lorranor.model.SoundFile;
import app.runner.TaskRunner;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class CategorySoundsUseCase extends BackgroundTask<CategorySoundsUseCase.Params> {

    public final Metric metric;
    public final Callback2 callback;

    public CategorySoundsUseCase(TaskRunner taskRunner, Metric metric, Callback2 callback) {
        super(taskRunner);
        this.callback = callback;
        this.metric = metric;
    }

    @Override
    public void process() {
        // With no input there is nothing to match against, so the callback is skipped entirely
        // rather than given an empty list.
        if (getInput() == null) {
            return ;
        }
        SoundCategory category = getInput().getCategory();
        List<SoundFile> sounds = getInput().getSounds();
        List<Pair> pairs = new ArrayList<>();
        // Pairs keep the order of the input list, and a sound is kept only when its categoryId
        // equals the category's id; with ids 3, 7, 3 against category 3, the first and third are
        // measured.
        for (SoundFile sound : sounds) {
            if (sound.categoryId == category.id) {
                long value = metric.measure(sound);
                Long measure = value;
                // Each pair holds the sound as first and the boxed measurement as second; the Pair
                // is raw, so readers must cast both.
                Pair entry = new Pair(sound, measure);
                pairs.add(entry);
            }
        }
        // Called once per run even when no sound matched, in which case the list is empty.
        callback.onSoundMetrics(pairs);
    }

    public interface Callback2 {
        void onSoundMetrics(List<Pair> pairs);
    }

    public interface Metric {

        long measure(SoundFile sound);
    }

    public static final class Params {

        public final SoundCategory category;
        public final List<SoundFile> sounds;

        public Params(SoundCategory category, List<SoundFile> sounds) {
            this.category = category;
            this.sounds = sounds;
        }

        private SoundCategory getCategory() {
            return category;
        }

        private List<SoundFile> getSounds() {
            return sounds;
        }

        public static Params of(SoundCategory category, List<SoundFile> sounds) { return new Params(category, sounds);}
    }
}
