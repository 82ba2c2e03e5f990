package com.syletix.sonichedgehogwallpapers.MainActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.list.ExitClickListener;
import app.wallpaper.list.MainWallpaperAdapter;
import app.wallpaper.list.WallpaperItem;

import com.syletix.sonichedgehogwallpapers.Online.CategoryActivity;
import com.syletix.sonichedgehogwallpapers.R;

import java.util.ArrayList;

/**
 * The launcher: lists the bundled wallpapers, opens the online ones, and asks before leaving.
 */
public class MainActivity extends Activity {

    /**
     * The bundled wallpapers, in the order the list shows them.
     */
    public static final int[] WALLPAPERS = {R.drawable.wallpaper_blue, R.drawable.wallpaper_red, R.drawable.wallpaper_gold, R.drawable.wallpaper_green};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // FullActivity looks the wallpaper up again by its drawable's name, so that name is the
        // item's imageUrl.
        ArrayList<WallpaperItem> items = new ArrayList<>();
        // The list shows the wallpapers in WALLPAPERS order. MainActivityTest expects the third
        // cell to be wallpaper_gold.
        for (int wallpaper : WALLPAPERS) {
            // getResourceEntryName gives the bare name, for example "wallpaper_gold", without
            // package or type.
            items.add(new WallpaperItem(wallpaper, getResources().getResourceEntryName(wallpaper)));
        }
        RecyclerView list = findViewById(R.id.wallpaper_list);
        // Two columns, so the four bundled wallpapers fill two rows.
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(new MainWallpaperAdapter(items, this));

        findViewById(R.id.online).setOnClickListener(v -> startActivity(new Intent(this, CategoryActivity.class)));
    }

    /**
     * super is not called, so back alone never finishes. Leaving happens only through the dialog's
     * exit control.
     */
    @Override
    public void onBackPressed() {
        // Nothing keeps this object but the exit listener, which needs it to reach the activity.
        new DialogActions(this);
    }

    /**
     * Builds and shows the exit dialog, whose exit control finishes mainActivity.
     */
    public static class DialogActions {
        public final MainActivity mainActivity;

        public DialogActions(MainActivity passedActivity) {
            mainActivity = passedActivity;
            Dialog dialog = new Dialog(mainActivity);
            dialog.setContentView(R.layout.custom_dialog);
            dialog.findViewById(R.id.exit).setOnClickListener(new ExitClickListener(this));
            dialog.show();
        }
    }
}
