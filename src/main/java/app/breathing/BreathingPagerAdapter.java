/*
 * Turns a list of breathing paces into pager pages: each page inflates a layout whose circle view
 * runs that pace's four timed phases, and the page titles label the tabs. The view itself is the
 * key the pager stores for a page, which instantiateItem, isViewFromObject and destroyItem all
 * depend on. The listener is held behind a dynamic proxy that forwards to the listener passed in.
 */
package app.breathing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.breathing.BreathingCircleView;

import app.util.ProxyFactory;

import java.util.List;

public class BreathingPagerAdapter
	extends PagerAdapter
{

	public final BreathingListener listener;
	public List<BreathPage> pages;
	public LayoutInflater inflater;

	public BreathingPagerAdapter(Context context,
								 List<BreathPage> pages, LifecycleOwner owner,
								 BreathingViewModel breathingViewModel, BreathingListener listener)
	{
		// The field holds a proxy rather than the listener itself; the control fetched below
		// points it at the given listener, and a call on a proxy with no target returns null or a
		// zero value instead of failing.
		this.listener = ProxyFactory.create(BreathingListener.class);

		this.pages = pages;
		this.inflater = LayoutInflater.from(context);
		ProxyFactory.ProxyControl control = ProxyFactory.controlOf(this.listener);
		control.setTarget(listener);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// The default result keeps each existing page view in place when the adapter is told its
		// data changed.
		return super.getItemPosition(object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pages.get(position).getTitle();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		BreathPage page = pages.get(position);
		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.view_breathing_page, container, false);
		BreathingCircleView circle = layout.findViewById(R.id.breathingBubble);
		// The four phase durations are passed in the same order that the BreathPage constructor
		// takes them.
		circle.startCycle(page.getInhaleMillis(), page.getInhalePauseMillis(), page.getExhaleMillis(), page.getExhalePauseMillis());
		container.addView(layout);

		return layout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Comparing with the stored key works because instantiateItem returns the inflated layout
		// itself as that key.
		return view.equals(object);
	}

	public interface BreathingListener {
	}

	public static class BreathPage {
		public final String title;
		public final long inhaleMillis;
		public final long inhalePauseMillis;
		public final long exhaleMillis;
		public final long exhalePauseMillis;

		public BreathPage(String title, long inhaleMillis, long inhalePauseMillis, long exhaleMillis, long exhalePauseMillis) {
			this.inhaleMillis = inhaleMillis;
			this.inhalePauseMillis = inhalePauseMillis;
			this.exhaleMillis = exhaleMillis;
			this.title = title;
			this.exhalePauseMillis = exhalePauseMillis;
		}

		public long getInhaleMillis() {
			return inhaleMillis;
		}

		public long getExhaleMillis() {
			return exhaleMillis;
		}

		public long getInhalePauseMillis() {
			return inhalePauseMillis;
		}

		public long getExhalePauseMillis() {
			return exhalePauseMillis;
		}

		public String getTitle() {
			return title;
		}
	}
}
