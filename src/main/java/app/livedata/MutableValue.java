package app.livedata;

import androidx.lifecycle.MutableLiveData;

import java.util.function.Consumer;

/**
 * A MutableLiveData that loads itself: the loader is handed this value and posts the result.
 */
public class MutableValue<T> extends MutableLiveData<T> {

    /** Runs the loader only while there is no value yet. */
    public void loadIfNeeded(Consumer<MutableValue<T>> loader) {
        load(loader, false);
    }

    /** Runs the loader when forced, or while there is no value yet. */
    public void load(Consumer<MutableValue<T>> loader, boolean force) {
        if (force || getValue() == null) {
            loader.accept(this);
        }
    }
}
