/*
 * Records one purchase under fixed Gson JSON keys: a version, an integer status, the original
 * purchase string, the purchase time as a long, and a SKU. The constructor sets every field, and
 * the getters read them back.
 */
package app.plan.model;

public class DbPurchase {
    @com.google.gson.annotations.SerializedName("version")
    private int version;
    @com.google.gson.annotations.SerializedName("status")
    private int status;
    @com.google.gson.annotations.SerializedName("originalPurchase")
    private String originalPurchase;
    @com.google.gson.annotations.SerializedName("purchaseDate")
    private long purchaseDate;
    @com.google.gson.annotations.SerializedName("sku")
    private String sku;

    /**
     * Parameter order matches field order: version, status, originalPurchase, purchaseDate, sku.
     */
    public DbPurchase(int version, int status, String originalPurchase, long purchaseDate, String sku) {
        this.version = version;
        this.status = status;
        this.originalPurchase = originalPurchase;
        this.purchaseDate = purchaseDate;
        this.sku = sku;
    }

    public String getOriginalPurchase() {
        return originalPurchase;
    }

    public long getPurchaseDate() {
        return purchaseDate;
    }

    public String getSku() {
        return sku;
    }

    public int getStatus() {
        return status;
    }
}
