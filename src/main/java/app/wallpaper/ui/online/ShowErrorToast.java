/*
 * Runnable that shows a short generic error toast on the given activity; WallpaperTarget posts it
 * to the UI thread when setting the wallpaper fails.
 */
package app.wallpaper.ui.online;

import android.app.Activity;
import android.widget.Toast;

import app.wallpaper.image.targets.WallpaperTarget;

public class ShowErrorToast implements Runnable
{
    public final Activity activity;

    @Override
    public void run()
    {
        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
    }

    public ShowErrorToast(final WallpaperTarget host, final Activity passedActivity)
    {
        activity = passedActivity;
    }
}
