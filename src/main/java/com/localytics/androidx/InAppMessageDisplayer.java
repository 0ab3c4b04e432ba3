/*
 * Displays an in-app campaign as a dialog fragment, downloading its creative first when it is not
 * already on disk. createDownloader builds a CampaignDownloader bound to a new background
 * HandlerThread. showInAppCampaign derives the creative's file paths and metadata from the
 * campaign and wraps the dialog display in a runnable. It either runs that runnable at once or
 * attaches it to a one-item download, so it runs after the download finishes. Setup failures and
 * deferred display failures are both logged rather than thrown.
 */
package com.localytics.androidx;

import android.app.FragmentManager;
import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import common.AppConfig;
import common.CampaignCallback;
import common.DownloadItem;

public abstract class InAppMessageDisplayer
{
	public static CampaignDownloader createDownloader(final String handlerName)
	{
		// Each call starts a new thread at background priority, and the handler posts onto that
		// thread's looper, so downloader work runs off the caller's thread.
		final HandlerThread handlerThread = new HandlerThread(handlerName, Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();
		final Handler handler = new Handler(handlerThread.getLooper());
		final AnalyticsClient analyticsClient = LocalyticsManager.getInstance();

		final CampaignDownloader campaignDownloader = new CampaignDownloader(analyticsClient, handler, LiveLogger.getInstance(analyticsClient));
		return campaignDownloader;
	}

	/**
	 * Shows the campaign right away if its creative is already downloaded, otherwise downloads it first.
	 */
	public static void showInAppCampaign(final Campaign campaign, final CampaignDownloader campaignDownloader, final Callable fragmentManagerProvider, final CampaignCallback callback)
	{
		final AnalyticsClient analyticsClient = LocalyticsManager.getInstance();
		final LiveLogger logger = LiveLogger.getInstance(analyticsClient);
		try
		{
			final int campaignId = campaign.getCampaignId();
			final String creativeId = Integer.toString(campaign.getId());
			final String creativeUrl = FileNameUtils.createFileName(campaign.getUrl(), campaign);
			// A creative URL ending in .zip selects the path variant for zipped creatives.
			final String creativeFilePath = FilePathUtil.inAppTestCreativePath(campaignId, creativeId, creativeUrl.endsWith(".zip"), analyticsClient);
			final String creativeZipPath = FilePathUtil.inAppTestCreativeZipName(campaignId, creativeId);
			final String creativeHtmlUrl = "file://" + FilePathUtil.inAppTestIndexPath(campaignId, creativeId, analyticsClient);
			final String creativeBasePath = FilePathUtil.inAppTestCreativeDir(campaignId, creativeId, analyticsClient);
			final Point displaySize = campaign.getDisplaySize();

			final Map<String, String> metadata = new HashMap();
			metadata.put("html_url", creativeHtmlUrl);
			metadata.put("base_path", creativeBasePath);
			// Sizes are stored as decimal strings, so a Point(320, 480) gives "320" and "480".
			metadata.put("display_width", Integer.toString(displaySize.x));
			metadata.put("display_height", Integer.toString(displaySize.y));
			final InAppCampaign inAppCampaign = campaign.createInAppCampaign(creativeHtmlUrl, metadata, analyticsClient.getUploadPolicy(), analyticsClient.isForeground());
			final Runnable runnable = new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						final InAppConfiguration initialConfiguration = new InAppConfiguration(inAppCampaign, analyticsClient.getIcon(), analyticsClient, logger);
						// The fragment receives the configuration returned by InAppManager, not
						// the initial one.
						final InAppConfiguration updatedConfiguration = InAppManager.get().applyConfiguration(inAppCampaign, initialConfiguration);
						final InAppDialogFragment fragment = InAppDialogFragment.newInstance(inAppCampaign, updatedConfiguration);
						fragment.setCallback(callback);
						// The fragment manager is fetched only when the dialog is about to be
						// shown, which may be after a download completes.
						final FragmentManager fragmentManager = (FragmentManager) fragmentManagerProvider.call();
						fragment.show(fragmentManager, "marketing_dialog");
					}
					catch (final Exception exception)
					{
						logger.log(Logger.LogLevel.ERROR, "Exception while displaying in app", exception);
					}
				}
			};
			if (campaignDownloader.isDownloaded(campaignId, creativeId))
			{
				// When the creative is already present, the dialog is shown synchronously on the
				// calling thread.
				runnable.run();
			}
			else
			{
				if (AppConfig.isDebugLoggingEnabled())
				{
					Toast.makeText(analyticsClient.getContext(), "Downloading the campaign...\nIt'll be shown in a few seconds.", Toast.LENGTH_SHORT).show();
				}
				final List<DownloadItem> items = new ArrayList(1);
				// creativeId came from Integer.toString, so parsing it back cannot fail. The
				// display runnable is attached to the item and is also passed to download.
				final DownloadItem downloadItem = new DownloadItem(Integer.valueOf(creativeId), creativeUrl, creativeFilePath, creativeUrl, creativeBasePath, creativeZipPath);
				downloadItem.setOnComplete(runnable);
				items.add(downloadItem);
				campaignDownloader.download(items, runnable);
			}
		}
		catch (final Exception exception)
		{
			logger.log(Logger.LogLevel.ERROR, "Exception while displaying in app", exception);
		}
	}
}
