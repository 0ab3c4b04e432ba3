package com.localytics.androidx;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.URL;

/**
 * Contains logic that is common for displaying push notifications and for handling the user's tap on them.
 */
public abstract class h_2 extends ob.c_2
{

    public final c1_2 c;
    public d1_2 d;

    public h_2(final j0_2 analyticsClient, final c1_2 settings, final d1_2 logger)
    {
        super(analyticsClient);
        this.c = settings;
        this.d = logger;
    }

    /**
     * Creates a PendingIntent that will direct the user to the PushTrackingActivity.
     * 
     * @param context the context used to build the intent
     * @param extras the extras handed on to the PushTrackingActivity
     * @param id the request code of the PendingIntent
     * @return the tracking PendingIntent
     */
    public static PendingIntent e(final Context context, final Bundle extras, final int id)
    {
        // CLEAR_TASK only takes effect together with NEW_TASK, so the tracking activity opens in a
        // fresh task. FLAG_UPDATE_CURRENT lets a later intent with the same request code replace
        // the extras of an earlier one, and FLAG_IMMUTABLE keeps the receiving side from filling
        // in the intent.
        return PendingIntent.getActivity(context, id, new Intent(context, PushTrackingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtras(extras), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Loads the campaign's image when it has a URL, then shows the notification. The notification
     * is skipped only when campaign.x() is false and no bitmap was loaded.
     */
    public void b(final NotificationCampaign campaign, final Bundle extras)
    {
        Bitmap bitmap = null;

        final String url = campaign.j();

        // try to load the bitmap if the url is present
        if (!TextUtils.isEmpty(url))
        {

            try
            {
                this.d.Q(campaign);
                // decodeStream returns null for data it cannot decode without throwing, so bitmap
                // can still be null here even when no exception occurs.
                try (final InputStream in = v1_2.a(new URL(url), this.a.O(), this.d).getInputStream())
                {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                this.d.P(campaign);
            }
            catch (final Exception e)
            {
                // if an error occurred while trying to read the image, try and show the notification anyway without the image
                this.d.g(s0_2.b_2.ERROR, "Exception while handling rich push. Falling back to showing normal push.", e);
                this.d.R(campaign, e);
            }
        }

        // A missing or failed image does not block the notification as long as campaign.x() holds.
        if (campaign.x() || null != bitmap)
        {
            c(campaign, extras, bitmap);
        }
        else
        {
            this.d.f(s0_2.b_2.ERROR, "Unable to show notification - must have text or an image.");
        }
    }

    /**
     * Builds and displays the notification for the campaign.
     * 
     * @param campaign The campaign to show.
     * @param extras The extras contained in the push notification.
     * @param bitmap The bitmap to show with the notification. If this is null, only stock notification information will be shown.
     */
    public final void c(final NotificationCampaign campaign, final Bundle extras, final Bitmap bitmap)
    {
        final Context context = a.Q();
        final CharSequence appName = z0_2.a(context, d);
        final e0.l_2.e_2 builder;
        final int smallIcon = n_2.f(context);

        final String title = campaign.v();
        final CharSequence subject = TextUtils.isEmpty(title) ? appName : title;

        // The request code and the notification id both come from campaign.c(), and the (int) cast
        // keeps only its low 32 bits. Showing the same campaign again therefore replaces the
        // earlier notification and its extras.
        final PendingIntent trackingIntent = e(context, extras, (int) campaign.c());

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel must exist before notify, because a notification posted on a missing channel
        // is dropped on Android 8 and later.
        d(notificationManager, campaign);

        builder = new e0.l_2.e_2(context, campaign.m()).w(smallIcon).l(subject).j(trackingIntent).g(true);

        for (int i = 0; i < campaign.i().size(); i++)
        {
            final NotificationAction action = (NotificationAction) campaign.i().get(i);
            // Each action gets its own request code, starting at 1, so the action PendingIntents
            // are not merged with one another.
            final int requestCode = i + 1;
            builder.b(action.d(context, extras, requestCode));
        }

        final String publicMessage = extras.getString("ll_public_message");

        // Order matters here. The public version is built while the builder still holds the public
        // message, and the message set below then replaces that text for the full notification.
        if (!TextUtils.isEmpty(publicMessage))
        {
            // build a separate notification from the public message when one is present
            final Notification publicNotification = builder.k(publicMessage).y(new e0.l_2.c_2().h(publicMessage)).c();
            builder.u(publicNotification);
        }

        // A null message becomes "", so the text and its style never receive null.
        final String message = campaign.s() != null ? campaign.s() : "";
        builder.k(message).y(new e0.l_2.c_2().h(message));

        if (bitmap != null)
        {
            final e0.l_2.b_2 style = new e0.l_2.b_2().i(bitmap).h(null);

            if (!TextUtils.isEmpty(message))
            {
                style.j(message);
            }

            builder.p(bitmap).y(style);
        }

        e0.l_2.e_2 mutatedBuilder = builder;

        // Only places and push campaigns go through an h1_2.r() hook, which may return a different
        // builder. Other campaign types are built unchanged.
        if (campaign instanceof PlacesCampaign)
        {
            mutatedBuilder = h1_2.r().d(builder, (PlacesCampaign) campaign);
        }
        else if (campaign instanceof PushCampaign)
        {
            mutatedBuilder = h1_2.r().c(builder, (PushCampaign) campaign);
        }

        final Notification notification = mutatedBuilder.c();

        // logging
        this.d.N(campaign);
        g(notification, trackingIntent);

        notificationManager.notify((int) campaign.c(), notification);
    }

    /**
     * Creates the campaign's channel if it is missing. When A() holds, the channel is submitted
     * again even if it exists, so its name and description reach an existing channel.
     */
    public final void d(android.app.NotificationManager manager, NotificationCampaign notificationCampaign)
    {
        final String channelId = notificationCampaign.m();

        if (manager.getNotificationChannel(channelId) != null && !notificationCampaign.A())
        {
            // nothing to do when the channel already exists, unless the campaign defines its own channel settings
            return;
        }

        // Without A(), the channel id is also used as its visible name.
        String channelName = channelId;

        if (notificationCampaign.A())
        {
            channelName = notificationCampaign.n(a);
        }

        NotificationChannel channel = new NotificationChannel(
            channelId,
            channelName,
            notificationCampaign.p(a)
        );

        String description = notificationCampaign.l(a);

        if (notificationCampaign.A() && !TextUtils.isEmpty(description))
        {
            channel.setDescription(description);
        }

        manager.createNotificationChannel(channel);
    }

    /**
     * ll_wallet takes precedence over ll_mi_deep_link_url. Only the last branch falls back to
     * w1_2.j when w1_2.k reports that nothing was delivered.
     */
    public void f(final Intent launchIntent, final NotificationCampaign campaign)
    {
        final String deepLinkUrl = launchIntent.getStringExtra("ll_deep_link_url");
        final String walletDestinationUrl = launchIntent.getStringExtra("ll_wallet");
        final String miDeepLinkUrl = launchIntent.getStringExtra("ll_mi_deep_link_url");

        if (!TextUtils.isEmpty(walletDestinationUrl))
        {
            w1_2.k(
                this.a.Q(),
                walletDestinationUrl,
                Intent.FLAG_ACTIVITY_NEW_TASK,
                campaign,
                launchIntent.getExtras(),
                this.d
            );
        }
        else if(!TextUtils.isEmpty(miDeepLinkUrl))
        {
            w1_2.w(
                this.a,
                miDeepLinkUrl,
                deepLinkUrl,
                launchIntent,
                Intent.FLAG_ACTIVITY_NEW_TASK,
                campaign,
                launchIntent.getExtras(),
                this.d
            );
        }
        else
        {
            final boolean delivered = w1_2.k(
                this.a.Q(),
                deepLinkUrl,
                Intent.FLAG_ACTIVITY_NEW_TASK,
                campaign,
                launchIntent.getExtras(),
                this.d
            );

            if (delivered == false)
            {
                w1_2.j(this.a, launchIntent, campaign, this.d);
            }
        }
    }

    /**
     * Logs whether the built notification still uses the tracking intent as its content intent.
     * 
     * @param notification the notification that is about to be shown
     * @param pendingIntent the tracking intent the notification was built with
     */
    public final void g(final Notification notification, final PendingIntent pendingIntent)
    {
        // A hook may have swapped the content intent. This only logs that and does not restore the
        // tracking intent.
        final boolean isSame = pendingIntent.equals(notification.contentIntent);
        this.d.f(s0_2.b_2.VERBOSE, String.format("The notification returned by the user contains %s content intent", (isSame ? "the same" : "a different")));
        this.d.f(s0_2.b_2.VERBOSE, notification.toString());
    }

}
