/*
 * Builds the on-device paths for downloaded creative content (marketing rules, inbox creatives,
 * in-app test creatives, thumbnails and user-defined creatives), all rooted at baseDir. The name
 * helpers only format strings from ids. The directory helpers also create their directory through
 * ensureDirectory and return null when that fails, so callers of any directory-backed path must
 * handle null. Zip variants return a file path directly under baseDir and touch nothing on disk,
 * while non-zip variants first ensure a directory and then point at an index.html inside it.
 */
package com.localytics.androidx;

import java.io.File;

public abstract class FilePathUtil {
    /**
     * Creates a directory if it does not exist. Will recursively create intermediary paths.
     *
     * @param path the full path of the directory
     * @return boolean If the directory exists (or was able to be created), then true is returned.
     * Otherwise (unable to create directory) returns false.
     */
    public static boolean ensureDirectory(String path) {
        boolean directoryEnsured = false;
        File file = new File(path);
        // An existing directory short-circuits and skips mkdirs; otherwise mkdirs creates every
        // missing parent. If the path already exists as a regular file, the first test fails and
        // mkdirs returns false, so the warning is logged and false returned.
        if ((file.exists() && file.isDirectory()) || file.mkdirs()) {
            directoryEnsured = true;
        } else {
            Logger.getInstance().log(Logger.LogLevel.WARN, String.format("Could not create the directory %s for saving the decompressed file.", file.getAbsolutePath()));
        }
        return directoryEnsured;
    }

    /**
     * The whole path, fileName included, is ensured as a directory, so fileName names a folder
     * under user_defined_creative_paths rather than a file; null is returned when it cannot be
     * created.
     */
    public static String userCreativePath(AnalyticsClient client, String fileName) {
        String creativePath = baseDir(client) + File.separator + "user_defined_creative_paths" + File.separator + fileName;
        String creativeDir = ensureDirectory(creativePath) ? creativePath : null;
        return creativeDir;
    }

    /**
     * The zip and directory forms use different prefixes: for id 42 the zip name is
     * amp_rule_42.zip and the directory name is marketing_rule_42.
     */
    public static String marketingRuleName(long marketingRuleId, boolean zip) {
        if (zip) {
            return ampRuleZipName(marketingRuleId);
        }
        return marketingRuleFileName(marketingRuleId);
    }

    /**
     * For zip the result is baseDir/amp_rule_42.zip and no directory is created; otherwise
     * baseDir/marketing_rule_42 is ensured first and the result is that directory plus index.html,
     * or null if it cannot be made.
     */
    public static String marketingRuleEntryPath(long marketingRuleId, boolean zip, AnalyticsClient client) {
        StringBuilder pathGen = new StringBuilder().append(baseDir(client)).append(File.separator).append(marketingRuleName(marketingRuleId, zip));

        if (!zip) {
            if (!ensureDirectory(pathGen.toString())) {
                return null;
            }

            pathGen.append(File.separator).append("index.html");
        }

        return pathGen.toString();
    }

    public static String marketingRuleFileName(long marketingRuleId) {
        return String.format("marketing_rule_%d", marketingRuleId);
    }

    /**
     * Goes through marketingRuleDir, so the marketing_rule_<id> directory is created as a side
     * effect.
     */
    public static String marketingRuleIndexPath(long marketingRuleId, AnalyticsClient client) {
        return marketingRuleDir(marketingRuleId, client) + File.separator + "index.html";
    }

    public static String inAppTestCreativeFileName(long campaignId, String creativeId, boolean zip) {
        if (zip) {
            return inAppTestCreativeZipName(campaignId, creativeId);
        }
        return inAppTestCreativeName(campaignId, creativeId);
    }

    public static String inAppTestCreativeName(long campaignId, String creativeId) {
        return String.format("inapp_test_mode_campaign_%d_creative_%s", campaignId, creativeId);
    }

    /**
     * The two forms live in different places: for campaign 7 and creative abc, zip gives
     * baseDir/inapp_test_mode_campaign_7_creative_abc.zip, while non-zip gives
     * baseDir/test_mode/inapp_test_mode_campaign_7_creative_abc/index.html.
     */
    public static String inAppTestCreativePath(long campaignId, String creativeId, boolean zip, AnalyticsClient client) {
        if (zip) {
            return baseDir(client) + File.separator + inAppTestCreativeFileName(campaignId, creativeId, zip);
        }

        return inAppTestIndexPath(campaignId, creativeId, client);
    }

    public static String inAppTestIndexPath(long campaignId, String creativeId, AnalyticsClient client) {
        return inAppTestCreativeDir(campaignId, creativeId, client) + File.separator + "index.html";
    }

