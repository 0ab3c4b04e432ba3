/*
 * Lets the user pick up to five sounds for a sound scape, set each one's volume and save it under
 * a title, while a bound PlaybackController plays the mix live. The host activity, reached through
 * the listener proxy, binds the service in onStart and unbinds it in onStop. Each connection runs
 * bindScape, which on the first start builds a new or copied sound scape and hands it to the
 * service, and later just shows the one the service holds. That service-held sound scape is the
 * shared working copy: canSelect replaces its tracks, setTrackVolume changes volumes and
 * saveSoundScape writes it to the library. Category radio buttons filter a title-sorted sound list
 * into a three-column grid, and the volume slider group expands or collapses as tracks come and
 * go.
 */
package com.dratatia.lorranor;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.audio.PlaybackController;
import app.databinding.SoundscapeEditBinding;
import app.soundlist.SoundFileAdapter;
import app.util.ProxyFactory;

import com.dratatia.lorranor.editsoundscapes.VolumeSeekBar;
import com.dratatia.lorranor.model.SoundCategory;
import com.dratatia.lorranor.model.SoundFile;
import com.dratatia.lorranor.model.SoundScape;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment for creating a new sound scape or editing an existing one.
 * A negative sound scape id in the arguments means a new sound scape is created.
 */
public class SoundScapeEditFragment extends NavigationFragment implements SoundFileAdapter.SelectionCallback, ServiceConnection, TextWatcher {

    // ----------------------------------------------------------------------------
    // Constants
    // ----------------------------------------------------------------------------

    public static final Pattern NUMBER_SUFFIX_PATTERN = Pattern.compile("[^0-9]+([0-9]+)$");

    // Animates the height of a view from startHeight to endHeight
    public static class HeightAnimation extends Animation {

        // ----------------------------------------------------------------------------
        // Members
        // ----------------------------------------------------------------------------

        public final View view;
        /**
         * Heights are in pixels. The constructor takes the end height before the start height, so
         * callers pass the view, then the target, then the origin.
         */
        public final int endHeight;
        public final int startHeight;

        // ----------------------------------------------------------------------------
        // Constructor
        // ----------------------------------------------------------------------------

        public HeightAnimation(View view, int endHeight, int startHeight) {
            this.view = view;
            this.endHeight = endHeight;
            this.startHeight = startHeight;
        }

