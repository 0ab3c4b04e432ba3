package ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list row that observes data while it is bound, and stops when it is recycled.
 */
public class LifecycleViewHolder extends RecyclerView.ViewHolder {
    private final List<Runnable> removals = new ArrayList<>();

    public LifecycleViewHolder(View itemView) {
        super(itemView);
    }

    public <T> void observe(LifecycleOwner owner, LiveData<T> liveData, Observer<T> observer) {
        liveData.observe(owner, observer);
        removals.add(() -> liveData.removeObserver(observer));
    }

    /** Starts a fresh binding: what the row observed before is dropped. */
    public void bindLifecycle() {
        unbindLifecycle();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void unbindLifecycle() {
        for (Runnable removal : removals) {
            removal.run();
        }
        removals.clear();
    }
}
