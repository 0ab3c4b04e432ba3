/*
 * Produces tasks by always building a DownloadTask from all six arguments, passed through
 * unchanged.
 */
package com.localytics.androidx;

public class TaskFactory {
    public Task createTask(ob.g_2 item, Task.Listener taskListener, int snoozeMilliseconds, AnalyticsClient client, ob.h_2 campaignDownloader, Logger logger) {
        return new DownloadTask(item, taskListener, snoozeMilliseconds, client, campaignDownloader, logger);
    }
}
