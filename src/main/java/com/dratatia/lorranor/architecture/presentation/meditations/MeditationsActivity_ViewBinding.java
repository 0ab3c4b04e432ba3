/*
 * Binds MeditationsActivity's toolbar and clears it on unbind.
 */
package com.dratatia.lorranor.architecture.presentation.meditations;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;

public class MeditationsActivity_ViewBinding implements Unbinder {
    public MeditationsActivity target;

    public MeditationsActivity_ViewBinding(MeditationsActivity target2, View source) {
        this.target = target2;
        // Fails at bind time if the layout lacks the toolbar id or that view is not a Toolbar.
        target2.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        MeditationsActivity target2 = this.target;
        // Only the first unbind clears anything; a later call sees target null and does nothing
        // instead of throwing.
        if (target2 != null) {
            this.target = null;
            target2.mToolbar = null;
        }
    }
}
