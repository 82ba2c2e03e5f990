/*
 * Checks PreviewActivity on an image fetched over HTTP. Before each test, the blue bundled PNG is
 * served from a LocalServer and the activity is started with that URL in image_url. Setup then
 * waits until the preview has a drawable. Setting and saving finish after the image loads on other
 * threads, so those tests wait for a toast before they assert. Steps shared with FullActivity go
 * through Overlay.
 */
package com.syletix.sonichedgehogwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    /**
     * The colour expected at pixel (0, 0) of the bitmap given to the wallpaper manager, which is
     * the top-left pixel of wallpaper_blue.png.
     */
    private static final int BLUE = Color.rgb(30, 80, 200);

    private final LocalServer server;
    private PreviewActivity activity;

    public PreviewActivityTest() throws Exception {
        server = new LocalServer();
    }

    @Before
    public void open() throws Exception {
        Host.createProviders();
        String url = server.serve("/blue.png", Files.readAllBytes(Paths.get("src/main/res/drawable/wallpaper_blue.png")));
        activity = Host.start(new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).putExtra("image_url", url));
        // Every test below assumes the image is already shown, except the one that starts its own
        // blank activity.
        Host.idleUntil(() -> activity.previewImageView.getDrawable() != null, 10000);
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void showsTheImageFromItsUrl() {
        // fit() sizes the served image to the view; Robolectric's canvas leaves scaled pixels blank.
        Bitmap shown = ((BitmapDrawable) activity.previewImageView.getDrawable()).getBitmap();
        // Both dimensions must equal the view's, since fit() stretches the image to the view's
        // bounds.
        assertEquals(activity.previewImageView.getWidth(), shown.getWidth());
        assertEquals(activity.previewImageView.getHeight(), shown.getHeight());
    }

    @Test
    public void menuZeroSetsHomeWallpaper() throws Exception {
        assertMenuSets(0, WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK, "Home Wallpaper Set Successfully");
    }

    @Test
    public void menuOneSetsLockScreenWallpaper() throws Exception {
        assertMenuSets(1, WallpaperManager.FLAG_LOCK, WallpaperManager.FLAG_SYSTEM, "Lock Screen Wallpaper Set Successfully");
    }

    private void assertMenuSets(int index, int screen, int otherScreen, String toast) throws Exception {
        ShadowWallpaperManager manager = Shadows.shadowOf(Overlay.selectInMenu(activity, index));
        // The toast marks the end of setting the wallpaper, so the bitmaps are read only after it
        // appears.
        Host.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000);
        // The wallpaper is checked as a stored bitmap per screen; the chosen screen must hold the
        // blue image and the other screen none.
        assertEquals(BLUE, manager.getBitmap(screen).getPixel(0, 0));
        assertNull(manager.getBitmap(otherScreen));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesTheShownImageAndOffersItsUri() {
        Overlay.assertSharesCachedImage(activity);
    }

    @Test
    public void shareWithNoImageShownToastsInsteadOfCrashing() throws Exception {
        // An empty image_url leaves the preview with no drawable. Share must then toast, whatever
        // the text, rather than throw.
        PreviewActivity blank = Host.start(new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).putExtra("image_url", ""));
        blank.findViewById(R.id.share).performClick();
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void saveAddsTheImageToMediaStore() throws Exception {
        activity.findViewById(R.id.download).performClick();
        // A collection while the save's image load is pending must not stop the save, which would
        // show up as no toast.
        System.gc();
        Host.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000);
        assertEquals("Image saved successfully", ShadowToast.getTextOfLatestToast());
        try (Cursor rows = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            // The display name must be 36 lowercase hex digits or dashes followed by .jpg, so it
            // is not taken from the URL's blue.png.
            assertTrue(rows.getString(0).matches("[0-9a-f-]{36}\\.jpg"));
        }
    }

    @Test
    public void eyeHidesAndShowsTheOverlay() {
        Overlay.assertEyeToggles(activity);
    }
}
