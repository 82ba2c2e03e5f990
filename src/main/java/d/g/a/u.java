package d.g.a;

import java.lang.ref.ReferenceQueue;

/**
 * The image loader that every action (a) belongs to, with only the parts that a and b_2 use.
 */
public class u
{
    /**
     * Receives the weak references of targets that were garbage collected.
     */
    public final ReferenceQueue<Object> k = new ReferenceQueue<>();

    /**
     * Where a loaded image came from.
     */
    public enum d_2
    {
        MEMORY, DISK, NETWORK
    }
}
