/*
 * Runs MainActivity under Robolectric and checks the launcher layout, then follows the daily alarm
 * from broadcast to service to notification and into the activity the notification opens. Its
 * static helpers useFeed and start, along with the LAUNCHER and NO_FEED constants, are shared by
 * the other test classes. useFeed must run before start, because the activity reads the feed URL
 * only in onCreate.
 */
package com.teltezo.allpunjabinewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.teltezo.allpunjabinewspapers.ActivityClass.MainActivity;
import com.teltezo.allpunjabinewspapers.AdapterClass.SmartNewsViewPagerAdapter;
import com.teltezo.allpunjabinewspapers.BroadcastReceiver.MyNewIntentService;
import com.teltezo.allpunjabinewspapers.BroadcastReceiver.MyReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This intent carries no "dir" extra, so the activity opens on page 0.
     */
    static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    // No test reaches the real feed: the page gets a port on this machine that nothing listens on.
    static final String NO_FEED = "http://127.0.0.1:1/feed";

    static void useFeed(String url) {
        // This writes the preference that MainActivity.onCreate reads in place of the built-in
        // feed URL.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(MainActivity.FEED_URL, url).commit();
    }

    static MainActivity start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the tasks posted to the main looper during setup, such as fragment transactions and
        // layout, so callers can find the pages' views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Before
    public void setUp() {
        // Runs before every test, so no test reaches the real feed even if it never calls useFeed.
        useFeed(NO_FEED);
    }

    @Test
    public void launcherShowsTwoPagesAndTheNewspapers() {
        MainActivity activity = start(LAUNCHER);
        ViewPager viewPager = (ViewPager) activity.findViewById(R.id.viewpager);
        SmartNewsViewPagerAdapter adapter = (SmartNewsViewPagerAdapter) viewPager.getAdapter();

        assertEquals(2, adapter.getCount());
        assertEquals("Newspapers", adapter.getPageTitle(0));
        assertEquals("Latest News", adapter.getPageTitle(1));
        assertEquals(0, viewPager.getCurrentItem());
        assertEquals("Newspapers", activity.getTitle());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // showPage sets the colour with setBackgroundColor, which leaves a ColorDrawable as the
        // background. That makes this cast hold.
        assertEquals(adapter.getTabAtColor(0), ((ColorDrawable) tabs.getBackground()).getColor());

        ListView list = (ListView) activity.findViewById(R.id.listview1);
        // With no saved choice, all 17 newspapers are listed.
        assertEquals(17, list.getAdapter().getCount());
        AdView adView = (AdView) activity.findViewById(R.id.adView);
        // The stub AdView keeps the last request passed to loadAd, so this reads the agent that
        // the activity's ad code set.
        assertEquals("android_studio:ad_template", adView.request.requestAgent);
    }

    @Test
    public void dailyAlarmPostsTheNewsNotificationThatOpensTheLatestNews() {
        Application app = RuntimeEnvironment.getApplication();
        start(LAUNCHER);
        // The only alarm scheduled is the one scheduleNewsNotification set during start.
        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyReceiver.class.getName(), broadcast.getComponent().getClassName());

        // onReceive is called directly instead of waiting a day; the receiver's only visible
        // effect checked here is the service it starts.
        new MyReceiver().onReceive(app, broadcast);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MyNewIntentService.class.getName(), service.getComponent().getClassName());
        // handleIntent runs the service's work synchronously on this thread.
        Robolectric.buildIntentService(MyNewIntentService.class, service).create().handleIntent();

        // The notification is looked up by id 3, the id it is expected under.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
        assertNotNull(notification);
        assertEquals("News", notification.extras.getString(Notification.EXTRA_TITLE));
        // Page 1 can only be selected at start through a "dir" extra of "1", so this checks that
        // the notification's intent carries it.
        MainActivity opened = start(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals(1, ((ViewPager) opened.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("Latest News", opened.getTitle());
    }
}
