/*
 * Runs the icon selection part of the test. For each step of the shared session it plays the
 * step's sound file and flips in nine icons: either numbers drawn on the fly or word images read
 * from downloaded files. The user taps three icons. Each tap disables that icon and records its
 * 1-based position, and the third tap stops playback and passes the list to
 * viewModel.evaluateSelection. That re-posts the session and so runs onSessionChanged again for
 * the next step. When no step is left, or isReadyToPlay reports that the mode has advanced, the
 * screen waits on the run and moves to a results screen once a score exists.
 */
package app.dallalin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.dallalin.DallaLinActivity;

import app.databinding.DallaLinSoundTestBinding;
import app.evvaza.HearingProfile;
import app.evvaza.DallaLinSession;
import app.evvaza.SpeechTestItem;
import app.util.Maps;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Screen for icon selection task.
 */
public class DallaLinSoundFragment2 extends NavigationFragment {

    public DallaLinSoundTestBinding binding;
    public DallaLinViewModel viewModel;
    // Buttons in a fixed display order.
    public ArrayList<ImageView> buttons;
    // Track order of selected icons for grading.
    public ArrayList<Integer> selectedButtons;
    /**
     * Created in onCreateView and released and set to null in onDestroyView. It is reused for
     * every step through reset().
     */
    public MediaPlayer player;

    public static DallaLinSoundFragment2 newInstance() {
        DallaLinSoundFragment2 fragment = new DallaLinSoundFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void onSessionChanged(DallaLinSession session) {
        // getCurrentStep() == null short-circuits, so isReadyToPlay is only consulted while a step
        // exists. That call can advance the session's mode and compute scores.
        boolean readyToShowResult = session.getCurrentStep() == null || viewModel.isReadyToPlay();
        if (!readyToShowResult) {
            loadIcons(session.getCurrentStep().getType());
            playSound(session.getCurrentStep().getTitle());
            return;
        }
        // Once results are due, the run is observed; onRunChanged acts only when a score is
        // present.
        viewModel.runLiveData.observe(getViewLifecycleOwner(), this::onRunChanged);
    }

    /**
     * index runs from 1 to 9 in display order. Disabling the button keeps the same position from
     * being added twice.
     */
    private void onButtonClicked(int index, View button) {
        button.setBackgroundResource(R.drawable.btn_hearing_test_blue_disable);
        button.setEnabled(false);
        selectedButtons.add(index);
        // Check the answer after three distinct buttons are selected.
        if (selectedButtons.size() == 3) {
            // Playback stops before evaluating, because the re-posted session can start the next
            // step's sound on this same player.
            player.stop();
            viewModel.evaluateSelection(selectedButtons);
        }
    }

    private void onRunChanged(HearingProfile profile) {
        if (profile == null || profile.getScore() == null) {
            return;
        }
        showResult(profile.getScore());
    }

    @Override
    public void onResume() {
        // Restart the current sound from the beginning.
        player.seekTo(0);
        player.start();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (player != null) {
            // Pause sound.
            player.pause();
        }
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (player != null) {
            // Setting player to null afterwards makes onPause skip a released player if it runs
            // later.
            player.release();
            player = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DallaLinSoundTestBinding.inflate(inflater, container, false);
        // The host must be DallaLinActivity. Every screen takes the view model from it, so all
        // of them share one session and run.
        viewModel = ((DallaLinActivity) getActivity()).viewModel;

        App.logDeviceEvent("testIcons");
        player = new MediaPlayer();

        buttons = new ArrayList<>();
        buttons.add(binding.imageView1);
        buttons.add(binding.imageView2);
        buttons.add(binding.imageView3);
        buttons.add(binding.imageView4);
        buttons.add(binding.imageView5);
        buttons.add(binding.imageView6);
        buttons.add(binding.imageView7);
        buttons.add(binding.imageView8);
        buttons.add(binding.imageView9);
        selectedButtons = new ArrayList<>();

        viewModel.sessionLiveData.observe(getViewLifecycleOwner(), this::onSessionChanged);

        // Positions start at 1, matching the number drawn on each icon, the word-N.png file names
        // and the values passed to evaluateSelection.
        int index = 1;
        for (ImageView button : buttons) {
            int position = index;
            button.setOnClickListener((View v) -> onButtonClicked(position, v));
            index++;
        }

        return binding.getRoot();
    }

    public final void loadIcons(SpeechTestItem.StimulusType testType) {
        int index = 1;
        for (ImageView icon : buttons) {
            // Clearing before any icon is enabled again means the next three taps start a fresh
            // selection.
            selectedButtons.clear();
            icon.setEnabled(false);

            Bitmap image;
            if (testType == SpeechTestItem.StimulusType.NUMBERS) {
                binding.textViewTitle.setText(R.string.hearing_test_select_numbers);
                image = drawNumberIcon(String.valueOf(index));
            } else {
                binding.textViewTitle.setText(
                        R.string.hearing_test_select_words);
                // Load the word icon from the downloaded assets.
                image = null;
                try {
                    // For index 4 this reads <files dir>/dallaLinAssets/icons/word-4.png. If
                    // reading fails, image stays null and the button is shown with no bitmap.
                    String filePath = getActivity().getFilesDir() +
                            "/dallaLinAssets/icons/word-" + index + ".png";
                    FileInputStream inputStream = new FileInputStream(filePath);
                    image = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Final copies are needed because the anonymous listeners below capture them.
            final ImageView button = icon;
            final Bitmap iconImage = image;
            // Rotate icon.
            icon.setRotationY(0);
            icon.animate().
                    rotationY(90).
                    setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(
                                Animator animator) {
                            // Restores the enabled background that onButtonClicked replaced with
                            // the disabled one.
                            button.setBackgroundResource(R.drawable.btn_hearing_test_blue_enable);
                            button.setImageBitmap(iconImage);
                            button.setRotationY(270);
                            button.animate().
                                    rotationY(360).
                                    setDuration(
                                            700).
                                    setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(
                                                Animator animator) {
                                            super.onAnimationEnd(animator);
                                            // The icon accepts taps only after its flip has
                                            // finished.
                                            button.setEnabled(true);
                                        }
                                    });
                        }
                    });
            index++;
        }
    }

    public final Bitmap drawNumberIcon(String number) {
        // 100x100 bitmap with centered 72px text, placed at x=50 with its baseline at y=75.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(72f);
        paint.setColor(getResources().getColor(R.color.white));
        canvas.drawText(number, 50, 75, paint);
        return bitmap;
    }

    public void showResult(Double score) {
        // The Double is unboxed and compared with 5.0. Exactly 5 goes to ShareResultsFragment, and
        // any other score goes to DallaLinResultsFragment.
        NavigationFragment nextFragment =
                score == 5 ? ShareResultsFragment.newInstance() : DallaLinResultsFragment.newInstance();
        requireActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.fragment_dallaLin, nextFragment)
                .addToBackStack("")
                .commit();

        // "%.2g" keeps two significant digits with an English decimal point, so 3.456 is logged as
        // "3.5" and 5.0 as "5.0".
        App.logEvent("hearing-test-completed", Maps.singletonMap("score",
                String.format(
                        Locale.ENGLISH,
                        "%.2g",
                        score)));
    }

    public final void playSound(String filename) {
        try {
            // reset() returns the reused player to its idle state, which setDataSource requires.
            // prepare() then loads the file synchronously before start().
            player.reset();
            String filePath =
                    getContext().getFilesDir() + "/dallaLinAssets/sounds/" + filename;
            player.setDataSource(filePath);
            player.prepare();
            player.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
