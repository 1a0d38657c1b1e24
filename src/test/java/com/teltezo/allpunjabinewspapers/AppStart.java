/*
 * Starts MainActivity under Robolectric through the same helpers the tests use, prints the pager's
 * page titles and the newspaper list's rows, then draws the window's decor view into a bitmap and
 * writes it as a PNG.
 */
package com.teltezo.allpunjabinewspapers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.teltezo.allpunjabinewspapers.ActivityClass.MainActivity;
import com.teltezo.allpunjabinewspapers.Model.ListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: starts the app as the launcher does, prints its pages and newspapers and saves the
 * screen as target/start.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // With the unreachable feed, the Latest News page stays empty and the run depends on no
        // network.
        MainActivityTest.useFeed(MainActivityTest.NO_FEED);
        MainActivity activity = MainActivityTest.start(MainActivityTest.LAUNCHER);
        PagerAdapter pages = ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter();
        for (int i = 0; i < pages.getCount(); i++) {
            System.out.println("Page " + i + ": " + pages.getPageTitle(i));
        }
        // listview1 is the newspaper list on page 0, whose items are ListModel objects.
        ListAdapter rows = ((ListView) activity.findViewById(R.id.listview1)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            System.out.println("  " + ((ListModel) rows.getItem(i)).title);
        }

        // NATIVE graphics mode, set on the class, is what makes draw produce real pixels here.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, otherwise FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/start.png");
    }
}
