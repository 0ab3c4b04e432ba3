/*
 * A ViewPager adapter that builds one questionnaire page for each entry in items, choosing the
 * layout by the entry's numeric type code: 1 goal questions, 2 lorranor type, 3 soothing, 4
 * balance, 5 program card, 6 result. Page widgets report user input through the listener
 * interfaces this class implements, and each callback forwards to the Presenter proxy. Binding and
 * completion checks read answers and selections back from that same proxy, so the presenter is the
 * single holder of questionnaire state. The constructor sets the proxy's target, and only
 * getBalanceValue checks whether a target is bound. destroyItem announces on the app event bus
 * that a position is detaching, then removes its view.
 */
package app.questionnaire;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;

import events.DetachedEvent;
import app.lorranor.Goal;
import app.lorranor.Goal.Frequency;
import app.lorranor.Goal.GoalType;
import app.lorranor.Sound.SoundType;
import app.lorranor.Support.SupportKind;
import app.ui.lorranor.PlanSummaryView;
import app.ui.lorranor.ProgramCard;
import app.ui.lorranor.QuestionnaireQuestionView;
import app.ui.lorranor.SoundTypeSelector;
import app.ui.lorranor.ToneTypeSelector;
import app.ui.lorranor.VolumeSlider;
import app.util.ProxyFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QuestionnaireAdapter extends androidx.viewpager.widget.PagerAdapter implements
		QuestionnaireQuestionView.QuestionnaireListener,
        ToneTypeSelector.ToneListener,
		SoundTypeSelector.SoundTypeListener,
        VolumeSlider.VolumeListener,
        ProgramCard.ProgramCardListener {

    /**
     * The adapter reaches the presenter only through this proxy; the constructor points it at the
     * given target via ProxyFactory.controlOf.
     */
    public final Presenter presenter = ProxyFactory.create(Presenter.class);

	/**
	 * Each entry is cast to Item by getItemType and then to the concrete class for its type code,
	 * so every entry must implement Item and its class must match the code it returns.
	 */
	public List items;

	public LayoutInflater inflater;

    public QuestionnaireAdapter(Context context, List items, Presenter target) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        ProxyFactory.controlOf(presenter).setTarget(target);
    }

    /**
     * Subscribers hear about the position before its view is taken out of the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        App.getEventBus().post(new DetachedEvent(position));

        View view = (View) object;
        container.removeView(view);
    }

	@Override
	public int getCount() {
        return items.size();
	}

    /**
     * Returns the entry's type code, or -1 for a position out of range or a null entry; with 3
     * items, position 3 gives -1.
     */
    public int getItemType(int position) {
        if (position >= 0 && position < items.size()) {
            Item item = (Item) items.get(position);
            if (item != null) {
                return item.getType();
            }
        }
        return -1;
    }

    /**
     * Type codes 1 to 6 drive both instantiateItem and isPageComplete, so a new page kind needs a
     * new code handled in both switches.
     */
    public interface Item {
        int getType();
    }

    /**
     * State owner behind the proxy: page binding reads current answers and selections from it, and
     * every user choice is written back to it.
     */
    public interface Presenter {

        SoundType getSelectedLorranorType();

        /**
         * A null result counts as unanswered in isPageComplete.
         */
        Frequency getAnswer(GoalType type);

        void markFinished();

        void onLevelChanged(float newValue);

        float getBalanceValue();

        void selectSoothing(SupportKind selected);

        void selectLorranorType(SoundType selected);

        void generateSoundScape();

        void putAnswer(GoalType type, Frequency value);

        SupportKind getSelectedSoothing();
    }

    /**
     * A range of goal questions to display on the same page.
     */
    public static class QuestionItem implements Item {

        /**
         * Goal objects for this page; bindQuestion and isPageComplete cast each element to Goal.
         */
        public final List questions;

        public QuestionItem(List questions) {
            this.questions = questions;
        }

        @Override
        public int getType() {
            return 1;
        }

    }

    public static class LorranorTypeItem implements Item {

        public final List options;

        public LorranorTypeItem(List options) {
            this.options = options;
        }

        @Override
        public int getType() {
            return 2;
        }

    }

    public static class SoothingItem implements Item {

        @Override
        public int getType() {
            return 3;
        }

    }

    public static class BalanceItem implements Item {

        @Override
        public int getType() {
            return 4;
        }

    }

    public static class ExtraItem implements Item {

        @Override
        public int getType() {
            return 5;
        }
    }

    /**
     * Questionnaire result view.
     */
    public static class ResultItem implements Item {

        @Override
        public int getType() {
            return 6;
        }
    }

    /**
     * Question pages need a non-null answer for every goal on them, while type and soothing pages
     * need a selection. The balance page always counts as complete. Program card, result and
     * unknown types (including -1) return false.
     */
    public boolean isPageComplete(int position) {

        switch(getItemType(position)) {
            case 1:
                QuestionItem questions = (QuestionItem) items.get(position);
                for (Object obj : questions.questions) {
                    GoalType question = ((Goal) obj).getType();
                    if (getAnswer(question) == null) {
                        return false;
                    }
                }
                return true;

            case 2:
                return getLorranorTypeSelection() != null;

            case 3:
                return getSoothingSelection() != null;

            case 4:
                return true;
        }

        return false;
    }

    public final Frequency getAnswer(GoalType question) {
        return presenter.getAnswer(question);
    }

    /**
     * Page numbers are 1-based: position 0 of 7 pages gives "1/7". Locale.US keeps the digits
     * ASCII whatever the device locale.
     */
    public final String formatPageNumber(int position) {
        return String.format(Locale.US, "%d/%d", position + 1, getCount());
    }

    /**
     * Fills the shared layout's header and explanation, then adds one ToneTypeSelector preselected
     * with the presenter's current type. The selector reports back through onToneSelected.
     */
    public final void bindLorranorType(ViewGroup parent, LorranorTypeItem question) {
        LinearLayout content = (LinearLayout) parent.findViewById(R.id.content);

        TextView header = (TextView) parent.findViewById(R.id.header);
        TextView expl = (TextView) parent.findViewById(R.id.explanation);
        header.setText(R.string.questionnaire_lorranor_type_header);
        expl.setText(R.string.questionnaire_lorranor_type_text);

        final SoundType selected = getLorranorTypeSelection();
        ToneTypeSelector lorranor = new ToneTypeSelector(content, selected);
        lorranor.setListener(this);
        content.addView(lorranor.getView());
    }

    public final SoundType getLorranorTypeSelection() {
        return presenter.getSelectedLorranorType();
    }

    /**
     * Same layout pattern as the type page; the SoundTypeSelector also receives the page position
     * and reports back through onTypeSelected.
     */
    public final void bindSoothing(ViewGroup parent, int position) {
        LinearLayout content = (LinearLayout) parent.findViewById(R.id.content);

        TextView header = (TextView) parent.findViewById(R.id.header);
        TextView expl = (TextView) parent.findViewById(R.id.explanation);
        header.setText(R.string.questionnaire_soothing_header);
        expl.setText(R.string.questionnaire_soothing_text);

        final SupportKind selected = getSoothingSelection();
        SoundTypeSelector selector = new SoundTypeSelector(content, selected, position);
        selector.setListener(this);
        content.addView(selector.getView());
    }

    /**
     * Adds one QuestionnaireQuestionView per goal, each prefilled from the presenter. When the
     * pager rebuilds a page, earlier answers therefore reappear.
     */
    public final void bindQuestion(ViewGroup parent, QuestionItem question) {

        LinearLayout content = (LinearLayout) parent.findViewById(R.id.content);

        TextView header = (TextView) parent.findViewById(R.id.header);
        TextView expl = (TextView) parent.findViewById(R.id.explanation);
        header.setText(R.string.questionnaire_question_header);
        expl.setText(R.string.questionnaire_question_text);

        for (Object obj : question.questions) {
            Goal goal = (Goal) obj;
            QuestionnaireQuestionView view = new QuestionnaireQuestionView(content);
            Frequency selected = getAnswer(goal.getType());
            view.bind(goal, selected);
            view.setListener(this);
            content.addView(view.getView());
        }
    }

    /**
     * The slider starts at getBalanceValue, so it shows 0.5 before a presenter target exists.
     */
    public final void bindBalance(ViewGroup parent) {
        LinearLayout content = (LinearLayout) parent.findViewById(R.id.content);

        TextView header = (TextView) parent.findViewById(R.id.header);
        TextView expl = (TextView) parent.findViewById(R.id.explanation);
        header.setText(R.string.questionnaire_balance_header);
        expl.setText(R.string.questionnaire_balance_text);

        VolumeSlider volume = new VolumeSlider(content, getBalanceValue());
        volume.setListener(this);
        content.addView(volume.getView());
    }

    public final float getBalanceValue() {
        // falls back to the middle position while no target is bound
        return (ProxyFactory.controlOf(presenter).hasTarget()) ? presenter.getBalanceValue() : 0.50f;
    }

    /**
     * The summary view is built with the page position; this page has no listener and collects no
     * input.
     */
    public final void bindResult(ViewGroup parent, int position) {
        LinearLayout content = (LinearLayout) parent.findViewById(R.id.content);

        TextView header = (TextView) parent.findViewById(R.id.header);
        TextView expl = (TextView) parent.findViewById(R.id.explanation);
        header.setText(R.string.questionnaire_result_header);
        expl.setText(R.string.questionnaire_result_text);

        PlanSummaryView summaryView = new PlanSummaryView(content, position);
        content.addView(summaryView.getView());
    }

    /**
     * Every position inflates the shared question layout, but type 5 discards it and uses a
     * ProgramCard view instead. An unknown type, including -1, gets the bare layout with nothing
     * bound.
     */
    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        ViewGroup root = null;

        final int type = getItemType(position);

        // attachToRoot is false because the finished page is attached once, at the end, by
        // parent.addView.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.view_questionnaire_question_view, parent, false);

        // create single page views
        switch(type) {
            case 1:
                QuestionnaireAdapter.QuestionItem questionItem =
                        (QuestionnaireAdapter.QuestionItem) items.get(position);
                bindQuestion(layout, questionItem);
                root = layout;
                break;

            case 2:
                QuestionnaireAdapter.LorranorTypeItem lorranorItem =
                        (QuestionnaireAdapter.LorranorTypeItem) items.get(position);
                bindLorranorType(layout, lorranorItem);
                root = layout;
                break;

            case 3:
                bindSoothing(layout, position);
                root = layout;
                break;

            case 4:
                bindBalance(layout);
                root = layout;
                break;

            case 5:
                // The card builds its own view against the pager; its click arrives in onClick.
                ProgramCard card = new ProgramCard(parent, position);
                card.setListener(this);
                root = (ViewGroup) card.getView();
                break;

            case 6:
                bindResult(layout, position);
                root = layout;
                break;

            default:
                root = layout;
                break;
        }

        // add common items
        ImageButton closeButton = (ImageButton) root.findViewById(R.id.cancelButton);
        TextView pageCount = (TextView) root.findViewById(R.id.pageCount);
        // The page counter is optional, so layouts without R.id.pageCount are skipped here. The
        // cancel button lookup above has no such check, so every page view, the program card's
        // included, must contain R.id.cancelButton.
        if (pageCount != null) {
            pageCount.setText(formatPageNumber(position));
        }

        // apply click listeners
        closeButton.setOnClickListener(this::onCancel);

        // The page view itself is returned as the key object, which is what isViewFromObject
        // compares against and what destroyItem casts back to View.
        parent.addView(root);
        return root;
    }

    /**
     * The close button on any page ends the questionnaire through the presenter rather than by
     * changing pages.
     */
    private void onCancel(View v) {
        finish();
    }

    public final void finish() {
        presenter.markFinished();
    }

    /**
     * Splits goals into consecutive QuestionItem pages of at most binSize goals. For example, 7
     * goals with binSize 3 give pages of 3, 3 and 1. A binSize of zero or less, or an empty list,
     * yields no pages.
     */
    public static List chunk(List list, int binSize) {
        List result = new ArrayList();
        if (binSize <= 0) {
            return result;
        }
        for (int i = 0; i < list.size();  i += binSize) {
            int end = i + binSize;
            if (end > list.size()) {
                end = list.size();
            }
            // subList returns a view backed by the input list, so structurally changing that list
            // afterwards leaves the pages' question lists in an undefined state.
            List bin = list.subList(i, end);
            result.add(new QuestionItem(bin));
        }
        return result;
    }

    /**
     * The key is the view instantiateItem returned, so this identifies a page's own view.
     */
    @Override
	public boolean isViewFromObject(View view, Object obj) {
		return view.equals(obj);
	}

    /**
     * Fired by each QuestionnaireQuestionView when the user picks a frequency for one goal.
     */
    @Override
    public void onAnswer(GoalType question, Frequency selected) {
        presenter.putAnswer(question, selected);
    }

    public SupportKind getSoothingSelection() {
        return presenter.getSelectedSoothing();
    }

    /**
     * SoundTypeSelector reports a SupportKind, which is the soothing choice rather than the
     * lorranor type.
     */
    @Override
    public void onTypeSelected(SupportKind selected) {
        presenter.selectSoothing(selected);
    }

    /**
     * The program card's click starts sound-scape generation in the presenter.
     */
    @Override
    public void onClick() {
        presenter.generateSoundScape();
    }

    /**
     * ToneTypeSelector reports the lorranor type; in the view model this also clears any soothing
     * choice.
     */
    @Override
    public void onToneSelected(SoundType selected) {
        presenter.selectLorranorType(selected);
    }

    /**
     * Balance slider changes pass straight through, with no range check here.
     */
    @Override
    public void onLevelChanged(float newValue) {
        presenter.onLevelChanged(newValue);
    }
}
