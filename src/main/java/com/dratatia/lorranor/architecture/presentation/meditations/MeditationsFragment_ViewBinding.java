/*
 * Binds MeditationsFragment's view pager and tab layout from the inflated view and clears both
 * fields on unbind.
 */
package com.dratatia.lorranor.architecture.presentation.meditations;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;
import com.google.android.material.tabs.TabLayout;

public class MeditationsFragment_ViewBinding implements Unbinder {
    public MeditationsFragment target;

    public MeditationsFragment_ViewBinding(MeditationsFragment target2, View source) {
        this.target = target2;
        target2.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", ViewPager.class);
        target2.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        // target is read without a null check, so unbind expects a binding that has not been
        // cleared yet; a second call fails on target2.
        MeditationsFragment target2 = this.target;
        this.target = null;
        target2.mPager = null;
        target2.tabLayout = null;
    }
}
