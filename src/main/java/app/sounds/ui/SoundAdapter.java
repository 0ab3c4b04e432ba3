/*
 * Adapter for the downloads grid. Each ListItem carries a view type; onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder attaches a fresh presenter that observes the view
 * model. Category tiles observe getStateFor for their category, the download-all row observes
 * getAllStates, and header rows get nothing bound. User actions pass through an ItemActions proxy
 * aimed at the constructor's listener, and onViewRecycled calls unbindLifecycle to pair with the
 * bindLifecycle done during bind.
 */
package app.sounds.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DownloadButtonItemBinding;
import app.databinding.DownloadCategoryTileBinding;
import app.databinding.DownloadTextItemBinding;

import ui.LifecycleViewHolder;

import app.util.ProxyFactory;

import java.util.List;

public class SoundAdapter extends RecyclerView.Adapter {

    /**
     * Header rows keep no fields; the binding's root is the whole row.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(DownloadTextItemBinding binding) {
            super(binding.getRoot());

        }
    }

    /**
     * Base item whose type, one of the TYPE constants, drives getItemViewType.
     */
    public static class ListItem {
        private final int type;

        public ListItem(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Always of type TYPE_CATEGORY. categoryId holds the category number later passed to
     * getStateFor, not a library id.
     */
    public static class CategoryItem extends ListItem {
        private final String name;
        private final int categoryId;

        public CategoryItem(String name, int categoryId) {
            super(TYPE_CATEGORY);
            this.name = name;
            this.categoryId = categoryId;
        }

        /**
         * Private, but the enclosing adapter can still reach it and reads the name during bind.
         */
        private static String getName(CategoryItem item) {
            return item.name;
        }

        public int getCategoryId() {
            return categoryId;
        }
    }

    private final LayoutInflater inflater;
    private final List<SoundAdapter.ListItem> items;
    private final LifecycleOwner lifecycleOwner;
    private final DownloadsViewModel viewModel;
    /**
     * A proxy that forwards to the constructor's listener; the presenters receive this proxy and
     * wrap it in proxies of their own.
     */
    private final ItemActions listener = ProxyFactory.create(ItemActions.class);

    public SoundAdapter(Context context, List<SoundAdapter.ListItem> items, LifecycleOwner lifecycleOwner, ItemActions listener,
        DownloadsViewModel viewModel) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        ProxyFactory.controlOf(this.listener).setTarget(listener);
    }

    /**
     * These values are returned by getItemViewType and switched on in both create and bind.
     */
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_DOWNLOAD_ALL = 2;
    public static final int TYPE_HEADER = 3;

    /**
     * Implemented by the hosting fragment; presenters call it on tile and button taps.
     */
    public interface ItemActions {
        void onSubscribeClick();

        void onDownloadCategory(int category);

        void onDownloadAll();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * A new presenter is built on every bind. The order setTitle, setListener, observe binds the
     * lifecycle before any observing starts.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);

        switch (item.getType()) {
            case TYPE_CATEGORY:
                CategoryPresenter.CategoryViewHolder categoryViewHolder =
                        (CategoryPresenter.CategoryViewHolder)holder;

                CategoryPresenter categoryPresenter = new CategoryPresenter(categoryViewHolder);
                categoryPresenter.setTitle(CategoryItem.getName((CategoryItem)item));
                categoryPresenter.setListener(this.listener);
                categoryPresenter.observe(viewModel.getStateFor(((CategoryItem)item).getCategoryId()),
                    lifecycleOwner);
                break;
            // Header rows show fixed content and need no binding.
            case TYPE_HEADER:

                break;
            // refresh binds the lifecycle before observe, the same order as in the category case.
            case TYPE_DOWNLOAD_ALL:
                DownloadAllPresenter.DownloadAllViewHolder downloadViewHolder =
                        (DownloadAllPresenter.DownloadAllViewHolder)holder;
                DownloadAllPresenter downloadPresenter = new DownloadAllPresenter(downloadViewHolder);
                downloadPresenter.refresh();
                downloadPresenter.attachListener(this.listener);
                downloadPresenter.observe(viewModel.getAllStates(), lifecycleOwner);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // A view type outside the three constants leaves holder null.
        RecyclerView.ViewHolder holder = null;

        switch(viewType) {

            case TYPE_CATEGORY:

               holder = new CategoryPresenter.CategoryViewHolder(
                    DownloadCategoryTileBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            case TYPE_DOWNLOAD_ALL:

                holder = new DownloadAllPresenter.DownloadAllViewHolder(
                        DownloadButtonItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            case TYPE_HEADER:

                holder = new HeaderViewHolder(
                        DownloadTextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        // Only the category and download-all holders extend LifecycleViewHolder, so headers are
        // skipped.
        if(holder instanceof LifecycleViewHolder) {
            ((LifecycleViewHolder)holder).unbindLifecycle();
        }
    }
}
