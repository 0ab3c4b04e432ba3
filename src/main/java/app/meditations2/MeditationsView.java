/*
 * Builds a grid RecyclerView that shows a header text, a loading placeholder and then one tile per
 * guided sound once a MeditationList arrives. MeditationsView creates the adapter with a header
 * item and a loader item, and a GridLayoutManager where non-sound rows span the full width, plus
 * spacing decoration. observe() feeds each LiveData emission into showSoundFiles, which wraps the
 * sounds as SoundItems and hands them to replaceSoundItems. Taps go through the adapter's
 * MeditationActions to a forwarder that reads the view's listener field at tap time, so
 * setListener must run before the user can tap. Tile colours cycle through six colour resources by
 * position within the sound block.
 */
package app.meditations2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meditations.MeditationList;
import app.meditations.MeditationsPagerAdapter;
import app.ui.GridSpacingDecoration;
import app.util.AppUtils;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.meditations.SoundFileMetaData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MeditationsView {
    /**
     * Read only when a tap is forwarded, so it may be set or replaced after construction; a tap
     * while it is still null throws NullPointerException.
     */
    public MeditationsPagerAdapter.MeditationActions listener;
    public RecyclerView recyclerView;
    public MeditationsAdapter adapter;


    /**
     * Runs setup at once, so recyclerView and adapter exist as soon as the object is built.
     */
    public MeditationsView(ViewGroup parent) {
        setup(parent);
    }


    /**
     * The returned RecyclerView is not attached to the constructor's parent; the caller must add
     * it to a layout.
     */
    public View getView() {
        return recyclerView;
    }

    /**
     * Items keep the list's order, and each call replaces the current block of sound tiles rather
     * than appending to it.
     */
    public final void showSoundFiles(MeditationList meditationList) {
        List<MeditationsAdapter.ItemModel> soundItems = new ArrayList<>();
        for (SoundFileMetaData sound : meditationList.getItems()) {
            soundItems.add(new MeditationsAdapter.SoundItem(sound));
        }
        adapter.replaceSoundItems(soundItems);
    }

    public final void setup(ViewGroup parent) {
        // The parent supplies only its Context here.
        recyclerView = new RecyclerView(parent.getContext());
        setupRecycler(parent.getContext());
    }

    public void observe(LiveData<MeditationList> guidedSoundsLiveData, LifecycleOwner lifecycleOwner) {
        // LiveData delivers on the main thread and only while the owner is at least started, so
        // showSoundFiles mutates the adapter list on the UI thread.
        guidedSoundsLiveData.observe(lifecycleOwner, this::showSoundFiles);
    }

    public void setListener(MeditationsPagerAdapter.MeditationActions listener) {
        this.listener = listener;
    }


    public final void setupRecycler(Context context) {
        // The header must be at index 0 and the loader at index 1. replaceSoundItems relies on
        // this layout when the first sounds arrive.
        List<MeditationsAdapter.ItemModel> itemModels = new ArrayList<>();
        itemModels.add(new MeditationsAdapter.ItemModel(MeditationsAdapter.TYPE_HEADER));
        itemModels.add(new MeditationsAdapter.ItemModel(MeditationsAdapter.TYPE_LOADER));
        adapter = new MeditationsAdapter(context,
                new MeditationsPagerAdapter.MeditationActions() {
                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }

                    @Override
                    public void onImageryClicked(SoundFileMetaData soundFile, int color) {
                        listener.onImageryClicked(soundFile, color);
                    }

                    @Override
                    public void onGuidedClicked(SoundFileMetaData sound, int countryColor) {
                        listener.onGuidedClicked(sound, countryColor);
                    }
                },
                itemModels);

        // The column count comes from a resource integer, so it can differ between device
        // configurations.
        GridLayoutManager layoutManager = new GridLayoutManager(
                context,
                context.getResources().getInteger(R.integer.meditations_grid_columns_count));

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) != MeditationsAdapter.TYPE_SOUND) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });

        // Converts dp to pixels for the current screen. At density 2.0, 16 dp gives 32 px and 8 dp
        // gives 16 px; the int cast drops any fraction.
        final int extraNotificationOffset = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        final int sidePadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        final int gapPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(
                layoutManager, sidePadding, extraNotificationOffset, sidePadding, extraNotificationOffset, gapPadding, gapPadding));
        recyclerView.setAdapter(adapter);
    }

    /**
     * A raw RecyclerView.Adapter, so onBindViewHolder casts each holder back to ItemViewHolder.
     */
    public static class MeditationsAdapter extends RecyclerView.Adapter {

        /**
         * These constants serve both as ItemModel types and as RecyclerView view types.
         */
        public static final int TYPE_HEADER = 1;
        public static final int TYPE_SOUND = 2;
        public static final int TYPE_LOADER = 3;

        public final LayoutInflater inflater;
        public final MeditationsPagerAdapter.MeditationActions listener;
        /**
         * A single mutable list that replaceSoundItems edits in place. Every notify call is tied
         * to its indices.
         */
        public List<ItemModel> items;

        public MeditationsAdapter(Context context, MeditationsPagerAdapter.MeditationActions meditationActions, List<ItemModel> items) {
            inflater = LayoutInflater.from(context);
            this.listener = meditationActions;
            this.items = items;
        }

        /**
         * Java's % keeps the sign, so a negative index reaches no case and falls back to blue. For
         * example, index 7 gives 1 and the breath colour.
         */
        public static int colorForIndex(int index) {
            switch (index % 6) {
                case 0:
                    return R.color.my_plan_blue;
                case 1:
                    return R.color.my_plan_breath;
                case 2:
                    return R.color.my_plan_learn;
                case 3:
                    return R.color.my_plan_meditation;
                case 4:
                    return R.color.my_plan_imagery;
                case 5:
                    return R.color.my_plan_sounds;
            }

            return R.color.my_plan_blue;
        }

        private void onGuidedHeaderClick(View view) {
            // Any tap on the header row is reported as onCancel, not only a tap on a link.
            listener.onCancel();
        }

        public final Drawable createBackground(@ColorInt int countryColor) {
            // A top-to-bottom gradient from the given colour to AppUtils.adjustSaturation of it,
            // with square corners.
            GradientDrawable bg = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{
                            countryColor,
                            AppUtils.adjustSaturation(countryColor)
                    });
            bg.setCornerRadius(0f);
            return bg;
        }

        private void onSoundTileClick(SoundItem item, int countryColor, View view) {
            // Passes the colour computed at bind time, so the receiver gets the same colour the
            // tile shows.
            listener.onGuidedClicked(item.getSound(), countryColor);
        }

        public final void fixUrlSpans(TextView textView) {
            // Works on a copy of the text. Each URL span that starts on a space is replaced by a
            // new URLSpan one character later with the same end, so the link no longer covers that
            // space. Only one leading space is trimmed per span.
            SpannableString sp = new SpannableString(textView.getText());
            for (URLSpan span : textView.getUrls()) {
                // Drop a leading space from the link span
                int start = sp.getSpanStart(span);
                if (sp.charAt(start) == ' ') {
                    start++;
                    int end = sp.getSpanEnd(span);
                    sp.removeSpan(span);
                    sp.setSpan(new URLSpan(span.getURL()), start, end, 0);
                }
            }
            // The rebuilt spannable replaces the text; without this line the edits would be lost.
            textView.setText(sp);
        }

        /**
         * Returns the inclusive indices of the first and last TYPE_SOUND items, or (-1, -1) when
         * there are none. For [header, sound, sound, sound] it gives (1, 3). Anything between the
         * two indices counts as part of the block.
         */
        public final Pair<Integer, Integer> findPlaceholderRange() {
            int rangeStart = -1;
            int rangeEnd = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == TYPE_SOUND) {
                    rangeStart = i;
                    break;
                }
            }

            // The backward scan runs only when a sound exists, so rangeEnd stays -1 together with
            // rangeStart.
            if (rangeStart >= 0) {
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i).getType() == TYPE_SOUND) {
                        rangeEnd = i;
                        break;
                    }
                }
            }

            return Pair.create(rangeStart, rangeEnd);
        }

        /**
         * First load: every loader is removed, scanning from the end, and firstLoaderItem ends at
         * the lowest removed index. For example, [header, loader] becomes [header, sounds...]
         * inserted at 1. If no loader is found, insertion starts at 2, or at the end of a shorter
         * list.
         */
        public void replaceSoundItems(List<ItemModel> meditationItems) {
            Pair<Integer, Integer> placeholderRange = findPlaceholderRange();
            // No sounds are shown yet, so this is the first load, and the loader placeholder is
            // what gets replaced.
            if (placeholderRange.first < 0) {
                int firstLoaderItem = Math.min(2, items.size());
                // Scans backwards so that removing an item never shifts an index still to be
                // visited.
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i).getType() == TYPE_LOADER) {
                        items.remove(i);
                        notifyItemRemoved(i);
                        firstLoaderItem = i;
                    }
                }

                items.addAll(firstLoaderItem, meditationItems);
                notifyItemRangeInserted(firstLoaderItem, meditationItems.size());
            } else {
                // On later loads the old block is removed from its last index down to its first,
                // so the earlier indices stay valid. The new items then go in at the old start:
                // the range (1, 3) removes 3, 2 and 1, then inserts at 1.
                for (int i = placeholderRange.second; i >= placeholderRange.first; i--) {
                    items.remove(i);
                }
                notifyItemRangeRemoved(placeholderRange.first, placeholderRange.second);
                items.addAll(placeholderRange.first, meditationItems);
                notifyItemRangeInserted(placeholderRange.first, meditationItems.size());
            }
        }

        public void bindItem(ItemViewHolder viewHolder, int position) {
            // Loader rows get no binding and show their layout as inflated. Holders are recycled,
            // so each bind sets every field and click listener again.
            int type = getItemViewType(position);
            Context context = viewHolder.itemView.getContext();
            switch (type) {
                case TYPE_HEADER: {
                    TextView textView = viewHolder.itemView.findViewById(R.id.title);
                    textView.setText(R.string.meditations_guided_grid_text);
                    // LinkMovementMethod makes URL spans in the string tappable; the link colour
                    // is set to match the normal text colour.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setLinkTextColor(textView.getTextColors());
                    fixUrlSpans(textView);
                    viewHolder.setClickListener((view) -> onGuidedHeaderClick(view));
                    break;
                }

                case TYPE_SOUND: {
                    SoundItem item = (SoundItem) items.get(position);
                    long sound = item.getSound().getSoundFile().id;
                    // The colour index is counted from the first sound tile, so the first tile is
                    // always blue. With the header at 0, position 1 gives index 0 and position 7
                    // gives index 6, which is blue again. The range is recomputed on every bind.
                    int countryColor = ContextCompat.getColor(context, colorForIndex(position - findPlaceholderRange().first));
                    Drawable background = createBackground(countryColor);

                    viewHolder.itemView.findViewById(R.id.cardContent).setBackground(background);
                    TextView titleLabel = (TextView) viewHolder.itemView.findViewById(R.id.title);

                    int soundStringId = App.getSoundLibrary().getTitleResId(context.getResources(), sound);
                    // R.string.empty means the library has no string resource for this id, so the
                    // title stored in the metadata is used instead.
                    if (soundStringId != R.string.empty) {
                        titleLabel.setText(soundStringId);
                    } else {
                        titleLabel.setText(item.getSound().getSoundFile().title);
                    }

                    long duration = item.getSound().getDuration();
                    // Clearing the text on a zero or negative duration keeps a recycled holder
                    // from showing a previous tile's time.
                    if (duration <= 0) {
                        ((TextView) viewHolder.itemView.findViewById(R.id.time)).setText(null);
                    } else {
                        // toMinutes truncates: 90,000 ms gives 1, and 59,999 ms gives 0, shown as
                        // "0".
                        long mins = TimeUnit.MILLISECONDS.toMinutes(duration);
                        TextView time = (TextView) viewHolder.itemView.findViewById(R.id.time);
                        time.setText(viewHolder.itemView.getResources().getString(R.string.meditations_guided_grid_min_abr, String.valueOf(mins)));
                    }

                    // Captures this bind's item and colour; binding again replaces the listener.
                    viewHolder.setClickListener((view) -> onSoundTileClick(item, countryColor, view));
                    break;
                }
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each type inflates its own layout without attaching it; RecyclerView does the
            // attaching.
            switch (viewType) {
                case TYPE_HEADER:
                    return new ItemViewHolder(inflater.inflate(R.layout.list_item_meditations_desc_text, parent, false));
                case TYPE_SOUND:
                    return new ItemViewHolder(inflater.inflate(R.layout.list_item_meditations_guided_tile, parent, false));
                case TYPE_LOADER:
                    return new ItemViewHolder(inflater.inflate(R.layout.list_item_meditations_loading, parent, false));
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the item model's type, which keeps getSpanSize, onCreateViewHolder
            // and bindItem consistent with each other.
            return items.get(position).getType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            public ItemViewHolder(View itemView) {
                super(itemView);
            }

            public void setClickListener(View.OnClickListener listener) {
                itemView.setOnClickListener(listener);
            }
        }

        /**
         * Its type is always TYPE_SOUND, and the cast in bindItem relies on that.
         */
        public static class SoundItem extends ItemModel {

            public final SoundFileMetaData sound;

            public SoundItem(SoundFileMetaData sound) {
                super(TYPE_SOUND);
                this.sound = sound;
            }

            public SoundFileMetaData getSound() {
                return sound;
            }
        }

        /**
         * Header and loader rows use this base class, which carries only a type.
         */
        public static class ItemModel {
            public final int type;

            public ItemModel(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }
        }

    }
}
