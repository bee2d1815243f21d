/*
 * Drives AppActivity under Robolectric through its static entry points, with the ad, analytics and
 * games services swapped for classes that write what they are asked to do to the log. The tests
 * read those log lines by tag ("Ads", "Analytics", "Games", "PhoneType") and use Robolectric
 * shadows to see the intents, alarms, notifications and dialogs that the activity produced. Each
 * test first calls launch(), and start checks that the launched activity is the one held in
 * AppActivity.me, which assertBanner reads. Screen qualifiers in @Config choose which banner
 * branch onCreate takes.
 */
package at.ner.SolitaireFree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/** Starts AppActivity as the launcher does. */
	private static ActivityController<AppActivity> launch() {
		// Resolving the launcher intent makes the test fail if the manifest does not declare
		// AppActivity as the app's launcher entry; setup() then runs create, start, postCreate,
		// resume and visible.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("at.ner.SolitaireFree");
		assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(AppActivity.class, launcher).setup();
	}

	private static View banner(AppActivity activity) {
		// Only works while onCreate places the banner as the first child of the content view.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The banner branch of onCreate that was taken: what it logged, where it put the banner, its size. */
	private static void assertBanner(String phoneType, float translationY, String adSize) {
		// Only the start of the first PhoneType line is compared, so the message may carry more
		// after the label.
		assertTrue(logs("PhoneType").get(0).startsWith(phoneType));
		// The expected offset is the screen height in pixels times a factor: the default 470 dp
		// screen at mdpi gives 470 × 0.843 = 396.21.
		assertEquals(translationY, banner(AppActivity.me).getTranslationY(), 0.01f);
		// Checking the first Ads line fixes both the size chosen and that the banner loads before
		// the interstitial.
		assertEquals("banner YOUR_BANNER_AD_UNIT_ID " + adSize + " loaded", logs("Ads").get(0));
	}

	// launch and ads: the banner is sized and placed by screen, the interstitial loads.

	@Test
	public void start() {
		AppActivity activity = launch().get();
		assertSame(activity, AppActivity.me);
		assertBanner("IS Phone 3.5", 470 * 0.843f, "BANNER");
		// The banner's resume line comes last because setup() ends with onResume, after both ads
		// have loaded in onCreate.
		assertEquals(Arrays.asList("banner YOUR_BANNER_AD_UNIT_ID BANNER loaded",
				"interstitial YOUR_INTERSTITIAL_AD_UNIT_ID loaded", "banner resumed"), logs("Ads"));
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-xhdpi")
	public void bigPhoneGetsFullBanner() {
		launch();
		// 360 dp at xhdpi (two pixels per dp) is 720 pixels high, so the offset is 720 × 0.843 =
		// 606.96.
		assertBanner("IS Big Phone 4.5", 720 * 0.843f, "FULL_BANNER");
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-mdpi")
	public void tabletGetsLeaderboard() {
		launch();
		// 800 dp at mdpi is 800 pixels, and the tablet branch uses 0.85, giving 680.
		assertBanner("IS Tablet 9.4", 800 * 0.85f, "LEADERBOARD");
		assertTrue(AppActivity.isTablet());
	}

	@Test
	public void adsHideShowAndFollowActivity() {
		ActivityController<AppActivity> controller = launch();
		View banner = banner(controller.get());
		AppActivity.hideAd();
		assertFalse(banner.isEnabled());
		// Hidden means INVISIBLE, not GONE, so the banner keeps its place in the layout while
		// disabled.
		assertEquals(View.INVISIBLE, banner.getVisibility());
		AppActivity.showAd();
		assertTrue(banner.isEnabled());
		assertEquals(View.VISIBLE, banner.getVisibility());

		// Cleared so that only the lines caused by the interstitial and the lifecycle calls below
		// are compared.
		ShadowLog.clear();
		AppActivity.showInterstitial();
		controller.pause().resume();
		// The stub's show() calls onAdClosed at once, so "loaded" right after "shown" means the
		// activity loads the next interstitial when one is closed.
		assertEquals(Arrays.asList("interstitial YOUR_INTERSTITIAL_AD_UNIT_ID shown",
				"interstitial YOUR_INTERSTITIAL_AD_UNIT_ID loaded", "banner paused", "banner resumed"), logs("Ads"));
	}

	// title bar

	@Test
	public void titleBarFlags() {
		AppActivity activity = launch().get();
		// Masking with both flags checks that exactly one of them is set after each call, so
		// hiding must also clear FORCE_NOT_FULLSCREEN and showing must clear FULLSCREEN.
		int both = LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
		AppActivity.hideTitleBar();
		assertEquals(LayoutParams.FLAG_FULLSCREEN, activity.getWindow().getAttributes().flags & both);
		AppActivity.showTitleBar();
		assertEquals(LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, activity.getWindow().getAttributes().flags & both);
	}

	// daily reminder

	@Test
	public void alarmPostsReminderUntilDeleted() throws Exception {
		AppActivity activity = launch().get();
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		long before = System.currentTimeMillis();
		AppActivity.notificationSetup();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		// The first trigger must be one day plus one millisecond after the call: between before +
		// 86,400,001 and now + 86,400,001.
		assertTrue(alarm.getTriggerAtMs() >= before + AlarmManager.INTERVAL_DAY + 1 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY + 1);

		alarm.operation.send();
		// Sending twice still leaves a reminder at index 0; idling the main looper delivers both
		// broadcasts to the receiver.
		alarm.operation.send();
		shadowOf(activity.getMainLooper()).idle();
		Notification reminder = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		// The title is the app_name string, seen here through the built notification.
		assertEquals("Solitaire", reminder.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(activity.getString(R.string.notification_text), reminder.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.icon, reminder.getSmallIcon().getResId());
		assertEquals(new ComponentName(activity, AppActivity.class), shadowOf(reminder.contentIntent).getSavedIntent().getComponent());

		AppActivity.notificationDelete();
		// After notificationDelete no alarm is left, so no more reminders are posted.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	// share, other apps, open a link

	@Test
	public void shareOpensChooser() {
		AppActivity activity = launch().get();
		AppActivity.sharePopUp("My score", "I won.");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("My score", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is the caller's text followed by a space and the store link for this
		// package.
		assertEquals("I won. https://play.google.com/store/apps/details?id=at.ner.SolitaireFree", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void otherAppsFoundAndStarted() {
		AppActivity activity = launch().get();
		ComponentName other = new ComponentName("com.example.cards", "com.example.cards.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(other);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(other, filter);
		assertTrue(AppActivity.isOnDevice("com.example.cards"));
		// A name that is only a prefix of the installed package is not found, so the check matches
		// the whole package name.
		assertFalse(AppActivity.isOnDevice("com.example.card"));
		AppActivity.startApp("com.example.cards");
		assertEquals(other, shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void openUrlStartsView() {
		AppActivity activity = launch().get();
		AppActivity.openURL("https://example.org/rules");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/rules", view.getDataString());
	}

	// analytics event

	@Test
	public void sendEventLogsEventThenScreenView() {
		launch();
		ShadowLog.clear();
		AppActivity.sendEvent("Menu", "game", "won", "klondike");
		// One call gives two hits in this order: the event, with value 1 though the caller passes
		// none, then a screen view, both under screen=Menu.
		assertEquals(Arrays.asList(
				"hit tid=YOUR_ANALYTICS_TRACKING_ID screen=Menu {type=event, category=game, action=won, label=klondike, value=1}",
				"hit tid=YOUR_ANALYTICS_TRACKING_ID screen=Menu {type=screenview}"), logs("Analytics"));
	}

	// quit dialog: its yes button ends the process, so only no is clicked.

	@Test
	public void quitDialogNoOnlyCloses() {
		AppActivity activity = launch().get();
		AppActivity.showDialog("Quit", "Leave the game?", "Yes", "No");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Quit", shadowOf(dialog).getTitle().toString());
		assertEquals("Leave the game?", shadowOf(dialog).getMessage().toString());
		assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(activity.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// The no button only closes the dialog; the activity is not finishing afterwards.
		assertFalse(activity.isFinishing());
	}

	// games service

	@Test
	public void gamesServiceSendsOnlyWhileSignedIn() {
		ActivityController<AppActivity> controller = launch();
		AppActivity activity = controller.get();
		// Already connected after launch, because the stub client signs in as soon as onStart
		// connects it.
		assertTrue(activity.getGameHelper().getApiClient().isConnected());
		AppActivity.postAchievement("first_win", "3");
		AppActivity.postAchievement("first_win", "0");
		AppActivity.postLeaderboard("best_time", "95");
		// An increment of "0" writes no line, so only the increment of 3 and the score appear.
		assertEquals(Arrays.asList("increment achievement first_win by 3", "submit score 95 to leaderboard best_time"), logs("Games"));
		AppActivity.openDashboard();
		ShadowActivity.IntentForResult dashboard = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, dashboard.requestCode);
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", dashboard.intent.getAction());

		controller.pause().stop();
		AppActivity.postAchievement("first_win", "3");
		AppActivity.postLeaderboard("best_time", "95");
		AppActivity.openDashboard();
		// After stop the client is disconnected, so the three calls above add no log line and
		// start no activity.
		assertEquals(2, logs("Games").size());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	// screen: a rotation reaches onConfigurationChanged of the same activity.

	@Test
	public void rotationReachesSameActivity() {
		ActivityController<AppActivity> controller = launch();
		AppActivity activity = controller.get();
		assertFalse(AppActivity.isTablet());
		assertTrue(AppActivity.getCurrentOrientation());
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		// The same instance after the change means the activity handles the rotation itself
		// instead of being recreated, and getCurrentOrientation turns from true in portrait to
		// false in landscape.
		assertSame(activity, controller.get());
		assertFalse(AppActivity.getCurrentOrientation());
	}
}
