package app.billing;

/**
 * The two subscription SKUs (monthly first, annual second) and the key that purchase signatures are
 * checked with.
 */
public class BillingConfig {
    public final String firstSku;
    public final String secondSku;
    public final String publicKey;

    public BillingConfig(String firstSku, String secondSku, String publicKey) {
        this.firstSku = firstSku;
        this.secondSku = secondSku;
        this.publicKey = publicKey;
    }
}
