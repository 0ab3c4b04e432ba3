/*
 * Offers five toggle buttons that act as a single choice among SoundType values and reports the
 * choice through the presenter proxy to the listener given to setListener. init checks the toggle
 * for the starting tone and gives every button a listener. On a tap, that listener detaches all
 * listeners, forwards the tone, then leaves only the tapped toggle checked and reattaches itself.
 * It uses no event bus.
 */
package app.ui.lorranor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.dratatia.lorranor.R;

import app.lorranor.Sound;
import app.lorranor.Sound.SoundType;

import app.databinding.LorranorTypeComponentBinding;

import app.util.ProxyFactory;

public class ToneTypeSelector {
    public interface ToneListener {
        void onToneSelected(Sound.SoundType type);
    }

    public final ToneListener presenter = ProxyFactory.create(ToneListener.class);

    public LorranorTypeComponentBinding binding;
    public ToggleButton[] toggles;

    public ToneTypeSelector(ViewGroup parent, Sound.SoundType current) {
        init(parent, current);
    }

    public View getView() {
        return binding.getRoot();
    }

    public final void init(ViewGroup parent, SoundType type) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

        binding = LorranorTypeComponentBinding.inflate(mInflater, parent, false);
        // The order of this array carries no meaning. The id switch below decides which tone each
        // button sends.
        toggles = new ToggleButton[]{binding.typeA, binding.typeB, binding.typeC, binding.typeD, binding.typeUnknown};

        // toneToId returns -1 for null, so nothing starts checked. Any other unmapped tone selects
        // typeUnknown.
        int current = toneToId(type);
        for (final ToggleButton button : toggles) {
            button.setChecked(button.getId() == current);
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // All listeners are removed before the presenter is called, so the presenter
                    // runs while no toggle reacts to changes.
                    for (final ToggleButton t : toggles) {
                        t.setOnCheckedChangeListener(null);
                    }

                    switch (compoundButton.getId()) {
                        case R.id.typeA:
                            forwardTone(SoundType.ROAR);
                            break;
                        case R.id.typeB:
                            forwardTone(SoundType.HISS);
                            break;
                        case R.id.typeC:
                            forwardTone(SoundType.WHISTLE);
                            break;
                        case R.id.typeD:
                            forwardTone(SoundType.RING);
                            break;
                        case R.id.typeUnknown:
                            forwardTone(SoundType.UNKNOWN);
                            break;
                    }

                    // Only the tapped toggle stays checked, even when the tap had unchecked it.
                    // Every toggle gets this listener back, so after one tap all buttons share the
                    // tapped button's listener. That works because the listener switches on
                    // compoundButton's id.
                    for (final ToggleButton t : toggles) {
                        t.setChecked(t == compoundButton);
                        t.setOnCheckedChangeListener(this);
                    }
                }
            });
        }
    }

    public final int toneToId(SoundType type) {
        // A null type is the only case that returns -1.
        if (type == null) {
            return -1;
        }

        switch (type) {
            case ROAR:
                return R.id.typeA;
            case HISS:
                return R.id.typeB;
            case WHISTLE:
                return R.id.typeC;
            case RING:
                return R.id.typeD;
            default:
                // fall-through
        }

        // UNKNOWN or other, all ambiguous tones
        return R.id.typeUnknown;
    }

    /**
     * Retargets the presenter proxy, so tones go to the last listener that was set.
     */
    public void setListener(final ToneTypeSelector.ToneListener listener) {
        ProxyFactory.controlOf(this.presenter).setTarget(listener);
    }

    private void forwardTone(final SoundType matchedTone) {
        notifyTone(matchedTone);
    }

    public final void notifyTone(final SoundType matchedTone) {
        presenter.onToneSelected(matchedTone);
    }
}
