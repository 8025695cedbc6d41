/*
 * Turns an alarm broadcast into a notification that opens AppActivity when tapped, using the title
 * and content text carried in the intent extras. Existing notifications of the app are cleared
 * first. The new one is always posted with id 0, so it replaces any earlier one. On Android O and
 * later, the channel is registered before posting, because a notification on an unregistered
 * channel is not shown there.
 */
package org.cocos2dx.lua;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.idle.heroes.fantasy.R;

public class AlarmBroadCastReceiver extends BroadcastReceiver {
	@Override
    public void onReceive(Context context, Intent intent) 
    {
		// An intent without extras gives a null bundle here, and the next line throws.
		Bundle bundle = intent.getExtras();
		String title = bundle.getString("title");
        String contentText = bundle.getString("contenttext");
        String subText = bundle.getString("subtext");
        int requestCode = bundle.getInt("requestCode",0);

        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares, and refreshes,
        // the same pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, AppActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        String CHANNEL_ID = "TOH_NOTIFICATION";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText(contentText);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // The channel id also serves as its user-visible name; registering an id that already
            // exists does not create a second channel.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(0, builder.build());
    }
}
