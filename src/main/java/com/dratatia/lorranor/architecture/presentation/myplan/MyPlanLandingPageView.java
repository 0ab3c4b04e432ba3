/*
 * Shows the plan landing page: a terms link, a consent checkbox and a continue button. Ticking the
 * checkbox decides whether the button is enabled. Pressing the button calls onContinue on a
 * LandingListener proxy whose delegate comes from setListener.
 */
package com.dratatia.lorranor.architecture.presentation.myplan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;

import app.common.core.util.AnalyticsParams;
import app.common.core.util.ListenerRegistry;

public class MyPlanLandingPageView extends FrameLayout {

	@BindView(R.id.letsGoButton)
	public Button letsGoButton;

	@BindView(R.id.termsText)
	public TextView termsText;

	@BindView(R.id.termCheckbox)
	public AppCompatCheckBox termCheckbox;

	public final LandingListener listenerProxy = ListenerRegistry.createProxy(LandingListener.class);

	public MyPlanLandingPageView(Context context) {
		super(context);
		initView(context,
				null,
				0);
	}

	public final void initView(Context context,
	                           AttributeSet attrs,
	                           int defStyleAttr) {
		ButterKnife.c(this,
				inflate(getContext(),
						R.layout.view_my_plan_landing_page,
						this));
		termsText.setOnClickListener(v ->
		{
			// FLAG_ACTIVITY_NEW_TASK lets the intent start from the view's context, which need not
			// be an Activity.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://google.com"));
			browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The browser starts only if some activity resolves the intent, which avoids
			// ActivityNotFoundException. The link events below are logged either way.
			if (browserIntent.resolveActivity(v.getContext()
					.getPackageManager()) != null) {
				v.getContext()
						.startActivity(browserIntent);
			}
			App.logEvent("link-accessed",
					AnalyticsParams.of("Link",
							"https://google.com"));
			App.logSimpleEvent("link-accessed");
		});
		termCheckbox.setOnClickListener(this::onTermCheckboxClick);
		letsGoButton.setOnClickListener(this::onLetsGoClick);
		// The view fills its parent in both directions.
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	private void onTermCheckboxClick(View view) {
		// The button follows the checkbox on each click, so unticking disables it again.
		setLetsGoEnabled(((AppCompatCheckBox) view).isChecked());
	}

	public final void setLetsGoEnabled(boolean enabled) {
		letsGoButton.setEnabled(enabled);
	}

	private void onLetsGoClick(View view) {
		listenerProxy.onContinue();
	}

	public void setListener(LandingListener listener) {
		ListenerRegistry.getHandler(listenerProxy)
				.setDelegate(listener);
	}

	public interface LandingListener {
		void onContinue();
	}
}
