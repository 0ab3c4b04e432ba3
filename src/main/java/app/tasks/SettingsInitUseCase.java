/*
 * Builds the default Recommendations from hard-coded data and hands the result to the callback.
 * The data is a list of goals with their answer options, a list of sound types, and a map from
 * each sound type to suggested supports. Each build method creates fresh collections on every call
 * and reads no outside state, so the task needs no input.
 */
package app.tasks;

import app.lorranor.Goal;
import app.lorranor.Recommendations;
import app.lorranor.Sound;
import app.lorranor.Support;
import app.runner.TaskRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsInitUseCase extends BackgroundTask<Void> {

    public final Callback callback;

    public SettingsInitUseCase(TaskRunner taskRunner, Callback callback) {
        super(taskRunner);
        this.callback = callback;
    }

    @Override
    public void process() {
        List<Goal> categories = buildCategories();
        List<Sound> types = buildTypes();
        Map<Sound.SoundType, List<Support>> adaptedMap = buildSoundMap();
        Recommendations settings = new Recommendations(categories, types, adaptedMap);
        callback.onSettings(settings);
    }

    public final List<Goal> buildCategories() {
        List<Goal> categories = new ArrayList<>();
        // The first five goals are each given this same list object, while INVEST is given the
        // time list instead.
        List<Goal.Frequency> numbers = Arrays.asList(Goal.Frequency.NO, Goal.Frequency.SOMETIMES, Goal.Frequency.ALWAYS);
        List<Goal.Frequency> times = Arrays.asList(Goal.Frequency.FIVE, Goal.Frequency.FIFTEEN, Goal.Frequency.THIRTY, Goal.Frequency.SIXTY);
        Goal category1 = new Goal(Goal.GoalType.RELAX, numbers);
        Goal category2 = new Goal(Goal.GoalType.FOCUS, numbers);
        Goal category3 = new Goal(Goal.GoalType.SLEEP, numbers);
        Goal category4 = new Goal(Goal.GoalType.IMPACT, numbers);
        Goal category5 = new Goal(Goal.GoalType.COMMUNICATION, numbers);
        Goal category6 = new Goal(Goal.GoalType.INVEST, times);
        // Goals are added in the order RELAX, FOCUS, SLEEP, IMPACT, COMMUNICATION, INVEST, which
        // is the order of the returned list.
        categories.add(category1);
        categories.add(category2);
        categories.add(category3);
        categories.add(category4);
        categories.add(category5);
        categories.add(category6);
        return categories;
    }

    public final Map<Sound.SoundType, List<Support>> buildSoundMap() {
        Map<Sound.SoundType, List<Support>> suggestions = new HashMap<>();
        // Seven supports: three ENVIRONMENTAL, three MUSIC and one THERAPEUTICAL. support7 appears
        // in every list of the map.
        Support support1 = new Support(Support.SupportKind.ENVIRONMENTAL, 1005);
        Support support2 = new Support(Support.SupportKind.ENVIRONMENTAL, 1004);
        Support support3 = new Support(Support.SupportKind.ENVIRONMENTAL, 1016);
        Support support4 = new Support(Support.SupportKind.MUSIC, 2000);
        Support support5 = new Support(Support.SupportKind.MUSIC, 2004);
        Support support6 = new Support(Support.SupportKind.MUSIC, 2005);
        Support support7 = new Support(Support.SupportKind.THERAPEUTICAL, 3002);
        List<Support> suggestions1a = Arrays.asList(support1, support4, support7);
        List<Support> suggestions1b = Arrays.asList(support2, support5, support7);
        List<Support> suggestions1c = Arrays.asList(support3, support6, support7);
        // ROAR, HISS and RING all map to support1, support4 and support7, but only ROAR uses the
        // suggestions1a object; HISS and RING each get their own list with the same elements.
        // WHISTLE gets the second support of each of the first two kinds, and UNKNOWN gets the
        // third. The HashMap keeps no insertion order.
        suggestions.put(Sound.SoundType.ROAR, suggestions1a);
        suggestions.put(Sound.SoundType.HISS, Arrays.asList(support1, support4, support7));
        suggestions.put(Sound.SoundType.WHISTLE, suggestions1b);
        suggestions.put(Sound.SoundType.RING, Arrays.asList(support1, support4, support7));
        suggestions.put(Sound.SoundType.UNKNOWN, suggestions1c);
        return suggestions;
    }

    public final List<Sound> buildTypes() {
        List<Sound> channels = new ArrayList<>();
        Sound channel1 = new Sound(Sound.SoundType.HISS, 6000);
        Sound channel2 = new Sound(Sound.SoundType.RING, 6001);
        Sound channel3 = new Sound(Sound.SoundType.ROAR, 6002);
        Sound channel4 = new Sound(Sound.SoundType.WHISTLE, 6003);
        // UNKNOWN is the only type given -1 instead of a number in the 6000 range.
        Sound channel5 = new Sound(Sound.SoundType.UNKNOWN, -1);
        // The list order ROAR, HISS, WHISTLE, RING, UNKNOWN differs from the order the objects are
        // built in, and it is the order callers receive.
        channels.add(channel3);
        channels.add(channel1);
        channels.add(channel4);
        channels.add(channel2);
        channels.add(channel5);
        return channels;
    }

    public interface Callback {

        void onSettings(Recommendations settings);
    }
}
