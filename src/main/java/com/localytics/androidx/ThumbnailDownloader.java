/*
 * Downloads campaign thumbnails through the inherited CampaignDownloader. As each item completes,
 * it sends an intent with the THUMBNAIL_DOWNLOADED action that carries the item's campaign id as a
 * long extra.
 */
package com.localytics.androidx;

import android.content.Intent;
import android.os.Handler;

import java.util.List;

import common.DownloadItem;

public class ThumbnailDownloader extends CampaignDownloader
{
	public ThumbnailDownloader(final AnalyticsClient analyticsClient, final Handler handler, final LiveLogger logger)
	{
		this(analyticsClient, handler, new TaskFactory(), logger);
	}

	public ThumbnailDownloader(final AnalyticsClient analyticsClient, final Handler handler, final TaskFactory taskFactory, final LiveLogger logger)
	{
		super(analyticsClient, handler, taskFactory, logger);
	}

	@Override
	public void onDownloadComplete(final DownloadItem item)
	{
		final long campaignId = item.getCampaignId();

		final Intent intent = new Intent("com.localytics.intent.action.THUMBNAIL_DOWNLOADED");
		intent.putExtra("campaign_id", campaignId);

		m1.a_2.b(client.getContext()).c(intent);
	}

	public void queueDownloads(final List items)
	{
		// The items are queued with a null completion callback, and completion is signalled by the
		// intent sent in onDownloadComplete.
		super.enqueue(items, null);
	}
}
