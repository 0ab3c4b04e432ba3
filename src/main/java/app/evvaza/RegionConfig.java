/*
 * Reads the bundled region.json asset and fills country, locale and link settings for the device's
 * default locale. load creates an instance and runs loadRegion, which parses the file and then
 * calls readCountry and readLocale on the same JSON object. The entry keyed "unknown" serves as
 * the fallback for countries without their own entry and as the source of the default links that
 * applyDefaults restores.
 */
package app.evvaza;

import android.content.Context;

import com.dratatia.lorranor.App;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class RegionConfig {
    public String country;
    public String countryCode;
    public String locale;
    public String sitecoreLocale;
    public String region;
    public String privacyLink;
    public String consentLink;
    public Boolean showState;

    /**
     * Both default links are always copied from the "unknown" entry, whatever the device country.
     */
    public String defaultPrivacyLink;
    public String defaultConsentLink;

    public static RegionConfig load(Context context) {
        RegionConfig rc = new RegionConfig();
        rc.loadRegion(context);
        return rc;
    }

    public String getLocale() {
        return locale;
    }

    public String getConsentLink() {
        return consentLink;
    }

    public String getCountry2() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public Boolean getShowState() {
        return showState;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPrivacyLink() {
        return privacyLink;
    }

    public String getSitecoreLocale() {
        return sitecoreLocale;
    }


    /**
     * If the asset cannot be opened or read, the IOException is dropped and every field keeps its
     * initial null.
     */
    public final void loadRegion(Context context) {
        try {
            InputStream region = context.getAssets().open("region.json");
            JsonObject config = JsonParser.parseString(App.getDallaLinAzureService().readStream(region)).getAsJsonObject();
            readCountry(config);
            readLocale(config);
        } catch (IOException e) {
        }
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void applyDefaults() {
        consentLink = defaultConsentLink;
        privacyLink = defaultPrivacyLink;
    }

    /**
     * Only the site locale has a fallback, "en"; the other keys read from the chosen entry, and
     * the "unknown" entry itself, must exist or the getters fail on null.
     */
    public final void readCountry(JsonObject config) {
        JsonObject countryObj;
        country = Locale.getDefault().getCountry();
        if (config.get(country) != null) {
            countryObj = config.get(country).getAsJsonObject();
        } else {
            countryObj = config.get("unknown").getAsJsonObject();
        }

        // Lower-cased with the root locale so the result does not vary by device language, e.g.
        // "DE" becomes "de".
        countryCode = country.toLowerCase(Locale.ROOT);
        sitecoreLocale = countryObj.get("sitecoreLocale") != null ? countryObj.get("sitecoreLocale").getAsString() : "en";
        showState = countryObj.get("showState").getAsBoolean();
        consentLink = countryObj.get("consentLinkResound").getAsString();
        privacyLink = countryObj.get("privacyLinkResound").getAsString();
        defaultConsentLink = config.get("unknown").getAsJsonObject().get("consentLinkResound").getAsString();
        defaultPrivacyLink = config.get("unknown").getAsJsonObject().get("privacyLinkResound").getAsString();
    }

    /**
     * Scans the two-letter keys and takes the first entry whose locale string contains the device
     * language code, replacing hyphens with underscores, e.g. "en-GB" with language "en" becomes
     * "en_GB"; the "unknown" key is skipped by the length check.
     */
    public final void readLocale(JsonObject config) {
        for (String key: config.keySet()) {
            if (key.length() != 2) {
                continue;
            }
            String azureLocale = config.get(key).getAsJsonObject().get("azureLocale").getAsString();
            if (azureLocale.contains(Locale.getDefault().getLanguage())) {
                locale = azureLocale.replace("-", "_");
                break;
            }
        }
        // Reached when no two-letter entry matched.
        if (locale == null) {
            locale = "en_gb";
        }
    }
}
