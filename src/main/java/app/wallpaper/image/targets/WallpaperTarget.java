/*
 * Sets a bitmap loaded by Picasso as the device wallpaper on a background thread, then asks the
 * hosting activity to report the result. The lockScreen flag chosen at construction picks the lock
 * or home screen on API 24 and above, while older releases set only the main wallpaper. Failed and
 * pending loads are ignored, and the host must be a PreviewActivity because both branches cast it.
 */
package app.wallpaper.image.targets;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import app.wallpaper.ui.online.ShowErrorToast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.syletix.sonichedgehogwallpapers.PreviewActivity;

import java.io.IOException;

public final class WallpaperTarget implements Target {
    public final Activity activity;
    public final boolean lockScreen;

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from)
    {
        // The wallpaper write runs on its own thread, so the load callback returns at once.
        new Thread
        (
                () ->
                {
                    WallpaperManager wpm = WallpaperManager.getInstance(activity);
                    try
                    {
                        // The flag-taking setBitmap exists only from API 24; its null crop hint
                        // uses the whole bitmap and true allows the wallpaper to be backed up.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            if(lockScreen) wpm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                            else wpm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);

                            ((PreviewActivity)activity).showWallpaperSetToast(lockScreen);
                        }
                        else
                        {
                            wpm.setBitmap(bitmap);
                            ((PreviewActivity)activity).showWallpaperResult(true);
                        }
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        // The toast is posted to the UI thread because this catch runs on the
                        // worker thread.
                        activity.runOnUiThread(new ShowErrorToast(this, activity));
                    }
                }
        ).start();
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {}

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {}

    public WallpaperTarget(final Activity host, final boolean setOnLockScreen)
    {
        activity = host;
        lockScreen = setOnLockScreen;
    }
}
