/*
 * Keeps the purchase status in purchaseLiveData and refreshes it with background tasks on a
 * PooledRunner. queryPurchases loads the stored status and posts it; acknowledgePurchase saves a
 * given status and hands queryPurchases to the save task as its callback; the observe methods wire
 * MutableValue loads to the same query. applySubscriptionState reports which plan, if any, an
 * ACTIVE status represents.
 */
package app.subscription;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dratatia.lorranor.App;

import app.lorranor.Progress;

import app.tasks.BackgroundTask;
import app.tasks.LoadSessionStatusTask;
import app.tasks.SaveSessionStatusTask;
import app.tasks.SaveSessionStatusTask.SessionStatusHolder;

import app.executor.PooledRunner;

import app.repository2.PendingStore;

import app.livedata.MutableValue;

import java.util.Arrays;

import androidx.core.util.Pair;

import app.billing.BillingConfig;

public class SubscriptionViewModel extends ViewModel {

    public final PendingStore billingRepository;
    /**
     * Exposed to observers as LiveData through getPurchaseLiveData, which the subscription
     * fragment watches.
     */
    public final MutableValue<Progress> purchaseLiveData = new MutableValue<>();
    public final BillingConfig skuIds;



    public SubscriptionViewModel(PendingStore billingRepository, BillingConfig skuIds) {
        this.billingRepository = billingRepository;
        this.skuIds = skuIds;
    }

    public final void queryPurchases() {
        new LoadSessionStatusTask(PooledRunner.getInstance(), billingRepository,
                purchaseLiveData::postValue)
                .execute();
    }

    public LiveData<Progress> getPurchaseLiveData() {
        return purchaseLiveData;
    }

    public void observeStatus() {
        // Both load callbacks ignore their argument and just run queryPurchases; the refresh
        // variant passes true to load.
        purchaseLiveData.loadIfNeeded(this::onStatusChanged);
    }

    public void observeStatusAndRefresh() {
        purchaseLiveData.load(this::onStatusRefreshed, true);
    }


    private void onStatusChanged(MutableValue<Progress> statusMutableValue) {
        queryPurchases();
    }

    private void onStatusRefreshed(MutableValue<Progress> statusMutableValue) {
        queryPurchases();
    }


    /**
     * Always sends exactly one event. It is "none" unless progress is ACTIVE,
     * App.getAppConfig().isPremiumPaymentEnabled() is true and the detail id matches skuIds.a ("monthly") or skuIds.b
     * ("annual").
     */
    public void applySubscriptionState(Progress progress) {
        Pair event = new Pair(2, "none");
        if(progress!=null && progress.getState()== Progress.ProgressState.ACTIVE && App.getAppConfig().isPremiumPaymentEnabled()) {
            if (progress.getDetail().getSummary().equals(skuIds.firstSku))
                event = new Pair(2, "monthly");
            else if (progress.getDetail().getSummary().equals(skuIds.secondSku))
                event = new Pair(2, "annual");
        }
        App.sendEvents(Arrays.asList(event));
    }

    public void acknowledgePurchase(Progress progress) {

        BackgroundTask task = new SaveSessionStatusTask(PooledRunner.getInstance(), billingRepository,
                this::queryPurchases);
        // Input is set before execute so the task saves this progress.
        task.setInput(SessionStatusHolder.of(progress));
        task.execute();
    }

}
