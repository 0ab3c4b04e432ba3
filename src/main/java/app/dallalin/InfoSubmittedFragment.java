/*
 * Shows the confirmation screen after contact details have been sent, inflating its layout and
 * logging an "infoSubmitted" device event each time its view is created. Unlike the other screens
 * it extends Fragment directly.
 */
package app.dallalin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dratatia.lorranor.App;

import app.databinding.FragmentDallaLinSubmittedBinding;

/**
 * Screen for acknowledging contact information has been sent.
 */
public class InfoSubmittedFragment extends Fragment {

    public FragmentDallaLinSubmittedBinding binding;

    public static InfoSubmittedFragment newInstance() {
        InfoSubmittedFragment fragment = new InfoSubmittedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentDallaLinSubmittedBinding.inflate(inflater, container, false);
        App.logDeviceEvent("infoSubmitted");
        return binding.getRoot();
    }
}
