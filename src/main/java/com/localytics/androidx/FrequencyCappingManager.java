package com.localytics.androidx;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import callbacks.CampaignFilterCallback;

public class FrequencyCappingManager {

    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final List<Map<String, String>> defaultTimes = new ArrayList<>();
    /**
     * Day numbers with Sunday as 0, matching the weekday computed from Calendar in the blackout
     * queries.
     */
    public static final List<Integer> allWeekdays = Arrays.asList(0, 1, 2, 3, 4, 5, 6);
    public static final Map<String, Integer> defaultRule = new HashMap<>();
    /**
     * Keys a campaign rule must contain. The universal rule needs only displayFrequencyKeys.
     */
    public static final String[] ruleKeys = {"max_display_count", "ignore_global"};
    public static final String[] displayFrequencyKeys = {"display_frequencies"};

    public String ruleKey;
    public BaseDatabase database;
    public AnalyticsClient timeSource;
    public Campaign.CampaignType campaignType;
    public Logger logger;

    static {
        Map<String, String> time = new HashMap<>();
        // Whole-day range used when a blackout rule names dates or weekdays but no times.
        time.put("start", "00:00");
        time.put("end", "23:59");
        defaultTimes.add(time);
        // Default campaign rule: one display, and the universal rule is ignored.
        defaultRule.put("max_display_count", 1);
        defaultRule.put("ignore_global", 1);

        // Strict parsing makes validateRanges reject out-of-range values such as "24:30" or month
        // 13, instead of rolling them into the next hour or year.
        timeFormat.setLenient(false);
        dateFormat.setLenient(false);
    }

    /**
     * Enum for the different types of capping rules. Used to determine how campaigns are filtered.<br>
     */
    public enum CappingRuleType {
        MAX_COUNT, FREQUENCY, BLACKOUT
    }

    /**
     * Creates the class and initializes internal vars
     *
     * @param timeSource   The class used to get the time from
     * @param type         Type of frequency capping data to save
     * @param ruleKey      Key containing the rule json body
     * @param logger       Instance of the logger
     */
    public FrequencyCappingManager(AnalyticsClient timeSource, Campaign.CampaignType type, String ruleKey, Logger logger) {
        // database stays null until setDatabase is called, and every query and save needs it.
        this.timeSource = timeSource;
        this.campaignType = type;
        this.ruleKey = ruleKey;
        this.logger = logger;
    }

    public void setDatabase(BaseDatabase database) {
        this.database = database;
    }

    /**
     * Deletes a rule by campaign id
     *
     * @param id The campaign id
     * @return true if successful; false otherwise
     */
    public boolean deleteRule(long id) {
        try {
            // Any exception is logged and reported as false. Only the rule row is removed; display
            // records are kept.
            database.delete(
                    "frequency_capping_rules",
                    String.format("%s = ? AND %s = ?",
                            "campaign_id_non_unique",
                            "campaign_type"),
                    new String[]{String.valueOf(id), campaignType.toString()});

            return true;
        } catch (Exception e) {
            logger.logException(Logger.LogLevel.ERROR, "Failed to delete frequency capping rule with id: " + id, e);
        }

        return false;
    }

    /**
     * Deletes all display records for campaignType, campaignId
     *
     * @param campaignId The campaign id
     */
    public void deleteDisplayRecords(int campaignId) {
        // Exceptions from the delete are not caught here and reach the caller.
        database.delete(
                "campaigns_displayed",
                String.format("%s = ? AND %s = ?",
                        "campaign_id",
                        "campaign_type"),
                new String[]{String.valueOf(campaignId), campaignType.toString()});
    }

    /**
     * Creates a default ranges for missing dates, weekdays, or times.
     * <br>
     * If the rule has values for only "dates" or "weekdays", then it creates a default for "times".
     * If the rule has a value for only "times" it creates a default for "weekdays"
     * <br>
     *
     * @param rule     Map with the keys listed above
     * @return Map with the default values set
     */
    public Map<String, Object> applyDefaults(Map<String, Object> rule) {
        // Works on a copy, and the defaults are copied in, so neither the caller's map nor the
        // shared static lists are changed.
        Map<String, Object> result = new HashMap<>(rule);
        boolean containsDates = rule.containsKey("dates");
        boolean containsWeekdays = rule.containsKey("weekdays");
        boolean containsTimes = rule.containsKey("times");

        // A rule with none of the three keys comes back unchanged. validateBlackoutRules rejects
        // such rules before saving.
        if ((containsDates || containsWeekdays) && !containsTimes) {
            result.put("times", new ArrayList<>(defaultTimes));
        } else if (containsTimes && !(containsDates || containsWeekdays)) {
            result.put("weekdays", new ArrayList<>(allWeekdays));
        }

        return result;
    }

