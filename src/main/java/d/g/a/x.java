package d.g.a;

import android.net.Uri;

/**
 * A load request, reduced to the uri of the image it asks for.
 */
public final class x
{
    public final Uri d_4;

    public x(Uri uri)
    {
        this.d_4 = uri;
    }
}
