/*
 * Binds HistoryFragment's view pager and tab layout from the inflated view and clears both fields
 * again on unbind. Each required lookup fails at bind time if its id is missing from the layout or
 * the view has the wrong type.
 */
package com.dratatia.lorranor.architecture.presentation.history;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;
import com.google.android.material.tabs.TabLayout;

public class HistoryFragment_ViewBinding implements Unbinder {
    public HistoryFragment target;

    public HistoryFragment_ViewBinding(HistoryFragment target2, View source) {
        target = target2;
        target2.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", ViewPager.class);
        target2.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        HistoryFragment target2 = target;
        // A second unbind finds target already null and returns quietly instead of throwing.
        if (target2 == null) {
            return;
        }
        target = null;
        target2.mPager = null;
        target2.tabLayout = null;
    }
}
