/*
 * Runs a five-slide introduction pager. onCreateView wires the adapter, the scale-and-fade
 * transformer and the page indicator, then supplies the slide list. Each slide's type decides
 * whether the page has an advance button, whether the skip button shows, and what advance does.
 * The fragment receives page changes through the indicator and logs each visible page. It finishes
 * the hosting activity either from the skip button or from the advance button on the last slide.
 */
package com.dratatia.lorranor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.widget.CirclePageIndicator;

import app.shared.core.BaseFragment;
import app.shared.core.IntroViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IntroFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    public IntroPagerAdapter pagerAdapter;
    public IntroViewModel viewModel;

    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.circle_indicator)
    public CirclePageIndicator mPageIndicator;

    @BindView(R.id.skipButton)
    public Button skipButton;

    public IntroFragment() {
        // Required empty public constructor
    }

    public static IntroFragment newInstance() {
        IntroFragment fragment = new IntroFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_intro, container, false);
        ButterKnife.bind(this, v);

        // Created here so it exists before onStart calls initialize on it.
        viewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(IntroViewModel.class);

        pagerAdapter = new IntroPagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setPageTransformer(true, new ScaleFadePageTransformer());
        mPageIndicator.setViewPager(mViewPager);
        // The listener is attached to the indicator rather than the pager, so onPageSelected is
        // reached through the indicator.
        mPageIndicator.setOnPageChangeListener(this);
        // The list order sets the page order: one welcome slide with a button, three content
        // slides without one, and a final slide whose button closes the screen.
        List<SlideItem> items = new ArrayList<>();
        items.add(new SlideItem(SlideItem.TYPE_NORMAL, R.layout.view_introduction_welcome));
        items.add(new SlideItem(SlideItem.TYPE_CONTENT, R.layout.view_introduction_sections));
        items.add(new SlideItem(SlideItem.TYPE_CONTENT, R.layout.view_introduction_soundscapes));
        items.add(new SlideItem(SlideItem.TYPE_CONTENT, R.layout.view_introduction_graph));
        items.add(new SlideItem(SlideItem.TYPE_LAST, R.layout.view_introduction_final));
        pagerAdapter.setItems(items);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the host activity from any page, without needing to reach the last
                // slide.
                getActivity().finish();
            }
        });

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logging here covers the page shown when the pager opens, which onPageSelected does not
        // report.
        viewModel.initialize();
        logCurrentPage();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        logCurrentPage();
        int pos = mViewPager.getCurrentItem();
        // Hide the skip button from the last screen
        if (pagerAdapter.getItemType(pos) == SlideItem.TYPE_LAST) {
            // INVISIBLE keeps the button's layout space, so the rest of the screen does not shift
            // on the last slide.
            skipButton.setVisibility(View.INVISIBLE);
        } else {
            skipButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds each page from a shared wrapper layout plus the slide's own layout, and uses the
     * wrapper view itself as the page key.
     */
    public class IntroPagerAdapter extends PagerAdapter {

        /**
         * Empty until setItems is called, so getCount is zero and no pages are built before the
         * slides are set.
         */
        public List<SlideItem> items = Collections.emptyList();
        public LayoutInflater inflater;

        IntroPagerAdapter() {
            this.inflater = LayoutInflater.from(getActivity());
        }

        public int getItemType(int position) {
            return items.get(position).getType();
        }

        /**
         * Replaces the list by reference and tells the pager to reload its pages.
         */
        public void setItems(List<SlideItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            SlideItem item = items.get(position);
            // Only welcome and last slides had a listener attached in instantiateItem, so only
            // they are detached here.
            if (item.getType() == SlideItem.TYPE_NORMAL || item.getType() == SlideItem.TYPE_LAST) {
                View child = container.findViewById(R.id.button);
                ((Button) child).setOnClickListener(null);
            }

            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The slide layout goes into the wrapper's content group, and the pager adds and later
            // removes the wrapper.
            View v = inflater.inflate(R.layout.view_introduction_root, container, false);

            SlideItem item = items.get(position);
            ViewGroup parent = v.findViewById(R.id.content);
            View child = inflater.inflate(item.getLayoutRes(), parent, false);

            // Welcome and last slide layouts must contain a Button with id button; content slide
            // layouts are not searched for one.
            if (item.getType() == SlideItem.TYPE_NORMAL || item.getType() == SlideItem.TYPE_LAST) {
                Button button = child.findViewById(R.id.button);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        advance();
                    }
                });
            }

            parent.addView(child);

            container.addView(v);
            // The returned wrapper is the page key that isViewFromObject and destroyItem receive.
            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }

    /**
     * Overrides the navigation buttons on the intro screens to advance in the view pager
     */
    public void advance() {
        int pos = mViewPager.getCurrentItem();
        // Content slides do nothing here; only a welcome slide moves one page on, and only the
        // last slide closes the screen.
        int i = pagerAdapter.getItemType(pos);
        // The null check covers a click that arrives after the fragment has left its activity.
        if (i == SlideItem.TYPE_LAST && getActivity() != null) {
            getActivity().finish();
        } else if (i == SlideItem.TYPE_NORMAL){
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    }

    public final void logCurrentPage() {
        // Page indices start at zero, so the third slide is logged as "introduction2-page-2".
        App.logScreen("introduction2-page-" + mViewPager.getCurrentItem());
    }

    /**
     * Immutable pairing of a slide type with the layout resource to inflate for it.
     */
    public static class SlideItem {

        /**
         * Slide with a button that moves to the next page.
         */
        static final int TYPE_NORMAL = 1;
        /**
         * Slide with no advance button.
         */
        static final int TYPE_CONTENT = 2;
        /**
         * Final slide: its button finishes the activity, and the skip button is hidden while it
         * shows.
         */
        static final int TYPE_LAST = 3;

        public final int type;
        public final int layoutRes;

        public SlideItem(int type, int layoutRes) {
            this.type = type;
            this.layoutRes = layoutRes;
        }

        public int getType() {
            return type;
        }

        public int getLayoutRes() {
            return layoutRes;
        }
    }

    /**
     * The swipe transition transformation for the intro screens
     */
    public static class ScaleFadePageTransformer implements ViewPager .PageTransformer {
        private static final float MIN_ALPHA = 0.65F;
        private static final float MAX_ALPHA = 1.0F;
        private static final float MIN_SCALE = 0.85F;
        private static final float MAX_SCALE = 1.0F;

        /**
         * position is the page's offset from the centre in page widths: 0 is centred, -1 is one
         * page to the left, and 1 is one page to the right.
         */
        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();
            if (position < -1.0F) {
                // Pages more than one width to the left are fully hidden; their scale stays as it
                // was last set.
                view.setAlpha(0.0F);
            } else if (position <= 1.0F) {
                // Shrinks linearly with distance and stops at 0.85 once |position| reaches 0.15;
                // for example, position 0.1 gives 0.9.
                float scaleFactor = Math.max(MIN_SCALE, MAX_SCALE - Math.abs(position));
                // Each margin is half the size lost by scaling; for scale 0.9 the margins are 5%
                // of the height and 5% of the width.
                float vertMargin = pageHeight * (MAX_SCALE - (scaleFactor)) / 2F;
                float horzMargin = pageWidth * (MAX_SCALE - (scaleFactor)) / 2F;
                if (position < 0F) {
                    // A left-hand page shifts right by the horizontal margin less half the
                    // vertical one, and a right-hand page mirrors this. For example, at position
                    // 0.1 the shift is -0.05 × width + 0.025 × height.
                    view.setTranslationX(horzMargin - vertMargin / 2F);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2F);
                }

                // Alpha maps scale 0.85..1 onto 0.65..1; for example, scale 0.9 gives 0.65 + (0.05
                // / 0.15) × 0.35 ≈ 0.77.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA + ((scaleFactor - MIN_SCALE) / (MAX_SCALE - MIN_SCALE)) * (MAX_ALPHA - MIN_ALPHA));
            } else {// (1.0, +Infinity]
                view.setAlpha(0.0F);
            }
        }
    }
}
