/*
 * Lists newspapers with their icons, opens the chosen one's page in WebviewActivity, and loads a
 * banner ad on start. A floating button opens a dialog with a multi-choice list of all names; its
 * button saves the checked names as one comma-joined string in shared preferences and rebuilds the
 * main list. loadSavedSelection maps each saved entry onto the parallel name, icon and URL arrays,
 * and falls back to every newspaper when nothing is saved.
 */
package com.teltezo.allpunjabinewspapers.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.teltezo.allpunjabinewspapers.ActivityClass.WebviewActivity;
import com.teltezo.allpunjabinewspapers.AdapterClass.ListArrayAdapter;
import com.teltezo.allpunjabinewspapers.GoogleAnalyticsHelper;
import com.teltezo.allpunjabinewspapers.Model.ListModel;
import com.teltezo.allpunjabinewspapers.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;

public class AllNewsListFragment extends Fragment{
    /**
     * Used both as the preferences file name and as the key of the saved comma-joined names.
     */
    public static final String MyPREFERENCES ="MyUserChoice";
    SharedPreferences preferences;

    ListView listView;
    /**
     * Names, URLs and icons are parallel arrays: index k of each describes the same newspaper, so
     * entries must be added or removed at the same index in all three. Names are stored joined by
     * commas, so a name containing a comma would split into two entries on reload.
     */
    String newspaperNames[] = {"Ajit", "Rozana Spokesman", "Punjabi Jagran","Jag Bani","Charhdikala", "Nawan Zamana",
            "Pehredar" , "Ajj Di Awaz", "Janjagriti", "Doaba Headlines", "Punjab Times",  "Tribune", "Khulisoch",
            "Punjab Post", "Punjab Infoline", "Punjab Star News","Aashiana"};
    String newspaperUrls[] = {"http://beta.ajitjalandhar.com/", "http://www.rozanaspokesman.com", "http://punjabi.jagran.com/",
            "http://jagbani.punjabkesari.in/", "http://www.charhdikala.com/read-e-newspaper-daily-charhdikala/",
            "http://nawanzamana.in/","http://www.dailypehredar.com/","http://ajdiawaaz.in/", "http://www.dailyjanjagriti.com/",
            "http://www.doabaheadlines.co.in/home/", "http://www.dailypunjabtimes.com/", "http://www.tribuneindia.com/",
            "http://www.khulisoch.com",
            "http://punjabpost.in", "http://www.punjabinfoline.com/", "http://punjabstarnews.com/", "http://dailyaashiana.com/newspaper/"};
    Integer icons[] = {R.drawable.img1, R.drawable.img2,R.drawable.img3, R.drawable.img4, R.drawable.img5,
            R.drawable.img6, R.drawable.img7, R.drawable.img8,  R.drawable.img9, R.drawable.img10,  R.drawable.img11,
            R.drawable.img12, R.drawable.img13,  R.drawable.img14, R.drawable.img15, R.drawable.img16, R.drawable.img17};
    /**
     * Filled by loadSavedSelection with one slot per saved entry; selectedCount counts the slots
     * filled so far and ends as the number of matches.
     */
    String selectedNames[] ;
    Integer selectedIcons[];
    String  selectedUrls[];
    int selectedCount =0;

    /**
     * The dialog adapter is built once over newspaperNames, so its items are the names themselves,
     * which LoadSelections and getSavedItems compare and store.
     */
    ArrayAdapter<String> dialogAdapter;
    ListView dialogListView;

    private void ClearSelections(){
        // Needs dialogListView, which is only set once the settings dialog has been opened.
        for (int i=0; i < dialogListView.getAdapter().getCount(); i=i+1){
            dialogListView.setItemChecked(i, false);
        }
    }

    private void LoadSelections(){
        ClearSelections();

        ArrayList<String> myArrayList = new ArrayList<String>();
        if (preferences.contains(MyPREFERENCES)){
            myArrayList.addAll(Arrays.asList(preferences.getString(MyPREFERENCES, "") .split(",")));
            if (myArrayList.isEmpty()){
                for (int i=0; i<dialogListView.getAdapter().getCount(); i=i+1){
                    dialogListView.setItemChecked(i, true);
                }
            }
            // Each row ends checked exactly when its name equals one of the saved entries, so this
            // loop overrides whatever the loops above set.
            for (int i=0; i<dialogListView.getAdapter().getCount(); i=i+1){
                if (myArrayList.contains(dialogListView.getAdapter().getItem(i))){
                    dialogListView.setItemChecked(i, true);

                }
                else {
                    dialogListView.setItemChecked(i, false);

                }
            }
        }
    }

    private void SaveSelections(){
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(MyPREFERENCES, getSavedItems());
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the loadSavedSelection call right after sees the new value.
        editor.apply();
    }

    // Comma-separated names of the newspapers checked in the dialog
    private String getSavedItems()
    {
        String curitem = "";
        for (int i=0; i<dialogListView.getAdapter().getCount(); i=i+1)
        {
            if (dialogListView.isItemChecked(i)){
                // A comma goes only between items: with the first and third rows checked, the
                // result is those two names joined by one comma, with none leading or trailing.
                curitem = curitem + (curitem.length() > 0 ? "," : "") + dialogListView.getItemAtPosition(i);
            }
        }
        return curitem;
    }

