/*
 * Shows the online wallpapers. onCreate inflates the layout and keeps the grid and the loading
 * view in public fields. It then starts one read of the database's wallpapers node, handing the
 * callback this activity and an empty list to fill. The tests read loadingView and mainList to
 * follow that load. A tap on a grid item comes back through onItemClick, which starts
 * PreviewActivity with that URL.
 */
package com.syletix.sonichedgehogwallpapers.Online;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.ui.online.CategoryAdapter;
import app.wallpaper.ui.online.CategoryLoadCallback;

import com.google.firebase.database.FirebaseDatabase;
import com.syletix.sonichedgehogwallpapers.PreviewActivity;
import com.syletix.sonichedgehogwallpapers.R;

import java.util.ArrayList;

/**
 * The online wallpapers: CategoryLoadCallback fills the grid with the URLs read from the
 * database's wallpapers node, and a tap opens PreviewActivity on that URL.
 */
public class CategoryActivity extends Activity implements CategoryAdapter.OnItemClickListener {

    public CategoryAdapter adapter;
    public RecyclerView mainList;
    public View loadingView;
    public int wallpaperCount;
    public TextView placeholderText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Both views are looked up before the read starts, so they exist before any result of the
        // read can arrive.
        mainList = findViewById(R.id.main_list);
        loadingView = findViewById(R.id.loading);
        // A single-value listener receives one snapshot or one cancellation and then detaches, so
        // the grid is filled at most once per onCreate.
        FirebaseDatabase.getInstance().getReference("wallpapers")
                .addListenerForSingleValueEvent(new CategoryLoadCallback(this, new ArrayList<String>()));
    }

    @Override
    public void onItemClick(String url) {
        Intent intent = new Intent(this, PreviewActivity.class);
        // The key image_url is the one the tests read back from the started intent, and it is the
        // extra PreviewActivity is started with elsewhere.
        intent.putExtra("image_url", url);
        startActivity(intent);
    }
}
