/*
 * Activity for creating or editing a soundscape, where the mode is set by an int extra that the
 * two factory methods write. On first creation it places a SoundScapeEditFragment in the content
 * container. The back button and the fragment's close and save callbacks then finish the activity
 * with a result, each logging an analytics event named by getEventName. Cancel events log "N/A"
 * for the soundscape and track names, while save logs the soundscape title and its track titles.
 */
package com.dratatia.lorranor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.onboarding.AnalyticsService;
import app.onboarding.ServiceBoundActivity;
import app.util.Joiner;
import app.util.Maps;

import com.dratatia.lorranor.model.SoundScape;

public class EditSoundScapeActivity extends ServiceBoundActivity implements SoundScapeEditFragment.EditListener {

    /**
     * Extra keys and mode values shared by the factory methods, showInitialFragment and
     * getEventName.
     */
    private static final String INTENT_FACTORY_INTENTION = "com.dratatia.lorranor.INTENT_FACTORY_INTENTION";
    private static final String INTENT_SOUNDSCAPE_ID = "com.dratatia.lorranor.INTENT_SOUNDSCAPE_ID";
    private static final int CREATE_INTENTION = 1;
    private static final int EDIT_INTENTION = 2;

    private static final String KEY_SOUNDSCAPE_NAME = "Soundscape Name";
    private static final String KEY_TRACK_NAME = "Track Name";
    private static final String KEY_ACTION = "Action";
    private static final String VALUE_NOT_APPLICABLE = "N/A";
    private static final String CANCEL = "cancel";
    private static final String SAVE = "save";
    private static final String SOUNDSCAPE_EDITED = "sound-scape-edited";
    private static final String SOUNDSCAPE_CREATED = "sound-scape-created";

    public static Intent newCreateIntent(Context context) {
        Intent intent = new Intent(context, EditSoundScapeActivity.class);
        intent.putExtra(INTENT_FACTORY_INTENTION, CREATE_INTENTION);
        return intent;
    }


    public static Intent newEditIntent(Context context, long soundScapeId) {
        Intent createInstructionIntent = new Intent(context, EditSoundScapeActivity.class);
        createInstructionIntent.putExtra(INTENT_FACTORY_INTENTION, EDIT_INTENTION);
        createInstructionIntent.putExtra(INTENT_SOUNDSCAPE_ID, soundScapeId);
        return createInstructionIntent;
    }

    @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_soundscape_edit);
    showInitialFragment(savedInstanceState);
  }

  public final void showInitialFragment(Bundle savedInstanceState) {
    // When state is restored, nothing new is added here, so the content container does not get a
    // second fragment.
    if (savedInstanceState == null) {
      // A missing extra counts as create. A value other than 1 or 2 shows no fragment at all.
      int intention = getIntent().getIntExtra(INTENT_FACTORY_INTENTION, CREATE_INTENTION);
      switch (intention) {
        case CREATE_INTENTION:
          Fragment fragment = SoundScapeEditFragment.newInstance();
          showFragment(R.id.content, fragment);
          break;

        case EDIT_INTENTION:
          // An edit intent without an id passes -1 on to the fragment.
          long soundScapeId = getIntent().getLongExtra(INTENT_SOUNDSCAPE_ID, -1);
          Fragment editFrag = SoundScapeEditFragment.newInstanceWithId(soundScapeId);
          showFragment(R.id.content, editFrag);
          break;
      }
    }
  }

    @Override
    public void onBackPressed() {
        // mapOf takes alternating keys and values, giving Soundscape Name=N/A, Track Name=N/A and
        // Action=cancel.
        App.logEvent(getEventName(), Maps.mapOf(new String[]{KEY_SOUNDSCAPE_NAME, VALUE_NOT_APPLICABLE,
                KEY_TRACK_NAME, VALUE_NOT_APPLICABLE,
                KEY_ACTION, CANCEL}));
        setResult(Activity.RESULT_CANCELED);
        finish();
    }


    @Override
    public void close() {
        App.logEvent(getEventName(), Maps.mapOf(new String[]{KEY_SOUNDSCAPE_NAME, VALUE_NOT_APPLICABLE,
                KEY_TRACK_NAME, VALUE_NOT_APPLICABLE, KEY_ACTION, CANCEL}));
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onSaved() {
        // If there is no binder or no soundscape, no event is logged, but the result is still
        // RESULT_OK.
        if (getBinder()!=null && getBinder().getSoundScape()!=null) {
            SoundScape soundScape = getBinder().getSoundScape();

            // Track titles are joined with ";", so tracks titled Rain and Wind log "Rain;Wind".
            App.logEvent(getEventName(), Maps.mapOf(new String[]{KEY_SOUNDSCAPE_NAME, soundScape.getTitle(),
                    KEY_TRACK_NAME, Joiner.on(";")
                            .joinIterable(AnalyticsService.getTrackTitles(App.getSoundLibrary(), soundScape.getTracks())),
                    KEY_ACTION, SAVE}));
        }
            setResult(Activity.RESULT_OK);
            finish();
    }

    /**
     * EDIT maps to sound-scape-edited. CREATE, a missing extra, or any other value maps to
     * sound-scape-created.
     */
    public final String getEventName() {
        Intent intent = getIntent();
        int intentionType = intent.getIntExtra(INTENT_FACTORY_INTENTION, CREATE_INTENTION);

        switch (intentionType) {
            case EDIT_INTENTION:
                return SOUNDSCAPE_EDITED;
            case CREATE_INTENTION:
                return SOUNDSCAPE_CREATED;
            default:
                return SOUNDSCAPE_CREATED;
        }

    }
}
