/*
 * Hosts a native game library and gives it static entry points for screen flags, ads, analytics,
 * sharing, dialogs, alarms and Play Games calls. onCreate stores the activity in the static field
 * me, builds the banner and interstitial ads, and reports the package name and screen size to
 * native code. Every static method goes through me, so onCreate must run before any of them. Most
 * static methods post their work with runOnUiThread. Analytics trackers are built lazily and
 * cached per TrackerName.
 */
package at.ner.SolitaireFree;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import at.ner.SolitaireFree.util.AlaramReceiver;

import com.android.playservice.BaseGameActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.nineoldandroids.view.ViewHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AppActivity extends BaseGameActivity {
	static {
		// Runs once when the class loads, before onCreate, so the native methods declared at the
		// bottom can be resolved; Android maps "game" to libgame.so.
		System.loadLibrary("game");
	}

	/**
	 * Set in onCreate and read by every static method; it stays null until the first onCreate.
	 */
	public static AppActivity me = null;
	
    /**
     * Keys for the mTrackers cache in getTracker.
     */
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Filled lazily by getTracker; each name gets one Tracker that is then reused.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	private AdView adView=null;
	private InterstitialAd interstitial;
	private double inches;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		me=this;
		
		// Passes the package name to native code before any ad or analytics setup.
		nativeSetGameName(getApplicationContext().getPackageName());
		
        Tracker t = getTracker(TrackerName.APP_TRACKER);		// Get tracker.
		t.enableAdvertisingIdCollection(true);
		t.enableAutoActivityTracking(true);
		t.enableExceptionReporting(true);
		
 		// Create the banner ad, sized and placed for the screen.
 		DisplayMetrics metrics = new DisplayMetrics();
 		getWindowManager().getDefaultDisplay().getMetrics(metrics);	
 		int w = metrics.widthPixels;
 		int h = metrics.heightPixels;
 		LinearLayout.LayoutParams param = 	new LinearLayout.LayoutParams(metrics.widthPixels,LinearLayout.LayoutParams.WRAP_CONTENT);
 		
 		// Diagonal in pixels divided by dots per inch gives inches, e.g. 1920x1080 at 480 dpi is
 		// sqrt(4852800)/480 ≈ 4.59.
 		inches = Math.sqrt(w*w+h*h)/metrics.densityDpi;
 		adView = new AdView(this);
 		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
 		
 		// Leaderboard size needs all three tests: width at least 1280, a large or larger screen
 		// layout, and a diagonal of 6 inches or more. The 4.59-inch 1920-wide example fails the
 		// last test and gets FULL_BANNER.
 		if (metrics.widthPixels>=1280&&isTablet()&&inches>=6) {
            Log.i("PhoneType","IS Tablet "+inches+"  w: "+w+"  h: "+h);
    		adView.setAdSize(AdSize.LEADERBOARD);	
    		// Pushes the banner down to 85% of the screen height, e.g. 1360 px on a 1600 px
    		// screen.
    		ViewHelper.setTranslationY(adView, (float)(metrics.heightPixels*0.85));
		} else {
			if (metrics.widthPixels>=1280) {
	            Log.i("PhoneType","IS Big Phone "+inches+"  w: "+w+"  h: "+h);
	    		adView.setAdSize(AdSize.FULL_BANNER);		
	    		ViewHelper.setTranslationY(adView, (float)(metrics.heightPixels*0.843));
			} else {
	            Log.i("PhoneType","IS Phone "+inches+"  w: "+w+"  h: "+h);
	   		    adView.setAdSize(AdSize.BANNER);	
	    		ViewHelper.setTranslationY(adView, (float)(metrics.heightPixels*0.843));
			}
		}
 		// The cast truncates, so 4.59 inches reaches native code as 4.
 		nativeSetInches((int)inches);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Adds the banner on top of the existing content rather than replacing it; it spans the
		// full screen width and sits where the translation above puts it.
		this.addContentView(adView, param);
		
		// Prepare an intersitial for the app.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// On close, native code is told, and a fresh ad is loaded so the next
				// showInterstitial has one ready.
				AppActivity.nativeDisableMultitaskStart();
				requestNewInterstitial();
			}
		});
		
		// The first load; later loads happen only when an ad is closed.
		requestNewInterstitial();
		
        Log.i("PhoneType","IS Tablet  "+isTablet());		
	}
	
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}
	
	public static void showTitleBar()
    {
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Both flags are swapped so FORCE_NOT_FULLSCREEN and FULLSCREEN are never both set
				// by these two methods.
				me.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				me.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		});
    }
	
	public static void hideTitleBar()
    {
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The mirror of showTitleBar: sets FULLSCREEN and drops the forcing flag.
				me.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				me.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			}
		});
		
    }

	// Schedules a daily repeating alarm, first firing one day from now.
	public static void notificationSetup()
    {
		Log.i("PhoneType","notify!!!");
		
		Calendar calendar = Calendar.getInstance(); 
		
		Intent iNotifyFront = new Intent(getContext(),AlaramReceiver.class);
		// Request code 1253, the receiver class and the flags must stay the same as in
		// notificationDelete, or the cancel there will not match this alarm.
		PendingIntent pendingNotificatonIntent = PendingIntent.getBroadcast(getContext(),1253,iNotifyFront, 0);
		AlarmManager alarmManager = (AlarmManager)getContext().getSystemService(Context.ALARM_SERVICE);
		// The first alarm fires one day and 1 ms after now, then repeats every day.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+AlarmManager.INTERVAL_DAY+1,AlarmManager.INTERVAL_DAY,pendingNotificatonIntent);
    }
	
	public static void notificationDelete() {
		Intent iNotifyFront = new Intent(getContext(),AlaramReceiver.class);
		AlarmManager alarmManager = (AlarmManager)getContext().getSystemService(Context.ALARM_SERVICE);
		PendingIntent pendingNotificatonIntent = PendingIntent.getBroadcast(getContext(),1253,iNotifyFront, 0);

		alarmManager.cancel(pendingNotificatonIntent);
	}

	public static void sharePopUp(final String emailTitle, final String messageBody)
	{
		me.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// Appends a space and the store link to the caller's text.
				String strShareBody = messageBody+" https://play.google.com/store/apps/details?id=at.ner.SolitaireFree";
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailTitle);
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, strShareBody);
				AppActivity.me.startActivity(Intent.createChooser(sharingIntent, "Share via"));
			}});
	}
	
	public static boolean isTablet()
	{
		// True for the large and xlarge size classes, whose values are at or above LARGE under the
		// size mask.
		return (me.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;			
	}
	
	/**
	 * Scans the installed applications one by one for an exact package name match; it returns
	 * false if none match.
	 */
	public static boolean isOnDevice(String packageName)
	{
		PackageManager pm = me.getPackageManager();
		List<ApplicationInfo> list = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo packageInfo : list) 
		{
			if (packageInfo.packageName.equals(packageName)) return true;
		}
		return false;
	}
	
	public static void startApp(final String name) {
		me.runOnUiThread(new Runnable(){
			@Override
			public void run() {
			    PackageManager manager = me.getPackageManager();
		        // Starts the app's launcher entry found by the package manager.
		        me.startActivity(manager.getLaunchIntentForPackage(name));
			}	
		});
	}
	
	public static void sendEvent(final String Screen,final String Cat,final String Act, final String lab)
	{
		me.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Tracker tracker = me.getTracker(TrackerName.APP_TRACKER);
				
		        // The screen name stays on the tracker, so it is also sent with later hits from
		        // this tracker.
		        tracker.setScreenName(Screen);
				// Every event carries the fixed value 1; a screen view hit follows it.
				tracker.send(new HitBuilders.EventBuilder().setCategory(Cat).setAction(Act).setLabel(lab).setValue(1).build());
				tracker.send(new HitBuilders.ScreenViewBuilder().build());      
			}});
	}
	
	public static void showDialog(final String title,final String msg,final String btnY,final String btnN) {
		me.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(me);
                builder.setTitle(title).setMessage(msg).setPositiveButton(btnY, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    	// The positive button finishes the activity and then ends the process; the
                    	// negative button only closes the dialog.
                    	me.finish();
		                System.exit(0);
                    }
                });
                builder.setNegativeButton(btnN, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
                });
                
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
	}

	public static void openURL(String url)
	{
		// Lets native code open a link through the static reference; the work is posted to the UI
		// thread by openUrlUI.
		me.openUrlUI(url);
	}

	public void openUrlUI(final String url)
	{
	    runOnUiThread(new Runnable() 
	    { 
	        @Override
	        public void run()
	        {
	            Intent i = new Intent(Intent.ACTION_VIEW);
	            i.setData(Uri.parse(url));
	            startActivity(i);
	        }
	    });
	}
	
    /**
     * Synchronized so two threads cannot each create a tracker for the same name; the first call
     * for a name creates and stores it, and later calls return the stored one.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = (trackerId == TrackerName.APP_TRACKER) ? analytics.newTracker("YOUR_ANALYTICS_TRACKING_ID")
            		: (trackerId == TrackerName.GLOBAL_TRACKER) ? analytics.newTracker("YOUR_ANALYTICS_TRACKING_ID")
            		: analytics.newTracker("YOUR_ANALYTICS_TRACKING_ID");
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }
	
	public static void postAchievement(String id, String perc) {
		// Runs on the caller's thread. Integer.valueOf throws NumberFormatException for
		// non-numeric text; zero or negative amounts are skipped, and "25" increments the
		// achievement by 25 steps.
		if (me.getGameHelper().getApiClient().isConnected()&&(Integer.valueOf(perc) > 0)) {
			Games.Achievements.increment(me.getGameHelper().getApiClient(), id,Integer.valueOf(perc));
			 
		}
	}
	
	public static void postLeaderboard(String id, String score) {
		if (me.getGameHelper().getApiClient().isConnected()) {
			// Submits only while the client is connected; the score text must parse as an int.
			Games.Leaderboards.submitScore(me.getGameHelper().getApiClient(), id, Integer.valueOf(score));
			
		}
	}
	
	public static void openDashboard() {
		me.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if (me.getGameHelper().getApiClient().isConnected()){
					// Request code 1 is the code this activity gets back when the leaderboard
					// screen returns.
					me.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(me.getGameHelper().getApiClient()), 1);
				}
				}});
	}
	
	@Override
	public void onSignInSucceeded() {
	}

	@Override
	public void onSignInFailed() {
	}
	
	public static void hideAd() {
		me.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// INVISIBLE keeps the banner's layout space, so the game view does not shift when
				// ads toggle.
				if(me.adView.isEnabled() )me.adView.setEnabled(false);
				if(me.adView.getVisibility() != View.INVISIBLE) me.adView.setVisibility(View.INVISIBLE);	
			}
		});
	}
	
	public static void showAd() {
		me.runOnUiThread(new Runnable(){ 
	        @Override
	        public void run()
	        {
	    		// Re-enables the banner and makes it visible whatever its earlier state; the log
	    		// line fires only when it was hidden.
	    		if(!me.adView.isEnabled() )me.adView.setEnabled(true);
	    		if(me.adView.getVisibility() == View.INVISIBLE) Log.i("PhoneType", "ad is visible");
	    		me.adView.setVisibility(View.VISIBLE);				
	    	}
	    });
	}
	
	public static void showInterstitial() {
		me.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Log.i("PhoneType", "show interst 1");

				// Nothing is shown when no ad has loaded yet; the call is not queued for later.
				if(me.interstitial.isLoaded()) {
					me.interstitial.show();
					Log.i("PhoneType", "show interst 2");
				}
			}
		});
	}
	
	@Override 
	protected void onPause() { 
		// Pauses the banner before the activity pauses; onResume reverses the order and resumes it
		// after the activity.
		if(adView!=null)adView.pause(); 
		super.onPause(); 
	}

	/** Called when returning to the activity */
	@Override
	protected void onResume() { 
		super.onResume(); 
		if(adView!=null)adView.resume(); 
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
	  // The banner is released before the activity is torn down.
	  if(adView!=null)adView.destroy();
	  super.onDestroy();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	  // Runs when the activity handles a configuration change itself rather than being recreated;
	  // native code is told to lay out again.
	  nativeOrientationChange();
	}
	
	/**
	 * Returns true only for portrait; landscape, undefined and any other value give false.
	 */
	public static boolean getCurrentOrientation() {
		boolean portrait = false;
		Log.i("CONFIG","GET ORIENTATION");
		if (me.getResources().getConfiguration().orientation == Configuration.ORIENTATION_UNDEFINED) {
			Log.i("CONFIG","GET ORIENTATION UNDEFINED");
		} else if (me.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		    Log.i("CONFIG","GET ORIENTATION LANDSCAPE");
		} else if (me.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i("CONFIG","GET ORIENTATION PORTRAIT");
			portrait = true;
		} else {
			Log.i("CONFIG","GET ORIENTATION DEFAULT");
		}
		return portrait;		
	}
	
    public native static void nativeOrientationChange();
	public native static void nativeDisableMultitaskStart();
	
	public native static void nativeSetInches(int val);
	public native static void nativeSetGameName(String name);
	
}
