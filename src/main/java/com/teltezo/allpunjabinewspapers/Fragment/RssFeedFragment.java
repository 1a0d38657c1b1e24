/*
 * Reads its feed URL from the fragment arguments, downloads and parses the feed on an AsyncTask,
 * then sets the RecyclerView adapter on the main thread. parseFeed fills two parallel lists,
 * models and image URLs, where index i in one belongs to index i in the other. The adapter is
 * always set, even when the fetch fails, so an empty list means nothing could be loaded.
 */
package com.teltezo.allpunjabinewspapers.Fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltezo.allpunjabinewspapers.AdapterClass.RssFeedListAdapter;
import com.teltezo.allpunjabinewspapers.Model.RssFeedModel;
import com.teltezo.allpunjabinewspapers.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the RSS feed at the argument ARG_FEED_URL off the main thread and shows its items with
 * RssFeedListAdapter. A feed that can't be fetched or parsed leaves the list empty.
 */
public class RssFeedFragment extends Fragment {
    public static final String ARG_FEED_URL = "feedUrl";
    RecyclerView recyclerView;

    /**
     * The URL goes into the arguments Bundle rather than a field, because the system keeps
     * arguments when it recreates a fragment.
     */
    public static RssFeedFragment newInstance(String feedUrl) {
        Bundle args = new Bundle();
        args.putString(ARG_FEED_URL, feedUrl);
        RssFeedFragment fragment = new RssFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_rss_feed, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Every onCreateView starts a new fetch, so a recreated view downloads the feed again.
        new FetchFeedTask().execute(getArguments().getString(ARG_FEED_URL));
        return recyclerView;
    }

    // Adds each item of the feed to models, and its image URL, or "" when it has none, to imageUrls
    static void parseFeed(InputStream in, List<RssFeedModel> models, List<String> imageUrls)
            throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // With namespaces off, prefixed tags keep their raw names, such as "media:content", which
        // the checks below compare against.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // A null encoding lets the parser take the encoding from the XML declaration.
        parser.setInput(in, null);
        boolean inItem = false;
        String title = "", link = "", description = "", date = "", imageUrl = "";
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // getName is null for text and document events. Each branch tests the event type
            // first, so equals is never called on null.
            String name = parser.getName();
            if (event == XmlPullParser.START_TAG && name.equals("item")) {
                inItem = true;
                // Fields are reset at each item start, so an item with no pubDate gets "" rather
                // than the previous item's date.
                title = link = description = date = imageUrl = "";
            } else if (event == XmlPullParser.END_TAG && name.equals("item")) {
                inItem = false;
                // Both lists grow together on every item end, which keeps the image URL at the
                // same index as its model. Tags outside an item, such as the channel's own title,
                // are ignored because inItem is false there.
                models.add(new RssFeedModel(title, link, description, date));
                imageUrls.add(imageUrl);
            } else if (event == XmlPullParser.START_TAG && inItem) {
                if (name.equals("title")) {
                    // nextText leaves the parser on the closing tag, so the loop's next()
                    // continues after it. A tag with child elements makes nextText throw, which
                    // fails the whole feed.
                    title = parser.nextText().trim();
                } else if (name.equals("link")) {
                    link = parser.nextText().trim();
                } else if (name.equals("description")) {
                    description = parser.nextText().trim();
                } else if (name.equals("pubDate")) {
                    date = parser.nextText().trim();
                } else if (name.equals("enclosure") || name.equals("media:content") || name.equals("media:thumbnail")) {
                    String url = parser.getAttributeValue(null, "url");
                    // Only the first image-bearing tag counts. An enclosure followed by a
                    // media:thumbnail keeps the enclosure's url, and a tag without a url attribute
                    // is skipped.
                    if (imageUrl.isEmpty() && url != null) {
                        imageUrl = url;
                    }
                }
            }
        }
    }

    private class FetchFeedTask extends AsyncTask<String, Void, Void> {
        List<RssFeedModel> models = new ArrayList<>();
        ArrayList<String> imageUrls = new ArrayList<>();

        @Override
        protected Void doInBackground(String... urls) {
            // try-with-resources closes the stream even when parsing throws. A malformed URL
            // raises MalformedURLException, an IOException, and is caught below.
            try (InputStream in = new URL(urls[0]).openStream()) {
                parseFeed(in, models, imageUrls);
            } catch (IOException | XmlPullParserException e) {
                Log.e("RssFeedFragment", "Feed not loaded: " + urls[0], e);
                // A failure partway through would leave the items parsed so far, so both lists are
                // cleared and the page shows either the whole feed or nothing.
                models.clear();
                imageUrls.clear();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after doInBackground. It sets an adapter even for empty
            // lists, which the unreachable-feed test relies on.
            recyclerView.setAdapter(new RssFeedListAdapter(models, getActivity(), imageUrls));
        }
    }
}
