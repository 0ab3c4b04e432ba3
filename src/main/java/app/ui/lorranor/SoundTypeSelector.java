/*
 * Offers three toggle buttons that act as a single choice among SupportKind values. init checks
 * the toggle that matches the starting kind, attaches the shared toggleListener and registers on
 * the app event bus. A tap leaves only the tapped toggle checked and sends its kind to
 * presenter.onTypeSelected. A TinnitusTypeSelectedEvent updates the checked state without
 * notifying the presenter. A matching DetachedEvent unregisters the object.
 */
package app.ui.lorranor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;

import app.lorranor.Support.SupportKind;

import app.databinding.SoothingSoundsComponentBinding;

import events.DetachedEvent;
import events.TinnitusTypeSelectedEvent;

import com.squareup.otto.Subscribe;

import app.util.ProxyFactory;

public class SoundTypeSelector {
    public interface SoundTypeListener {
        void onTypeSelected(SupportKind type);
    }

    public final SoundTypeListener presenter = ProxyFactory.create(SoundTypeListener.class);
    public final int programId;

    public SoothingSoundsComponentBinding binding;
    public ToggleButton[] toggles;

    public SoundTypeSelector(ViewGroup parent, SupportKind current, int programId) {
        init(parent, current);
        this.programId = programId;
    }

    public View getView() {
        return binding.getRoot();
    }

    public final void init(ViewGroup parent, SupportKind type) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

        binding = SoothingSoundsComponentBinding.inflate(mInflater, parent, false);
        toggles = new ToggleButton[]{binding.environmentalToggle, binding.musicToggle, binding.therapeuticToggle};

        // A null or unmapped type gives -1, which matches no button id, so all toggles start
        // unchecked.
        int current = typeToId(type);
        for (ToggleButton button : toggles) {
            button.setChecked(button.getId() == current);
            // toggleListener is already assigned here, because field initializers run before the
            // constructor body calls init.
            button.setOnCheckedChangeListener(toggleListener);
        }

        App.getEventBus().register(this);
    }

    public final int typeToId(SupportKind type) {
        if (type == null) {
            return -1;
        }

        switch (type) {
            case ENVIRONMENTAL:
                return R.id.environmentalToggle;
            case MUSIC:
                return R.id.musicToggle;
            case THERAPEUTICAL:
                return R.id.therapeuticToggle;
            default:
                return -1;
        }
    }

    /**
     * The listener is removed from each toggle while setChecked runs, so these changes do not call
     * it again. The tapped toggle always ends up checked and its kind is forwarded, even when the
     * tap had unchecked it (b false): tapping the checked music toggle forwards MUSIC again.
     */
    public CompoundButton.OnCheckedChangeListener toggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            for (final ToggleButton t : toggles) {
                t.setOnCheckedChangeListener(null);
                t.setChecked(t == compoundButton);
                t.setOnCheckedChangeListener(this);
            }

            // An id outside the three cases forwards nothing.
            switch (compoundButton.getId()) {
                case R.id.environmentalToggle:
                    forwardType(SupportKind.ENVIRONMENTAL);
                    break;
                case R.id.musicToggle:
                    forwardType(SupportKind.MUSIC);
                    break;
                case R.id.therapeuticToggle:
                    forwardType(SupportKind.THERAPEUTICAL);
                    break;
            }
        }
    };

    public void setListener(final SoundTypeListener listener) {
        ProxyFactory.controlOf(this.presenter).setTarget(listener);
    }

    private void forwardType(final SupportKind supportKind) {
        notifyType(supportKind);
    }

    public final void notifyType(final SupportKind type) {
        presenter.onTypeSelected(type);
    }

    @Subscribe
    public void onDetachedEvent(DetachedEvent event) {
        if (event.getId() == programId) {
            App.getEventBus().unregister(this);
        }
    }

    @Subscribe
    public void onLorranorTypeSelected(TinnitusTypeSelectedEvent event) {
        // Listeners are detached during the update, so a bus event changes the toggles without
        // echoing a selection back to the presenter.
        int current = typeToId(event.getType());

        for (ToggleButton t : SoundTypeSelector.this.toggles) {
            t.setOnCheckedChangeListener(null);
            t.setChecked(t.getId() == current);
            t.setOnCheckedChangeListener(SoundTypeSelector.this.toggleListener);
        }
    }
}
