package app.plan.model;

/**
 * Purchase record. Status is a plain int, and no values for it are defined in this class.
 */
public class DbPurchase {
    @hb.c_2("version")
    private int version;
    @hb.c_2("status")
    private int status;
    @hb.c_2("originalPurchase")
    private String originalPurchase;
    @hb.c_2("purchaseDate")
    private long purchaseDate;
    @hb.c_2("sku")
    private String sku;

    /**
     * Arguments are stored unchecked; version is kept but has no getter.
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
