/*
 * Binds a fixed array of titles and a parallel array of icon resource IDs to rows of the model
 * layout, inflating a row only when no recycled view is passed in, then setting a custom asset
 * font, the title text and the icon as the row's background.
 */
package com.teltezo.allpunjabinewspapers.AdapterClass;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltezo.allpunjabinewspapers.R;

public class Adapter extends ArrayAdapter
{
    String titles[] = {};
    Integer icons[] = {};

    Context context;
    LayoutInflater inflater;

    public class ViewHolder{
        TextView titleView;
        ImageView iconView;
    }

    /**
     * The row count comes from the titles passed to the superclass, so icons must be at least as
     * long as titles or getView fails with an index error.
     */
    public Adapter(Context context, String[] titles, Integer[] icons)
    {
        super(context, R.layout.model, titles);
        this.context =context;
        this.titles= titles;
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        if(v == null)
        {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.model,parent,false);
        }

        ViewHolder holder = new ViewHolder();
        holder.titleView = (TextView)v.findViewById(R.id.ltv1);
        holder.iconView = (ImageView) v.findViewById(R.id.liv1);
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/bebas.otf");
        holder.titleView.setTypeface(font);
        v.setTag(holder);
        holder.titleView.setText(titles[position]);
        holder.iconView.setBackgroundResource(icons[position]);
        return v;
    }
}
