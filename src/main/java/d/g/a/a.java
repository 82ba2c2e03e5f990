/*
 * Base for one Picasso image request bound to a target. It holds the request, its cache and
 * network policies, the error fallback, a key and a tag. The target is kept only through a weak
 * reference registered with the queue from picasso, so a target that has been garbage collected
 * can be traced back to its action. Subclasses implement complete for a delivered bitmap and error
 * for a failure, and cancel only marks the action.
 */
package d.g.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class a<T>
{
    public final u picasso;
    public final Request request;
    public final WeakReference<T> target;
    public final boolean noFade;
    public final int memoryPolicy;
    public final int networkPolicy;
    public final int errorResId;
    public final Drawable errorDrawable;
    public final String key;
    public final Object tag;
    public boolean willReplay;
    public boolean cancelled;

    public a(u picasso, T target, Request request, int memoryPolicy, int networkPolicy, int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade)
    {
        this.picasso = picasso;
        this.request = request;
        // The reference is registered with picasso.referenceQueue, and RequestWeakReference.action
        // maps each collected reference back to this action.
        this.target = target == null ? null : new RequestWeakReference<>(this, target, picasso.referenceQueue);
        this.memoryPolicy = memoryPolicy;
        this.networkPolicy = networkPolicy;
        this.noFade = noFade;
        this.errorResId = errorResId;
        this.errorDrawable = errorDrawable;
        this.key = key;
        // With no tag given, the action itself becomes the tag, so tag is never null.
        this.tag = tag == null ? this : tag;
    }

    public void cancel()
    {
        // Only sets the flag; stopping work or delivery is left to code that reads cancelled.
        this.cancelled = true;
    }

    public abstract void complete(Bitmap bitmap, Picasso.LoadedFrom from);

    public abstract void error(Exception exception);

    public T getTarget()
    {
        // Returns null both when no target was given and when the weakly held target has been
        // collected.
        return this.target == null ? null : this.target.get();
    }

    public static class RequestWeakReference<M> extends WeakReference<M> {
        public final a action;

        public RequestWeakReference(a action, M referent, ReferenceQueue<? super M> q) {
            super(referent, q);
            this.action = action;
        }
    }
}
