/*
 * Builds the meditation pages of a ViewPager, one page per tab description. Each page inflates a
 * container layout and wraps it in the list view for its page type. That view observes the view
 * model's list through a mapping that sorts the items by their displayed title. Item clicks from
 * either page reach the fragment through the callbacks proxy, whose target is set once in the
 * constructor.
 */
package app.meditations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.LifecycleOwner;

import app.meditations.pages.ImageryView;
import app.meditations2.MeditationsView;
import app.util.ProxyFactory;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.meditations.SoundFileMetaData;

import java.util.Collections;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

public class MeditationsPagerAdapter extends PagerAdapter {

	// Proxy that forwards item clicks to the actions given in the constructor
	public final MeditationActions callbacks = ProxyFactory.create(MeditationActions.class);

	/**
	 * Tab descriptions in pager order; pager position i reads its page type and title from element
	 * i.
	 */
	public List<TabInfo> tabs;

	public LayoutInflater inflater;

	public Context context;

	public LifecycleOwner lifecycleOwner;

	public MeditationsViewModel viewModel;

	public MeditationsPagerAdapter(Context context,
	                               List<TabInfo> tabs,
	                               LifecycleOwner lifecycleOwner,
	                               MeditationsViewModel viewModel,
	                               MeditationActions callbacks) {
		this.context = context;
		this.tabs = tabs;
		inflater = LayoutInflater.from(context);
		this.lifecycleOwner = lifecycleOwner;
		this.viewModel = viewModel;
		// Views are handed the proxy itself, and calls on it go on to this target.
		ProxyFactory.controlOf(this.callbacks).setTarget(callbacks);
	}

	private MeditationList sortMeditations(MeditationList list) {
		// sortByTitle reorders the incoming list in place, so the returned wrapper shares that
		// list with the view model's current value.
		List<SoundFileMetaData> sorted = sortByTitle(list.getItems());
		return new MeditationList(sorted);
	}

	private ImageryList sortImagery(ImageryList list) {
		List<SoundFileMetaData> sorted = sortByTitle(list.getItems());
		return new ImageryList(sorted);
	}

	/**
	 * Orders items by the title a user sees: the localized string when the sound library gives a
	 * resource id, or the file's own title when that id is R.string.empty. The lookups repeat for
	 * every comparison, and case is ignored, so "calm" sorts before "Deep".
	 */
	private int compareByTitle(SoundFileMetaData a0, SoundFileMetaData a1) {
		final int resIdA = App.getSoundLibrary()
		                      .getTitleResId(context.getResources(),
		                                     a0.getSoundFile().id);
		final int resIdB = App.getSoundLibrary()
		                      .getTitleResId(context.getResources(),
		                                     a1.getSoundFile().id);
		final String titleA = (resIdA == R.string.empty ?
		                       a0.getSoundFile().title :
		                       context.getString(resIdA));
		final String titleB = (resIdB == R.string.empty ?
		                       a1.getSoundFile().title :
		                       context.getString(resIdB));
		return titleA.compareToIgnoreCase(titleB);
	}

	public int getPageType(int position) {
		return tabs.get(position).getPageType();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position).getTitle();
	}

	public final List<SoundFileMetaData> sortByTitle(List<SoundFileMetaData> list) {
		// Collections.sort changes the argument itself, so callers get back the very list they
		// passed in.
		Collections.sort(list, this::compareByTitle);
		return list;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final int pageType = getPageType(position);
		// attachToRoot is false, so the container is added to the pager explicitly below, after
		// its inner view is in place.
		ViewGroup pageContainer = (ViewGroup) inflater.inflate(R.layout.view_my_plan_page, container, false);
		switch (pageType) {
			case MeditationsTabsFragment.PAGE_GUIDED: {
				MeditationsView view = new MeditationsView(pageContainer);
				// Transformations.map applies sortMeditations to every value the view model emits,
				// so the page only ever receives title-sorted lists.
				view.observe(Transformations.map(viewModel.getMeditations(),
				                  this::sortMeditations), lifecycleOwner);
				view.setListener(callbacks);
				pageContainer.addView(view.getView());
				break;
			}
			case MeditationsTabsFragment.PAGE_IMAGERY: {
				ImageryView view = new ImageryView(pageContainer);
				view.observe(Transformations.map(viewModel.getImagery(),
				                  this::sortImagery), lifecycleOwner);
				view.setListener(callbacks);
				pageContainer.addView(view.getView());
				break;
			}
		}

		// The page container itself is the key. isViewFromObject matches it by equality and destroyItem
		// removes it. An unknown page type still adds an empty container.
		container.addView(pageContainer);
		return pageContainer;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	/**
	 * Click and cancel actions that the pages raise; MeditationsTabsFragment implements them to
	 * open the fullscreen players.
	 */
	public interface MeditationActions {

		void onGuidedClicked(SoundFileMetaData soundFile,
		                     int imageId);

		void onImageryClicked(SoundFileMetaData soundFile,
		                      int imageId);

		void onCancel();
	}

	/**
	 * Pairs a page type constant from MeditationsTabsFragment with the tab label that getPageTitle
	 * returns.
	 */
	static public class TabInfo {

		public final int pageType;

		public final String title;

		public TabInfo(int pageType, String title) {
			this.pageType = pageType;
			this.title = title;
		}

		public int getPageType() {
			return pageType;
		}

		public String getTitle() {
			return title;
		}
	}
}