    public static String inAppTestCreativeDir(long campaignId, String creativeId, AnalyticsClient client) {
        String creativeDirPath = testModeDir(client) + File.separator + inAppTestCreativeName(campaignId, creativeId);
        return ensureDirectory(creativeDirPath) ? creativeDirPath : null;
    }

    public static String inAppTestCreativeZipName(long campaignId, String creativeId) {
        return String.format("inapp_test_mode_campaign_%d_creative_%s.zip",
                campaignId,
                creativeId);
    }

    public static String marketingRuleDir(long marketingRuleId, AnalyticsClient client) {
        String marketingRuleDirPath = baseDir(client) + File.separator + marketingRuleFileName(marketingRuleId);
        return ensureDirectory(marketingRuleDirPath) ? marketingRuleDirPath : null;
    }

    public static String ampRuleZipName(long marketingRuleId) {
        return String.format("amp_rule_%d.zip", marketingRuleId);
    }

    public static String inboxCreativeName(long inboxId, boolean zip) {
        if (zip) {
            return inboxCreativeAssetsZipName(inboxId);
        }
        return inboxCreativeAssetsName(inboxId);
    }

    /**
     * Same shape as marketingRuleEntryPath: for inbox 5, zip yields
     * baseDir/inbox_creative_assets_5.zip without touching disk, while non-zip ensures
     * baseDir/inbox_creative_assets_5 and yields its index.html, or null on failure.
     */
    public static String inboxCreativePath(long inboxId, boolean zip, AnalyticsClient client) {
        StringBuilder pathGen = new StringBuilder().append(baseDir(client)).append(File.separator).append(inboxCreativeName(inboxId, zip));

        if (!zip) {
            if (!ensureDirectory(pathGen.toString())) {
                return null;
            }

            pathGen.append(File.separator).append("index.html");
        }

        return pathGen.toString();
    }

    public static String inboxCreativeAssetsName(long inboxId) {
        return String.format("inbox_creative_assets_%d", inboxId);
    }

    public static String inboxIndexPath(long inboxId, AnalyticsClient client) {
        return inboxCreativeAssetsDir(inboxId, client) + File.separator + "index.html";
    }

    public static String inboxThumbnailName(long inboxId) {
        return String.format("inbox_%d.png", inboxId);
    }

    /**
     * All thumbnails share one thumbnails folder, which is ensured here; inbox 5 maps to
     * baseDir/thumbnails/inbox_5.png.
     */
    public static String inboxThumbnailPath(long inboxId, AnalyticsClient client) {
        return thumbnailsDir(client) + File.separator + inboxThumbnailName(inboxId);
    }

    public static String thumbnailsDir(AnalyticsClient client) {
        String thumbnailDirPath = baseDir(client) + File.separator + "thumbnails";
        return ensureDirectory(thumbnailDirPath) ? thumbnailDirPath : null;
    }

    public static String inboxCreativeAssetsDir(long inboxId, AnalyticsClient client) {
        String inboxPath = baseDir(client) + File.separator + inboxCreativeAssetsName(inboxId);
        return ensureDirectory(inboxPath) ? inboxPath : null;
    }

    public static String inboxCreativeAssetsZipName(long inboxId) {
        return String.format("inbox_creative_assets_%d.zip", inboxId);
    }

    /**
     * Every other path derives from here, so the client's collecting state decides the root for
     * all of them: the no-backup files directory while collecting, the regular files directory via
     * legacyBaseDir otherwise. Both end in .localytics plus the SessionConfig storage key. Nothing
     * is created here; directories appear only through the callers' ensureDirectory calls.
     */
    public static String baseDir(AnalyticsClient client) {
        StringBuilder baseDir = new StringBuilder();

        if (!client.isCollecting()) {
            return legacyBaseDir(client);
        }

        String filesDir = client.getContext().getNoBackupFilesDir().getAbsolutePath();

        baseDir.append(filesDir).append(File.separator).append(".localytics").append(File.separator).append(SessionConfig.getInstance().getStorageKey());
        return baseDir.toString();
    }

    public static String legacyBaseDir(AnalyticsClient client) {
        StringBuilder baseDir = new StringBuilder();

        String filesDir = client.getContext().getFilesDir().getAbsolutePath();

        baseDir.append(filesDir).append(File.separator).append(".localytics").append(File.separator).append(SessionConfig.getInstance().getStorageKey());
        return baseDir.toString();
    }

    /**
     * Shared parent for in-app test creatives; returns null when it cannot be created.
     */
    public static String testModeDir(AnalyticsClient client) {
        String testModeDir = baseDir(client) + File.separator + "test_mode";
        return ensureDirectory(testModeDir) ? testModeDir : null;
    }
}
