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
    public final Object lock = new Object();
    public final Context context;
    public AssetManager assetManager;

    public b_2(Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        Uri uri = data.uri;
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        // The asset manager is fetched once, on the first load; the second null check under the
        // lock stops concurrent first loads from fetching it twice.
        if (this.assetManager == null) {
            synchronized(this.lock) {
                if (this.assetManager == null) {
                    this.assetManager = this.context.getAssets();
                }
            }
        }

        // 22 is the length of the "file:///android_asset/" prefix
        Source source = Okio.source(this.assetManager.open(request.uri.toString().substring(22)));
        return new Result(source, Picasso.LoadedFrom.DISK);
    }
}
