/*
 * Binds a list of RSS feed entries to card rows in a RecyclerView, with a separate list of image
 * URLs read at the same positions. Each bind fills the title, date and description, shows or hides
 * the image area, and sets a click handler that opens WebviewActivity on the entry's link with its
 * title. Both lists are held by reference and indexed by the same position, so imageUrls must be
 * at least as long as the feed list.
 */
package com.teltezo.allpunjabinewspapers.AdapterClass;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltezo.allpunjabinewspapers.ActivityClass.WebviewActivity;
import com.teltezo.allpunjabinewspapers.Model.RssFeedModel;
import com.teltezo.allpunjabinewspapers.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RssFeedListAdapter extends RecyclerView.Adapter<RssFeedListAdapter.FeedModelViewHolder> {

    private List<RssFeedModel> mRssFeedModels;
    Context context;
    ArrayList<String> imageUrls;

    public RssFeedListAdapter(List<RssFeedModel> rssFeedModels, Context context, ArrayList<String> imageUrls ) {
        mRssFeedModels = rssFeedModels;
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getItemCount() {
        // The item count comes only from the feed list; imageUrls is not checked against it.
        return mRssFeedModels.size();
    }

    @Override
    public void onBindViewHolder(FeedModelViewHolder feedModelViewHolder, final int i) {
        final RssFeedModel model = mRssFeedModels.get(i);
        TextView rssFeedTextView = (TextView) feedModelViewHolder.rssFeedView.findViewById(R.id.titleText);
        rssFeedTextView.setText(model.title);

        // Visibility is set in both branches because holders are recycled; a row hidden for an
        // empty description would otherwise stay hidden when it is reused for an entry that has
        // text. An empty string or "..." counts as no description.
        if (model.description.equalsIgnoreCase("")|| model.description.equalsIgnoreCase("...") ){
            feedModelViewHolder.descriptionView.setVisibility(View.GONE);
        }else {
            feedModelViewHolder.descriptionView.setVisibility(View.VISIBLE);
            feedModelViewHolder.descriptionView.setText(model.description);
        }

        TextView dateTextView = (TextView) feedModelViewHolder.rssFeedView.findViewById(R.id.date);
        dateTextView.setText(model.date);
        // An empty URL hides the image area; otherwise Picasso loads the image and shows the logo
        // drawable if loading fails.
        if(imageUrls.get(i).isEmpty()) {
            feedModelViewHolder.imageLayout.setVisibility(View.GONE);
        }
        else{
            feedModelViewHolder.imageLayout.setVisibility(View.VISIBLE);
            Picasso.with(context).load(imageUrls.get(i)).error(R.drawable.logo).into(feedModelViewHolder.imageView);
        }

        feedModelViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebviewActivity.class);
                // Prefixing with an empty string turns the values into Strings; a null link or
                // title becomes the text "null".
                intent.putExtra("url", ""+mRssFeedModels.get(i).link );
                intent.putExtra("news", ""+model.title);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public FeedModelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_rss_feed, viewGroup, false);

        return new FeedModelViewHolder(view);
    }

    public static class FeedModelViewHolder extends RecyclerView.ViewHolder {
        private View rssFeedView;
        TextView descriptionView;
        ImageView imageView;
        CardView cardView;
        LinearLayout imageLayout;

        public FeedModelViewHolder(View v) {
            super(v);
            rssFeedView = v;
            imageView = (ImageView) v.findViewById(R.id.icon);
            cardView = (CardView) v.findViewById(R.id.card_view);
            descriptionView = (TextView) v.findViewById(R.id.descriptionText);
            imageLayout = (LinearLayout) v.findViewById(R.id.imageLayout);

        }
    }
}
