/*
 * Shows a subscription screen with a monthly and an annual purchase button, a cancel button and a
 * privacy link. BillingClientLifecycle is created in onCreate and supplies SKU prices, plan
 * history and a subscription-supported flag. Plan history goes into BillingViewModel, and when the
 * view model reports an ACTIVE plan the activity finishes with RESULT_OK. Cancel finishes with
 * RESULT_CANCELED.
 */
package com.dratatia.lorranor.architecture.presentation.billing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.data.billing.BillingClientLifecycle;

import d.a.a.a.i_2;
import app.shared.core.BaseFragment;
import app.shared.core.analytics.AnalyticsParams;
import app.shared.core.arch.data.billing.ProductIds;
import app.shared.core.arch.domain.PlanHistoryData;
import app.shared.core.arch.ui.billing.BillingViewModel;

import java.util.List;

public class BillingFragment extends BaseFragment {

	// billing
	@BindView(R.id.monthlyButton)
	public View monthlyButton;

	@BindView(R.id.annuallyButton)
	public View annuallyButton;

	@BindView(R.id.monthlyButtonPrice)
	public TextView monthlyButtonPrice;

	@BindView(R.id.annuallyButtonPrice)
	public TextView annuallyButtonPrice;

	@BindView(R.id.cancelButton)
	public ImageButton cancelButton;

	@BindView(R.id.termsText)
	public TextView termsText;

	// fields
	public BillingViewModel billingViewModel;
	public BillingClientLifecycle billingLifecycle;
	public ProductIds productIds;

	/**
	 * Static accessor for the anonymous observer in onActivityCreated, which reads the view model
	 * through it.
	 */
	public static BillingViewModel getBillingViewModel(BillingFragment fragment) {
		return fragment.billingViewModel;
	}

	/**
	 * Null histories from the billing lifecycle are ignored and never reach the view model.
	 */
	private void onPlanHistoryChanged(PlanHistoryData history) {
		if (history != null) {
			billingViewModel.setPlanHistory(history);
		}
	}

	private void onMonthlyClick(View view) {
		billingLifecycle.launchPurchase(getActivity(), productIds.monthlyId);
	}

	private void onAnnuallyClick(View view) {
		billingLifecycle.launchPurchase(getActivity(), productIds.annualId);
	}

	private void onCancelClick(View view) {
		finishWithCanceled();
	}

	public static BillingFragment newInstance() {
		Bundle args = new Bundle();
		BillingFragment fragment = new BillingFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * getActivity() is null once the fragment is detached, so the result is set only while it is
	 * attached.
	 */
	public final void finishWithCanceled() {
		if (getActivity() != null) {
			getActivity().setResult(Activity.RESULT_CANCELED);
			getActivity().finish();
		}
	}

	// event callbacks
	public final void onSubscriptionSupported(Boolean supported) {
		// A null value counts as unsupported; the user is told, and OK finishes the activity
		// without setting a result here.
		if (supported == null || !supported) {
			if (getActivity() != null) {
				new AlertDialog.Builder(getActivity())
					.g(R.string.subscription_not_supported)
					.n(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							getActivity().finish();
						}
					})
					.d(false)
					.a().show();
			}
		}
	}

	public final void updatePrices(List<i_2> skuDetailsList) {
		// A null or empty list leaves the current price text as it is.
		if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
			for (i_2 skuDetails : skuDetailsList) {
				// Each entry whose b() equals the monthly or annual id puts its a() text on that
				// button, and entries matching neither are skipped.
				if (skuDetails.b().equals(productIds.monthlyId)) {
					monthlyButtonPrice.setText(skuDetails.a());
				}
				else if (skuDetails.b().equals(productIds.annualId)) {
					annuallyButtonPrice.setText(skuDetails.a());
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// This runs after onCreateView, so billingLifecycle, created in onCreate, already exists
		// when the view's observers are registered.
		billingViewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(BillingViewModel.class);
		billingLifecycle.getPlanHistory().observe(this, history -> onPlanHistoryChanged(history));
		billingViewModel.getPlanHistory().observe(this, new Observer<PlanHistoryData>() {
			@Override
			public void onChanged(PlanHistoryData history) {
				// savePlanHistory is called for every change, null included, before the ACTIVE
				// check.
				getBillingViewModel(BillingFragment.this).savePlanHistory(history);
				if (history != null && history.getStatus() == PlanHistoryData.Status.ACTIVE) {
					if (getActivity() != null) {
						getActivity().setResult(Activity.RESULT_OK);
						getActivity().finish();
					}
				}
			}
		});
		billingLifecycle.getSubscriptionSupported().observe(this, isSupported -> onSubscriptionSupported(isSupported));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// instances
		billingLifecycle = BillingClientLifecycle.getInstance(getActivity().getApplication(), App.getProductIds());
		getLifecycle().a(billingLifecycle);

		// init
		this.productIds = App.getProductIds();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// layout
		View view = inflater.inflate(R.layout.fragment_billing, container, false);
		ButterKnife.bind(this, view);

		// event handlers
		monthlyButton.setOnClickListener(v -> onMonthlyClick(v));
		annuallyButton.setOnClickListener(v -> onAnnuallyClick(v));
		billingLifecycle.getSkuDetails().observe(this, skuDetails -> updatePrices(skuDetails));
		cancelButton.setOnClickListener(v -> onCancelClick(v));

		// privacy link
		final String privacyUrl = getString(R.string.subscription_privacy_url);
		termsText.setPaintFlags(termsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// The browser opens only if an activity can handle the intent, but the link event is
		// logged either way.
		termsText.setOnClickListener((v) -> {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse(privacyUrl));
			browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (browserIntent.resolveActivity(v.getContext().getPackageManager()) != null) {
				v.getContext().startActivity(browserIntent);
			}
			App.logEvent("link-accessed", AnalyticsParams.of("Link", privacyUrl));
			App.trackEvent("link-accessed");
		});

		return view;
	}
}
