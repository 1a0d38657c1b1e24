/*
 * Builds a two-page ViewPager, opens it at the page the launching intent asks for, and keeps the
 * tab strip's colour and the activity title in step with the selected page through showPage. The
 * feed page's URL is resolved once in onCreate and passed to RssFeedFragment as an argument. Each
 * creation also arms a daily repeating alarm whose broadcast goes to MyReceiver.
 */
package com.teltezo.allpunjabinewspapers.ActivityClass;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.teltezo.allpunjabinewspapers.AdapterClass.SmartNewsViewPagerAdapter;
import com.teltezo.allpunjabinewspapers.BroadcastReceiver.MyReceiver;
import com.teltezo.allpunjabinewspapers.Fragment.AllNewsListFragment;
import com.teltezo.allpunjabinewspapers.Fragment.RssFeedFragment;
import com.teltezo.allpunjabinewspapers.R;

/**
 * The launcher activity: page 0 lists the newspapers, page 1 shows the latest news feed. The extra
 * "dir" picks the page shown first. Schedules the daily news notification.
 */
public class MainActivity extends AppCompatActivity {
    // The feed URL, from the preference of this name if set, else from R.string.feed_url
    public static final String FEED_URL = "feed_url";

    /**
     * These are kept as fields because showPage still needs them after onCreate returns, when the
     * page listener calls it.
     */
    SmartNewsViewPagerAdapter adapter;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A saved preference overrides the built-in URL, which is how the tests point the page at
        // a local server or an unreachable port.
        String feedUrl = PreferenceManager.getDefaultSharedPreferences(this).getString(FEED_URL, getString(R.string.feed_url));
        adapter = new SmartNewsViewPagerAdapter(getSupportFragmentManager(), this);
        // The order of these calls fixes the positions: 0 is the newspaper list and 1 is the feed,
        // and both "dir" and showPage index by them.
        adapter.addFragment(new AllNewsListFragment(), "Newspapers");
        adapter.addFragment(RssFeedFragment.newInstance(feedUrl), "Latest News");

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });

        String dir = getIntent().getStringExtra("dir");
        // A non-numeric "dir" makes parseInt throw NumberFormatException and the activity fails to
        // start. ViewPager clamps out-of-range values, so "5" opens page 1. The value "1" opens
        // the feed.
        viewPager.setCurrentItem(dir == null ? 0 : Integer.parseInt(dir));
        // Selecting page 0 while it is already current fires no onPageSelected, so the first title
        // and colour are set here.
        showPage(viewPager.getCurrentItem());

        scheduleNewsNotification();
    }

    private void showPage(int position) {
        tabLayout.setBackgroundColor(adapter.getTabAtColor(position));
        setTitle(adapter.getTabAt(position));
    }

    // Once a day MyReceiver gets a broadcast and starts MyNewIntentService, which posts the news
    private void scheduleNewsNotification() {
        // Request code 0 and the same intent give the same PendingIntent on every launch, so the
        // new alarm replaces the earlier one rather than adding a second. Each launch therefore
        // pushes the first firing to a day from now.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(this, MyReceiver.class), 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pi);
    }
}
