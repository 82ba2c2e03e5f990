/*
 * Checks FullActivity on a bundled wallpaper. Before each test, the manifest's providers are
 * created and the activity is started with the extra siema set to wallpaper_red, the drawable name
 * MainActivity passes on a tap. The field wallpaper keeps the matching resource id. The tests
 * cover the circle menu setting the home or lock screen, sharing, sharing with an unloaded ad,
 * saving with and without storage permission, and the eye toggle. Steps shared with
 * PreviewActivity go through Overlay, and Robolectric's shadows record the toasts, started
 * activities, permission requests and inserts.
 */
package com.syletix.sonichedgehogwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FullActivityTest {
    private FullActivity activity;
    private int wallpaper;

    @Before
    public void open() throws Exception {
        // Done before start so that the FileProvider used by share is registered with an empty
        // root cache.
        Host.createProviders();
        activity = Host.start(new Intent(RuntimeEnvironment.getApplication(), FullActivity.class).putExtra("siema", "wallpaper_red"));
        wallpaper = R.drawable.wallpaper_red;
    }

    @Test
    public void menuZeroSetsHomeWallpaper() {
        // Menu index 0 is the home screen, so FLAG_SYSTEM must get a wallpaper and FLAG_LOCK must
        // not.
        assertMenuSets(0, WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK, "Home Wallpaper Set Successfully");
    }

    @Test
    public void menuOneSetsLockScreenWallpaper() {
        assertMenuSets(1, WallpaperManager.FLAG_LOCK, WallpaperManager.FLAG_SYSTEM, "Lock Screen Wallpaper Set Successfully");
    }

    private void assertMenuSets(int index, int screen, int otherScreen, String toast) {
        WallpaperManager manager = Overlay.selectInMenu(activity, index);
        // An id above zero means that screen got a wallpaper. Zero or less for the other screen
        // means one menu choice never sets both screens.
        assertTrue(manager.getWallpaperId(screen) > 0);
        assertTrue(manager.getWallpaperId(otherScreen) <= 0);
        // The wallpaper must have been set from the red drawable's resource id.
        assertTrue(manager.hasResourceWallpaper(wallpaper));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesTheImageAndOffersItsUri() throws Exception {
        Overlay.assertSharesCachedImage(activity);
    }

    @Test
    public void shareWithNoAdLoadedOnlyToasts() {
        // A RewardedAd built here has not loaded, so share must toast and start no chooser.
        activity.rewardedAd = new RewardedAd(activity, "unit");
        activity.findViewById(R.id.share).performClick();
        assertEquals("No ads available, try again later.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void saveAsksForStoragePermissionFirstThenSavesOnceGranted() {
        // The same registration as in saveWritesPictureAndMediaStoreRow, so the insert made after
        // the grant is recorded.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        activity.findViewById(R.id.download).performClick();
        // Without the grant, the click only asks for WRITE_EXTERNAL_STORAGE and inserts nothing
        // yet.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The test expects a result with request code 1 and a grant to carry on with the save. The
        // shadow grant above makes later permission checks agree.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveThatCannotWriteSaysSo() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A file stands where the Pictures folder goes, so the picture cannot be written.
        Environment.getExternalStorageDirectory().mkdirs();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures").createNewFile());
        activity.findViewById(R.id.download).performClick();
        // A failed write must reach the user as this toast rather than as an exception.
        assertEquals("Unable to save image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesPictureAndMediaStoreRow() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The app targets SDK 29 with legacy external storage, where a MediaStore row may name its
        // file; Robolectric's fake media provider follows scoped storage and refuses that, so
        // its resolver records the row instead.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        activity.findViewById(R.id.download).performClick();
        // The file name is wallpaper followed by the resource id's number, for example wallpaper
        // plus R.drawable.wallpaper_red here.
        File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/wallpaper" + wallpaper);
        assertTrue(saved.length() > 0);
        ShadowContentResolver.InsertStatement row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        // The row's DATA column must name the written file, which ties the picture to its
        // MediaStore row.
        assertEquals(saved.getAbsolutePath(), row.getContentValues().getAsString(MediaStore.Images.Media.DATA));
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eyeHidesAndShowsTheOverlay() {
        Overlay.assertEyeToggles(activity);
    }
}
