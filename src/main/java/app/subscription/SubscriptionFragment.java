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
import androidx.lifecycle.i0_2;
import androidx.lifecycle.r_2;

import com.android.billingclient.api.SkuDetails;
import com.dratatia.lorranor.App;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.data.billing.BillingClientLifecycle;

import app.lorranor.Progress;

import app.databinding.BillingBinding;

import app.util.Maps;

import java.util.List;

import app.billing.BillingConfig;

/**
 * Subscription screen offering a monthly and an annual plan. It finishes with RESULT_OK once
 * purchase progress reports ACTIVE, and with RESULT_CANCELED when closed.
 */
public class SubscriptionFragment extends NavigationFragment {
    public SubscriptionViewModel viewModel;
    public BillingClientLifecycle billingLifecycle;
    public BillingConfig skuIds;
    public BillingBinding binding;

    public static SubscriptionViewModel getViewModel(SubscriptionFragment fragment) {
        return fragment.viewModel;
    }

    /**
     * Null purchase results are ignored. Only non-null progress is handed to acknowledgePurchase.
     */
    private void handlePurchase(Progress progress) {
        if (progress != null)
            viewModel.acknowledgePurchase(progress);
    }

    private void onMonthlyClick(View view) {
        billingLifecycle.launchPurchaseFlow(c0(), skuIds.a);
    }

    private void onAnnualClick(View view) {
        billingLifecycle.launchPurchaseFlow(c0(), skuIds.b);
    }

    private void onCloseClick(View view) {
        finishCancelled();
    }


    /**
     * The intent starts only when some activity resolves it, but the link event is logged either
     * way.
     */
    public static void openPrivacyLink(String url, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
            view.getContext().startActivity(intent);
        }
        App.logEvent("link-accessed", Maps.singletonMap("Link", url));
    }

    public static SubscriptionFragment newInstance() {
        Bundle args = new Bundle();

        SubscriptionFragment fragment = new SubscriptionFragment();
        fragment.v2(args);
        return fragment;
    }

    public final void finishCancelled() {
        if (c0() != null) {
            c0().setResult(Activity.RESULT_CANCELED);
            c0().finish();
        }
    }

    /**
     * Null counts as false, so the dialog appears unless support is positively reported. Pressing
     * OK calls finish on c0().
     */
    public final void showNotSupportedDialog(Boolean result) {
        if (result == null || !result) {
            if (c0() != null) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(c0());


                builder.g(R.string.subscription_not_supported)
                        .n(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                c0().finish();
                            }
                        })
                        .d(false)
                        .a()
                        .show();

            }
        }
    }

    /**
     * A null or empty list leaves both price texts as they are. Details whose id matches neither
     * skuIds.a nor skuIds.b are skipped.
     */
    public final void updateSkuPrices(List<SkuDetails> skuDetailsList) {
        if (skuDetailsList == null || skuDetailsList.isEmpty())
            return;
        for (SkuDetails skuDetails : skuDetailsList) {
            if (skuDetails.b().equals(skuIds.a)) {
                binding.monthlyButtonPriceText.setText(skuDetails.a());
            } else if (skuDetails.b().equals(skuIds.b))
                binding.annuallyButtonPriceText.setText(skuDetails.a());
        }
    }


    @Override
    public void d1(Bundle savedInstanceState) {
        super.d1(savedInstanceState);

        viewModel = (SubscriptionViewModel) i0_2.a(this, App.getDownloadStatusManager()).a(SubscriptionViewModel.class);
        billingLifecycle.getPurchaseResult().i(O0(), this::handlePurchase);

        viewModel.getPurchaseLiveData().i(O0(), new r_2<Progress>() {
            @Override
            public void b(Progress progress) {
                getViewModel(SubscriptionFragment.this).applySubscriptionState(progress);
                // Analytics are applied for every value, null included. Only ACTIVE progress
                // closes the screen with a result.
                if (progress != null && progress.getState() == Progress.ProgressState.ACTIVE) {
                    if (c0() != null) {
                        c0().setResult(Activity.RESULT_OK);
                        c0().finish();
                    }
                }
            }
        });
        billingLifecycle.getSubscriptionStatus().i(O0(), this::showNotSupportedDialog);
    }

    @Override
    public void j1(Bundle savedInstanceState) {
        super.j1(savedInstanceState);

        // skuIds comes from the same App.getBillingConfig() used to build billingLifecycle, so the
        // ids passed to launchPurchaseFlow match its config.
        billingLifecycle = BillingClientLifecycle.getInstance(c0().getApplication(), App.getBillingConfig());
        S().a(billingLifecycle);

        skuIds = App.getBillingConfig();
    }

    @Override
    public View n1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = app.databinding.BillingBinding.inflate(inflater, container, false);
        binding.monthlyButton.setOnClickListener(this::onMonthlyClick);
        binding.annuallyButton.setOnClickListener(this::onAnnualClick);

        // Prices arrive asynchronously. Until a non-empty list comes in, the price texts keep
        // their layout values.
        billingLifecycle.getSkuDetailsList().i(O0(), this::updateSkuPrices);

        binding.cancelButton.setOnClickListener(this::onCloseClick);

        final String privacyUrl = L0(R.string.subscription_privacy_url);
        // ORs in the underline flag so the paint flags already set are kept.
        binding.termsText.setPaintFlags(binding.termsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.termsText.setOnClickListener((view) -> openPrivacyLink(privacyUrl, view));

        return binding.getRoot();
    }


}
