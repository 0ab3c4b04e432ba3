/*
 * Wraps a Play Billing BillingClient for subscriptions and publishes its outcomes through three
 * LiveData streams: purchase results, SKU details, and whether the device supports subscriptions.
 * A lifecycle owner drives the connection. ON_CREATE starts it, the setup callback refreshes
 * subscription support and queries owned subscriptions, and ON_DESTROY ends it and builds a fresh
 * client. Purchases from that query and from the purchase listener both go through
 * processPurchases. It verifies each signature against the configured public key, acknowledges
 * purchased items for the two configured SKUs, and posts a Progress once the acknowledgement
 * answers. launchPurchaseFlow only acts after querySkuDetails has filled the SKU list.
 */
package com.dratatia.lorranor.architecture.data.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.dratatia.lorranor.App;

import app.lorranor.Progress;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import app.billing.BillingConfig;
import subscription.SignatureVerifier;

/**
 * Holds the BillingClient connection and exposes purchase and SKU data as LiveData.
 */
public class BillingClientLifecycle
        implements LifecycleObserver, PurchasesUpdatedListener,
        BillingClientStateListener, SkuDetailsResponseListener {

    /**
     * Log tag used when signature verification throws.
     */
    private static final String TAG = "BillingClientLifecycle";

    /**
     * Shared instance created on the first getInstance call; after that, getInstance returns it
     * and ignores the arguments it is given.
     */
    public static volatile BillingClientLifecycle sInstance = null;

    public Application application;
    /**
     * onDestroy replaces this with a new client, so a reference taken before then points at an
     * ended client.
     */
    public BillingClient billingClient;
    public BillingConfig billingConfig;

    /**
     * The purchase event is observable.
     */
    public MutableLiveData<Progress> purchaseResult = new MutableLiveData<>();

    /**
     * Read-only view of purchaseResult. Every value is posted with postValue, so observers receive
     * it on the main thread, and a quick run of posts may deliver only the last one.
     */
    public LiveData<Progress> getPurchaseResult() {
        return purchaseResult;
    }

    /**
     * SkuDetails for all known SKUs.
     */
    public MutableLiveData<List<SkuDetails>> skuDetailsList = new MutableLiveData<>();

    /**
     * Calls querySkuDetails only while the list has no value. The answer arrives asynchronously
     * through onSkuDetailsResponse, so the returned LiveData starts empty and fills later. A
     * failed or empty response posts nothing, so each later call queries again.
     */
    public LiveData<List<SkuDetails>> getSkuDetailsList() {
        if (skuDetailsList.getValue() == null) {
            querySkuDetails();
        }
        return skuDetailsList;
    }

    /**
     * True when the client reports the subscriptions feature with response code 0; set only by
     * updateSubscriptionStatus.
     */
    public MutableLiveData<Boolean> subscriptionStatus = new MutableLiveData<>();

    public LiveData<Boolean> getSubscriptionStatus() {
        return subscriptionStatus;
    }

    /**
     * The client is built before billingConfig is assigned; this order works because
     * createBillingClient only reads application.
     */
    public BillingClientLifecycle(Application application, BillingConfig billingConfig) {
        this.application = application;
        this.billingClient = createBillingClient();
        this.billingConfig = billingConfig;
    }

    /**
     * Returns the shared instance, creating it on the first call; the application and config
     * passed on later calls are not used.
     */
    public static BillingClientLifecycle getInstance(Application application, BillingConfig billingConfig) {
        if (sInstance == null) {
            sInstance = new BillingClientLifecycle(application, billingConfig);
        }
        return sInstance;
    }

    /**
     * The built client reports purchase updates to this object's onPurchasesUpdated.
     */
    public final BillingClient createBillingClient() {
        return BillingClient.newBuilder(application.getApplicationContext())
                .enablePendingPurchases()
                .setListener(this).build();
    }

    /**
     * In order to make purchases, you need the {@link BillingClient} ready. This method
     * takes care of the connection so that you can run code in {@link #onBillingSetupFinished(BillingResult)}.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // Skips a second connection attempt while the client is connected; the setup outcome comes
        // back through onBillingSetupFinished.
        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
        }
    }

    /**
     * Cleanup {@link BillingClient}.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Only a connected client is ended and replaced; a client that never connected stays in
        // place for the next ON_CREATE.
        if (billingClient.isReady()) {
            // BillingClient can only be used once.
            // After calling endConnection(), we must create a new BillingClient.
            billingClient.endConnection();
            billingClient = createBillingClient();
        }
    }

    /**
     * Purchases made through launchPurchaseFlow arrive here and get the same handling as the
     * owned-subscriptions query at setup.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                                   List<Purchase> purchases) {
        processPurchases(billingResult.getResponseCode(), purchases);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Subscription support is posted first; the owned-subscriptions answer arrives later in
        // onSubscriptionsQueried.
        updateSubscriptionStatus();
        billingClient.queryPurchasesAsync(
                "subs", this::onSubscriptionsQueried);
    }

    private void onSubscriptionsQueried(BillingResult billingResult, List<Purchase> purchases) {
        processPurchases(billingResult.getResponseCode(), purchases);
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult,
                                     List<SkuDetails> skuDetailsList) {
        // Only a successful (code 0), non-empty answer replaces the list; any other answer leaves
        // the previous value, which may still be null.
        if (billingResult.getResponseCode() == 0 && skuDetailsList != null && !skuDetailsList.isEmpty()) {
            this.skuDetailsList.postValue(skuDetailsList);
        }
    }


    /**
     * Launching the billing flow.
     * <p>
     * Launching the UI to make a purchase requires a reference to the Activity.
     */
    public void launchPurchaseFlow(Activity activity, String sku) {
        // Returns without launching anything when the client is not connected or no SKU details
        // have been loaded yet.
        if (!billingClient.isReady()) {
            return;
        }
        SkuDetails skuDetails;
        if (skuDetailsList == null || skuDetailsList.getValue() == null || skuDetailsList.getValue().isEmpty()) {
            return;
        }
        // Uses the first SkuDetails whose SKU equals the argument. For example, with details for
        // firstSku and secondSku and sku equal to secondSku, the first entry is skipped and the
        // flow starts for the second. With no match, the loop ends and no flow starts.
        for (SkuDetails skuVal : skuDetailsList.getValue()) {
            if (!skuVal.getSku().equals(sku)) {
                continue;
            }
            skuDetails = skuVal;
            BillingFlowParams billingParams = BillingFlowParams
                    .newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
            billingClient.launchBillingFlow(activity, billingParams);
            break;
        }
    }

    public final void updateSubscriptionStatus() {
        // isFeatureSupported answers synchronously, so the status is posted before this method
        // returns.
        BillingResult featureSupported = billingClient.isFeatureSupported("subscriptions");
        subscriptionStatus.postValue(featureSupported.getResponseCode() == 0);
    }

    /**
     * Code 0 with purchases processes each one in order, and code 0 with a null or empty list
     * posts Progress.createEmpty(). Codes 3 and -2 are logged to the crash service and also post
     * Progress.createEmpty(). Any other code, for example 1, is only logged, and purchaseResult
     * observers get no update.
     */
    public final void processPurchases(int responseCode, List<Purchase> purchases) {
        if (responseCode == 0) {
            if (purchases != null && !purchases.isEmpty()) {
                for (Purchase purchase : purchases) {
                    processPurchase(purchase);
                }
            } else {
                Progress purchaseDetails = Progress.createEmpty();
                purchaseResult.postValue(purchaseDetails);
            }
        } else if (responseCode != 3 && responseCode != -2) {
            App.getCrashService().logException(new IllegalArgumentException("BillingResponse: " + responseCode));
        } else {
            App.getCrashService().logException(new IllegalArgumentException("BillingResponse: " + responseCode));
            Progress purchaseDetails = Progress.createEmpty();
            purchaseResult.postValue(purchaseDetails);
        }
    }

    /**
     * A purchase that fails verification posts Progress.createEmpty(). A verified one is
     * acknowledged only if it lists firstSku or secondSku, is PURCHASED, and is not yet
     * acknowledged; a verified purchase failing any of these, including an already acknowledged
     * one, posts nothing.
     */
    public final void processPurchase(Purchase purchase) {
        if (verifyPurchase(purchase.getOriginalJson(), purchase.getSignature())) {
            if (purchase.getSkus().contains(billingConfig.firstSku) || purchase.getSkus().contains(billingConfig.secondSku)) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        billingClient.acknowledgePurchase(
                                acknowledgePurchaseParams,
                                billingResult -> onAcknowledgeResponse(purchase, billingResult));
                    }
                }
            }
        } else {
            Progress purchaseDetails = Progress.createEmpty();
            purchaseResult.postValue(purchaseDetails);
        }
    }

    /**
     * Copies the original JSON and purchase time into the detail. firstSku wins when a purchase
     * lists both configured SKUs, and sku stays the empty string when it lists neither.
     */
    public final Progress createPurchaseResult(Purchase purchase,
                                               Progress.ProgressState state) {
        long timestamp = purchase.getPurchaseTime();
        String signatureData = purchase.getOriginalJson();
        String sku = "";
        if (purchase.getSkus().contains(billingConfig.firstSku)) {
            sku = billingConfig.firstSku;
        } else if (purchase.getSkus().contains(billingConfig.secondSku)) {
            sku = billingConfig.secondSku;
        }
        return new Progress(state, new Progress.ProgressDetail(signatureData, timestamp, sku));
    }

    /**
     * billingResult is not read, so an ACTIVE result is posted for every acknowledgement response.
     */
    private void onAcknowledgeResponse(Purchase purchase, BillingResult billingResult) {
        Progress progress = createPurchaseResult(purchase, Progress.ProgressState.ACTIVE);
        purchaseResult.postValue(progress);
    }

    /**
     * Requests subscription details for the two configured SKUs; the answer lands in
     * onSkuDetailsResponse on this object.
     */
    public final void querySkuDetails() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Arrays.asList(billingConfig.firstSku, billingConfig.secondSku))
                .setType("subs")
                .build();
        billingClient.querySkuDetailsAsync(params, this);
    }

    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     */
    public final boolean verifyPurchase(String signedData, String signature) {
        // An IOException counts as a failed verification, so processPurchase posts
        // Progress.createEmpty() for that purchase after the error is logged and reported.
        try {
            return SignatureVerifier.verify(billingConfig.publicKey, signedData, signature);
        } catch (IOException e) {
            Log.e(TAG, "Got an exception trying to validate a purchase: " + e);
            App.getCrashService().logException(e);
            return false;
        }
    }

}
