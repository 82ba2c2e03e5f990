package d.g.a;

import java.io.IOException;

import okio.Source;

/**
 * Base for a handler that tells whether it can load a request (c) and opens its image (f).
 */
public abstract class z
{
    public abstract boolean c(x data);

    public abstract a f(x request, int networkPolicy) throws IOException;

    /**
     * What a handler opened: the image's bytes (a) and where they came from (b).
     */
    public static final class a
    {
        public final Source a;
        public final u.d_2 b;

        public a(Source source, u.d_2 loadedFrom)
        {
            this.a = source;
            this.b = loadedFrom;
        }
    }
}