    /**
     * Evaluates and filter the campaign ids provided to determine the set of campaigns
     * eligible for display. The ids that are not eligible are passed to the callback.
     *
     * @param currentCampaignIds campaign Ids to evaluate eligibility for display
     * @return list of campaign Ids that are still eligible for display
     */
    public List<Long> filterEligibleCampaigns(List<Long> currentCampaignIds, CampaignFilterCallback callback) {
        Set<Long> availableIds = new HashSet<>(currentCampaignIds);
        List<Long> blacklistedCampaigns = new ArrayList<>();

        // First pass checks each campaign's own rule: MAX_COUNT, then FREQUENCY, then BLACKOUT. An
        // id blocked by one type is removed before the next query, so it reaches the callback list
        // only once and later queries scan fewer ids.
        for (CappingRuleType ruleType : CappingRuleType.values()) {
            if (availableIds.size() > 0 ) {
                Set<Long> ids = queryIdsByType(ruleType, availableIds);
                blacklistedCampaigns.addAll(ids);
                availableIds.removeAll(blacklistedCampaigns);
            }
        }

        // Second pass applies the universal rule (campaign id -1) only to ids that survived their
        // own rules. MAX_COUNT yields an empty set here, since checkBlockedIds handles only
        // FREQUENCY and BLACKOUT.
        for (CappingRuleType ruleType : CappingRuleType.values())
        {
            if (availableIds.size() > 0)
            {
                Set<Long> ids = checkBlockedIds(ruleType, availableIds);
                blacklistedCampaigns.addAll(ids);
                availableIds.removeAll(ids);
            }
        }

        // The callback always runs, even with an empty list.
        callback.onFiltered(blacklistedCampaigns);

        // Built from a HashSet, so the order of currentCampaignIds is not kept.
        return new ArrayList<>(availableIds);
    }

