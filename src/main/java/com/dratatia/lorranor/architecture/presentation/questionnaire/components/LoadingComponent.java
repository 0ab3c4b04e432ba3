/*
 * Shows a progress bar while a program is fetched, and swaps it for a retry group when the event
 * bus reports a failed fetch. Tapping retry brings the progress bar back and calls onRetry on the
 * listener proxy that setRetryListener feeds. The component subscribes to the bus when its view is
 * inflated and unsubscribes only when a detach event carries its own owner id.
 */
package com.dratatia.lorranor.architecture.presentation.questionnaire.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;
import com.squareup.otto.Subscribe;

import lorranor.app.core.util.ListenerRegistry;
import lorranor.app.core.architecture.presentation.questionnaire.event.DetachedEvent;
import lorranor.app.core.architecture.presentation.questionnaire.event.ProgramFetchedEvent;

public class LoadingComponent {

  @BindView(R.id.retryButton)
  public Button retryButton;

  @BindView(R.id.progressBar)
  public ProgressBar progressBar;

  @BindView(R.id.retryGroup)
  public View retryGroup;

  /**
   * Listeners passed to setRetryListener are added to this object through ListenerRegistry.of, and
   * onRetry is called on it.
   */
  public final RetryListener retryListener = ListenerRegistry.create(RetryListener.class);

  public View rootView;
  public final int ownerId;

  public LoadingComponent(ViewGroup container, int ownerId) {
    initView(container);

    this.ownerId = ownerId;
  }

  private void onRetryClicked(View v) {
    // The progress bar is shown again before onRetry runs, so a failure event raised during the
    // retry can still hide it.
    progressBar.setVisibility(View.VISIBLE);
    retryGroup.setVisibility(View.GONE);
    retryListener.onRetry();
  }

  public View getView() {
    return rootView;
  }

  public final void initView(ViewGroup container) {

    rootView = LayoutInflater.from(container.getContext())
            .inflate(R.layout.view_questionnaire_loading_view, container, false);

    ButterKnife.bind(this, rootView);

    retryButton.setOnClickListener(this::onRetryClicked);

    App.getEventBus().register(this);
  }

  public void setRetryListener(RetryListener listener) {
    ListenerRegistry.of(retryListener).add(listener);
  }

  @Subscribe
  public void onDetachedEvent(DetachedEvent event){
    // Several components share the bus, so only a detach event for this owner unregisters this
    // one.
    if(event.getOwnerId() == ownerId){
      App.getEventBus().unregister(this);
    }
  }

  @Subscribe
  public void onProgramFetchedEvent(ProgramFetchedEvent event){
    // Success events are ignored here.
    if(!event.isSuccess()){
      progressBar.setVisibility(View.GONE);
      retryGroup.setVisibility(View.VISIBLE);
    }
  }

  public interface RetryListener {
    void onRetry();
  }
}
