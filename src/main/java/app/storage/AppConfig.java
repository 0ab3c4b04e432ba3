package app.storage;

/**
 * Feature flags of the app.
 */
public interface AppConfig {
    boolean isDownloadsSectionEnabled();

    boolean isPremiumPaymentEnabled();
}
