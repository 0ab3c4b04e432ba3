/*
 * Shows a string resource holding HTML as styled text with tappable links in a single TextView.
 * The caller stores the resource id with createArguments, onCreateView reads it back, and
 * parseHtml converts the markup. Any RuntimeException during conversion is logged and replaced by
 * a message naming the device locale. On Android N and later the platform parser produces the
 * bullets, while older versions send ul, ol, li and dd tags through ListTagHandler. In both cases
 * parseHtml then swaps every BulletSpan for one with a fixed gap, and on the older path it also
 * folds the extra newline the handler leaves between adjacent bullet items.
 */
package com.dratatia.lorranor;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.shared.core.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class HtmlFormattedTextFragment extends BaseFragment {

    public static final String TAG = HtmlFormattedTextFragment.class.getSimpleName();

    /**
     * Bundle key for the content string resource id; createArguments writes it, and parseHtml and
     * onCreateView read it.
     */
    private static final String ARG_CONTENT_TEXT = "ARG_CONTENT_TEXT";


    @BindView(R.id.content_sv)
    public ScrollView contentSv;
    @BindView(R.id.header_tv)
    public TextView headerTv;


    public HtmlFormattedTextFragment() {
        // Required empty public constructor
    }

    /**
     * Stores a string resource id rather than the text itself, so the text is looked up with
     * getString only when the view is built.
     */
    public static Bundle createArguments(int contentRes) {
        Bundle b = new Bundle();
        b.putInt(ARG_CONTENT_TEXT, contentRes);
        return b;
    }


    /**
     * Rebuilds list markup for the older parser path using three stacks: open list tags, li start
     * offsets and saved numbering counters. List tags push and pop the first and third stacks, li
     * tags push and pop the second, and each closing li styles the text written since its matching
     * opening li. An li directly inside dd gets no marker, because appendListMarker acts only when
     * the innermost open list is ul or ol.
     */
    @Deprecated
    @SuppressWarnings("deprecation")
    public static class ListTagHandler implements Html.TagHandler {

        /**
         * Count of items already numbered in the innermost open list; the next ol item is numbered
         * with this plus one.
         */
        public int orderedIndex = 0;
        /**
         * Stack of open ul, ol and dd tags; its last element decides which marker an item gets.
         */
        public List<String> openListTags = new ArrayList<>();
        /**
         * Output lengths recorded at each opening li and popped in reverse order, so nested items
         * pair with their own start.
         */
        public List<Integer> liStartPositions = new ArrayList<>();
        /**
         * Counters of the enclosing lists, one per open list tag, restored when a nested list
         * closes.
         */
        private final List<Integer> savedOrderedIndexes = new ArrayList<>();

        public ListTagHandler() {
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (tag.equals("ul") || tag.equals("ol") || tag.equals("dd")) {
                if (opening) {
                    openListTags.add(tag);
                    savedOrderedIndexes.add(orderedIndex);
                    orderedIndex = 0;
                } else {
                    // lastIndexOf removes the innermost matching tag, which keeps the stack right
                    // for nested lists of the same kind; a closing tag with no match leaves the
                    // stack unchanged.
                    int tagIndex = openListTags.lastIndexOf(tag);
                    if (tagIndex >= 0) {
                        openListTags.remove(tagIndex);
                    }
                    orderedIndex = savedOrderedIndexes.isEmpty()
                            ? 0 : savedOrderedIndexes.remove(savedOrderedIndexes.size() - 1);
                }
                // Numbering starts at "1. " in each newly opened ul, ol or dd, and resumes in the
                // enclosing list when a nested one closes.
            } else if (tag.equals("li")) {
                if (opening) {
                    liStartPositions.add(output.length());
                } else {
                    int endPosition = output.length();
                    int startPosition;
                    // A closing li with no opening li is treated as an empty item that starts at
                    // the current end.
                    if (liStartPositions.isEmpty()) {
                        startPosition = endPosition;
                    } else {
                        startPosition = liStartPositions.remove(liStartPositions.size() - 1);
                    }

                    appendListMarker(output, startPosition, endPosition);
                }
            }
        }

        /**
         * Precondition: at least one list tag is open, because the last element of openListTags is
         * read without a size check. A failure here surfaces as a RuntimeException, which
         * onCreateView turns into the locale message.
         */
        public final void appendListMarker(final Editable text, final int start, final int end) {
            if (openListTags.get(openListTags.size() - 1).equals("ul")) {
                // Unordered list items get a bullet span.
                text.append("\n");
                // The span runs from the item start through the newline just appended, so the
                // bullet covers the whole line. For example, item text at 0..1 becomes "a\n" with
                // the span at 0..2, and a second newline follows.
                text.setSpan(new BulletSpan(36), start, end + 1, 0);
                text.append("\n");
            } else if (openListTags.get(openListTags.size() - 1).equals("ol")) {
                // Prefix ordered list items with their number.
                orderedIndex++;
                text.append("\n");
                String number = orderedIndex + ". ";
                // Inserting at start shifts the item text right by the prefix length. For example,
                // text "abc" at 10..13 gets a newline appended at 13, and inserting "1. " gives
                // "1. abc\n" at 10..17, so the span end is 13 + 3 + 1 = 17.
                text.insert(start, number);
                text.setSpan(new LeadingMarginSpan.Standard(36), start, end + number.length() + 1, 0);
                text.append("\n");
            }
        }
    }

    /**
     * Precondition: args holds a string resource id under ARG_CONTENT_TEXT, since getString throws
     * for an unknown id. Returns the converted text with every bullet given a 36-pixel gap.
     */
    public final SpannableStringBuilder parseHtml(Bundle args) {
        String text = getString(args.getInt(ARG_CONTENT_TEXT));
        Spanned markup;
        boolean sortNecessary;
        // N and later pass a flag value as-is to the platform parser, which handles list tags
        // itself. Older versions get a fresh ListTagHandler on each call, so its stacks and
        // counters start empty.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // for N and later
            markup = Html.fromHtml(text, 8);
            sortNecessary = false;
        } else {
            // for older Android versions
            markup = Html.fromHtml(text, null, new HtmlFormattedTextFragment.ListTagHandler());
            sortNecessary = true;
        }

        // fix bullet positions
        SpannableStringBuilder builder = (SpannableStringBuilder) markup;

        // The cast above assumes the parser returns a SpannableStringBuilder; if it does not, the
        // ClassCastException is caught in onCreateView.
        BulletSpan[] bullets = builder.getSpans(0, builder.length(), BulletSpan.class);
        if (sortNecessary) {
            // Bullets are sorted by start offset so that prevEnd always holds the end of the
            // bullet just before the current one. The subtraction cannot overflow because offsets
            // are never negative.
            Arrays.sort(bullets, new Comparator<BulletSpan>() {
                @Override
                public int compare(BulletSpan bulletSpan, BulletSpan t1) {
                    return builder.getSpanStart(bulletSpan) - builder.getSpanStart(t1);
                }
            });
        }

        int prevEnd = 0;
        for (BulletSpan span : bullets) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);

            BulletSpan replacement = new BulletSpan(36);
            builder.removeSpan(span);
            // Removing and re-adding keeps the same range; only the gap width and the span flags
            // change.
            builder.setSpan(replacement, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // Folds the first of the two newlines the handler writes between adjacent ul items.
            // For example, "a\n\nb\n\n" has bullets at 0..2 and 3..5; for the second bullet, index
            // 1 is a newline and prevEnd 2 ≥ 1, so it becomes a space, giving "a \nb\n\n". One
            // character replaces one, so the offsets of later spans stay valid.
            if (sortNecessary && start >= 2) {
                int prevNewlineIndex = start - 2;
                if (prevEnd >= prevNewlineIndex && builder.charAt(prevNewlineIndex) == '\n') {
                    int newlineIndex = prevNewlineIndex + 1;
                    builder.replace(prevNewlineIndex, newlineIndex, " ");
                }
            }

            // The next bullet checks its preceding newline against this end.
            prevEnd = end;
        }
        return builder;
    }

    /**
     * Shown in place of the content when parsing fails; the message ends with the default locale's
     * string form, such as "en_US".
     */
    public final void showLocaleError() {
        headerTv.setText("Sorry, we are experiencing an issue showing this page in your language: "
                + Locale.getDefault());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_html_formatted_text, container, false);
        ButterKnife.bind(this, v);

        Bundle args = getArguments();
        // With no arguments, or no stored key, the header keeps whatever text the layout gives it.
        if (args != null && args.containsKey(ARG_CONTENT_TEXT)) {
            try {
                SpannableStringBuilder builder = parseHtml(args);
                headerTv.setText(builder);
            } catch (RuntimeException e) {
                Log.e(TAG, "Error parsing HTML", e);
                showLocaleError();
            }
        }


        // Set on every path, so link spans in the converted text respond to taps.
        headerTv.setMovementMethod(LinkMovementMethod.getInstance());


        return v;
    }
}
