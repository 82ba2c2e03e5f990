package d.g.a;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

import okio.Okio;
import okio.Source;

public class b_2 extends z {
    public final Object b = new Object();
    public final Context a;
    public AssetManager c;

    public b_2(Context context) {
        this.a = context;
    }

    @Override
    public boolean c(x data) {
        Uri uri = data.d_4;
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public z.a f(x request, int networkPolicy) throws IOException {
        if (this.c == null) {
            // The lock makes concurrent first calls fetch the AssetManager only once, and later
            // calls skip the lock.
            synchronized(this.b) {
                if (this.c == null) {
                    this.c = this.a.getAssets();
                }
            }
        }

        // 22 is the length of the "file:///android_asset/" prefix
        Source source = Okio.source(this.c.open(request.d_4.toString().substring(22)));
        // Results from this handler are always tagged as coming from DISK.
        return new z.a(source, u.d_2.DISK);
    }
}
