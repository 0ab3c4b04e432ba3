/*
 * Binds the adapter ViewHolder's header field. The constructor keeps the target and assigns header
 * from the source view by the header id, and unbind releases both references.
 */
package com.dratatia.lorranor.architecture.presentation.mymenu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dratatia.lorranor.R;

public class MyMenuAdapter$ViewHolder_ViewBinding implements Unbinder {

    public MyMenuAdapter.ViewHolder holder;

    public MyMenuAdapter$ViewHolder_ViewBinding(MyMenuAdapter.ViewHolder target, View source) {
        this.holder = target;
        target.header = Utils.d(source, R.id.header, "field 'header'", TextView.class);
    }

    @Override
    public void unbind() {
        MyMenuAdapter.ViewHolder target = this.holder;
        // The holder reference is dropped before the field is cleared, so this binding object no
        // longer keeps the holder reachable.
        this.holder = null;
        target.header = null;
    }

}
