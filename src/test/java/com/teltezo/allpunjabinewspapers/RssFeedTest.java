/*
 * Serves a fixed three-item RSS feed from a local HttpServer and checks what the Latest News page
 * shows and opens. feedList points the app at a URL, starts it, and polls the main looper until
 * the background fetch has set the adapter. The second test uses the unreachable URL to check that
 * a failed fetch gives an empty list rather than no adapter.
 */
package com.teltezo.allpunjabinewspapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.teltezo.allpunjabinewspapers.ActivityClass.MainActivity;
import com.teltezo.allpunjabinewspapers.ActivityClass.WebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RssFeedTest {
    /**
     * Each item covers a different image case: the first has an enclosure, the second has no
     * image, and the third has a media:thumbnail. The image URLs use port 1, so no image is
     * actually fetched.
     */
    static final String FEED = "<?xml version=\"1.0\"?><rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\">"
            + "<channel><title>Feed</title>"
            + "<item><title>First</title><link>http://127.0.0.1/first</link><description>One</description>"
            + "<pubDate>Mon, 14 Dec 2026 08:00:00 GMT</pubDate><enclosure url=\"http://127.0.0.1:1/1.png\" type=\"image/png\"/></item>"
            + "<item><title>Second</title><link>http://127.0.0.1/second</link><description>Two</description>"
            + "<pubDate>Tue, 15 Dec 2026 08:00:00 GMT</pubDate></item>"
            + "<item><title>Third</title><link>http://127.0.0.1/third</link><description>Three</description>"
            + "<pubDate>Wed, 16 Dec 2026 08:00:00 GMT</pubDate><media:thumbnail url=\"http://127.0.0.1:1/3.png\"/></item>"
            + "</channel></rss>";
    HttpServer server;

    @Before
    public void serveFeed() throws Exception {
        // Port 0 lets the system pick a free port, which the test reads back when building the
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feed", exchange -> {
            byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent, so the response is not chunked.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static RecyclerView feedList(String url) throws InterruptedException {
        MainActivityTest.useFeed(url);
        MainActivity activity = MainActivityTest.start(MainActivityTest.LAUNCHER);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The fetch runs on a real background thread, and its onPostExecute is posted to the main
        // looper. Sleeping and then idling lets that post run, for up to 500 × 10 ms, about 5 s,
        // after which the caller's assertions fail on a null adapter.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This lets the RecyclerView lay out and bind its rows before the caller looks at them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return list;
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsEachItemAndOpensTheTappedOne() throws Exception {
        RecyclerView list = feedList("http://127.0.0.1:" + server.getAddress().getPort() + "/feed");
        assertEquals(3, list.getAdapter().getItemCount());
        String[][] items = {{"First", "One", "Mon, 14 Dec 2026 08:00:00 GMT"}, {"Second", "Two", "Tue, 15 Dec 2026 08:00:00 GMT"},
                {"Third", "Three", "Wed, 16 Dec 2026 08:00:00 GMT"}};
        for (int i = 0; i < 3; i++) {
            // A row has no view holder until it has been scrolled into view and laid out, and
            // findViewHolderForAdapterPosition returns null before then.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View card = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(items[i][0], text(card, R.id.titleText));
            assertEquals(items[i][1], text(card, R.id.descriptionText));
            assertEquals(items[i][2], text(card, R.id.date));
            // Item 1 has no image URL, so its image area is hidden, while items 0 and 2 show
            // theirs. The message names the item that failed.
            assertEquals("item " + i, i == 1 ? View.GONE : View.VISIBLE, card.findViewById(R.id.imageLayout).getVisibility());
        }

        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/second", opened.getStringExtra("url"));
        assertEquals("Second", opened.getStringExtra("news"));
    }

    @Test
    public void unreachableFeedLeavesThePageEmpty() throws Exception {
        RecyclerView list = feedList(MainActivityTest.NO_FEED);
        // The task sets an adapter even after a failed fetch, so this reads 0 rather than failing
        // on null.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
