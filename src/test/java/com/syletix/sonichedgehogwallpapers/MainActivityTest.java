/*
 * Checks MainActivity as the launcher starts it. The intent comes from the package manager's
 * launch intent, and Host.start casts the started activity to MainActivity. Each test starts from
 * a fresh activity and keeps its wallpaper list. The tests then check the grid, a tap on a row,
 * the back dialog and the online control.
 */
package com.syletix.sonichedgehogwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syletix.sonichedgehogwallpapers.MainActivity.MainActivity;
import com.syletix.sonichedgehogwallpapers.Online.CategoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Host.createProviders();
        activity = Host.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        list = activity.findViewById(R.id.wallpaper_list);
    }

    @Test
    public void listsEveryBundledWallpaperWithItsImage() throws Exception {
        // Rows are bound before their images finish loading, so the wait, up to 10 seconds, also
        // needs the last row's drawable.
        Host.idleUntil(() -> list.getChildCount() == MainActivity.WALLPAPERS.length && image(MainActivity.WALLPAPERS.length - 1) != null, 10000);
        assertEquals(MainActivity.WALLPAPERS.length, list.getAdapter().getItemCount());
        assertEquals(MainActivity.WALLPAPERS.length, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertNotNull(image(i));
        }
    }

    private Object image(int position) {
        // Gives null while that row's image has not been set.
        return ((ImageView) list.getChildAt(position).findViewById(R.id.imageView)).getDrawable();
    }

    @Test
    public void tapOpensFullActivityWithThatWallpapersName() {
        // Position 2 holds WALLPAPERS[2], the gold drawable, so the extra must be its entry name
        // wallpaper_gold.
        list.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("wallpaper_gold", started.getStringExtra("siema"));
    }

    @Test
    public void backShowsExitDialogWhoseExitFinishes() {
        // Back must not finish at once: the activity is finishing only after the dialog's exit
        // control is tapped.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlineControlOpensCategoryActivity() {
        activity.findViewById(R.id.online).performClick();
        // The intent must name CategoryActivity.
        assertEquals(CategoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
