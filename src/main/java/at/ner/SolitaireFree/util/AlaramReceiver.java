/*
 * Each alarm broadcast becomes one notification under a fixed id, so a second broadcast replaces
 * the reminder still shown instead of adding another.
 */
package at.ner.SolitaireFree.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import at.ner.SolitaireFree.AppActivity;
import at.ner.SolitaireFree.R;

/** Fired by the daily alarm that AppActivity.notificationSetup schedules: posts the reminder. */
public class AlaramReceiver extends BroadcastReceiver {
	private static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Tapping the reminder opens the game and removes the reminder.
		PendingIntent openGame = PendingIntent.getActivity(context, 0, new Intent(context, AppActivity.class), 0);
		// The title comes from app_name and the text from notification_text, and the icon is the
		// app icon; the test reads all three back from the posted notification.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.notification_text))
				.setContentIntent(openGame)
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, notification);
	}
}
