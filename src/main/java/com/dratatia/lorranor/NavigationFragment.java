package com.dratatia.lorranor;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens that live in a section's container. A screen opens a child screen in
 * the same container, on the back stack under its title, so Back and Up return to it.
 */
public abstract class NavigationFragment extends Fragment {

    public void navigateTo(Class<? extends Fragment> fragmentClass, String title) {
        showFragment(fragmentClass, title, null);
    }

    public void showFragment(Class<? extends Fragment> fragmentClass, String title, Bundle args) {
        Fragment fragment = getParentFragmentManager().getFragmentFactory()
                .instantiate(requireContext().getClassLoader(), fragmentClass.getName());
        fragment.setArguments(args);
        requireActivity().setTitle(title);
        getParentFragmentManager().beginTransaction()
                .replace(getId(), fragment)
                .addToBackStack(title)
                .commit();
    }
}
