/*
 * Drives the Learn section of MainActivity and the separate IntroActivity under Robolectric. setUp
 * starts MainActivity, drops the intro it launches on a first start and selects the Learn tab, so
 * each test begins on the Learn list with no started activity queued. Row clicks are checked in
 * one of two ways: as fragment swaps in R.id.content, read through top(), or as activity starts
 * read from the activity's shadow. The intro test lays the pager out at a fixed phone size so it
 * can find the button of the page on screen.
 */
package com.dratatia.lorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dratatia.lorranor.architecture.presentation.dallalin.DallaLinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.fragments.ChangingThoughtsFragment;
import app.lorranor.LorranorTopic;
import app.onboarding.IntroFragment;
import app.repository.PlanRepository;

/** The Learn section and the intro carousel. */
@RunWith(RobolectricTestRunner.class)
public class LearnTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestHost.installPlaybackService();
        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // A first start launches the intro. Taking it off the queue here means later
        // getNextStartedActivity calls see only what the tests' own clicks start.
        shadowOf(main).getNextStartedActivity();
        main.binding.navigation.setSelectedItemId(R.id.action_learn);
    }

    private Fragment top() {
        // Commits any fragment transaction a click queued, so the lookup below finds the new
        // screen rather than the old one.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void changingThoughtsAnswerShowsAndTheTopicIsRecorded() throws Exception {
        main.findViewById(R.id.tv_changing_thoughts).performClick();
        assertTrue(top() instanceof ChangingThoughtsFragment);
        PlanRepository plans = new PlanRepository(App.getMyPlanPreferences(), App.getGson());
        // The topic is polled for rather than asserted once, since the test does not assume the
        // history is written before the click returns.
        TestHost.waitFor(() -> plans.getHistory().contains(LorranorTopic.CHANGING_THOUGHTS));

        main.findViewById(R.id.changing_thoughts_1_tv).performClick();
        assertTrue(top() instanceof HtmlContentFragment);
        assertEquals(main.getString(R.string.changing_thoughts_answer_1),
                ((HtmlContentFragment) top()).binding.textView.getText().toString().trim());
    }

    @Test
    public void learnRowsOpenTheirScreens() {
        main.findViewById(R.id.tv_what_is_lorranor).performClick();
        assertTrue(top() instanceof AboutLorranorFragment);
        // Back leaves the About screen, so the Learn rows are on screen again for the clicks that
        // follow.
        main.onBackPressed();
        main.findViewById(R.id.tv_introduction).performClick();
        assertEquals(IntroActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_hearing_test).performClick();
        assertEquals(DallaLinActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introAdvancesPageByPageAndFinishOrSkipCloses() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        IntroFragment fragment = (IntroFragment) intro.getSupportFragmentManager().findFragmentById(R.id.content);
        ViewPager pager = fragment.binding.viewPager;
        pageButton(pager).performClick();
        // After one click the pager is on page 1. The layout check that follows requires a Skip
        // height above zero because, before layout, every coordinate is zero and the other
        // comparisons would pass trivially.
        assertEquals(1, pager.getCurrentItem());
        // The pages fill the screen below the dots and Skip.
        assertTrue(fragment.binding.skipButton.getHeight() > 0 && pager.getTop() >= fragment.binding.skipButton.getBottom()
                && pager.getBottom() == fragment.binding.getRoot().getHeight());
        // Jumps without smooth scrolling, so the pager's scroll offset already matches the last
        // page when pageButton looks for it.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        pageButton(pager).performClick();
        assertTrue(intro.isFinishing());

        IntroActivity skipped = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ((IntroFragment) skipped.getSupportFragmentManager().findFragmentById(R.id.content))
                .binding.skipButton.performClick();
        assertTrue(skipped.isFinishing());
    }

    /** The next button of the page on screen. */
    private static View pageButton(ViewPager pager) {
        // Measuring and laying out the whole window at 1080 by 1920 gives the pages real
        // positions. ViewPager also keeps neighbouring pages as children, each with its own
        // R.id.button.
        View root = pager.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            View button = page.findViewById(R.id.button);
            // The page on screen is the one whose left edge equals the pager's horizontal scroll.
            // A button on a neighbouring page is passed over.
            if (button != null && page.getLeft() == pager.getScrollX()) {
                return button;
            }
        }
        throw new AssertionError("no button on page " + pager.getCurrentItem());
    }
}
