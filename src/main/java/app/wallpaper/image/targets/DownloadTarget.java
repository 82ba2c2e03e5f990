/*
 * Saves a bitmap loaded by Picasso into the device's MediaStore image collection and reports the
 * outcome in a short toast. The constructor stores the title and description for the saved entry,
 * the context used for toasts and a weak reference to the content resolver. onBitmapLoaded reads
 * these when the load finishes, and onBitmapFailed shows the load error's message instead.
 */
package app.wallpaper.image.targets;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

public class DownloadTarget implements Target
{
    public String title;
    public String description;
    /**
     * Held weakly, so if the resolver has been collected by the time the image arrives, nothing is
     * inserted and the failure text is shown.
     */
    public WeakReference<ContentResolver> resolverRef;
    public Context context;

    @Override
    public void onPrepareLoad(Drawable drawable)
    {

    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from)
    {
        ContentResolver resolver = resolverRef.get();
        String resultText;

        // insertImage returns null when the MediaStore refuses the image.
        if(resolver != null && MediaStore.Images.Media.insertImage
            (
                    resolver,
                    bitmap,
                    title, description
            ) != null)
        {
            resultText = "Image saved successfully";
        }
        else
        {
            resultText = "Unable to save image";
        }

        Toast.makeText(context, resultText, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable drawable)
    {
        Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public DownloadTarget(Context downloadContext, ContentResolver passedResolver, String imgTitle, String imgDescription)
    {
        context = downloadContext;
        resolverRef = new WeakReference<>(passedResolver);
        title = imgTitle;
        description = imgDescription;
    }
}
