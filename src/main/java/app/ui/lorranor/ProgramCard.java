/*
 * Shows a loading state that turns into a retry prompt and listens on the app event bus. A click
 * on the retry button shows the progress bar, hides the retry group and calls presenter.onClick. A
 * failed ProgramFetchedEvent reverses this. A DetachedEvent whose id matches programId unregisters
 * the card.
 */
package app.ui.lorranor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratatia.lorranor.App;

import app.databinding.QuestionnaireLoadingViewBinding;

import events.DetachedEvent;
import events.ProgramFetchedEvent;

import com.squareup.otto.Subscribe;

import app.util.ProxyFactory;

public class ProgramCard {
    public interface ProgramCardListener {
        void onClick();
    }

    public QuestionnaireLoadingViewBinding binding;

    /**
     * presenter is a proxy from ProxyFactory. setListener changes its target, so onClick goes to
     * the last listener that was set.
     */
    public final ProgramCardListener presenter = ProxyFactory.create(ProgramCardListener.class);
    public final int programId;

    public ProgramCard(ViewGroup parent, int programId) {
        initView(parent);
        this.programId = programId;
    }

    public View getView() {
        return binding.getRoot();
    }

    public final void initView(ViewGroup parent) {
        binding = QuestionnaireLoadingViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        binding.retryButton.setOnClickListener(this::onHeaderClicked);

        App.getEventBus().register(this);
    }

    public void setListener(final ProgramCard.ProgramCardListener listener) {
        ProxyFactory.controlOf(this.presenter).setTarget(listener);
    }

    private void onHeaderClicked(@SuppressWarnings("unused") View header) {
        // The view switches back to loading before the listener runs, so the spinner is already
        // showing during any fetch it starts.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.retryGroup.setVisibility(View.GONE);
        presenter.onClick();
    }

    @Subscribe
    public void onDetachedEvent(DetachedEvent event) {
        if (event.getId() == programId) {
            App.getEventBus().unregister(this);
        }
    }

    @Subscribe
    public void onProgramFetchedEvent(ProgramFetchedEvent event) {
        // Successful fetches leave the card unchanged.
        if (!event.isSuccess()) {
            binding.progressBar.setVisibility(View.GONE);
            binding.retryGroup.setVisibility(View.VISIBLE);
        }
    }
}
