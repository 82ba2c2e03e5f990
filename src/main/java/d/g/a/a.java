package d.g.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Base for one load bound to a target. The target is held weakly, so dropping it elsewhere lets it
 * be collected.
 */
public abstract class a<T>
{
    public final u a;
    public final Request b;
    public final WeakReference<T> c;
    public final boolean d_4;
    public final int e;
    public final int f;
    public final int g;
    public final Drawable h;
    public final String i;
    public final Object j;
    public boolean k;
    public boolean l;

    public a(u picasso, T downloadTarget, Request downloadRequest, int passedTargetWidth, int passedTargetHeight, int networkPolicy, Drawable passedErrorDrawable, String passedKey, Object passedTag, boolean setNoFade)
    {
        this.a = picasso;
        this.b = downloadRequest;
        // The reference is registered with the queue from picasso.k, and a_2.a maps each collected
        // reference back to this action.
        this.c = downloadTarget == null ? null : new a_2<>(this, downloadTarget, picasso.k);
        this.e = passedTargetWidth;
        this.f = passedTargetHeight;
        this.d_4 = setNoFade;
        this.g = networkPolicy;
        this.h = passedErrorDrawable;
        this.i = passedKey;
        // With no tag given, the action itself becomes the tag, so j is never null.
        this.j = passedTag == null ? this : passedTag;
    }

    public void a()
    {
        this.l = true;
    }

    public abstract void b(Bitmap bitmap, Picasso.LoadedFrom from);

    public abstract void c(Exception exception);

    public T d()
    {
        // Returns null when no target was given or once the target has been collected.
        return this.c == null ? null : this.c.get();
    }

    public static class a_2<M> extends WeakReference<M> {
        public final a a;

        public a_2(a action, M referent, ReferenceQueue<? super M> q) {
            super(referent, q);
            this.a = action;
        }
    }
}
