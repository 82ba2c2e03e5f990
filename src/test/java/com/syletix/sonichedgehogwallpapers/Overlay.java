package com.syletix.sonichedgehogwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import com.hitomi.cmlibrary.CircleMenu;

import java.io.File;

/**
 * Steps and checks that FullActivity and PreviewActivity share, since both show the same
 * activity_preview overlay.
 */
final class Overlay {
    private Overlay() {
    }

    /** Opens the circle menu and taps its sub button index, as a user does. */
    static WallpaperManager selectInMenu(Activity activity, int index) {
        CircleMenu menu = activity.findViewById(R.id.circle_menu);
        // Child 0 is the button that opens the menu. Sub buttons follow it, so index 0 is child 1.
        menu.getChildAt(0).performClick();
        menu.getChildAt(index + 1).performClick();
        // A collection while the image loads must not lose the target it goes to.
        System.gc();
        // Callers inspect this manager for the screen that was set and the screen that was not.
        return WallpaperManager.getInstance(activity);
    }

    /** Taps share and checks the chooser that offers cache/images/image.jpg through the FileProvider. */
    static void assertSharesCachedImage(Activity activity) {
        activity.findViewById(R.id.share).performClick();
        // The image must already be written to the cache when share is tapped, before the chooser
        // is checked.
        assertTrue(new File(activity.getCacheDir(), "images/image.jpg").length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The authority is the package name plus ".fileprovider", and the "images" root maps to
        // cache/images.
        assertEquals(Uri.parse("content://com.syletix.sonichedgehogwallpapers.fileprovider/images/image.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/jpeg", share.getType());
    }

    /** Taps the eye twice: the overlay hides with the closed eye, then shows with the open one. */
    static void assertEyeToggles(Activity activity) {
        ImageButton eye = activity.findViewById(R.id.hide);
        eye.performClick();
        // INVISIBLE rather than GONE, so the hidden controls keep their place in the layout.
        assertOverlay(activity, View.INVISIBLE, R.drawable.ic_eyeclosed);
        eye.performClick();
        assertOverlay(activity, View.VISIBLE, R.drawable.ic_eye);
    }

    private static void assertOverlay(Activity activity, int visibility, int eyeIcon) {
        // These three controls hide and show together. The eye itself stays visible.
        for (int id : new int[]{R.id.share, R.id.download, R.id.circle_menu}) {
            assertEquals(visibility, activity.findViewById(id).getVisibility());
        }
        ImageButton eye = activity.findViewById(R.id.hide);
        // The icon is identified by the resource it was created from.
        assertEquals(eyeIcon, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }
}
