/*
 * Binds the download-all button. The button starts disabled and then follows each Boolean the
 * observed LiveData emits. A click calls onDownloadAll on a listener proxy whose target
 * attachListener sets; the adapter calls refresh, attachListener and then observe on each bind.
 */
package app.sounds.ui;

import android.view.View;
import android.widget.Button;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.databinding.DownloadButtonItemBinding;

import ui.LifecycleViewHolder;

import app.util.ProxyFactory;

public class DownloadAllPresenter {

    private final SoundAdapter.ItemActions listener = ProxyFactory.create(SoundAdapter.ItemActions.class);
    private DownloadAllViewHolder holder;

    public static class DownloadAllViewHolder extends LifecycleViewHolder {

        private Button button;

        public DownloadAllViewHolder(DownloadButtonItemBinding binding) {
            super(binding.getRoot());

            button = binding.button;
        }
    }

    public DownloadAllPresenter(DownloadAllViewHolder holder) {
        bind(holder);
    }

    private void updateEnabled(Boolean enabled) {

        // A null emission leaves the button as it is.
        if(enabled != null) {
            holder.button.setEnabled(enabled);
        }

    }

    private void bind(DownloadAllViewHolder holder) {
        this.holder = holder;
        // The button stays disabled until observe delivers its first true value.
        holder.button.setEnabled(false);
    }

    public void refresh() {
        // Binds the holder's lifecycle; the adapter calls this before observe.
        holder.bindLifecycle();
    }

    public void observe(LiveData<Boolean> liveData, LifecycleOwner owner) {
        holder.observe(owner, liveData, this::updateEnabled);
    }

    public void attachListener(SoundAdapter.ItemActions listeners) {
        ProxyFactory.controlOf(listener).setTarget(listeners);
        // Clicks read the proxy through getListener, so they reach whatever target it holds at
        // click time.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener().onDownloadAll();
            }
        });
    }

    private SoundAdapter.ItemActions getListener() {
        return listener;
    }
}
