package com.dratatia.lorranor;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BulletSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.FragmentHtmlFormattedTextBinding;

import java.util.Locale;

/**
 * Displays HTML formatted text from a string resource, such as "Additional References".
 * This Fragment extends NavigationFragment so it is part of the navigation back stack.
 */
public class HtmlContentFragment extends NavigationFragment {

    // ----------------------------------------------------------------------------
    // Members
    // ----------------------------------------------------------------------------

    public static final String TAG = "d";

    /**
     * Set in onCreateView and used by showLanguageError.
     */
    public FragmentHtmlFormattedTextBinding binding;

    // ----------------------------------------------------------------------------
    // Methods - Public
    // ----------------------------------------------------------------------------

    public static Bundle newArguments(int contentTextResId) {
        // Pack up the Bundle with eligible reference to a text resource.
        Bundle args = new Bundle();
        // onCreateView checks for this key and shows nothing when it is missing.
        args.putInt("ARG_CONTENT_TEXT", contentTextResId);
        return args;
    }

    // Reads the text resource that is assigned to the ARG_CONTENT_TEXT key in the arguments
    // and shows it as HTML formatted text.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Use the Binding class for this Fragment, in this case, "FragmentHtmlFormattedTextBinding
        binding = FragmentHtmlFormattedTextBinding.inflate(inflater, container, false);

        // Read in the arguments bundle field.
        Bundle arguments = getArguments();
        // Only show text when the arguments contain a text resource.
        if (arguments != null && arguments.containsKey("ARG_CONTENT_TEXT")) {
            // Any RuntimeException from parsing, including a failed cast of the fromHtml result,
            // replaces the text with the fallback message.
            try {
                // This may throw a runtime exception
                SpannableStringBuilder textHTML = parseHtml(arguments);

                binding.textView.setText(textHTML);
            } catch (RuntimeException e) {
                Log.e(TAG, "Error parsing HTML", e);
                showLanguageError();
            }
        }

        // Makes the links in the text clickable.
        binding.textView.setMovementMethod(LinkMovementMethod.getInstance());

        return binding.getRoot();
    }

    // ----------------------------------------------------------------------------
    // Methods - Private
    // ----------------------------------------------------------------------------

    // This may throw a runtime exception
    public SpannableStringBuilder parseHtml(Bundle arguments) {

        // HTML-format getting the field
        String htmlString = getString(arguments.getInt("ARG_CONTENT_TEXT"));

        // Building a Spannable from the parsed string.
        SpannableStringBuilder spanBuilder = (SpannableStringBuilder) Html.fromHtml(htmlString, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST);

        int spanLength = spanBuilder.length();
        // The spans are collected into an array first, so removing them inside the loop does not
        // disturb the iteration.
        BulletSpan[] bulletSpans = spanBuilder.getSpans(0, spanLength, BulletSpan.class);
        // The gap width passed to BulletSpan, in pixels.
        int max_length = 36;
        // Replace each bullet span with one using a wider gap
        for (BulletSpan bulletSpan: bulletSpans) {
            int start = spanBuilder.getSpanStart(bulletSpan);
            int end = spanBuilder.getSpanEnd(bulletSpan);
            BulletSpan subSpan = new BulletSpan(max_length);
            // Start and end are read before removeSpan, because a removed span no longer has a
            // position.
            spanBuilder.removeSpan(bulletSpan);
            spanBuilder.setSpan(subSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanBuilder;
    }

    // Shows a fallback message when the HTML text could not be parsed.
    public void showLanguageError() {
        // The current locale is appended so the message shows which language failed.
        String errorMessage =
                "Sorry, we are experiencing an issue showing this page in your language: "
                        + Locale.getDefault();

        // Supply the default user message
        binding.textView.setText(errorMessage);
    }
}
