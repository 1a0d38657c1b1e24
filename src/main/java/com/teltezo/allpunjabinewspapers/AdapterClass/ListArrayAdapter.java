/*
 * Shows an array of ListModel items as rows with a title and an icon, inflating a row layout only
 * when no view is recycled and caching its two child views in a holder kept as the row's tag, so
 * later binds skip the lookups.
 */
package com.teltezo.allpunjabinewspapers.AdapterClass;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltezo.allpunjabinewspapers.Model.ListModel;
import com.teltezo.allpunjabinewspapers.R;

public class ListArrayAdapter extends ArrayAdapter<ListModel> {
    int layoutResId;
    Context context;
    ListModel[] models = null;


    public ListArrayAdapter(Context context, int layoutResId, ListModel[] objects) {
        super(context, layoutResId, objects);
        this.layoutResId = layoutResId;
        this.context = context;
        this.models = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View listItem = convertView;

        ListModalHolder holder = null;
        if (listItem == null) {
            // The context is cast to Activity to get its inflater, so this adapter must be built
            // with an Activity context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            listItem = inflater.inflate(layoutResId, parent, false);

            holder = new ListModalHolder();
            holder.iconView = (ImageView) listItem
                    .findViewById(R.id.liv1);

            holder.titleView = (TextView) listItem
                    .findViewById(R.id.ltv1);

            listItem.setTag(holder);
        } else {
            // A recycled row already carries the holder that was set when it was inflated.
            holder = (ListModalHolder) listItem.getTag();
        }

        ListModel model = models[position];

        holder.titleView.setText(model.title);
        holder.iconView.setImageResource(model.icon);

        return listItem;
    }

    static class ListModalHolder {
        TextView titleView;
        ImageView iconView;
    }
}
