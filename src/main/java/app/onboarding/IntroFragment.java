/*
 * Shows a five-page onboarding ViewPager with a circle indicator, a scale-and-fade page transition
 * and a skip button that finishes the host activity. onCreateView wires the adapter, transformer
 * and indicator, then supplies the pages. Each page is a shared root layout with the page's own
 * layout inflated into its content area. Buttons on WELCOME and FINAL pages call onNextClicked,
 * which advances one page or finishes. onStart marks the intro through the view model and logs the
 * current page, and each page selection logs again and hides skip on the FINAL page.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;

import app.databinding.FragmentIntroBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IntroFragment extends NavigationFragment implements ViewPager.OnPageChangeListener {

    /**
     * Set in onCreateView; trackPage, onNextClicked and onPageSelected all read it, so they need
     * the view to exist.
     */
    public FragmentIntroBinding binding;
    public IntroPagerAdapter pagerAdapter;
    public IntroViewModel viewModel;

    public static IntroFragment newInstance() {
        return new IntroFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentIntroBinding.inflate(inflater, container, false);
        // Scoped to this fragment and built by the app's factory, so the instance survives
        // configuration changes.
        viewModel = ViewModelProviders.of(this,
                App.getViewModelFactory()
        ).get(IntroViewModel.class);

        pagerAdapter = new IntroPagerAdapter();
        binding.viewPager.setAdapter(pagerAdapter);

        binding.viewPager.setPageTransformer(true, new IntroPageTransformer());
        // Page-change events are registered through the indicator rather than directly on the
        // pager, and they reach onPageSelected from there.
        binding.circleIndicator.setViewPager(binding.viewPager);
        binding.circleIndicator.setOnPageChangeListener(this);

        // This order fixes the page indexes 0 to 4 used by trackPage and pageTypeAt: WELCOME
        // first, FINAL last.
        List<IntroPage> pages = new ArrayList<>();

        pages.add(new IntroPage(IntroPage.WELCOME, R.layout.view_introduction_welcome));
        pages.add(new IntroPage(IntroPage.GENERAL, R.layout.view_introduction_sections));
        pages.add(new IntroPage(IntroPage.GENERAL, R.layout.view_introduction_soundscapes));
        pages.add(new IntroPage(IntroPage.GENERAL, R.layout.view_introduction_graph));
        pages.add(new IntroPage(IntroPage.FINAL, R.layout.view_introduction_final));

        pagerAdapter.setPages(pages);

        binding.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip finishes the activity directly, without going through onNextClicked.
                getActivity().finish();
            }
        });

        return binding.getRoot();
    }

    /**
     * Only WELCOME and FINAL pages have a wired button (see instantiateItem). FINAL finishes only
     * when getActivity() is non-null, and WELCOME advances exactly one page.
     */
    public void onNextClicked() {
        int page = binding.viewPager.getCurrentItem();
        int pageType = pagerAdapter.pageTypeAt(page);

        if (pageType == IntroPage.FINAL && getActivity() != null) {
            getActivity().finish();
        } else if (pageType == IntroPage.WELCOME) {
            binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the fragment marks the intro and logs the page
        // again.
        viewModel.markIntroSeen();
        trackPage();
    }


    public final void trackPage() {
        int page = binding.viewPager.getCurrentItem();
        // Logs the zero-based index, so the third page logs "introduction2-page-2".
        App.logDeviceEvent("introduction2-page-" + page);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        trackPage();

        // Reads the pager's current item rather than the position argument.
        int page = binding.viewPager.getCurrentItem();
        int pageType = pagerAdapter.pageTypeAt(page);

        if (pageType == IntroPage.FINAL) {
            // INVISIBLE keeps the button's layout space, so the other views do not shift on the
            // last page.
            binding.skipButton.setVisibility(View.INVISIBLE);
        } else {
            binding.skipButton.setVisibility(View.VISIBLE);
        }
    }

    public static class IntroPage {
        final static int WELCOME = 1;
        final static int GENERAL = 2;
        final static int FINAL = 3;

        public final int pageType;
        public final int layoutRes;

        public IntroPage(int pageType, int layoutRes) {
            this.pageType = pageType;
            this.layoutRes = layoutRes;
        }

        public int getPageType() {
            return pageType;
        }

        public int getLayoutRes() {
            return layoutRes;
        }
    }

    public class IntroPagerAdapter extends PagerAdapter {
        /**
         * Empty until setPages runs, so the pager shows no pages before then.
         */
        public List<IntroPage> pages = Collections.emptyList();
        /**
         * The inflater is taken once, when the adapter is built, so getActivity() must already give a
         * usable context at that point.
         */
        public LayoutInflater inflater = LayoutInflater.from(getActivity());

        public int pageTypeAt(int position) {
            return pages.get(position).getPageType();
        }

        public void setPages(List<IntroPage> pages) {
            // Keeps the caller's list itself, so later changes to that list alter the adapter's
            // data.
            this.pages = pages;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object returned by instantiateItem is the root view itself, so identity
            // equality is enough.
            return view.equals(object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without attaching and added to the container below, as the PagerAdapter
            // contract requires.
            View view = inflater.inflate(R.layout.view_introduction_root, container, false);
            IntroPage page = pages.get(position);

            ViewGroup contentArea = view.findViewById(R.id.content);
            View pageView = inflater.inflate(page.getLayoutRes(), contentArea, false);
            // Only these two page types have R.id.button looked up and wired; GENERAL pages get no
            // lookup.
            if (page.getPageType() == IntroPage.WELCOME || page.getPageType() == IntroPage.FINAL) {
                Button nextButton = pageView.findViewById(R.id.button);
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onNextClicked();
                    }
                });
            }
            contentArea.addView(pageView);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object view) {
            IntroPage page = pages.get(position);
            // Clears the listener for the same page types that instantiateItem wired.
            if (page.getPageType() == IntroPage.WELCOME || page.getPageType() == IntroPage.FINAL) {
                Button button = ((View) view).findViewById(R.id.button);
                button.setOnClickListener(null);
            }
            container.removeView((View) view);
        }
    }

    /**
     * Shrinks and fades the pages beside the centre one, and pulls them inward as they shrink.
     */
    public static class IntroPageTransformer implements ViewPager.PageTransformer {
        final static float MIN_SCALE = 0.85f;
        final static float MIN_ALPHA = 0.65f;

        @Override
        public void transformPage(@NonNull View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            // Pages more than one page width away are made fully transparent.
            if (position < -1) { // [-Infinity,-1)
                view.setAlpha(0);
            } else if (position <= 1) { // [-1,1]
                // The scale falls from 1 to a floor of 0.85 as a page moves away from centre.
                // Position 0.1 gives 0.9, and position 0.5 gives 0.85.
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horizMargin = pageWidth * (1 - scaleFactor) / 2;

                // Shifts a shrunken page back toward the centre. With width 1080, height 1920 and
                // scale 0.85, horizMargin is 81 and vertMargin is 144, so a left page moves right
                // by 81 - 72 = 9 px.
                if (position < 0) {
                    view.setTranslationX(horizMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horizMargin + vertMargin / 2);
                }

                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Alpha runs linearly from 0.65 at the minimum scale to 1 at full scale; a scale
                // of 0.9 gives 0.65 + (0.05 / 0.15) × 0.35 ≈ 0.77.
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            } else  { // (1,+Infinity]
                view.setAlpha(0);
            }
        }
    }

}
