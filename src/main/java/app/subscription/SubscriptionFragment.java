/*
 * Runs the subscription purchase screen. onCreate obtains a BillingClientLifecycle, adds it as an
 * observer of this fragment's lifecycle and reads the SKU ids; onCreateView, which needs both,
 * inflates the layout, wires the buttons and fills prices from SKU details; onActivityCreated then
 * builds the view model and observes purchase results, purchase state and subscription support. A
 * tapped plan launches the billing flow, a returned purchase is acknowledged through the view
 * model, and once the purchase state becomes ACTIVE the activity finishes with RESULT_OK; closing
 * finishes it with RESULT_CANCELED.
 */
package app.subscription;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.Observer;

import com.android.billingclient.api.SkuDetails;
import com.dratatia.lorranor.App;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.data.billing.BillingClientLifecycle;

import app.lorranor.Progress;

import app.databinding.BillingBinding2;

import app.util.Maps;

import java.util.List;

import app.billing.BillingConfig;

public class SubscriptionFragment extends NavigationFragment {
    public SubscriptionViewModel viewModel;
    public BillingClientLifecycle billingLifecycle;
    public BillingConfig skuIds;
    public BillingBinding2 binding;

    /**
     * Static accessor through which the anonymous observer in onActivityCreated reaches viewModel.
     */
    public static SubscriptionViewModel getViewModel(SubscriptionFragment fragment) {
        return fragment.viewModel;
    }

    /**
     * A null result is ignored; viewModel is set just before this observer is registered.
     */
    private void handlePurchase(Progress progress) {
        if (progress != null)
            viewModel.acknowledgePurchase(progress);
    }

    private void onMonthlyClick(View view) {
        // firstSku is the plan behind the monthly button and secondSku the annual one;
        // updateSkuPrices uses the same pairing.
        billingLifecycle.launchPurchaseFlow(getActivity(), skuIds.firstSku);
    }

    private void onAnnualClick(View view) {
        billingLifecycle.launchPurchaseFlow(getActivity(), skuIds.secondSku);
    }

    private void onCloseClick(View view) {
        finishCancelled();
    }


    public static void openPrivacyLink(String url, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // resolveActivity guards against a URL with no handling app, which startActivity would
        // reject with ActivityNotFoundException; the event is logged either way.
        if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
            view.getContext().startActivity(intent);
        }
        App.logEvent("link-accessed", Maps.singletonMap("Link", url));
    }

    public static SubscriptionFragment newInstance() {
        Bundle args = new Bundle();

        SubscriptionFragment fragment = new SubscriptionFragment();
        // An empty arguments bundle; nothing in this fragment reads it.
        fragment.setArguments(args);
        return fragment;
    }

    public final void finishCancelled() {
        // getActivity() is null once the fragment is detached, and then nothing happens.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    }

    /**
     * Null counts as false, so the dialog appears unless support is positively reported. Pressing
     * OK calls finish on getActivity().
     */
    public final void showNotSupportedDialog(Boolean result) {
        if (result == null || !result) {
            if (getActivity() != null) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


                builder.setMessage(R.string.subscription_not_supported)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                getActivity().finish();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();

            }
        }
    }

    /**
     * A null or empty list leaves both price texts as they are. Details whose id matches neither
     * skuIds.firstSku nor skuIds.secondSku are skipped.
     */
    public final void updateSkuPrices(List<SkuDetails> skuDetailsList) {
        if (skuDetailsList == null || skuDetailsList.isEmpty())
            return;
        // Ids are matched exactly against the configured SKUs; if both SKUs were the same id, the
        // first branch would win.
        for (SkuDetails skuDetails : skuDetailsList) {
            if (skuDetails.getSku().equals(skuIds.firstSku)) {
                binding.monthlyButtonPriceText.setText(skuDetails.getPrice());
            } else if (skuDetails.getSku().equals(skuIds.secondSku))
                binding.annuallyButtonPriceText.setText(skuDetails.getPrice());
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(SubscriptionViewModel.class);
        // Bound to the view lifecycle owner, so these observers stop when the view is destroyed.
        billingLifecycle.getPurchaseResult().observe(getViewLifecycleOwner(), this::handlePurchase);

        viewModel.getPurchaseLiveData().observe(getViewLifecycleOwner(), new Observer<Progress>() {
            @Override
            public void onChanged(Progress progress) {
                // The state event is reported for every update, null included, before the ACTIVE
                // check decides whether to close.
                getViewModel(SubscriptionFragment.this).applySubscriptionState(progress);
                if (progress != null && progress.getState() == Progress.ProgressState.ACTIVE) {
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }
            }
        });
        billingLifecycle.getSubscriptionStatus().observe(getViewLifecycleOwner(), this::showNotSupportedDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        billingLifecycle = BillingClientLifecycle.getInstance(getActivity().getApplication(), App.getBillingConfig());
        // Registering it as an observer lets it follow this fragment's lifecycle events.
        getLifecycle().addObserver(billingLifecycle);

        // The SKU ids the buttons launch come from the same config given to the billing lifecycle
        // above.
        skuIds = App.getBillingConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding must be set before the SKU details observer below can update prices.
        binding = app.databinding.BillingBinding2.inflate(inflater, container, false);
        binding.monthlyButton.setOnClickListener(this::onMonthlyClick);
        binding.annuallyButton.setOnClickListener(this::onAnnualClick);

        billingLifecycle.getSkuDetailsList().observe(getViewLifecycleOwner(), this::updateSkuPrices);

        binding.cancelButton.setOnClickListener(this::onCloseClick);

        final String privacyUrl = getString(R.string.subscription_privacy_url);
        // OR-ing keeps the existing paint flags and adds only the underline.
        binding.termsText.setPaintFlags(binding.termsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.termsText.setOnClickListener((view) -> openPrivacyLink(privacyUrl, view));

        return binding.getRoot();
    }


}