    // Shows only the saved newspapers, or all of them when nothing has been saved yet
    public void loadSavedSelection(){
        ArrayList<String> myArrayList = new ArrayList<String>();
        selectedCount = 0;
        // The preferences are fetched here as well because this first runs from onActivityCreated,
        // before the dialog ever sets the field.
        preferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        if (preferences.contains(MyPREFERENCES)) {
            myArrayList.addAll(Arrays.asList(preferences.getString(MyPREFERENCES, "").split(",")));
            selectedNames = new String[myArrayList.size()];
            selectedIcons = new Integer[myArrayList.size()];
            selectedUrls = new String[myArrayList.size()];
            for (int i = 0; i < myArrayList.size(); i = i +1) {
                for (int k = 0; k < newspaperNames.length; k = k+1) {
                    // The match uses substring containment, so a saved entry yields every name it
                    // contains, in saved-entry order and then array order. For saved entries
                    // "A,B", slot 0 gets A's name, icon and URL and slot 1 gets B's.
                    if (myArrayList.get(i).contains(newspaperNames[k])) {
                        selectedNames[selectedCount] = newspaperNames[k];
                        selectedIcons[selectedCount] = icons[k];
                        selectedUrls[selectedCount] = newspaperUrls[k];
                        selectedCount = selectedCount + 1;
                    }
                }
            }
            // One ListModel is built per slot of the selected arrays, in the same order, so a
            // tapped position indexes the same slot in selectedNames and selectedUrls.
            ListModel[] selectedData = new ListModel[selectedNames.length];
            for (int i = 0; i <selectedNames.length; i = i + 1) {
                selectedData[i] = new ListModel(selectedIcons[i], selectedNames[i]);
            }
            ListArrayAdapter adapterCustom = new ListArrayAdapter(getActivity(), R.layout.model, selectedData);
            // Uses the listView field as already assigned by onActivityCreated; the fallback
            // branch below looks it up again itself.
            listView.setAdapter(adapterCustom);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GoogleAnalyticsHelper.pushbtnClickedEvent(getActivity(), selectedNames[position]+" Newspaper Selected");
                    startActivity(new Intent(getActivity(), WebviewActivity.class).putExtra("url", ""+ selectedUrls[position]).putExtra("news", ""+ selectedNames[position]));
                }
            });

        } else {

            // Without a saved choice the list shows every newspaper in array order, so a tapped
            // position indexes the full arrays directly.
            ListModel[] allData = new ListModel[newspaperNames.length];
            for (int j = 0; j < newspaperNames.length; j = j + 1) {
                allData[j] = new ListModel(icons[j], newspaperNames[j]);
            }
            ListArrayAdapter adapterAllCustom = new ListArrayAdapter(getActivity(), R.layout.model, allData);
            listView = (ListView) getView().findViewById(R.id.listview1);
            listView.setAdapter(adapterAllCustom);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GoogleAnalyticsHelper.pushbtnClickedEvent(getActivity(), newspaperNames[position]+" Newspaper Selected");
                    startActivity(new Intent(getActivity(), WebviewActivity.class).putExtra("url", ""+ newspaperUrls[position]).putExtra("news", ""+ newspaperNames[position]));
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; views are looked up in onActivityCreated, once getView returns
        // it.
        return inflater.inflate(R.layout.content_main,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AdView mAdView = (AdView) getView().findViewById(R.id.adView);
        // The banner ad is requested each time the fragment's activity is created.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        mAdView.loadAd(adRequest);

        dialogAdapter = new ArrayAdapter<>(getActivity(), R.layout.custom_setting_list, newspaperNames);

        FloatingActionButton fab = (FloatingActionButton) getView().findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoogleAnalyticsHelper.pushbtnClickedEvent(getActivity(), "Settings Clicked");

                // A new dialog is built on every tap, while the list adapter is reused across
                // them.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.customdialog);
                dialog.show();

                Typeface typeface =Typeface.createFromAsset(getActivity().getAssets(), "fonts/bebas.otf");
                TextView textView = (TextView) dialog.findViewById(R.id.tv1);
                textView.setTypeface(typeface);
                Button button = (Button) dialog.findViewById(R.id.b1);
                button.setTypeface(typeface);

                dialogListView = (ListView) dialog.findViewById(R.id.dialog_listview);
                // Multiple choice mode makes the list track a checked state for each row, which
                // setItemChecked and getCheckedItemPositions rely on.
                dialogListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                dialogListView.setAdapter(dialogAdapter);

                preferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                // With nothing saved every row starts checked, matching the full list shown by
                // default.
                if (preferences.contains(MyPREFERENCES)) {
                    LoadSelections();
                } else {
                    for (int i = 0; i < dialogListView.getAdapter().getCount(); i = i + 1) {
                        dialogListView.setItemChecked(i, true);
                    }
                }

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View vw) {
                        // Saving and reloading run once per checked row with the same result each
                        // time; if no row is checked neither runs, so the earlier choice and list
                        // stay as they were.
                        int cntChoice = dialogListView.getCount();
                        SparseBooleanArray sparseBooleanArray = dialogListView.getCheckedItemPositions();
                        for (int i = 0; i < cntChoice; i = i + 1) {
                            if (sparseBooleanArray.get(i)) {
                                SaveSelections();
                                loadSavedSelection();
                            }
                        }
                        // The dialog is closed whether or not anything was saved.
                        dialog.cancel();
                    }
                });
            }
        });

        // Assigned before loadSavedSelection because its saved-choice branch uses this field
        // without looking it up.
        listView = (ListView) getView().findViewById(R.id.listview1);
        loadSavedSelection();
    }
}
