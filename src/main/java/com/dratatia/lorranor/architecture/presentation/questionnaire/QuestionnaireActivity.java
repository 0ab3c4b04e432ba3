/*
 * Hosts a QuestionnaireFragment in the content container of R.layout.activity_questionnaire and
 * passes back presses to it. onCreate must set the layout before setupFragment runs, because the
 * fragment is placed into R.id.content. The fragment field that setupFragment fills is then read
 * by onBackPressed.
 */
package com.dratatia.lorranor.architecture.presentation.questionnaire;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.onboarding.ServiceBoundActivity;
import app.questionnaire.QuestionnaireFragment;

import com.dratatia.lorranor.R;

public class QuestionnaireActivity extends ServiceBoundActivity {

    public QuestionnaireFragment fragment;

    public static Intent createIntent(Context context) {
        return new Intent(context, QuestionnaireActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);

        setupFragment(savedInstanceState);
    }

    public final void setupFragment(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so a new fragment is added; after recreation the
        // framework has already restored the old one, and adding another would stack a second
        // copy.
        if (savedInstanceState == null) {
            fragment = QuestionnaireFragment.newInstance();
            showFragment(R.id.content, fragment);
        } else {
            // Obtain a reference to the fragment after a configuration change.
            fragment = (QuestionnaireFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment is asked first. The default back handling runs only when its onBackPressed
        // returns false.
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
