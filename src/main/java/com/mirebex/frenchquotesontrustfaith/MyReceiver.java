/*
 * Posts one notification for each broadcast it receives, showing the quote saved under "nameKey"
 * in the "prefID" preferences, which SelectionActivity writes. onReceive loads that text into a
 * field, and showQuotesNotification reads it to fill a custom expanded layout with two tap targets
 * and a tap action. On Android 8.0 and later it also creates a high-importance channel. It posts
 * under a fixed id, so each broadcast replaces the previous notification.
 */
package com.mirebex.frenchquotesontrustfaith;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

public class MyReceiver extends BroadcastReceiver {

    String TAG = "AlarmReceiver";

  
    /**
     * Fills the layout's AppName view and becomes the content title.
     */
    String NOTIFICATION_TITLE = "sur la confiance et foi en Français";
  
    /**
     * Passed as the quotes argument, so it fills the layout's title view, the big content title
     * and the collapsed content text.
     */
    String NOTIFICATION_DESCRIPTION = "Quotes of the Day.";

    int MID = 0;

   
    SharedPreferences myPrefs;
    String text;
    /**
     * The notification is attached to this channel on Android 8.0 and later. Creating a channel
     * that already exists keeps its earlier light and vibration settings, so changes to them reach
     * only devices where the channel does not exist yet.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "Citations.de.rupture.amour.&.Proverbes.21";

    @Override
    public void onReceive(Context context, Intent intent) {

        myPrefs = context.getSharedPreferences("prefID", context.MODE_PRIVATE);
        // Falls back to "No Quotes Yet" when nothing has been saved. The value goes into a field
        // because showQuotesNotification reads it from there rather than from a parameter.
        text = myPrefs.getString("nameKey", "No Quotes Yet");
        showQuotesNotification(context, 2, NOTIFICATION_TITLE, NOTIFICATION_DESCRIPTION);
    }




    private void showQuotesNotification(Context context, int id, String title, String quotes) {
        // The first value is the delay before vibrating, so this waits 1 s, vibrates 1 s, pauses 1
        // s, and so on. From Android 8.0 the channel's own pattern applies instead.
        long[] pattern = {1000, 1000, 1000, 1000, 1000};
        long when = System.currentTimeMillis();
        long when2 = System.currentTimeMillis();
        NotificationCompat.BigPictureStyle quotesStyle = new NotificationCompat.BigPictureStyle();
        quotesStyle.setBigContentTitle(quotes);




        // Expanded view: TextQuotes shows the saved quote, AppName the title and title the
        // description.
        RemoteViews quotesRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        quotesRemoteViews.setTextViewText(R.id.TextQuotes,text);
        quotesRemoteViews.setTextViewText(R.id.AppName, title);
        quotesRemoteViews.setTextViewText(R.id.title, quotes);


        Intent Share = new Intent(context, DailyQuotes.class);
        Share.putExtra("shareQuotes", true);
        // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target activity and passes it
        // the new intent.
        Share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // This and the next PendingIntent share request code 0. They stay separate because their
        // target activities differ, and extras alone would not tell them apart.
        PendingIntent sharequotes = PendingIntent.getActivity(context, 0, Share, 0);
        quotesRemoteViews.setOnClickPendingIntent(R.id.ShareQuotes, sharequotes);

        Intent ChooseanotherQuotes = new Intent(context, MainActivity.class);
        ChooseanotherQuotes.putExtra("ChooseQuotes", true);
        ChooseanotherQuotes.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent Choose = PendingIntent.getActivity(context, 0, ChooseanotherQuotes, 0);
        quotesRemoteViews.setOnClickPendingIntent(R.id.ChooseAnoterQuotes, Choose);


        NotificationCompat.Builder builder2 = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon_notification)
                .setStyle(quotesStyle)
                .setCustomBigContentView(quotesRemoteViews)
                .setContentText(title);
        NotificationManager notificationManger3 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent1 = new Intent(context, SplashActivity.class);
        intent1.putExtra("Quotesoftheday",true);
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Log.e("Quotes", "Value: " + text);


        // FLAG_UPDATE_CURRENT puts this intent's extras into any existing matching PendingIntent
        // instead of keeping the old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.logo);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.icon_notification)
                        .setLargeIcon(bm)
                        .setContentTitle(title)
                        .setCustomBigContentView(quotesRemoteViews)
                        .setContentText(quotes)
                        .setSound(alarmSound).setAutoCancel(true)
                        .setContentIntent(pendingIntent).setVibrate(pattern);


        // Notification channels exist only from API 26.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {


            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    "NOTIFICATION_CHANNEL_NAME",
                    NotificationManager.IMPORTANCE_HIGH);


            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel. enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            // The channel id must be set before build() so the posted notification belongs to the
            // channel created below.
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);

            notificationManger3.createNotificationChannel(notificationChannel);


        }
        // A fixed id of 100 means each new post replaces the one already shown.
        notificationManger3.notify(100, mBuilder.build());
        MID = MID + 1;

    }


}
