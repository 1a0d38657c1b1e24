/*
 * Drives the newspaper list on page 0: tapping a row opens WebviewActivity and records an
 * analytics hit, and the floating button's dialog picks which newspapers are listed. The chosen
 * names are saved as one comma-joined preference string. The small helpers wrap the steps each
 * test repeats: tap, open and save the dialog, and read the saved value.
 */
package com.teltezo.allpunjabinewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltezo.allpunjabinewspapers.ActivityClass.MainActivity;
import com.teltezo.allpunjabinewspapers.ActivityClass.WebviewActivity;
import com.teltezo.allpunjabinewspapers.AdapterClass.Adapter;
import com.teltezo.allpunjabinewspapers.Fragment.AllNewsListFragment;
import com.teltezo.allpunjabinewspapers.Model.ListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewspapersTest {
    MainActivity activity;
    ListView list;

    @Before
    public void setUp() {
        // The unreachable feed keeps the Latest News page from touching the network while page 0
        // is tested.
        MainActivityTest.useFeed(MainActivityTest.NO_FEED);
        activity = MainActivityTest.start(MainActivityTest.LAUNCHER);
        list = (ListView) activity.findViewById(R.id.listview1);
    }

    // Taps the row at position and returns the intent that it started
    Intent tap(int position) {
        // performItemClick calls the list's item listener directly with a null view, so the
        // listener must work from the position alone.
        list.performItemClick(null, position, position);
        // getNextStartedActivity returns the intent and removes it, so each tap's intent can be
        // read only once.
        return shadowOf(activity).getNextStartedActivity();
    }

    ListView openDialog() {
        activity.findViewById(R.id.fab).performClick();
        // The dialog appears only after the looper runs the click's posted work.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
    }

    void save() {
        ShadowDialog.getLatestDialog().findViewById(R.id.b1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String savedChoice() {
        // The preference file name and the key are the same constant. The value is null until a
        // choice has been saved.
        return activity.getSharedPreferences(AllNewsListFragment.MyPREFERENCES, Context.MODE_PRIVATE)
                .getString(AllNewsListFragment.MyPREFERENCES, null);
    }

    @Test
    public void tappingANewspaperOpensItInTheWebView() {
        // With all 17 newspapers listed, row 11 is Tribune.
        Intent intent = tap(11);
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://www.tribuneindia.com/", intent.getStringExtra("url"));
        assertEquals("Tribune", intent.getStringExtra("news"));
        // This is the label of the newest hit the stub tracker recorded.
        assertEquals("Tribune Newspaper Selected", GoogleAnalyticsHelper.tracker.hits
                .get(GoogleAnalyticsHelper.tracker.hits.size() - 1).get("label"));

        // Robolectric only records started intents, so the WebviewActivity is built here from the
        // captured intent.
        WebviewActivity webview = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        assertEquals("http://www.tribuneindia.com/", shadowOf((WebView) webview.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Tribune", webview.getTitle());

        // The unused row adapter: the title in its row, the icon as the row image's background
        View row = new Adapter(activity, new String[]{"Ajit"}, new Integer[]{R.drawable.img1}).getView(0, null, list);
        assertEquals("Ajit", ((TextView) row.findViewById(R.id.ltv1)).getText().toString());
        assertEquals(R.drawable.img1, shadowOf(row.findViewById(R.id.liv1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void chosenNewspapersAreSavedListedAndCheckedAgain() {
        ListView dialogList = openDialog();
        // With no saved choice, the dialog opens with every row checked.
        assertEquals(17, dialogList.getCheckedItemCount());
        for (int i = 0; i < 17; i++) {
            dialogList.setItemChecked(i, i == 0 || i == 11);
        }
        save();
        // The names are joined with commas in list order, with no spaces.
        assertEquals("Ajit,Tribune", savedChoice());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ajit", ((ListModel) list.getAdapter().getItem(0)).title);
        // Only the chosen newspapers remain, so Tribune moves from row 11 to row 1 and a tap there
        // still opens its own URL.
        assertEquals("http://www.tribuneindia.com/", tap(1).getStringExtra("url"));

        dialogList = openDialog();
        assertEquals(2, dialogList.getCheckedItemCount());
        // The reopened dialog rebuilds its checks from the saved string.
        assertTrue(dialogList.isItemChecked(0) && dialogList.isItemChecked(11));
        dialogList.clearChoices();
        save();
        // Saving with nothing checked leaves the earlier choice in place, so an empty choice is
        // never stored.
        assertEquals("Ajit,Tribune", savedChoice());
    }
}
