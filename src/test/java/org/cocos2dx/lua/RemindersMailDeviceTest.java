/*
 * Covers NotificationHelper's alarms and reminders, AppUtil's support mail, notch and country
 * queries, and ObbManager's expansion file path. Each is checked through Robolectric's alarm,
 * notification, activity and environment shadows. Alarms are fired by hand, and the main looper is
 * idled so the receiver's notification work finishes before assertions.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.game.helper.NotificationHelper;
import com.game.helper.obb.ObbManager;
import com.idle.heroes.fantasy.R;

import java.io.File;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Reminders, support mail, notch, country and the expansion file. */
@RunWith(RobolectricTestRunner.class)
public class RemindersMailDeviceTest {
    private AppActivity activity;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void startGame() {
        activity = GameTestSupport.startGame();
        // The shadows are fetched once per test so scheduled alarms and posted notifications can
        // be inspected and fired.
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aReminderIsScheduledOnceOrRepeating() {
        long now = System.currentTimeMillis();
        // Arguments are text, subtext, request code, delay in seconds and repeat interval in
        // seconds. A 60 s delay lands about 60 000 ms from now, and interval 0 gives a one-off
        // alarm.
        NotificationHelper.addAlarmRepeat("Your heroes are back", "", 7, 60, 0);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // A 5 s tolerance covers the time between reading now and scheduling.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - (now + 60_000)) < 5_000);
        assertEquals(0, alarm.getIntervalMs());
        // The alarm broadcasts to AlarmBroadCastReceiver with title (the app name), text, subtext
        // and request code.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmBroadCastReceiver.class.getName(), broadcast.getComponent().getClassName());
        assertEquals(activity.getString(R.string.app_name), broadcast.getStringExtra("title"));
        assertEquals("Your heroes are back", broadcast.getStringExtra("contenttext"));
        assertEquals("", broadcast.getStringExtra("subtext"));
        assertEquals(7, broadcast.getIntExtra("requestCode", 0));

        NotificationHelper.addAlarmRepeat("Your heroes are back", "", 8, 60, 3600);
        // An interval of 3600 seconds is scheduled as 3 600 000 ms.
        assertEquals(3_600_000, alarms.getNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void aFiredAlarmPostsOneReminderThatOpensTheGame() {
        NotificationHelper.addAlarmRepeat("Your heroes are back", "", 7, 60, 0);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        // A second alarm with a different request code still replaces the first reminder rather
        // than adding another.
        NotificationHelper.addAlarmRepeat("Come back", "", 8, 60, 0);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        // The reminder is posted on the TOH_NOTIFICATION channel, cancels itself when tapped and
        // opens AppActivity.
        assertEquals("TOH_NOTIFICATION", notification.getChannelId());
        assertEquals(activity.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals("Come back", shadowOf(notification).getContentText());
        assertEquals(R.drawable.ic_notification, notification.icon);
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void cancellingRemovesTheAlarmAndTheShownReminders() {
        NotificationHelper.addAlarmRepeat("Your heroes are back", "", 7, 60, 0);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        // cancelAlarm removes the scheduled alarm for that code and also clears the reminder
        // already shown.
        NotificationHelper.cancelAlarm(7);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0, notifications.size());

        // Calling the receiver directly posts a reminder without any alarm, which
        // cancelAllNotification then clears.
        new AlarmBroadCastReceiver().onReceive(activity, new Intent().putExtra("title", "t").putExtra("contenttext", "c"));
        NotificationHelper.cancelAllNotification();
        assertEquals(0, notifications.size());
    }

    @Test
    public void supportMailIsPrefilled() {
        // showContact opens a chooser around a plain-text send. The body lists brand and model,
        // firmware release, app version and the message, each after a comma, and ends with a comma
        // and newline.
        AppUtil.showContact("my gems vanished");
        Intent mail = chosenMail();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        assertArrayEquals(new String[] {"support@help.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("King of Arena Problems", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(", Device model: " + Build.BRAND + " " + Build.MODEL + ", Firmware version: "
                + Build.VERSION.RELEASE + ", App version: 1, my gems vanished,\n", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void detailedMailTakesItsAddressAndFallsBackToTheDefaults() throws Exception {
        // showContactInMoreDetail reads content, email and title from JSON. A non-empty email and
        // title replace the default address and subject.
        AppUtil.showContactInMoreDetail("{\"content\":\"c\",\"email\":\"me@example.org\",\"title\":\"T\"}");
        Intent mail = chosenMail();
        assertArrayEquals(new String[] {"me@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("T", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(", c,\n"));

        // Empty strings fall back to the same defaults showContact uses.
        AppUtil.showContactInMoreDetail("{\"content\":\"c\",\"email\":\"\",\"title\":\"\"}");
        mail = chosenMail();
        assertArrayEquals(new String[] {"support@help.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("King of Arena Problems", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Unparseable JSON starts nothing.
        AppUtil.showContactInMoreDetail("{not json");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noNotchAndTheLocaleCountry() {
        // The looper is idled between two calls so work from the first call runs before the value
        // is read. With no notch, the result is 0.
        AppUtil.isCutout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AppUtil.isCutout());
        // getCountry follows the default locale's country.
        assertEquals(Locale.getDefault().getCountry(), AppUtil.getCountry());
    }

    @Test
    public void theExpansionFileIsFoundOnlyAsAFile() throws Exception {
        // Registers an external storage directory before the path is asked for.
        ShadowEnvironment.addExternalDir("sdcard");
        String path = ObbManager.getSavedFileFullpath();
        // The path is the OBB dir plus main.<version code>.<package>.obb, here with version 1.
        assertEquals(activity.getObbDir() + "/main.1.com.idle.heroes.fantasy.obb", path);
        assertFalse(ObbManager.isObbExists());
        File obb = new File(path);
        // A directory at the path does not count. Only a regular file makes isObbExists true.
        assertTrue(obb.mkdir());
        assertFalse(ObbManager.isObbExists());
        assertTrue(obb.delete() && obb.createNewFile());
        assertTrue(ObbManager.isObbExists());
    }

    private Intent chosenMail() {
        // Support mail starts through a chooser, and the actual send intent is its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
