package d.g.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import okio.Okio;

@RunWith(RobolectricTestRunner.class)
public class AssetLoadingTest {
    private static final String ASSET = "images/android-logo-mask.png";

    @Test
    public void assetHandlerTakesOnlyFileAndroidAssetUris() {
        b_2 handler = new b_2(RuntimeEnvironment.getApplication());
        assertTrue(handler.canHandleRequest(request("file:///android_asset/" + ASSET)));
        assertFalse(handler.canHandleRequest(request("file:///sdcard/" + ASSET)));
        assertFalse(handler.canHandleRequest(request("content://android_asset/" + ASSET)));
        assertFalse(handler.canHandleRequest(request("file:///")));
    }

    @Test
    public void assetHandlerOpensTheAssetFromDisk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Loading with network policy 0 must report DISK and give exactly the bytes that the asset
        // manager reads for the same asset.
        RequestHandler.Result result = new b_2(context).load(request("file:///android_asset/" + ASSET), 0);
        assertEquals(Picasso.LoadedFrom.DISK, result.getLoadedFrom());
        try (InputStream expected = context.getAssets().open(ASSET)) {
            assertArrayEquals(expected.readAllBytes(), Okio.buffer(result.getSource()).readByteArray());
        }
    }

    @Test
    public void actionHoldsItsTargetWeaklyAndCanBeCancelled() throws Exception {
        u loader = new u();
        // The new Object() is the only reference to the target. After System.gc, the weak
        // reference held by the action is cleared and put on the loader's referenceQueue.
        a<Object> action = new a<Object>(loader, new Object(), null, 0, 0, 0, null, "key", null, false) {
            @Override
            public void complete(Bitmap bitmap, Picasso.LoadedFrom from) {
            }

            @Override
            public void error(Exception exception) {
            }
        };
        System.gc();
        assertNull(action.getTarget());
        // remove waits up to 5000 ms for the cleared reference, whose action field must lead back
        // to this very action.
        assertSame(action, ((a.RequestWeakReference<?>) loader.referenceQueue.remove(5000)).action);
        // Cancelling after the target is gone must still mark the action as cancelled.
        action.cancel();
        assertTrue(action.cancelled);
    }

    private static Request request(String uri) {
        return new Request.Builder(Uri.parse(uri)).build();
    }
}
