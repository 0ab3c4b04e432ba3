/*
 * Posts the pleasant-activities reminder notification whenever this receiver is triggered, then
 * schedules the next reminder so the reminders keep repeating. The notification opens MainActivity
 * with a deep-link extra, and it is posted on the "PLEASANT_ACTIVITIES" channel, which
 * createChannel makes on first use.
 */
package com.dratatia.lorranor.coping.local_push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.dratatia.lorranor.MainActivity;
import com.dratatia.lorranor.R;

import app.fragments.PleasantActivitiesFragment;

public class LocalPushReceiver extends BroadcastReceiver
{

    public LocalPushReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        new StringBuilder().append("onReceive() called with: intent = [").append(intent).append("]");


        // The custom action plus the boolean extra "deeplinkPleasantActivities" lets MainActivity
        // tell this launch apart from a normal start.
        Intent intentFile = new Intent(context, MainActivity.class);

        intentFile.setAction("com.dratatia.lorranor.localbroadcast");
        intentFile.putExtra("deeplinkPleasantActivities", true);

        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on top of the stack instead of
        // stacking a second copy; the existing instance then gets the intent through onNewIntent.
        intentFile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 is fixed, so every reminder shares one PendingIntent, and FLAG_IMMUTABLE
        // keeps the recipient from altering it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentFile, PendingIntent.FLAG_IMMUTABLE);

        // Posting to a channel ID that has not been registered would fail to show, so the channel
        // is ensured first.
        createChannel(context);

        Notification notification = new NotificationCompat.Builder(context, "PLEASANT_ACTIVITIES")
                .setVibrate(new long[]{250, 200, 150})
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.pleasant_activities_reminder_text)))
                .setContentText(context.getString(R.string.pleasant_activities_reminder_text))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_meet_friend )
                .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each new reminder replace the previous one rather than pile up.
        notificationManager.notify(1, notification);
        // Each firing queues the following reminder, so the chain stops if this call is skipped or
        // throws.
        PleasantActivitiesFragment.scheduleReminder(context);

    }

    /**
     * Registers the channel at most once: an existing channel with this ID is left untouched, so
     * user changes to its settings survive.
     */
    public final void createChannel(Context context)
    {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = notificationManager != null ?
                notificationManager.getNotificationChannel("PLEASANT_ACTIVITIES")
                : null;

        if(channel == null && notificationManager != null)
        {
            channel = new NotificationChannel("PLEASANT_ACTIVITIES", context.getString(R.string.pleasant_activities), NotificationManager.IMPORTANCE_DEFAULT );
            notificationManager.createNotificationChannel(channel);
        }

    }
}