        // ----------------------------------------------------------------------------
        // Methods - Public
        // ----------------------------------------------------------------------------

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            int heightInterval = endHeight - startHeight;
            // Linear interpolation: with start 100, end 300 and interpolatedTime 0.25, the view
            // gets 100 + 200 * 0.25 = 150. The cast truncates, so fractional pixels are dropped.
            int nextHeight = (int) (startHeight + heightInterval * interpolatedTime);
            // Writing the layout params height and requesting layout resizes the view on each
            // frame; the view must already have layout params.
            view.getLayoutParams().height = nextHeight;
            view.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }

    }

    /**
     * Expands or collapses one view between two fixed heights and remembers the last requested
     * state, so a request that does not cross between empty and non-empty starts no animation.
     */
    public static class VolumeGroupAnimator {

        // ----------------------------------------------------------------------------
        // Members
        // ----------------------------------------------------------------------------

        public final View view;
        public final HeightAnimation expandAnimation;
        public final HeightAnimation collapseAnimation;

        /**
         * Last value passed to animateTo. 0 means collapsed, and updateVolumeSeekBars passes the
         * track count, so any positive value means expanded.
         */
        public int state = 0;

        // ----------------------------------------------------------------------------
        // Constructor
        // ----------------------------------------------------------------------------

        public VolumeGroupAnimator(View view, int closedHeight, int openHeight) {
            this.view = view;
            // Collapse runs from the open height to the closed one and expand runs the other way;
            // expanding takes 300 ms and collapsing 200 ms.
            this.collapseAnimation = new HeightAnimation(view, closedHeight, openHeight);
            this.expandAnimation = new HeightAnimation(view, openHeight, closedHeight);
            expandAnimation.setDuration(300);
            collapseAnimation.setDuration(200);
        }

        // ----------------------------------------------------------------------------
        // Methods - Public
        // ----------------------------------------------------------------------------

        public void animateTo(int endState) {
            // Only a change across zero animates. For example, 0 to 3 expands, 1 to 0 collapses,
            // and 2 to 3 starts nothing. The state is recorded in every case.
            if (endState == 1 && state == 0) {
                view.startAnimation(expandAnimation);
            } else if (endState == 0 && state == 1) {
                view.startAnimation(collapseAnimation);
            } else if (endState >= 1 && state == 0) {
                view.startAnimation(expandAnimation);
            }
            state = endState;
        }

    }

    // ----------------------------------------------------------------------------
    // Members
    // ----------------------------------------------------------------------------

    public VolumeSeekBar[] seekBars;
    /**
     * Built in setupSoundGrid during onCreateView. This fragment is its selection callback, so
     * grid taps reach canSelect.
     */
    public SoundFileAdapter adapter;

    // category state
    public int category;

    // sound state
    public SoundFilter soundFilter;

    /**
     * Calls go through a proxy to the activity set in onAttach and again in onCreateView, and the
     * link is cleared in onDestroyView.
     */
    public final EditListener listener = ProxyFactory.create(EditListener.class);

    /**
     * False until bindScape has handed a freshly built sound scape to the service. It is saved in
     * onSaveInstanceState, so after recreation the service's sound scape, edits included, is
     * reused rather than rebuilt.
     */
    public boolean initialStart;

    // Handles the PlaybackController connection
    public PlaybackController service;

    // Reference to the binding class
    public SoundscapeEditBinding binding;

    /**
     * Built at the end of onCreateView, and updateVolumeSeekBars drives it, so that method must
     * only run once the view exists.
     */
    public VolumeGroupAnimator groupAnimator;

    // ----------------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------------

    public SoundScapeEditFragment() {
        // Created here so that onCreate can fill it with the sorted sounds.
        soundFilter = new SoundFilter();
    }

    // ----------------------------------------------------------------------------
    // Methods - Public
    // ----------------------------------------------------------------------------

    public static SoundScapeEditFragment newInstance() {
        // No id argument is set, so getSoundScapeId returns -1 and buildSoundScape creates a new
        // sound scape.
        SoundScapeEditFragment fragment = new SoundScapeEditFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static SoundScapeEditFragment newInstanceWithId(long soundscapeId) {
        SoundScapeEditFragment fragment = new SoundScapeEditFragment();
        Bundle arguments = new Bundle();
        // An id of 0 or more makes buildSoundScape copy that stored sound scape.
        arguments.putLong("param_soundscape_id", soundscapeId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Toggles a sound in the service's sound scape. If any track has the id, every such track is
     * dropped; otherwise a track at volume 0.5 is appended. Returns false, changing nothing, when
     * the service is not connected or the result would hold more than five tracks.
     */
    @Override
    public boolean canSelect(long id) {
        // The keyboard is hidden first, so it closes even when the selection is refused.
        App.hideKeyboard(getActivity());
        if (service == null) {
            return false;
        }
        SoundScape soundScape = service.getSoundScape();
        List<SoundScape.Track> oldTracks = soundScape.getTracks();
        List<SoundScape.Track> newTracks = new ArrayList<>();

        // Copies every track except those with this id, so a size difference shows whether the
        // sound was already selected.
        for (int i = 0; i < oldTracks.size(); i++) {
            SoundScape.Track track = oldTracks.get(i);
            if (track.getSoundId() != id) {
                newTracks.add(track);
            }
        }

        if (oldTracks.size() != newTracks.size()) {
            for (int i = newTracks.size() - 1; i >= 0; i--) {
                if (newTracks.get(i).getSoundId() == id) {
                    newTracks.remove(i);
                }
            }
        } else {
            // add default 50%
            SoundScape.Track newTrack = new SoundScape.Track(id, 0.5f);
            newTracks.add(newTrack);
        }

        if (newTracks.size() > 0) {
            // an empty track list is not validated, so the last track can be deselected
            if (!isTrackCountValid(newTracks.size())) {
                return false;
            }
        }

        // Set new sounds play.
        service.getSoundScape().setTracks(newTracks);
        // Playback is stopped and then resumed so the changed track list is heard; the isPlaying
        // check skips resume when the service is already playing.
        service.stopPlayback();
        if (!service.isPlaying()) {
            service.resume();
        }
        // Both refreshes read the service's tracks, so they must run after setTracks.
        updateSaveButton();
        updateVolumeSeekBars();

        // Rebuilds the grid's selected set from the new track list, so the grid shows what the
        // service now holds.
        HashSet<Long> idSet = new HashSet<>();
        for (SoundScape.Track track : newTracks) {
            idSet.add(track.getSoundId());
        }
        adapter.setSelectedIds(idSet);

        return true;
    }

    /**
     * Any edit to the title re-checks whether the save button may be enabled; the other two
     * TextWatcher methods have nothing to do.
     */
    public void afterTextChanged(Editable s) {
        updateSaveButton();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must implement EditListener, because it becomes the proxy target that
        // listener calls are forwarded to. Any other context type gets a ClassCastException with a
        // plainer message.
        try {
            EditListener activityListener = (EditListener) context;
            ProxyFactory.controlOf(listener).setTarget(activityListener);
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must be instance of Listener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoundLibrary soundLibrary = App.getSoundLibrary();
        List<SoundFile> soundFiles2 = soundLibrary.getSoundFiles();
        // sortSounds sorts the given list in place by displayed title, so every category filtered
        // from it keeps that order.
        List<SoundFile> sorted = sortSounds(soundFiles2);
        soundFilter.setSounds(sorted);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Modify this fragment Binding class reference
        binding = SoundscapeEditBinding.inflate(inflater, container, false);
        // onAttach does not run again when only the view is recreated, so the target cleared in
        // onDestroyView is restored here.
        ProxyFactory.controlOf(listener).setTarget((EditListener) getActivity());

        // Five sliders, one per possible track, matching the limit in isTrackCountValid;
        // updateVolumeSeekBars fills them by track position.
        seekBars = new VolumeSeekBar[]{binding.slider1, binding.slider2, binding.slider3, binding.slider4, binding.slider5};
        // clicking one of the radio buttons triggers onCheckChanged handler and loads sound files with selected category
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                App.hideKeyboard(getActivity());
                // Categories are numbered 1 for Environmental, 2 for Music and 3 for Therapeutic,
                // the same numbers used by checkCategoryRadio and SoundFilter.getCategoryId.
                if (checkedId == binding.environmentalToggle.getId()) {
                    showCategory(1);
                } else if (checkedId == binding.musicToggle.getId()) {
                    showCategory(2);
                } else if (checkedId == binding.therapeuticToggle.getId()) {
                    showCategory(3);
                }
            }
        });

        // The grid and its adapter must exist before bindScape calls showCategory, which fills the
        // adapter.
        setupSoundGrid();
        // to disable button when text field is empty
        binding.editSoundscapeName.addTextChangedListener(this);

        // default disable button until a sound is selected
        binding.save.setEnabled(false);

        binding.cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.close();
            }
        });

        binding.save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Saves first and then tells the activity. updateSaveButton enables the button
                // only while the sound scape and title pass validation.
                saveSoundScape();
                listener.onSaved();
            }
        });

        // After recreation, initialStart and category come back from the saved state; otherwise
        // the first category is chosen and initialStart keeps its default of false.
        if (savedInstanceState != null) {
            initialStart = savedInstanceState.getBoolean("initial_start");
            category = savedInstanceState.getInt("category");
        } else {
            category = 1;
        }

        // Closed and open heights come from dimension resources in pixels; the animator's state
        // starts at 0, collapsed.
        groupAnimator = new VolumeGroupAnimator(
                binding.volumeGroup,
                getResources().getDimensionPixelSize(R.dimen.volume_group_closed),
                getResources().getDimensionPixelSize(R.dimen.volume_group_open));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the activity reference. onCreateView sets it again when the view is next created.
        ProxyFactory.controlOf(listener).setTarget(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A negative id, which newInstance produces by leaving the argument out, is logged as
        // creating; any other id is logged as editing.
        App.logDeviceEvent(getSoundScapeId() < 0 ? "create-sound-scape" : "edit-sound-scape");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // initialStart has to survive recreation, or bindScape would rebuild the sound scape and
        // lose the tracks the user picked.
        outState.putBoolean("initial_start", initialStart);
        outState.putInt("category", category);
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The binder is cast directly to PlaybackController, so the bound service must hand out
        // that type. bindScape then runs on every connection.
        this.service = (PlaybackController) service;
        bindScape();
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        // With the reference cleared, canSelect refuses taps and updateSaveButton does nothing
        // until the service connects again.
        service = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set up a connection with the service
        listener.bindService2(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbinding happens on every stop and onStart binds again, so bindScape runs after each
        // return to this screen.
        listener.unbindService2(this);
        // Pause playback unless the activity is finishing or only being recreated

        if (!getActivity().isFinishing() && service != null) {
            if (!getActivity().isChangingConfigurations()) {
                service.pause();
            }
        }
    }

    /**
     * Calls the host activity provides: binding and unbinding the playback service for a given
     * connection, reacting to a save, and closing the editor.
     */
    public interface EditListener {

        void unbindService2(ServiceConnection connection);
        void onSaved();
        void bindService2(ServiceConnection connection);
        void close();

    }

    // ----------------------------------------------------------------------------
    // Methods - Private
    // ----------------------------------------------------------------------------

    public long getSoundScapeId() {
        // Returns -1 when the argument is absent, which marks a new sound scape. getArguments()
        // must be non-null, and both factory methods set it.
        return getArguments().getLong("param_soundscape_id", -1);
    }

    // On the first start the sound scape is built and handed to the service,
    // afterwards the sound scape already held by the service is shown.
    public void bindScape() {
        SoundScape soundScape;
        if (!initialStart) {
            soundScape = buildSoundScape();
            service.setSoundScape(soundScape);
            // Stops whatever the service was playing, then resumes with the sound scape just set.
            service.stopPlayback();
            service.resume();
            initialStart = true;
        } else {
            soundScape = service.getSoundScape();
            if (!service.isPlaying()) {
                service.resume();
            }
            // A null sound scape on the service ends the editor: the activity is asked to close
            // and the view is left unfilled.
            if (soundScape == null) {
                listener.close();
                return;
            }
        }
        binding.editSoundscapeName.setText(soundScape.getTitle());
        // set cursor at the end of text
        binding.editSoundscapeName.setSelection(binding.editSoundscapeName.length());
        // The matching radio button is checked before showCategory fills the grid. Checking a
        // button that was not already checked also fires the radio group listener, which calls
        // showCategory too.
        checkCategoryRadio(category);
        showCategory(category);
        updateSaveButton();
        updateVolumeSeekBars();
    }

    /**
     * Compares by localized title when the library maps the sound to a string resource, and falls
     * back to the sound's own title when it maps to R.string.empty. Case is ignored, so "rain" and
     * "Rain" compare equal.
     */
    private int compareTitles(SoundFile first, SoundFile second) {
        int firstResId = App.getSoundLibrary().getTitleResId(getResources(), first.id);
        int secondResId = App.getSoundLibrary().getTitleResId(getResources(), second.id);

        String firstTitle = firstResId == com.dratatia.lorranor.R.string.empty ? first.title : getString(firstResId);
        String secondTitle = secondResId == com.dratatia.lorranor.R.string.empty ? second.title : getString(secondResId);
        return firstTitle.compareToIgnoreCase(secondTitle);
    }

    /**
     * Builds new Track objects, so volume changes in the editor act on these copies and not on the
     * tracks of the library's stored sound scape.
     */
    public List<SoundScape.Track> copyTracks(SoundScape soundScape) {
        List<SoundScape.Track> result = new ArrayList<>();
        List<SoundScape.Track> tracks = soundScape.getTracks();
        for (SoundScape.Track track : tracks) {
            result.add(new SoundScape.Track(track.getSoundId(), track.getVolume()));
        }
        return result;
    }

    /**
     * Builds a fresh SoundScape for the service. A new one only gets a numbered default title. An
     * existing one gets its title, copied tracks and id from the library, and that id later lets
     * saveSoundScape update the stored entry.
     */
    public SoundScape buildSoundScape() {
        SoundScape result;
        SoundScape soundScape = new SoundScape();
        long soundScapeId = getSoundScapeId();
        if (soundScapeId < 0) {
            String newSoundScapeTitle = createDefaultTitle();
            soundScape.setTitle(newSoundScapeTitle);
            result = soundScape;
        } else {
            SoundScape soundScape2 = App.getSoundLibrary().getSoundScape(soundScapeId);
            String title = soundScape2.getTitle();
            soundScape.setTitle(title);
            List<SoundScape.Track> tracks = copyTracks(soundScape2);
            soundScape.setTracks(tracks);
            soundScape.setId(soundScape2.getId());
            result = soundScape;
        }
        return result;
    }

    public String createDefaultTitle() {
        // The trailing space is part of the prefix, so the pattern always finds a non-digit before
        // the number.
        String prefix = getString(R.string.new_soundscape_title) + " ";
        return prefix + nextNumberSuffix(prefix);
    }

    /**
     * Returns one more than the highest number that ends any stored title starting with prefix, or
     * "1" when none does. For example, with prefix "X " and titles "X 2" and "X 7", the result is
     * "8". A digit run too long for an int makes Integer.valueOf throw.
     */
    public String nextNumberSuffix(String prefix) {
        int max = 0;

        for (SoundScape soundScape : App.getSoundLibrary().getSoundScapes()) {
            String title = soundScape.getTitle();
            if (title.startsWith(prefix)) {
                Matcher matcher = NUMBER_SUFFIX_PATTERN.matcher(title);
                // The pattern is anchored with $, so find() captures only the final run of digits,
                // and a title ending in a non-digit is skipped.
                if (matcher.find()) {
                    String numberStr = matcher.group(1);
                    if (numberStr != null) {
                        int number = Integer.valueOf(numberStr);
                        max = Math.max(max, number);
                    }
                }
            }
        }

        return String.valueOf(max + 1);
    }

    /**
     * Collects the ids of sounds flagged with an error; showCategory passes them to the adapter
     * next to the selected ids.
     */
    public Set<Long> getErrorIds(List<SoundFile> sounds) {
        Set<Long> errorIds = new HashSet<>();
        for (SoundFile sound : sounds) {
            if (sound.error) {
                errorIds.add(sound.id);
            }
        }
        return errorIds;
    }

    public Set<Long> getTrackIds() {
        Set<Long> result;
        // Empty when no service or no sound scape is present, so showCategory can run from a radio
        // tap before the service connects.
        if (service == null || service.getSoundScape() == null) {
            result = Collections.emptySet();
        } else {
            List<SoundScape.Track> tracks = service.getSoundScape().getTracks();
            result = new HashSet<>();
            for (SoundScape.Track track : tracks) {
                result.add(track.getSoundId());
            }
        }
        return result;
    }

    /**
     * One to five tracks, five being the number of volume sliders.
     */
    public boolean isTrackCountValid(int count) {
        return count > 0 && count <= 5;
    }

    public boolean isScapeValid(SoundScape soundScape, String title) {
        boolean trackCountValid = isTrackCountValid(soundScape.getTracks().size());
        boolean titleValid = isTitleValid(title);
        return trackCountValid && titleValid;
    }

    public boolean isTitleValid(String title) {
        // Titles of 1 to 20 characters pass, so an empty title keeps save disabled.
        return title.length() > 0 && title.length() <= 20;
    }

    /**
     * Any other number leaves all buttons as they are.
     */
    public void checkCategoryRadio(int category) {
        switch (category) {
            case 1:
                binding.environmentalToggle.toggle();
                break;
            case 2:
                binding.musicToggle.toggle();
                break;
            case 3:
                binding.therapeuticToggle.toggle();
                break;
        }
    }

    /**
     * Three columns, with this fragment passed as the adapter's SelectionCallback.
     */
    public void setupSoundGrid() {
        adapter = new SoundFileAdapter(getActivity(), this);
        int columnCount = 3;
        binding.soundsGrid.setLayoutManager(new GridLayoutManager(getActivity(), columnCount));
        binding.soundsGrid.setAdapter(adapter);
    }

    public void showCategory(int categoryId) {
        // The category is stored so that onSaveInstanceState keeps it. The grid then shows that
        // category's sounds, marking those already in the sound scape and those with errors.
        category = categoryId;
        List<SoundFile> sounds = soundFilter.filterByCategory(category);
        Set<Long> trackIds = getTrackIds();
        Set<Long> errorIds = getErrorIds(sounds);
        adapter.setData(sounds, trackIds, errorIds);
    }

    public void saveSoundScape() {
        SoundLibrary library = App.getSoundLibrary();
        // The title is read from the text field at save time, because text edits are not copied
        // into the sound scape before this point.
        String title = binding.editSoundscapeName.getText().toString();
        SoundScape soundScape = service.getSoundScape();
        soundScape.setTitle(title);
        boolean valid = isScapeValid(soundScape, soundScape.getTitle());
        long soundScapeId = soundScape.getId();
        // A valid sound scape with an id of 0 or more, as buildSoundScape copies it, is updated.
        // In every other case the sound scape is typed USER and passed to saveSoundScape.
        if (valid && soundScapeId > -1) {
            library.updateSoundScape(soundScape);
        } else {
            soundScape.setType(SoundScape.Type.USER);
            library.saveSoundScape(soundScape);
        }
    }

    /**
     * Every track with this sound id gets the new volume, and playback is then started so the
     * change is heard.
     */
    public void setTrackVolume(long soundId, int newVolume) {
        SoundScape soundScape = service.getSoundScape();
        List<SoundScape.Track> tracks = soundScape.getTracks();
        for (SoundScape.Track track : tracks) {
            if (track.getSoundId() == soundId) {
                // The float cast keeps the fraction: 75 becomes 0.75, while integer division would
                // give 0.
                track.setVolume((float) newVolume / 100);
            }
        }
        service.startPlayback();
    }

    /**
     * Fills the sliders in track order, one per track. Each is wired to setTrackVolume and given
     * the sound's icon tinted with the text color. The sound scape may hold no more tracks than
     * seekBars has sliders; the remaining sliders are disabled.
     */
    public void updateVolumeSeekBars() {
        List<SoundScape.Track> tracks = service.getSoundScape().getTracks();
        int i = 0;
        for (final SoundScape.Track track : tracks) {
            VolumeSeekBar seekBar = seekBars[i];
            seekBar.enable(new VolumeSeekBar.VolumeChangeListener() {
                @Override
                public void onVolumeChanged(int volume, long soundId) {
                    setTrackVolume(soundId, volume);
                }
            }, track.getSoundId());
            SoundLibrary library = App.getSoundLibrary();
            int iconResId = library.getIconResId(getResources(), track.getSoundId());
            // mutate() gives this drawable its own state, so the color filter does not tint other
            // uses of the same icon.
            Drawable mask = ContextCompat.getDrawable(getActivity(), iconResId).mutate();
            int textColor = ContextCompat.getColor(getActivity(), R.color.text_color);
            mask.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

            seekBar.setKnobDimmed(track.isError());
            seekBar.setThumbIcon(mask);
            // A volume of 0.5 shows as 50; the cast truncates, so 0.333 shows as 33.
            seekBar.setVolume((int) (track.getVolume() * 100));
            i++;
        }
        for (int k = i; k < seekBars.length; k++) {
            seekBars[k].disable();
        }
        // The track count is passed as the state, so any non-zero count expands the group and zero
        // collapses it.
        groupAnimator.animateTo(tracks.size());
    }

    public void updateSaveButton() {
        // Without a service there is nothing to validate, and the button keeps its current state.
        if (service != null) {
            SoundScape soundScape = service.getSoundScape();
            String title = binding.editSoundscapeName.getText().toString();
            boolean valid = isScapeValid(soundScape, title);
            if (valid) {
                binding.save.setEnabled(true);
            } else {
                binding.save.setEnabled(false);
            }
        }
    }

    public List<SoundFile> sortSounds(List<SoundFile> soundFiles) {
        // Sorts the passed list itself and returns that same list. compareTitles reads resources,
        // so the fragment must be attached, as it is in onCreate.
        Collections.sort(soundFiles, (this::compareTitles));
        return soundFiles;
    }

    // ----------------------------------------------------------------------------
    // Subclasses
    // ----------------------------------------------------------------------------

    public static class SoundFilter {

        // ----------------------------------------------------------------------------
        // Members
        // ----------------------------------------------------------------------------

        public List<SoundFile> sounds = Collections.emptyList();

        // ----------------------------------------------------------------------------
        // Constructor
        // ----------------------------------------------------------------------------

        public SoundFilter() {}

        // ----------------------------------------------------------------------------
        // Methods - Public
        // ----------------------------------------------------------------------------

        public List<SoundFile> filterByCategory(int category) {
            // Keeps, in stored order, the sounds whose categoryId equals the library id for this
            // category number, and returns them as a read-only list.
            List<SoundFile> result = new ArrayList<>(16);
            long categoryId = getCategoryId(category);
            for (SoundFile soundFile: sounds) {
                if (soundFile.categoryId == categoryId) {
                    result.add(soundFile);
                }
            }
            return Collections.unmodifiableList(result);
        }

        /**
         * The list is kept as given, so the sorted order from onCreate carries into every filter
         * result.
         */
        public void setSounds(List<SoundFile> newSounds) {
            this.sounds = newSounds;
        }

        // ----------------------------------------------------------------------------
        // Methods - Private
        // ----------------------------------------------------------------------------

        public long getCategoryId(int category) {
            // Maps 1, 2 and 3 to category titles and looks up the id by title in the library,
            // returning -1 when no category is found.
            String categoryTitle;
            switch (category) {
                case 1:
                    categoryTitle = "Environmental";
                    break;
                case 2:
                    categoryTitle = "Music";
                    break;
                case 3:
                    categoryTitle = "Therapeutic";
                    break;
                default:
                    categoryTitle = "";
                    break;
            }
            SoundCategory category2 = App.getSoundLibrary().findCategoryByTitle(categoryTitle);
            return category2 == null ? -1 : category2.id;
        }
    }
}
