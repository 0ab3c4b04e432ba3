/*
 * Declares the card taps a My Plan presenter must handle, and a holder for a card's root view, its
 * header text and the LiveData observers it registered. observe() subscribes and records how to
 * unsubscribe. release() runs each recorded removal once, so a card can be rebound without
 * observers piling up.
 */
package app.ui.contract;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.sounds.ui.DownloadArgs;

import com.dratatia.lorranor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The My Relief cards: their views, and what a tap on them asks for.
 */
public interface MyPlanContract {

    interface MyPlanPresenter {
        void onPlanClicked();

        void onStartPlanClicked();

        void onHistoryClicked();

        void onDownloadsClicked(DownloadArgs args);

        void onDownloadsRetryClicked();
    }

    /**
     * A card: its root, its header, and the data it observes until release.
     */
    class CardViews {
        public final View itemView;
        public final TextView title;
        private final List<Runnable> removals = new ArrayList<>();

        public CardViews(View itemView) {
            this.itemView = itemView;
            this.title = itemView.findViewById(R.id.header);
        }

        /**
         * Each call adds one removal. Observing the same LiveData twice adds two observers and two
         * removals.
         */
        public <T> void observe(LifecycleOwner owner, LiveData<T> liveData, Observer<T> observer) {
            liveData.observe(owner, observer);
            removals.add(() -> liveData.removeObserver(observer));
        }

        public void setOnCardClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

        public void clearOnCardClickListener() {
            itemView.setOnClickListener(null);
            // Setting a null listener alone leaves the view clickable, so clickability is turned
            // off as well.
            itemView.setClickable(false);
        }

        public void release() {
            for (Runnable removal : removals) {
                removal.run();
            }
            // Clearing the list makes a second release do nothing and lets observe start a fresh
            // set.
            removals.clear();
        }
    }
}
