package d.g.a;

import java.lang.ref.ReferenceQueue;

/**
 * The image loader that every action (a) belongs to, with only the part that a uses. Picasso keeps
 * its own queue out of reach of this package.
 */
public class u
{
    /**
     * Receives the weak references of targets that were garbage collected.
     */
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
}
