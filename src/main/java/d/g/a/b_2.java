package d.g.a;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

import okio.Okio;
import okio.Source;

public class b_2 extends RequestHandler {
    public final Object b = new Object();
    public final Context a;
    public AssetManager c;

    public b_2(Context context) {
        this.a = context;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        Uri uri = data.uri;
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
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
        Source source = Okio.source(this.c.open(request.uri.toString().substring(22)));
        // Results from this handler are always tagged as coming from DISK.
        return new Result(source, Picasso.LoadedFrom.DISK);
    }
}
