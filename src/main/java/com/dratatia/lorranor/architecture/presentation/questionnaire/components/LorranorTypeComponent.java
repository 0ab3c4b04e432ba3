/*
 * Presents a five-button single-choice picker for a Lorranor.Type and reports each pick to a
 * presenter. initView inflates the layout, binds the toggles, checks the one matching the starting
 * type and gives each toggle a change listener. A change maps the button id to a type and forwards
 * it through the presenter proxy. It then rewrites every checked state so only the touched button
 * stays on. attachListener connects the real presenter behind that proxy.
 */
package com.dratatia.lorranor.architecture.presentation.questionnaire.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.dratatia.lorranor.R;

import app.lorranor.core.util.ListenerRegistry;
import app.lorranor.core.architecture.model.Lorranor;

public class LorranorTypeComponent {

    public interface LorranorTypePresenter {
        void setLorranorType(Lorranor.Type lorranorType);
    }

    public View view;

    // Proxy that forwards to the presenter attached later
    public final LorranorTypePresenter presenter = ListenerRegistry.create(LorranorTypePresenter.class);

    /**
     * Only filled by ButterKnife.bind in initView, so the loops there must run after binding;
     * order follows typeA, typeB, typeC, typeD, typeUnknown.
     */
    @BindViews({R.id.typeA, R.id.typeB, R.id.typeC, R.id.typeD, R.id.typeUnknown}) public ToggleButton[] mToggleButtons;

    public LorranorTypeComponent(ViewGroup root, Lorranor.Type lorranorType) {
        initView(root, lorranorType);
    }

    public View getView() {
        return view;
    }

    /**
     * Runs once from the constructor and must bind before the loop, because mToggleButtons is
     * empty until ButterKnife.bind has run.
     */
    public final void initView(ViewGroup root, Lorranor.Type lorranorType) {
        view = LayoutInflater
                .from(root.getContext())
                .inflate(R.layout.widget_questionnaire_lorranor_type_component, root, false);
        ButterKnife.bind(this, view);
        // For a null type this is -1, which matches no button id, so every toggle starts
        // unchecked.
        final int toggleId = toggleIdFor(lorranorType);
        for (ToggleButton toggleButton : mToggleButtons) {
            toggleButton.setChecked(toggleButton.getId() == toggleId);
            // Each button starts with its own listener instance, but the reattach loop below
            // installs the instance that handled the change on all five buttons; this works
            // because the body only reads compoundButton.
            toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Listeners are detached while updating so the buttons act as a single-choice group
                    for (ToggleButton toggleButton : mToggleButtons) {
                        toggleButton.setOnCheckedChangeListener(null);
                    }
                    // Runs whether b is true or false, so tapping the already-checked button
                    // re-sends its type and the loop below checks it again.
                    switch (compoundButton.getId()) {
                        case R.id.typeA:
                            applyLorranorType(Lorranor.Type.ROAR);
                            break;
                        case R.id.typeB:
                            applyLorranorType(Lorranor.Type.HISS);
                            break;
                        case R.id.typeC:
                            applyLorranorType(Lorranor.Type.WHISTLE);
                            break;
                        case R.id.typeD:
                            applyLorranorType(Lorranor.Type.RING);
                            break;
                        case R.id.typeUnknown:
                            applyLorranorType(Lorranor.Type.UNKNOWN);
                            break;
                    }
                    // Setting checked states while listeners are detached keeps this method from
                    // re-entering for each button that flips; reattaching this instance restores
                    // handling for the next tap.
                    for (ToggleButton toggleButton : mToggleButtons) {
                        toggleButton.setChecked(toggleButton == compoundButton);
                        toggleButton.setOnCheckedChangeListener(this);
                    }
                }
            });
        }
    }

    /**
     * A null type gives -1, and default shares the UNKNOWN branch, so any enum value not listed
     * selects typeUnknown.
     */
    public final int toggleIdFor(Lorranor.Type lorranorType) {
        if (lorranorType == null) {
            return -1;
        }
        switch (lorranorType) {
            default:
            case UNKNOWN:
                return R.id.typeUnknown;
            case RING:
                return R.id.typeD;
            case HISS:
                return R.id.typeB;
            case ROAR:
                return R.id.typeA;
            case WHISTLE:
                return R.id.typeC;
        }
    }

    /**
     * Wires the real presenter behind the proxy field, so later calls on presenter reach it.
     */
    public void attachListener(LorranorTypePresenter presenter) {
        ListenerRegistry.of(this.presenter).attach(presenter);
    }

    public final void applyLorranorType(Lorranor.Type lorranorType) {
        presenter.setLorranorType(lorranorType);
    }
}
