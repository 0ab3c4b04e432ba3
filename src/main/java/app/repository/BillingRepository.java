/*
 * Persists one subscription Progress as Gson JSON under a single preferences key and rebuilds it
 * on read. Each setPending overwrites the previous record. getPending returns
 * Progress.createEmpty() until a record has been written.
 */
package app.repository;

import android.content.SharedPreferences;

import app.lorranor.Progress;
import app.plan.model.DbPurchase;
import app.repository2.PendingStore;

import com.google.gson.Gson;

/**
 * The subscription status, kept in the subscription preferences as a DbPurchase. With nothing
 * stored the status is the empty, unpaid one.
 */
public class BillingRepository implements PendingStore {
    private static final String KEY_PURCHASE = "purchase";
    /**
     * Schema number written into every stored DbPurchase alongside its data.
     */
    private static final int VERSION = 1;

    private final SharedPreferences preferences;
    private final Gson gson;

    public BillingRepository(SharedPreferences preferences, Gson gson) {
        this.preferences = preferences;
        this.gson = gson;
    }

    @Override
    public void setPending(Progress progress) {
        Progress.ProgressDetail detail = progress.getDetail();
        // The state is stored as its code and turned back with ProgressState.fromCode in
        // getPending, so a code must keep its meaning for records already stored.
        DbPurchase purchase = new DbPurchase(VERSION, progress.getState().getCode(), detail.getTitle(),
                detail.getDurationMillis(), detail.getSummary());
        // apply() writes to disk in the background, but the preferences' in-memory values already
        // hold the new JSON for a following getPending.
        preferences.edit().putString(KEY_PURCHASE, gson.toJson(purchase)).apply();
    }

    @Override
    public Progress getPending() {
        String json = preferences.getString(KEY_PURCHASE, null);
        // A missing key means nothing was ever stored, so no JSON is parsed.
        if (json == null) {
            return Progress.createEmpty();
        }
        DbPurchase purchase = gson.fromJson(json, DbPurchase.class);
        return new Progress(Progress.ProgressState.fromCode(purchase.getStatus()),
                purchase.getOriginalPurchase(), purchase.getPurchaseDate(), purchase.getSku());
    }
}
