/*
 * Flattens a parsed in-app payload into one list in which each campaign is followed by its
 * creatives of type 0, and renders that list as rows built in code for a ListView-style host. The
 * constructor fills items once, and getCount, getItem, getItemId and getView all index into that
 * same list. Rows come in two layouts, chosen by getItemViewType, and getView relies on each
 * recycled view matching the layout type of the item it is reused for.
 */
package com.localytics.androidx;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class InAppListAdapter extends BaseAdapter {

    public final Context context;
    /**
     * Holds InAppCampaign and Campaign objects mixed together; order matters because each creative
     * row is meant to sit directly under its campaign row.
     */
    public List items = new ArrayList<>();

    public InAppListAdapter(final Context context, final String payload, final Logger logger) {

        this.context = context;

        // If the payload fails to parse, the exception comes from the parser constructor before
        // any item is added, so the adapter ends up empty rather than partly filled.
        try {
            final InAppPayloadParser payloadParser = new InAppPayloadParser(payload, LocalyticsManager.getInstance(), logger);
            for (InAppCampaign campaign : (List<InAppCampaign>) payloadParser.getCampaigns()) {
                items.add(campaign);
                for (Campaign creative : (List<Campaign>) campaign.getCreatives()) {
                    // Only creatives whose type is 0 get a row; all others are dropped.
                    if (creative.getType() == 0) {
                        items.add(creative);
                    }
                }
            }
        } catch (final JSONException e) {
            logger.log(Logger.LogLevel.ERROR, "Exception while parsing in-apps for test mode.", e);
        }
    }

    public final boolean isCampaign(final Object item) {
        return item instanceof InAppCampaign;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        final Object item = getItem(position);
        // Campaign rows use the campaign ID and creative rows use the creative's own ID, so the
        // two kinds of row take their IDs from different sources.
        return isCampaign(item) ? ((InAppCampaign)item).getCampaignId() : ((Campaign)item).getId();
    }

    @Override
    public int getItemViewType(final int position) {
        // Type 0 marks a campaign row with one TextView and type 1 a creative row with two; this
        // must stay in step with getViewTypeCount and with the layouts built in getView.
        return isCampaign(items.get(position)) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        TextView campaignName, creativeName;
        final Object item = getItem(position);
        View returnedView;

        // A recycled convertView is reused as is, which works only because the list hands back
        // views of the type reported by getItemViewType; a campaign row has no view with ID 2.
        if (convertView == null) {
            final LinearLayout mainRow = new LinearLayout(context);
            mainRow.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            mainRow.setOrientation(LinearLayout.HORIZONTAL);
            final LinearLayout textualInfo = new LinearLayout(context);
            textualInfo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textualInfo.setGravity(Gravity.CENTER_VERTICAL);
            textualInfo.setOrientation(LinearLayout.VERTICAL);
            final float scale = context.getResources().getDisplayMetrics().density;
            // Converts 8dp to whole pixels with rounding; at density 2.0 this is 16.5 truncated to
            // 16, giving 32px of padding at the sides and 16px at top and bottom.
            final int dpAsPixels = (int) (8 * scale + 0.5f);
            textualInfo.setPadding(2 * dpAsPixels, dpAsPixels, 2 * dpAsPixels, dpAsPixels);
            mainRow.addView(textualInfo);


            campaignName = new TextView(context);
            // These fixed IDs are how both text views are found again below, for new and recycled
            // rows alike.
            campaignName.setId(1);
            creativeName = new TextView(context);
            creativeName.setId(2);

            if (isCampaign(item)) {
                textualInfo.setBackgroundColor(Color.LTGRAY);
                campaignName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                campaignName.setTextColor(Color.BLACK);
                campaignName.setTypeface(Typeface.DEFAULT_BOLD);
                textualInfo.addView(campaignName);
            } else {
                textualInfo.setBackgroundColor(Color.WHITE);
                campaignName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                campaignName.setTextColor(Color.BLACK);
                textualInfo.addView(campaignName);
                creativeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                creativeName.setTextColor(Color.BLACK);
                textualInfo.addView(creativeName);
                // Creative rows get a 50dp minimum height, converted to pixels for the current
                // display.
                textualInfo.setMinimumHeight( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics()));
            }

            returnedView = mainRow;
        } else {
            returnedView = convertView;
        }

        // Text is filled in after the branch so that new and recycled rows go through the same
        // steps.
        campaignName = (TextView)returnedView.findViewById(1);

        if (isCampaign(item)) {
            final InAppCampaign campaign = (InAppCampaign)item;
            campaignName.setText(String.format("%s (Campaign ID: %d)", campaign.getName(), getItemId(position)));
        } else {
            final Campaign creative = (Campaign)item;
            campaignName.setText(String.format("Creative %s", creative.getCreativeId()));

            creativeName = (TextView)returnedView.findViewById(2);
            final String creativeNameString = creative.getCreativeName();
            creativeName.setText(creativeNameString);
            final boolean hasName = !TextUtils.isEmpty(creativeNameString);
            // A null or empty creative name hides the second line with GONE so it takes no space;
            // a recycled row is set back to VISIBLE when the name is present.
            creativeName.setVisibility(hasName ? View.VISIBLE : View.GONE);
        }

        return returnedView;
    }
}
