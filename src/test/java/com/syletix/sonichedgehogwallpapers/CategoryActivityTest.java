/*
 * Runs CategoryActivity against a local HTTP server. Before each test, three copies of one bundled
 * PNG are served at /0.png, /1.png and /2.png, and wallpapers.json lists their URLs as a JSON
 * array. The property named by FirebaseDatabase.URL_PROPERTY is set to the server's base URL.
 * open() starts the activity and waits until the loading view is gone, which every test needs
 * before it looks at the grid. The tests check the filled grid, a tap, and a read that fails
 * because the server is closed.
 */
package com.syletix.sonichedgehogwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.syletix.sonichedgehogwallpapers.Online.CategoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
    private final LocalServer server;
    private final String[] urls = new String[3];

    public CategoryActivityTest() throws Exception {
        server = new LocalServer();
    }

    @Before
    public void serveWallpapers() throws Exception {
        Host.createProviders();
        byte[] image = Files.readAllBytes(Paths.get("src/main/res/drawable/wallpaper_green.png"));
        for (int i = 0; i < urls.length; i++) {
            urls[i] = server.serve("/" + i + ".png", image);
        }
        server.serve("/wallpapers.json", ("[\"" + String.join("\", \"", urls) + "\"]").getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseDatabase.URL_PROPERTY, server.url());
    }

    @After
    public void stop() {
        server.close();
        // Cleared so that later tests do not point at a server that is now stopped.
        System.clearProperty(FirebaseDatabase.URL_PROPERTY);
    }

    private CategoryActivity open() throws Exception {
        CategoryActivity activity = Host.start(new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class));
        // Waits up to 10 seconds, in 50 ms steps, for loading to end; the failure test expects it
        // to end that way too.
        Host.idleUntil(() -> activity.loadingView.getVisibility() == View.GONE, 10000);
        return activity;
    }

    @Test
    public void fillsTheGridWithEachUrlsImageAndCount() throws Exception {
        CategoryActivity activity = open();
        // Rows are bound before their images arrive, so the wait also needs the last row's
        // drawable, not just the child count.
        Host.idleUntil(() -> activity.mainList.getChildCount() == urls.length
                && ((ImageView) activity.mainList.getChildAt(urls.length - 1).findViewById(R.id.img_list)).getDrawable() != null, 10000);
        assertEquals(urls.length, activity.mainList.getAdapter().getItemCount());
        // 3 is urls.length; the count line must say how many URLs were read.
        assertEquals("3 wallpapers available", ((TextView) activity.findViewById(R.id.textLine2)).getText().toString());
        for (int i = 0; i < urls.length; i++) {
            assertNotNull(((ImageView) activity.mainList.getChildAt(i).findViewById(R.id.img_list)).getDrawable());
        }
    }

    @Test
    public void tapOpensPreviewOfThatUrl() throws Exception {
        CategoryActivity activity = open();
        Host.idleUntil(() -> activity.mainList.getChildCount() == urls.length, 10000);
        // Row 1 is the middle URL, so a mix-up with the first or last row would show up in the
        // extra.
        activity.mainList.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(urls[1], started.getStringExtra("image_url"));
    }

    @Test
    public void failedReadHidesLoadingAndLeavesListEmpty() throws Exception {
        // With the server closed before start, the read fails; loading must still hide, no adapter
        // may be set and the count line stays empty.
        server.close();
        CategoryActivity activity = open();
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertNull(activity.mainList.getAdapter());
        assertEquals("", ((TextView) activity.findViewById(R.id.textLine2)).getText().toString());
    }
}
