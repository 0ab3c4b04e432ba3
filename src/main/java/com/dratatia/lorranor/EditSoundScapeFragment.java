/*
 * Lets the user build or edit a soundscape of up to five tracks from the sound library while it
 * plays live through a bound service. The hosting activity must implement SoundScapeHost; the
 * fragment binds through it in onStart. On connection, initializeFromService either builds a fresh
 * SoundScape or keeps the one the service already holds, then fills the title, category grid and
 * volume sliders. Tapping a sound toggles it in the service's soundscape, reloads playback and
 * refreshes the save button, sliders and grid selection. Saving writes the service's soundscape to
 * the library, while initialStart and category survive recreation through the saved instance
 * state.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import b.i.i.a_2;

import com.dratatia.lorranor.editsoundscapes.VolumeSeekBar;
import com.dratatia.lorranor.model.SoundCategory;
import com.dratatia.lorranor.model.SoundFile;
import com.dratatia.lorranor.model.SoundScape;

import app.common.core.BaseFragment;
import app.common.core.soundfiles.SoundFileAdapter;
import app.common.core.player.BalanceSetting;
import app.common.core.util.ListenerRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditSoundScapeFragment extends BaseFragment
        implements ServiceConnection, SoundFileAdapter.SoundFileListener, TextWatcher {

    public interface SoundScapeHost {
        void bindSoundScapeService(ServiceConnection connection);
        void unbindSoundScapeService(ServiceConnection connection);
        void save();
        void cancel();
    }

    /**
     * Captures the run of digits at the very end, after at least one non-digit. For example, "Mix
     * 12" gives group 1 "12", while a title made only of digits does not match.
     */
    public static final Pattern TITLE_NUMBER_PATTERN = Pattern.compile("[^0-9]+([0-9]+)$");

    @BindView(R.id.radioGroup) public RadioGroup radioGroup;
    @BindView(R.id.environmentalToggle) public RadioButton environmentalToggle;
    @BindView(R.id.therapeuticToggle) public RadioButton therapeuticToggle;
    @BindView(R.id.musicToggle) public RadioButton musicToggle;
    @BindView(R.id.cancel) public ImageButton cancelButton;
    @BindView(R.id.save) public ImageButton saveButton;
    @BindView(R.id.edit_soundscape_name) public EditText soundScapeTitle;
    @BindView(R.id.soundsGrid) public RecyclerView rvSoundFiles;
    @BindView(R.id.volumeGroup) public LinearLayout volumeGroup;

    /**
     * Five sliders in id order. updateVolumeControls gives slider i to track i, so the track count
     * must stay within this length.
     */
    @BindViews({R.id.slider_1, R.id.slider_2, R.id.slider_3, R.id.slider_4, R.id.slider_5})
    public VolumeSeekBar[] mVolumeControls;

    /**
     * Proxy from ListenerRegistry, so it can be final and built in the constructor. onAttach
     * points it at the activity, and onDetach clears it.
     */
    public final SoundScapeHost host;
    public SoundFileAdapter soundFileAdapter;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected. onSoundFileClicked,
     * currentTrackIds and updateSaveButton check for that.
     */
    public BalanceSetting soundScapeService;
    public SoundFileFilter fileFilter = new SoundFileFilter();
    public VolumeGroupAnimator volumeGroupAnimator;
    /**
     * Grid category: 1 environmental, 2 music, 3 therapeutic, the same numbering used by the radio
     * listener, checkCategoryToggle and categoryIdFor.
     */
    public int category;
    /**
     * Set once the service has been given a freshly built soundscape. It is kept in the saved
     * state, so a recreated fragment resumes the service's soundscape instead of replacing it.
     */
    public boolean initialStart;

    public EditSoundScapeFragment() {
        host = ListenerRegistry.create(SoundScapeHost.class);
    }

    /**
     * With no id argument, getSoundScapeId yields -1 and buildSoundScape creates a new soundscape
     * with a numbered default title.
     */
    public static EditSoundScapeFragment createNew() {
        EditSoundScapeFragment fragment = new EditSoundScapeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The id is read back by getSoundScapeId, and buildSoundScape copies that library entry.
     */
    public static EditSoundScapeFragment createForId(long id) {
        EditSoundScapeFragment fragment = new EditSoundScapeFragment();
        Bundle args = new Bundle();
        args.putLong("param_soundscape_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sorted once by display title here; the per-category lists filtered from it later keep
        // that order.
        List<SoundFile> files = App.getSoundLibrary().getSoundFiles();
        files = sortSoundFiles(files);
        fileFilter.setFiles(files);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails unless the activity implements SoundScapeHost, and the ClassCastException is
            // rethrown with a shorter message.
            SoundScapeHost listener = (SoundScapeHost) context;
            ListenerRegistry.of(host).setTarget(listener);
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must be instance of Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_soundscape_edit, container, false);

        ButterKnife.bind(this, view);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checked) {
                App.hideKeyboard(getActivity());

                // loadCategory both records the chosen number and refreshes the grid for it.
                if (checked == environmentalToggle.getId()) {
                    loadCategory(1);
                } else if (checked == musicToggle.getId()) {
                    loadCategory(2);
                } else if (checked == therapeuticToggle.getId()) {
                    loadCategory(3);
                }
            }
        });

        setupRecyclerView();
        soundScapeTitle.addTextChangedListener(this);
        // Stays disabled until updateSaveButton finds a valid title and track count.
        saveButton.setEnabled(false);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.cancel();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soundscape is written to the library before the host is told to save, so the
                // host acts after the library is updated.
                saveSoundScape();
                host.save();
            }
        });

        // On first creation category defaults to 1 and initialStart keeps its false default.
        if (savedInstanceState != null) {
            initialStart = savedInstanceState.getBoolean("initial_start");
            category = savedInstanceState.getInt("category");
        } else {
            category = 1;
        }

        // Built here because it needs the bound volumeGroup and the closed and open heights from
        // resources.
        volumeGroupAnimator = new VolumeGroupAnimator(
                volumeGroup, getResources().getDimensionPixelSize(R.dimen.volume_group_closed),
                getResources().getDimensionPixelSize(R.dimen.volume_group_open));

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ListenerRegistry.of(host).setTarget(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getSoundScapeId() >= 0) {
            App.trackScreen("create-sound-scape");
        } else {
            App.trackScreen("edit-sound-scape");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("initial_start", initialStart);
        outState.putInt("category", category);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        soundScapeService = (BalanceSetting) service;
        initializeFromService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        soundScapeService = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The host performs the binding with this fragment as the ServiceConnection, so the
        // connect and disconnect callbacks arrive here.
        host.bindSoundScapeService(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbind service, manually unload if necessary
        host.unbindSoundScapeService(this);
        // unload runs only when a service is connected and the activity is neither finishing nor
        // changing configuration. A rotation therefore leaves the loaded soundscape in place for
        // the recreated fragment.
        if (!getActivity().isFinishing() && null != soundScapeService && !getActivity().isChangingConfigurations()) {
            soundScapeService.unload();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Re-checks validity on every title edit, so the save button follows the text as it is
        // typed.
        updateSaveButton();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // No Op
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // No Op
    }

    @Override
    public boolean onSoundFileClicked(long soundFileId) {
        App.hideKeyboard(getActivity());

        if (soundScapeService == null) {
            return false;
        }

        List<SoundScape.Track> originalTracks = soundScapeService.getSoundScape().getTracks();
        // Works on a new list rather than the service's, so a rejected toggle leaves the playing
        // soundscape untouched.
        List<SoundScape.Track> tracks = new ArrayList<>();

        // Try to remove the sound passed in (if it exists)
        for (int i = 0; i < originalTracks.size(); ++i) {
            SoundScape.Track track = originalTracks.get(i);
            if (track.getSoundId() != soundFileId) {
                tracks.add(track);
            }
        }

        // A size difference means the clicked sound was present and has just been filtered out.
        if (originalTracks.size() != tracks.size()) {
            // A sound was removed, remove all others
            for (int i = tracks.size() - 1; i >= 0; --i) {
                if (tracks.get(i).getSoundId() == soundFileId) {
                    tracks.remove(i);
                }
            }
        } else {
            // Sound was not removed, a sound is being toggled on
            tracks.add(new SoundScape.Track(soundFileId, 0.5f));
        }

        // If the count is zero, we are by default valid
        if (tracks.size() > 0 && !isValidTrackCount(tracks.size())) {
            // An empty list is allowed, so the last sound can be switched off. For example, with
            // five tracks a new sound makes six, which is rejected here.
            return false;
        }

        // Tracks are set first, then the service reloads and starts playing if stopped. Only then
        // are the button and sliders refreshed from the service's soundscape.
        soundScapeService.getSoundScape().setTracks(tracks);
        soundScapeService.loadSoundScape();
        if (!soundScapeService.isPlaying()) {
            soundScapeService.play();
        }
        updateSaveButton();
        updateVolumeControls();

        // The selection is rebuilt from the new list, so the grid highlights exactly the active
        // sounds.
        Set<Long> trackIds = new HashSet<>();
        for (SoundScape.Track track : tracks) {
            trackIds.add(track.getSoundId());
        }
        soundFileAdapter.setSelectedIds(trackIds);

        return true;
    }

    /**
     * Makes new Track objects, so volume changes made while editing affect only the copies, not
     * the tracks of input.
     */
    public final List<SoundScape.Track> copyTracks(SoundScape input) {
        List<SoundScape.Track> tracks = new ArrayList<>();
        for (SoundScape.Track track : input.getTracks()) {
            tracks.add(new SoundScape.Track(track.getSoundId(), track.getVolume()));
        }
        return tracks;
    }

    /**
     * Prefers the title string resource for each file id; when the library answers with
     * R.string.empty, it falls back to the file's own title. Case is ignored.
     */
    private int compareByTitle(SoundFile o1, SoundFile o2) {
        int resId1 = App.getSoundLibrary().getTitleResId(getResources(), o1.id);
        int resId2 = App.getSoundLibrary().getTitleResId(getResources(), o2.id);
        String title1 = (resId1 == R.string.empty) ? o1.title : getString(resId1);
        String title2 = (resId2 == R.string.empty) ? o2.title : getString(resId2);

        return title1.compareToIgnoreCase(title2);
    }

    /**
     * Returns an empty set before the service connects or while it has no soundscape, so
     * loadCategory can run early and show nothing selected.
     */
    public final Set<Long> currentTrackIds() {
        if (null == soundScapeService || null == soundScapeService.getSoundScape()) {
            return Collections.emptySet();
        }

        List<SoundScape.Track> tracks = soundScapeService.getSoundScape().getTracks();
        Set<Long> trackIds = new HashSet<>();
        for (SoundScape.Track track : tracks) {
            trackIds.add(track.getSoundId());
        }
        return trackIds;
    }

    /**
     * Collects the ids of files flagged as errors among the list passed in, which in loadCategory
     * is one category.
     */
    public final Set<Long> findErrorFileIds(List<SoundFile> files) {
        Set<Long> errorFiles = new HashSet<>();
        for (SoundFile f : files) {
            if (f.error) {
                errorFiles.add(f.id);
            }
        }
        return errorFiles;
    }

    /**
     * Appends a space and the next free number to the base text. For example, if existing titles
     * with that base end in 2 and 7, the new title ends in 8.
     */
    public final String defaultTitle() {
        String base = getString(R.string.new_soundscape_title) + " ";
        return base + nextTitleNumber(base);
    }

    /**
     * Scans every library soundscape whose title starts with base and keeps the highest trailing
     * number. With none found, the result is "1".
     */
    public final String nextTitleNumber(String base) {
        int highest = 0;

        for (SoundScape soundScape : App.getSoundLibrary().getSoundScapes()) {
            String title = soundScape.getTitle();
            if (title.startsWith(base)) {
                Matcher matcher = TITLE_NUMBER_PATTERN.matcher(title);
                if (matcher.find()) {
                    String number = matcher.group(1);
                    if (number != null) {
                        // A digit run too large for an int makes Integer.valueOf throw
                        // NumberFormatException.
                        int parsed = Integer.valueOf(number);
                        highest = Math.max(highest, parsed);
                    }
                }
            }
        }

        return String.valueOf(highest + 1);
    }

    /**
     * A new soundscape gets only a default title. For an existing id, title, id and copied tracks
     * come from the library entry, so the stored entry stays unchanged until saved.
     */
    public final SoundScape buildSoundScape() {
        SoundScape soundScape = new SoundScape();

        long id = getSoundScapeId();
        if (id < 0) {
            soundScape.setTitle(defaultTitle());
        } else {
            SoundScape existing = App.getSoundLibrary().getSoundScape(id);
            soundScape.setTitle(existing.getTitle());
            soundScape.setTracks(copyTracks(existing));
            soundScape.setId(existing.getId());
        }

        return soundScape;
    }

    /**
     * -1 when the fragment was made by createNew.
     */
    public final long getSoundScapeId() {
        return getArguments().getLong("param_soundscape_id", -1L);
    }

    /**
     * Runs on each service connection. The first time it builds, loads and plays a soundscape and
     * sets initialStart; after recreation it keeps the service's soundscape and only resumes
     * playback.
     */
    public final void initializeFromService() {
        SoundScape soundScape;

        if (!initialStart) {
            soundScape = buildSoundScape();
            soundScapeService.setSoundScape(soundScape);
            soundScapeService.loadSoundScape();
            soundScapeService.play();
            initialStart = true;
        } else {
            soundScape = soundScapeService.getSoundScape();
            if (!soundScapeService.isPlaying()) {
                soundScapeService.play();
            }

            if (null == soundScape) {
                // Without a sound scape there is nothing to edit, so leave the screen
                host.cancel();
                return;
            }
        }

        // Initialize UI
        soundScapeTitle.setText(soundScape.getTitle());
        // Puts the cursor at the end of the title.
        soundScapeTitle.setSelection(soundScapeTitle.length());
        // If that button was unchecked, toggling it fires the radio listener, which loads the
        // category. A RadioButton that is already checked ignores toggle, so the next call makes
        // sure the grid loads either way.
        checkCategoryToggle(category);
        loadCategory(category);
        updateSaveButton();
        updateVolumeControls();
    }

    /**
     * Copies the edited text into the service's soundscape. It then adds the soundscape as a USER
     * soundscape when it is invalid or has a negative id, and otherwise updates it in place.
     */
    public final void saveSoundScape() {
        SoundLibrary library = App.getSoundLibrary();

        String title = soundScapeTitle.getText().toString();
        SoundScape scape = soundScapeService.getSoundScape();
        scape.setTitle(title);

        boolean valid = isValidScape(scape, scape.getTitle());
        long id = scape.getId();

        // We allow overwriting soundscapes so long as they have an id
        if (!valid || id < 0) {
            scape.setType(SoundScape.Type.USER);
            library.addSoundScape(scape);
        } else {
            library.updateSoundScape(scape);
        }
    }

    /**
     * Hands the adapter three things at once: the category's files, the current track ids to show
     * as selected, and that category's error files.
     */
    public final void loadCategory(int category) {
        this.category = category;
        List<SoundFile> categoryFiles = fileFilter.filterByCategory(category);
        Set<Long> soundFileIds = currentTrackIds();
        Set<Long> errorFiles = findErrorFileIds(categoryFiles);
        soundFileAdapter.setSoundFiles(categoryFiles, soundFileIds, errorFiles);
    }

    public final void setupRecyclerView() {
        soundFileAdapter = new SoundFileAdapter(getActivity(), this);
        // Three-column grid.
        rvSoundFiles.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvSoundFiles.setAdapter(soundFileAdapter);
    }

    public final List<SoundFile> sortSoundFiles(List<SoundFile> files)
    {
        // Sorts the given list in place and returns that same list.
        Collections.sort(files, (o1, o2) -> compareByTitle(o1, o2));
        return files;
    }

    /**
     * A value outside 1 to 3 checks nothing.
     */
    public final void checkCategoryToggle(int selectedCategory) {
        switch (selectedCategory) {
            case 2:
                musicToggle.toggle();
                break;

            case 1:
                environmentalToggle.toggle();
                break;

            case 3:
                therapeuticToggle.toggle();
                break;
        }
    }

    /**
     * Checks the live text field rather than the soundscape's title, which is only copied in when
     * saving. While disconnected it does nothing, so the button keeps its last state.
     */
    public final void updateSaveButton() {
        if (null != soundScapeService) {
            SoundScape scape = soundScapeService.getSoundScape();
            String title = soundScapeTitle.getText().toString();
            if (isValidScape(scape, title)) {
                saveButton.setEnabled(true);
            } else {
                saveButton.setEnabled(false);
            }
        }
    }

    /**
     * Slider values are percentages, so 50 becomes 0.5. Every track with that sound id is updated,
     * then updateVolumes passes the change to playback.
     */
    public final void setTrackVolume(long soundId, int value) {
        for (SoundScape.Track track : soundScapeService.getSoundScape().getTracks()) {
            if (track.getSoundId() == soundId) {
                track.setVolume(value / 100f);
            }
        }

        soundScapeService.updateVolumes();
    }

    /**
     * Pairs tracks with sliders by position and resets the sliders left over. Relies on at most
     * five tracks, the limit onSoundFileClicked enforces for additions.
     */
    public final void updateVolumeControls() {
        List<SoundScape.Track> tracks = soundScapeService.getSoundScape().getTracks();

        int i = 0;
        for (SoundScape.Track track : tracks) {
            VolumeSeekBar seekBar = mVolumeControls[i];

            // Assume iteration order of mVolumeControls is never changed (ID order)
            seekBar.setListener(new VolumeSeekBar.VolumeChangeListener() {
                @Override
                public void onVolumeChanged(int value, long soundId) {
                    setTrackVolume(soundId, value);
                }
            }, track.getSoundId());

            int iconResId = App.getSoundLibrary().getIconResId(getResources(), track.getSoundId());
            Drawable icon = a_2.f(getActivity(), iconResId);
            // mutate gives this drawable its own state, so the color filter does not affect other
            // uses of the same icon.
            icon = icon.mutate();
            icon.setColorFilter(a_2.d(getActivity(), R.color.text_color), PorterDuff.Mode.SRC_IN);
            seekBar.setError(track.isError());
            seekBar.setThumbIcon(icon);
            // Volume 0.5 shows as 50.
            seekBar.setVolume((int) (track.getVolume() * 100));
            ++i;
        }

        for (; i < mVolumeControls.length; ++i) {
            VolumeSeekBar seekBar = mVolumeControls[i];
            seekBar.reset();
        }

        // The animator receives the track count, not just open or closed.
        volumeGroupAnimator.animateTo(tracks.size());
    }

    /**
     * @return true if the given track count is acceptable
     */
    public final boolean isValidTrackCount(int trackCount) {
        // Accepts 1 to 5: 0 and 6 are rejected.
        return 0 < trackCount && trackCount <= 5;
    }

    /**
     * @return true if the given SoundScape title is acceptable
     */
    public final boolean isValidTitle(String title) {
        // Accepts 1 to 20 characters.
        return title.length() > 0 && title.length() <= 20;
    }

    /**
     * @return true if the given SoundScape is acceptable
     */
    public final boolean isValidScape(SoundScape scape, String title) {
        // The title is passed separately so the unsaved text in the field can be checked together
        // with the soundscape's tracks.
        boolean trackCountValid = isValidTrackCount(scape.getTracks().size());
        boolean titleValid = isValidTitle(title);
        return (trackCountValid && titleValid);
    }

    /**
     * Holds the last track count in state, starting at STATE_CLOSED (0). Expand and collapse are
     * chosen by comparing that state with the new count.
     */
    public static class VolumeGroupAnimator {
        private final static int STATE_CLOSED = 0;
        private final static int STATE_OPEN = 1;

        public final View view;
        public final HeightAnimation collapseAnimation;
        public final HeightAnimation expandAnimation;
        public int state = STATE_CLOSED;

        public VolumeGroupAnimator(View view, int closed_height, int open_height) {
            this.view = view;
            // Because HeightAnimation runs from its end height to its start height, (closed, open)
            // shrinks the view and (open, closed) grows it.
            collapseAnimation = new HeightAnimation(view, closed_height, open_height);
            expandAnimation = new HeightAnimation(view, open_height, closed_height);
            // Expanding takes 300 ms and collapsing 200 ms.
            expandAnimation.setDuration(300);
            collapseAnimation.setDuration(200);
        }

        /**
         * Animate to the state associated with the given track count
         */
        public void animateTo(int trackCount) {
            // From state 0, any count of one or more expands the view. A count of 0 collapses it
            // only when state equals STATE_OPEN, and state then takes the count itself.
            if (trackCount == 1 && state == STATE_CLOSED) {
                view.startAnimation(expandAnimation);
            } else if (trackCount == 0 && state == STATE_OPEN) {
                view.startAnimation(collapseAnimation);
            } else if (trackCount >= 1 && state == STATE_CLOSED) {
                view.startAnimation(expandAnimation);
            }

            state = trackCount;
        }
    }

    /**
     * Animates the height of the given View
     */
    public static class HeightAnimation extends Animation {
        public final View view;
        public final int startHeight;
        public final int endHeight;

        public HeightAnimation(View view, int startHeight, int endHeight) {
            this.view = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Height moves from endHeight at time 0 to startHeight at time 1. For example, with
            // start 40 and end 200, time 0.5 gives 200 + (−160 × 0.5) = 120.
            int height = startHeight - endHeight;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = (int) (endHeight + height * interpolatedTime);
            // Needed so the new layout height is applied on each animation frame.
            view.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            // Reports that the view's bounds change while the animation runs.
            return true;
        }
    }

    /**
     * Stores SoundFiles and splits them up according to SoundCategories
     */
    public static class SoundFileFilter {
        /**
         * Empty until setFiles in onActivityCreated, so filtering before then yields an empty
         * list.
         */
        public List<SoundFile> files = Collections.emptyList();

        /**
         * Filters all SoundFiles by the given category Id
         *
         * @return An unmodifiable list containing all SoundFiles that match the
         * category
         */
        public List<SoundFile> filterByCategory(int selectedCategory) {
            List<SoundFile> filtered = new ArrayList<>(16);
            // An unresolved name gives -1, which matches only files whose categoryId is -1.
            long categoryId = categoryIdFor(selectedCategory);
            for (SoundFile f : files) {
                if (f.categoryId == categoryId) {
                    filtered.add(f);
                }
            }
            return Collections.unmodifiableList(filtered);
        }

        public final long categoryIdFor(int selectedCategory) {
            String name = "";
            switch (selectedCategory) {
                case 1:
                    name = "Environmental";
                    break;

                case 3:
                    name = "Therapeutic";
                    break;

                case 2:
                    name = "Music";
                    break;
            }

            // Looks the category up by name on every call, and a null result maps to -1.
            SoundCategory category = App.getSoundLibrary().getCategoryByName(name);
            if (null == category) {
                return -1L;
            }

            return category.id;
        }

        /**
         * Keeps the reference it is given, which here is the sorted list from onActivityCreated.
         */
        public void setFiles(List<SoundFile> files) {
            this.files = files;
        }
    }
}
