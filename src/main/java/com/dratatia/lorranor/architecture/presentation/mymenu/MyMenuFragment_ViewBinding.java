/*
 * Binds MyMenuFragment's mRecyclerView from the source view by the recyclerView id. On unbind, it
 * releases the fragment reference and the list field.
 */
package com.dratatia.lorranor.architecture.presentation.mymenu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dratatia.lorranor.R;

public class MyMenuFragment_ViewBinding implements Unbinder {
    public MyMenuFragment fragment;

    public MyMenuFragment_ViewBinding(MyMenuFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mRecyclerView = Utils.d(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyMenuFragment fragment = this.fragment;
        // The fragment reference is dropped before the field is cleared, so this object no longer
        // holds the fragment.
        this.fragment = null;
        fragment.mRecyclerView = null;
    }

}
