/*
 * Shows sound files in a RecyclerView with a tappable icon per row. setData supplies the items and
 * the sets of selected and dimmed ids. Each bind writes the title, the star for downloaded files
 * and the id into a holder, then draws its icon from those sets. A tap asks the SelectionCallback
 * first and, if allowed, flips only that holder's drawn state; the tap itself leaves the adapter's
 * sets as they are.
 */
package app.soundlist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CutoutDrawable;
import app.util.AppUtils;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.model.SoundFile;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class SoundFileAdapter extends RecyclerView.Adapter {

	public interface SelectionCallback {
		// Returns whether the selection of the given sound file may be toggled.
		boolean canSelect(long soundFileId);
	}

    /**
     * Read when each holder is created, so replacing it later reaches only holders created
     * afterwards.
     */
    public SelectionCallback callback;

	public final LayoutInflater inflater;

    /**
     * Holds SoundFile objects, which bindSoundFile casts; the id sets are looked up with each
     * file's id.
     */
    public List items;
    public Set selectedIds;
    public Set dimmedIds;

	public SoundFileAdapter(Context context, SelectionCallback callback) {
		this.inflater = LayoutInflater.from(context);
        // An empty list makes getItemCount zero, so no bind reads the still-null id sets before
        // setData runs.
        this.items = Collections.emptyList();
		this.callback = callback;
	}

	@Override
	public SoundFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.list_item_sound_file_preview, parent, false);
		return new SoundFileViewHolder(view, callback);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		final SoundFileViewHolder soundFileViewHolder = (SoundFileViewHolder) viewHolder;
		bindSoundFile(soundFileViewHolder, position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void bindSoundFile(final SoundFileViewHolder viewHolder, int i) {
		SoundFile sf = (SoundFile) items.get(i);

		Resources resources = viewHolder.title.getContext().getResources();
		int titleResId = App.getSoundLibrary().getTitleResId(resources, sf.id);
		// R.string.empty means the library has no title resource for this id, so the stored title
		// is shown instead.
		if (titleResId != R.string.empty) {
			viewHolder.title.setText(titleResId);
		} else {
			viewHolder.title.setText(sf.title);
		}

		//Display the premium star for downloaded sound files
		if (sf.fileLocation == SoundFile.FileLocation.DOWNLOADED) {
			viewHolder.premiumStar.setVisibility(View.VISIBLE);
		} else {
			viewHolder.premiumStar.setVisibility(View.GONE);
		}

		// Must come before setIconSelected, which looks up the icon by soundFileId.
		viewHolder.soundFileId = sf.id;
		viewHolder.setIconSelected(selectedIds.contains(sf.id));
		viewHolder.setDimmed(dimmedIds.contains(sf.id));
	}

	public void setSelectedIds(final Set selectedIds) {
		this.selectedIds = selectedIds;
		// Rebinding every row redraws each icon from the new set, overwriting any state flipped by
		// taps.
		notifyDataSetChanged();
	}

	public void setData(final List items, final Set selectedIds, final Set dimmedIds) {
		this.items = items;
		this.selectedIds = selectedIds;
		this.dimmedIds = dimmedIds;
		notifyDataSetChanged();
	}
	
	public static class SoundFileViewHolder extends RecyclerView.ViewHolder {

		public long soundFileId;
		public boolean selected = false;
		/**
		 * Static and rewritten by every holder constructor, so all holders share the tint resolved
		 * last.
		 */
		public static int iconTint;
		public TextView title;
		public ImageButton icon;
		public ImageView premiumStar;

		public SoundFileViewHolder(View root, final SelectionCallback callback) {
			super(root);
			title = (TextView) root.findViewById(R.id.soundFileTitle);
			icon = (ImageButton) root.findViewById(R.id.soundFileIcon);
			premiumStar = (ImageView) root.findViewById(R.id.premium_star);
			iconTint =
					AppUtils.resolveThemeAttr(root.getContext(), R.attr.colorControlNormal);

			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// soundFileId is read at tap time, so a recycled holder reports the id it is
					// currently bound to.
					if (callback.canSelect(soundFileId)) {
						setIconSelected(!selected);
					}
				}
			});
		}

		public void setDimmed(boolean dimmed) {
			icon.setAlpha(dimmed ? 0.5f : 1.0f);
		}

		// A ripple background holds the layered icon as its second layer.
		public final LayerDrawable getLayerDrawable(Drawable field) {
			if (field instanceof RippleDrawable) {
				// Layer 1 of the ripple must be a LayerDrawable, or the cast throws
				// ClassCastException.
				return (LayerDrawable) ((RippleDrawable) field).getDrawable(1);
			} else {
				return (LayerDrawable) field;
			}
		}

		public void setIconSelected(boolean selected) {
			this.selected = selected;
			@DrawableRes
            int icon;
			if (selected) {
				icon = R.drawable.soundfile_icon_list_selected;
			} else {
				icon = R.drawable.soundfile_icon_list_deselected;
			}
			// mutate gives this holder its own drawable state, so the layer swaps below do not
			// alter other drawables loaded from the same resource.
			Drawable backgroundField = androidx.core.content.ContextCompat.getDrawable(this.icon.getContext(), icon).mutate();
			LayerDrawable backgroundLayered = getLayerDrawable(backgroundField);

			int iconResourceId = App.getSoundLibrary().getIconResId(this.icon.getResources(), soundFileId);
			Drawable iconDrawable = androidx.core.content.ContextCompat.getDrawable(this.icon.getContext(), iconResourceId)
					.mutate();

			if (selected) {
				// We need to split them up, such that we can create a cutout shape in
				// the background.
				backgroundLayered.setDrawableByLayerId(R.id.soundFileIcon, iconDrawable);
				CutoutDrawable cutout = CutoutDrawable.create(backgroundLayered, false);
				// Set an empty icon drawable, such that we don't create a fill.
				backgroundLayered.setDrawableByLayerId(R.id.soundFileIcon,
						androidx.core.content.ContextCompat.getDrawable(this.icon.getContext(), R.drawable.empty_pixel));
				// The circle layer now draws the cutout, which was built while the icon was still
				// in place.
				backgroundLayered.setDrawableByLayerId(R.id.soundFileCircle, cutout);
			} else {
				// Simply render the icon, since there is no cutout.
				iconDrawable.setColorFilter(iconTint, PorterDuff.Mode.SRC_IN);
				backgroundLayered.setDrawableByLayerId(R.id.soundFileIcon, iconDrawable);
			}
			backgroundLayered.invalidateSelf();
			// The whole mutated drawable is set, not just the layer, since a ripple wraps it when
			// present.
			this.icon.setImageDrawable(backgroundField);
		}
	}
}