    /* Runs the given query and returns the campaign ids it selects */
    public final Set<Long> queryCampaignIds(String query, String[] ruleArgs) {

        // An empty query returns an empty set without touching the database.
        Set<Long> campaignIds = new HashSet<>();

        if (!TextUtils.isEmpty(query)) {
            Cursor cursor = null;
            try {
                    cursor = database.db.rawQuery(query, ruleArgs);
                    while (cursor.moveToNext()) {
                        // Every query passed in must select a column named campaign_id_non_unique;
                        // getColumnIndexOrThrow throws otherwise.
                        campaignIds.add(cursor.getLong(
                                cursor.getColumnIndexOrThrow("campaign_id_non_unique")));
                    }
            } finally {
                // Closed in finally so an exception from the query or the column lookup does not
                // leave the cursor open.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return campaignIds;
    }

    /* Returns the campaign ids blocked by their own rules of the given type */
    public Set<Long> queryIdsByType(CappingRuleType ruleType, Set<Long> ids) {

        switch (ruleType)
        {
            case MAX_COUNT:
            {
                // A campaign is blocked once its display rows for this campaign type reach its
                // max_display_count. With max_display_count 1, as in the default rule, a single
                // recorded display blocks it. The universal row stores NULL there, and a
                // comparison with NULL never holds, so that row is never selected here.
                String query = String.format(
                        "SELECT fc.%s FROM %s AS fc JOIN %s AS cd ON fc.%s=cd.%s " +
                                "WHERE cd.%s in (%s) AND fc.%s = ? AND cd.%s = ? GROUP BY fc.%s HAVING count(*) >= fc.%s;",
                        "campaign_id_non_unique",
                        "frequency_capping_rules",
                        "campaigns_displayed",
                        "campaign_id_non_unique",
                        "campaign_id",
                        "campaign_id",
                        TextUtils.join(",", ids),
                        "campaign_type",
                        "campaign_type",
                        "campaign_id_non_unique",
                        "max_display_count");
                // Bound in the order the two "?" appear: rule campaign type, then display campaign
                // type.
                String[] ruleArgs = new String[]{campaignType.toString(), campaignType.toString()};

                return queryCampaignIds(query, ruleArgs);
            }

            case FREQUENCY:
            {
                // Each display_frequencies row is checked on its own, grouped by its _id. It
                // blocks when the displays in the last "days" days, up to the moment given to
                // datetime(), reach "count". Example: days 7 and count 3 block after the third
                // display within seven days. Any one entry reaching its limit blocks the campaign,
                // and DISTINCT lists it once.
                String query = String.format(
                        "SELECT DISTINCT fc.%s FROM %s AS fc " +
                                "JOIN %s AS df ON fc.%s=df.%s " +
                                "JOIN %s AS cd ON fc.%s=cd.%s " +
                                "WHERE (cd.%s BETWEEN datetime('%s','-'||df.%s||' days') AND datetime('%s')) " +
                                "AND fc.%s = ? AND cd.%s = ? " +
                                "AND fc.%s in (%s) GROUP BY df.%s HAVING count(cd.%s) >= df.%s;",
                        "campaign_id_non_unique",
                        "frequency_capping_rules",
                        "frequency_capping_display_frequencies",
                        "_id", "frequency_id",
                        "campaigns_displayed",
                        "campaign_id_non_unique", "campaign_id",
                        "date",
                        timeSource.getAppVersion(),
                        "days", timeSource.getAppVersion(),
                        "campaign_type",
                        "campaign_type",
                        "campaign_id_non_unique", TextUtils.join(",", ids),
                        "_id",
                        "date",
                        "count");
                String[] ruleArgs = new String[]{campaignType.toString(), campaignType.toString()};

                return queryCampaignIds(query, ruleArgs);
            }

            case BLACKOUT:
            {
                Set<Long> result;

                // Dates and times of one blackout rule share frequency_id and rule_group_id. A
                // campaign is blocked only when now falls inside a date range and the current
                // second falls inside a time range of the same group.
                String queryFormat = "SELECT fc.%s FROM %s AS fc, %s AS d, %s AS t WHERE " +
                        "(fc.%s=t.%s AND fc.%s=d.%s) AND " +
                        "(d.%s=t.%s) AND " +
                        "(datetime('%s','localtime') BETWEEN d.%s and d.%s) AND " +
                        "(? BETWEEN t.%s AND t.%s) AND fc.%s = ? " +
                        "AND fc.%s IN (%s);";

                Calendar calendar = timeSource.getCalendar();
                // Calendar.SUNDAY is 1, so subtracting 1 gives the 0..6 values listed in
                // allWeekdays and accepted by validateWeekdays.
                int todayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1; // Sunday = 0
                // Seconds since local midnight, the unit saveBlackoutTimes stores. Example:
                // 13:05:30 gives (13*60 + 5)*60 + 30 = 47130.
                int todayOfDay =  calendar.get(Calendar.HOUR_OF_DAY) * 60;
                todayOfDay = (todayOfDay + calendar.get(Calendar.MINUTE)) * 60 + calendar.get(Calendar.SECOND);  // convert to seconds

                String query = String.format(
                        queryFormat,
                        "campaign_id_non_unique",
                        "frequency_capping_rules",
                        "frequency_capping_blackout_dates",
                        "frequency_capping_blackout_times",
                        "_id", "frequency_id",
                        "_id", "frequency_id",
                        "rule_group_id", "rule_group_id",
                        timeSource.getAppVersion(), "start", "end",
                        "start", "end",
                        "campaign_type",
                        "campaign_id_non_unique", TextUtils.join(",", ids));

                result = queryCampaignIds(query, new String[]{String.valueOf(todayOfDay), campaignType.toString()});

                // Add in campaign ids from the weekdays rules
                String weekdayQuery = String.format(
                        "SELECT fc.%s FROM %s AS fc, %s AS w, %s AS t WHERE " +
                                "(fc.%s=t.%s AND fc.%s=w.%s) AND " +
                                "(w.%s=t.%s) AND " +
                                "(w.%s=?)  AND " +
                                "(? BETWEEN t.%s AND t.%s) AND fc.%s = ? " +
                                "AND fc.%s IN (%s);",
                        "campaign_id_non_unique",
                        "frequency_capping_rules",
                        "frequency_capping_blackout_weekdays",
                        "frequency_capping_blackout_times",
                        "_id", "frequency_id",
                        "_id", "frequency_id",
                        "rule_group_id", "rule_group_id",
                        "day",
                        "start", "end",
                        "campaign_type",
                        "campaign_id_non_unique", TextUtils.join(",", ids));

                // Weekday matches are added to date matches, and the set keeps a campaign matching
                // both only once.
                result.addAll(queryCampaignIds(
                        weekdayQuery,
                        new String[]{String.valueOf(todayOfWeek), String.valueOf(todayOfDay), campaignType.toString()}));

                return result;
            }
            default:
                break;
        }

        return new HashSet<>();
    }

    /* If the universal rule blocks display, returns the given campaign ids whose rules do not ignore it */
    public Set<Long> checkBlockedIds(CappingRuleType ruleType, Set<Long> currentCampaigns) {
        Cursor cursor = null;

        try {
            int todayOfWeek;
            int todayOfDay;
            switch (ruleType)
            {
                case FREQUENCY:
                {
                    // The universal limit counts displays of every campaign of this type whose
                    // ignore_global was 0 when recorded. The join to campaigns_displayed has no ON
                    // clause, so displays are not matched to campaign -1, and each qualifying
                    // display counts toward every universal frequency entry.
                    String query = String.format(
                            "SELECT df.%s AS fc FROM %s AS fc " +
                            "JOIN %s AS df ON fc.%s = df.%s " +
                            "JOIN %s AS cd " +
                            "WHERE cd.%s = 0 AND fc.%s = ? AND fc.%s = ? AND cd.%s = ? " +
                            "AND (cd.%s BETWEEN datetime(?, '-'||df.%s||' days') AND datetime(?)) " +
                            "GROUP BY df.%s HAVING count(cd.%s) >= df.%s;",
                            "_id", "frequency_capping_rules",
                            "frequency_capping_display_frequencies",
                            "_id", "frequency_id",
                            "campaigns_displayed",
                            "ignore_global", "campaign_id_non_unique",
                            "campaign_type",
                            "campaign_type", "date",
                            "days",
                            "_id",
                            "date",
                            "count");
                    // -1 selects the universal rule row. The time string is bound twice, for the
                    // start and the end of the window.
                    String[] ruleArgs = new String[]{String.valueOf(-1), campaignType.toString(), campaignType.toString(),
                            timeSource.getAppVersion(), timeSource.getAppVersion()};
                    cursor = database.db.rawQuery(query, ruleArgs);
                    if (cursor.getCount() > 0) {
                        // Once the universal limit is reached, only candidates whose own rule has
                        // ignore_global 0 are blocked. Ids with ignore_global 1 stay eligible.
                        return queryIgnoringGlobal(false, currentCampaigns);
                    }
                    break;
                }

                case BLACKOUT:
                {
                    String queryFormat = "SELECT * FROM %s AS fc, %s AS d, %s AS t WHERE " +
                            "(fc.%s=d.%s AND fc.%s=t.%s) AND fc.%s = ? AND fc.%s = ? AND " +
                            "(d.%s=t.%s) AND " +
                            "(datetime(?,'localtime') BETWEEN d.%s and d.%s) AND " +
                            "(? BETWEEN t.%s AND t.%s);";

                    Calendar calendar = timeSource.getCalendar();
                    todayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1; // Sunday = 0
                    todayOfDay = calendar.get(Calendar.HOUR_OF_DAY) * 60;
                    todayOfDay = (todayOfDay + calendar.get(Calendar.MINUTE)) * 60 + calendar.get(Calendar.SECOND);  // convert to seconds

                    String query = String.format(
                            queryFormat,
                            "frequency_capping_rules",
                            "frequency_capping_blackout_dates",
                            "frequency_capping_blackout_times",
                            "_id", "frequency_id",
                            "_id", "frequency_id",
                            "campaign_id_non_unique",
                            "campaign_type", "rule_group_id",
                            "rule_group_id",
                            "start", "end",
                            "start", "end");

                    cursor = database.db.rawQuery(
                            query,
                            new String[]{String.valueOf(-1), campaignType.toString(), timeSource.getAppVersion(), String.valueOf(todayOfDay)});

                    // The count is read and the cursor closed before the variable is reused,
                    // because the finally block closes only the last cursor assigned.
                    int datesCount = cursor.getCount();
                    cursor.close();

                    // Add in the weekdays rules
                    String weekdayQuery = String.format(
                            "SELECT * FROM %s AS fc, %s AS w, %s AS t WHERE " +
                                    "(fc.%s=w.%s AND fc.%s=t.%s) AND " +
                                    "fc.%s = ? AND fc.%s = ? AND " +
                                    "(w.%s=t.%s) AND " +
                                    "(w.%s=?) AND " +
                                    "(? BETWEEN t.%s AND t.%s);",
                            "frequency_capping_rules",
                            "frequency_capping_blackout_weekdays",
                            "frequency_capping_blackout_times",
                            "_id", "frequency_id",
                            "_id", "frequency_id",
                            "campaign_id_non_unique",
                            "campaign_type", "rule_group_id",
                            "rule_group_id",
                            "day",
                            "start", "end");

                        cursor = database.db.rawQuery(
                            weekdayQuery,
                            new String[]{String.valueOf(-1), campaignType.toString(),
                                    String.valueOf(todayOfWeek), String.valueOf(todayOfDay)});

                    // Either a matching date range or a matching weekday of the universal rule is
                    // enough.
                    if ((datesCount + cursor.getCount()) > 0)
                    {  // Found dates or weekdays rules, ignore global = false
                        return queryIgnoringGlobal(false, currentCampaigns);
                    }

                    break;
                }
                // MAX_COUNT has no universal form; the universal row stores NULL for
                // max_display_count.
                default:
                    return new HashSet<>();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return new HashSet<>();
    }

    /* Returns the given campaign ids whose rules have the given ignore_global value */
    public Set<Long> queryIgnoringGlobal(boolean ignoreGlobal, Set<Long> ids)
    {
        // Campaign ids with no row in frequency_capping_rules are never returned, so the universal
        // rule can not block them.
        String query = String.format("SELECT %s FROM %s WHERE %s = ? AND %s = ? AND %s in (%s);",
                "campaign_id_non_unique",
                "frequency_capping_rules",
                "ignore_global", "campaign_type",
                "campaign_id_non_unique", TextUtils.join(",", ids));

        // ignore_global is stored as 0 or 1.
        return queryCampaignIds(query, new String[]{Integer.toString(ignoreGlobal ? 1:0), campaignType.toString()});
    }

    /**
     * Writes a default campaign rule for a specific campaign's id. Nothing is written for the Universal rule.
     *
     * @param id The campaign id; -1 (the Universal Rule) saves nothing
     * @return true if successful; false otherwise
     */
    public final boolean saveDefaultRule(long id) {
        // The universal rule (-1) has no default. This returns false and leaves any stored
        // universal rule as it is.
        return (id != -1) && saveRule(new HashMap<>(defaultRule), id);
    }

    /**
     * Adds a rule to the database.
     *
     * @param rule Parsed json containing the rule values
     * @param id   The campaign id to add the rule for
     * @return true if successful; false otherwise
     */
    public boolean saveRule(Map<String, Object> rule, long id) {
        boolean success = false;

        try {
            // The rule row and its sub rules are written in one transaction. Ending without
            // setTransactionSuccessful rolls it back, so a failure in any sub rule leaves none of
            // this save committed.
            database.db.beginTransaction();

            // The new row id becomes the frequency_id that links display frequencies and blackout
            // rows to this rule. Only a positive id counts as inserted.
            int frequencyId = (int) insertRuleRow(rule, id);

            // Only save the sub rules if the rule row was inserted
            if (frequencyId > 0) {
                List<Map<String, Object>> displayFrequencies = (List<Map<String, Object>>) rule.get("display_frequencies");
                // Blackout rules are saved only after the display frequencies succeed. A missing
                // list under either key counts as success.
                if (saveDisplayFrequencies(displayFrequencies, frequencyId)) {

                    List<Map<String, Object>> blackoutRules = (List<Map<String, Object>>) rule.get("blackout_rules");
                    success = saveBlackoutRules(blackoutRules, frequencyId);
                }
            }

            if (success) {
                database.db.setTransactionSuccessful();
            }
        } finally {
            database.db.endTransaction();
        }

        if (!success) {
            logger.log(Logger.LogLevel.ERROR, "Failed to save frequency capping rule: " + rule);
        }

        return success;
    }

    /**
     * Insert the max_display_count, ignore_global, campaign id and campaign type for the rule
     */
    public long insertRuleRow(Map<String, Object> rule, long id) {
        // A rule row is keyed by campaign id and campaign type. The existing row for the pair is
        // deleted before the new one is inserted, so at most one exists.
        ContentValues cv = new ContentValues();
        cv.put("campaign_id_non_unique", id);
        cv.put("campaign_type", campaignType.toString());

        // The universal rule (-1) stores NULL for both columns. For a campaign rule, a value that
        // is not an Integer makes the cast throw.
        if (id != -1) {
            cv.put("max_display_count", (Integer) rule.get("max_display_count"));
            cv.put("ignore_global", (Integer) rule.get("ignore_global"));
        } else {
            cv.putNull("max_display_count");
            cv.putNull("ignore_global");
        }

        // Remove the old rule for the given campaignId id
        database.delete(
                "frequency_capping_rules",
                String.format("%s = ? AND %s = ?",
                        "campaign_id_non_unique",
                        "campaign_type"),
                new String[]{String.valueOf(id), campaignType.toString()});

        // Insert the rule
        return database.insert("frequency_capping_rules", cv);
    }

    /**
     * Saves blackout rules to the database. Adds a group id to associate the
     * different sub rules to the same group. i.e. dates, times, and weekdays for
     * the same blackout rule get the same groupId
     *
     * @param blackoutRules rules to add to the database
     * @param frequencyId   The id of the rule in the rules table
     * @return true if successful; false otherwise
     */
    public final boolean saveBlackoutRules(List<Map<String, Object>> blackoutRules, long frequencyId) {
        if (blackoutRules != null)
        { // Add the rules to the database
            // Group ids restart at 0 for every rule and are unique only within one frequencyId.
            // The blackout queries always join on both.
            int groupId = 0;
            for (Map<String, Object> rule : blackoutRules) {
                // Defaults fill in the missing range kind, so every group has times plus either
                // dates or weekdays to join with.
                Map<String, Object> result = applyDefaults(rule);
                List<Map<String, String>> dates = (List<Map<String, String>>) result.get("dates");
                // The first failure stops the loop, and saveRule's transaction then discards what
                // was already inserted.
                if (!saveBlackoutDates(dates, frequencyId, groupId))
                {
                    logger.log(Logger.LogLevel.ERROR, "Failed to save blackout rules: " + dates);
                    return false;
                }

                List<Integer> weekdays = (List<Integer>) result.get("weekdays");
                if (!saveBlackoutWeekdays(weekdays, frequencyId, groupId))
                {
                    logger.log(Logger.LogLevel.ERROR, "Failed to save blackout weekday rules: " + weekdays);
                    return false;
                }

                List<Map<String, String>> times = (List<Map<String, String>>) result.get("times");
                if (!saveBlackoutTimes(times, frequencyId, groupId))
                {
                    logger.log(Logger.LogLevel.ERROR, "Failed to save blackout times rules: " + times);
                    return false;
                }
                groupId++;
            }
        }

        return true;
    }

    /**
     * Saves blackout dates to the database.
     *
     * @param blackoutDates             Blackout dates from the rules
     * @param frequencyId               The rules group id the blackout dates belong to
     * @param groupId                   Represents a blackout rule
     * @return true if successful; false otherwise
     */
    public boolean saveBlackoutDates(List<Map<String, String>> blackoutDates, long frequencyId, int groupId) {
        if (blackoutDates != null) {
            // Insert the list of dates for the rule
            for (Map<String, String> date : blackoutDates) {
                try {
                    // The VALUES list is positional, so the table's columns must be in the order
                    // frequency id, group id, start, end. A start date is stored as its first
                    // second and an end date as its last, so an end of day D becomes D 23:59:59
                    // and the whole end day is blocked.
                    database.db.execSQL(
                            String.format("INSERT INTO %s VALUES (?, ?, datetime(?,'start of day'), datetime(?,'start of day','1 day','-1 second'));",
                                    "frequency_capping_blackout_dates"),
                            new Object[]{frequencyId, groupId, date.get("start"), date.get("end")});
                } catch (Exception e) {
                    logger.logException(Logger.LogLevel.ERROR, String.format(
                            "Failed to save frequency capping rule for frequency id: %s and group id: %s ", frequencyId, groupId), e);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Saves blackout times to the database.
     *
     * @param times         Blackout times from the rules
     * @param frequencyId   ID of the rule in the rules table
     * @param groupId       Unique ID for a group holding the blackout rules
     * @return true if successful; false otherwise
     */
    public boolean saveBlackoutTimes(List<Map<String, String>> times, long frequencyId, int groupId) {
        if (times != null) {
            for (Map<String, String> time : times) {
                // Times are stored as seconds since midnight so they compare directly with the
                // seconds computed in queryIdsByType and checkBlockedIds.
                Integer start = timeToSeconds(time.get("start"));
                Integer end = timeToSeconds(time.get("end"));

                // timeToSeconds returns -1 only when parsing fails.
                if ((start == -1) || (end == -1)) {
                    logger.log(Logger.LogLevel.ERROR, "Failed to convert start or end time string to seconds: " + time);
                    return false;
                }

                ContentValues cv = new ContentValues();
                cv.put("frequency_id", frequencyId);
                cv.put("rule_group_id", groupId);
                cv.put("start", start);
                // With the 23:59 end from defaultTimes, this stores 86340 + 59 = 86399, the last
                // second of the day.
                cv.put("end", end + 59);  // add 59 seconds so 13:01 converts to 13:01:59

                if (database.insert("frequency_capping_blackout_times", cv) <= 0) {
                    logger.log(Logger.LogLevel.ERROR, "Failed to save blackout rule: " + time);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Saves blackout weekdays to the database.
     *
     * @param blackoutWeekdays          Blackout weekdays from the rules
     * @param frequencyId               The rules group id the blackout weekdays belong to
     * @param groupId                   Represents a blackout rule
     * @return true if successful; false otherwise
     */
    public boolean saveBlackoutWeekdays(List<Integer> blackoutWeekdays, long frequencyId, int groupId) {
        if (blackoutWeekdays != null) {
            for (Integer weekday : blackoutWeekdays) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("frequency_id", frequencyId);
                contentValues.put("rule_group_id", groupId);
                contentValues.put("day", weekday);

                if (database.insert("frequency_capping_blackout_weekdays", contentValues)<= 0) {
                    logger.log(Logger.LogLevel.ERROR, String.format("Failed to save blackout weekday '%s' for rules: ", weekday) + blackoutWeekdays);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Saves display frequencies to the database.
     *
     * @param displayFrequencies        Map containing displays frequencies
     * @param frequencyId               The rules group id the display frequencies belong to
     * @return true if successful; false otherwise
     */
    public boolean saveDisplayFrequencies(List<Map<String, Object>> displayFrequencies, long frequencyId) {
        if (displayFrequencies != null) {
            for (Map<String, Object> frequency : displayFrequencies) {
                ContentValues cv = new ContentValues();
                cv.put("frequency_id", frequencyId);
                cv.put("count", (Integer) frequency.get("count"));
                cv.put("days", (Integer) frequency.get("days"));

                if (database.insert("frequency_capping_display_frequencies", cv) <= 0) {
                    logger.log(Logger.LogLevel.ERROR, "Failed to save display frequency: " + frequency);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Adds a record to the database recording when a campaign was displayed
     *
     * @param id The campaign id
     * @return true if successful; false otherwise
     */
    public boolean recordDisplay(long id) {
        Cursor cursor = null;

        try {
            // See if there is a frequency capping rule
            cursor = database.query("frequency_capping_rules",
                    new String[]{"ignore_global"},
                    "campaign_id_non_unique = ? AND campaign_type = ?",
                    new String[]{String.valueOf(id), campaignType.toString()}, null);

            // Displays are recorded only for campaigns that have a rule row of this type.
            // Otherwise nothing is written and false is returned.
            if (cursor.moveToFirst()) {
                // The campaign's ignore_global is copied onto the display row, so the universal
                // frequency count in checkBlockedIds can leave out displays of campaigns that
                // ignore it.
                int ignoreGlobal = cursor.getInt(cursor.getColumnIndex("ignore_global"));

                // Stored through datetime() so the format matches the datetime() bounds compared
                // in the frequency queries.
                database.db.execSQL(
                        "INSERT INTO campaigns_displayed(campaign_id,campaign_type,date,ignore_global) VALUES (?, ?, datetime(?), ?)",
                        new Object[]{id, campaignType.toString(), timeSource.getAppVersion(), ignoreGlobal});

                return true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * Helper method to convert time in string format "HH:mm" to seconds
     *
     * @param time Time string in format "HH:mm". i.e. 13:48
     * @return time in seconds; -1 if the string can't be converted
     */
    public final int timeToSeconds(String time) {
        try {
            // Example: "13:48" gives (13*60 + 48)*60 = 49680. There is no range check here. A
            // string without ":", with non-digits, or null is caught and turns into -1.
            String[] hourMinutes = time.split(":");
            int hoursInMinutes = Integer.valueOf(hourMinutes[0]) * 60;
            int minutes = Integer.valueOf(hourMinutes[1]);
            return ((hoursInMinutes + minutes) * 60);
        } catch (Exception e) {
            logger.logException(Logger.LogLevel.ERROR, "Failed to convert time string to seconds: " + time, e);
        }

        return -1;
    }

    /**
     * Helper function to check that the rule and time ranges are valid
     *
     * @param ranges     The times or dates ranges to validate
     * @param dateFormat SimpleDateFormat used to parse "start" and "end" strings to a Date
     *                   for comparison
     * @return true on success; false otherwise
     */
    public final boolean validateRanges(List<Map<String, String>> ranges, SimpleDateFormat dateFormat) {
        if (ranges != null) {

            // A missing list (null) is valid, but a present empty list is not.
            if (ranges.size() == 0) {
                logger.log(Logger.LogLevel.ERROR, "Rules list cannot be empty: " + ranges);
                return false;
            }
            // Check the values of start and end values in range.
            for (Map<String, String> range : ranges) {
                String startStr = range.get("start");
                String endStr = range.get("end");

                // if either of the start or end values have been removed
                if ((startStr == null) || (endStr == null)) {
                    logger.log(Logger.LogLevel.ERROR, String.format("Invalid rule. '%s' and '%s' values must be non-null: ", "start", "end") + range);
                    return false;
                }

                // Validate that start date is before end date
                try {
                    Date start = dateFormat.parse(startStr);
                    Date end = dateFormat.parse(endStr);
                    // Equal start and end pass, since after() is strict. Times parse as HH:mm, so
                    // a range crossing midnight such as 22:00 to 02:00 is rejected and has to be
                    // given as two ranges.
                    if (start.after(end)) {
                        logger.log(Logger.LogLevel.ERROR, "Invalid rule. start cannot be before end: " + range);
                        return false;
                    }
                } catch (Exception e) {
                    logger.logException(Logger.LogLevel.ERROR, "Failed to parse date for rule: " + range, e);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Helper function to validate the weekday rules
     *
     * @param weekdays   Blackout weekday rules
     * @return           True if the blackout weekday rules are valid
     */
    public final boolean validateWeekdays(List<Integer> weekdays)
    {
        if (weekdays != null)
        {
            // Weekdays list is empty, or has length greater than 7
            if ((weekdays.size() == 0) || (weekdays.size() > 7)) {
                logger.log(Logger.LogLevel.ERROR, "Blackout weekday rules list cannot be empty or have length greater than 7: " + weekdays);
                return false;
            }

            // Weekday values are invalid
            for (Integer weekday : weekdays)
            {
                if ((weekday < 0) || (weekday > 6)) {
                    logger.log(Logger.LogLevel.ERROR, "Invalid blackout weekday rules. Weekday values must be between 0 and 6 (inclusive): " + weekdays);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Helper function to validate the blackout rules
     *
     * @param blackoutRules   Blackout rules to validate
     * @return              True if the blackout rules are valid
     */
    public final boolean validateBlackoutRules(List<Map<String, Object>> blackoutRules)
    {
        if (blackoutRules != null) {

            // Check if the blackout rules are empty or if the rules do not contain either a weekday, dates, or times range
            if (blackoutRules.size() == 0) {
                logger.log(Logger.LogLevel.ERROR, "Blackout rules list cannot be empty: " + blackoutRules);
                return false;
            }

            for (Map<String, Object> blackoutRule : blackoutRules) {

                if (!(
                        blackoutRule.containsKey("times") ||
                                blackoutRule.containsKey("dates") ||
                                blackoutRule.containsKey("weekdays"))) {
                    logger.log(Logger.LogLevel.ERROR, String.format(
                            "Blackout rule must contain '%s', '%s', or '%s' key: ", "times", "dates", "weekdays") + blackoutRule);
                    return false;
                }

                // Check if the blackout rules contain a mix of dates and weekdays
                if (blackoutRule.containsKey("dates") && blackoutRule.containsKey("weekdays"))
                {
                    logger.log(Logger.LogLevel.ERROR, String.format(
                            "Blackout rule can't contain both '%s' and '%s' keys: ", "dates", "weekdays") + blackoutRule);
                    return false;
                }

                // Validate the blackout times rules
                List<Map<String, String>> times = (List<Map<String, String>>) blackoutRule.get("times");
                if (!validateRanges(times, timeFormat))
                {
                    logger.log(Logger.LogLevel.ERROR, "Invalid blackout times rules: " + times);
                    return false;
                }

                // Validate the blackout date rules
                List<Map<String, String>> dates = (List<Map<String, String>>) blackoutRule.get("dates");
                if (!validateRanges(dates, dateFormat))
                {
                    logger.log(Logger.LogLevel.ERROR, "Invalid blackout dates rules: " + dates);
                    return false;
                }

                // Validate the blackout weekday rules
                List<Integer> weekdays = (List<Integer>) blackoutRule.get("weekdays");
                if (!validateWeekdays(weekdays))
                {
                    logger.log(Logger.LogLevel.ERROR, "Invalid blackout weekdays rules: " + weekdays);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Helper function to validate the display frequencies
     *
     * @param displayFrequencies    Display frequencies
     * @return                      True if the display frequencies are valid
     */
    public final boolean validateDisplayFrequencies(List<Map<String, Object>> displayFrequencies)
    {
        if (displayFrequencies != null) {
            // Validate display frequencies list is valid
            if (displayFrequencies.size() == 0) {
                logger.log(Logger.LogLevel.ERROR, "Display frequencies list cannot be empty: " + displayFrequencies);
                return false;
            }

            for (Map<String, Object> displayFrequency : displayFrequencies) {
                Integer days = (Integer) displayFrequency.get("days");
                Integer displayCount = (Integer) displayFrequency.get("count");

                // Make sure that "days" and "count" values are present
                if ((days == null) || (displayCount == null)) {
                    logger.log(Logger.LogLevel.ERROR, String.format("Invalid display frequency. '%s' and '%s' values must be non-null: ", "days", "count") + displayFrequency);
                    return false;
                }

                // Make sure that "days" and "count" values are greater than 0
                if ((days < 1) || (displayCount < 1)) {
                    logger.log(Logger.LogLevel.ERROR, String.format("Invalid display frequency. '%s' and '%s' values must be greater than 0: ", "days", "count") + displayFrequency);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Validates a frequency capping rule.
     *
     * @param rules 	  Map representing the rule json
     * @param universal   Saved rule is the universal rule if true; false otherwise
     * @return Returns true if the rule is valid; false otherwise
     */
    public boolean validateRule(Map<String, Object> rules, boolean universal)
    {
        // Only the presence of keys is checked. The universal rule needs display_frequencies, and
        // a campaign rule needs max_display_count and ignore_global. A campaign rule may omit
        // display_frequencies and blackout_rules.
        String[] keys = universal ? displayFrequencyKeys : ruleKeys;
        for (String key : keys)
        {
            if (!rules.containsKey(key))
            {
                logger.log(Logger.LogLevel.ERROR, String.format("Invalid frequency capping rule. Rule must contain key '%s': ", key) + rules);
                return false;
            }
        }

        // Check that the display frequencies are valid
        List<Map<String, Object>> displayFrequencies = (List<Map<String, Object>>) rules.get("display_frequencies");
        if (!validateDisplayFrequencies(displayFrequencies))
        {
            logger.log(Logger.LogLevel.ERROR, "Invalid frequency capping rule. Display frequencies is invalid: " + displayFrequencies);
            return false;
        }

        // Check that the blackout rules are valid
        List<Map<String, Object>> blackoutRules = (List<Map<String, Object>>) rules.get("blackout_rules");
        if (!validateBlackoutRules(blackoutRules))
        {
            logger.log(Logger.LogLevel.ERROR, "Invalid frequency capping rule. Blackout rules are invalid: " + blackoutRules);
            return false;
        }

        return true;
    }

    /**
     * Deletes the old rule(s) associated with id, and sets the new rule(s).
     * If the rules are null or invalid, then set a default rule.
     *
     * @param rules Map creates from the json file; if null, then use default
     * @param id Campaign id, -1 if the rules are the Universal Rules for all campaigns
     * @return true if successful; false otherwise
     */
    public final boolean saveRules(Map<String, Object> rules, long id)
    {
        boolean success;

        if (rules != null)
        {
            // An invalid campaign rule is replaced by the default rule rather than rejected. For
            // the universal id -1, nothing is saved and false is returned.
            success = validateRule(rules, id == -1);
            if (success)
            {
                success = saveRule(rules, id);
            }
            else
            {
                success = saveDefaultRule(id);
            }
        }
        else
        {
            success = saveDefaultRule(id);
        }
        return success;
    }

    /**
     *  Saves the Universal Rule found under the rule key of the given values.
     *
     *  @param profileValues   Map holding the rule under the rule key. A missing rule sets a default rule.
     * @return true if the new rules were successfully added to the database; false otherwise
     */
    public boolean saveForCampaign(Map<String, Object> profileValues)
    {
        // Saves under id -1, so the map under ruleKey becomes the universal rule. A missing or
        // null entry saves nothing and returns false.
        Map<String, Object> rules = (Map<String, Object>) profileValues.get(ruleKey);
        return saveRules(rules, -1);
    }

    /**
     * Sets the frequency capping rules and adds them to the database from JSONObject.
     *
     * @param json json object of the rules
     *
     * @return true if the new rules were successfully added to the database; false otherwise
     *
     * @throws JSONException
     */
    public boolean saveFromJson(JSONObject json) throws JSONException
    {
        Map<String, Object> rules = null;

        if (json != null) {
            // Create the map of rules from the JSON
            rules = JsonUtils.toMap(json);
        }

        // A null json saves nothing for the universal rule and returns false.
        return saveRules(rules, -1);
    }

    /**
     * Sets the frequency capping rules from Map.
     *
     * @param rules             Map holding the frequency capping rules under "frequency_capping"
     * @param campaignId        Unique campaign id belonging to the frequency capping rule
     * @return true if the new rules were successfully added to the database; false otherwise
     */
    public boolean saveFrequencyCapping(Map<String, Object> rules, long campaignId)
    {
        // rules itself must be non-null. A missing "frequency_capping" entry gives the campaign
        // the default rule.
        return saveRules((Map<String, Object>) rules.get("frequency_capping"), campaignId);
    }

    /**
     * Sets the frequency capping rules and adds them to the database from JSONObject.
     *
     * @param json      The frequency capping rules to set.
     * @param campaignId Unique campaign id belonging to the frequency capping rule
     * @return true if the new rules were successfully added to the database; false otherwise
     * @throws JSONException
     */
    public boolean saveFromJsonWithId(JSONObject json, long campaignId) throws JSONException
    {
        Map<String, Object> rules = null;
        if (json != null)
        {
            // Create the map of rules from the JSON
            rules = JsonUtils.toMap(json);
        }

        // A null json gives the campaign the default rule.
        return saveRules(rules, campaignId);
    }
}
