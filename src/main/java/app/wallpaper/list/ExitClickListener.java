/*
 * Finishes the main activity, reached through the passed dialog-actions host, whenever the view it
 * is attached to is clicked.
 */
package app.wallpaper.list;

import android.view.View;

import com.syletix.sonichedgehogwallpapers.MainActivity.MainActivity;

public class ExitClickListener implements View.OnClickListener
{
    public final MainActivity.DialogActions host;

    @Override
    public void onClick(View view)
    {
        host.mainActivity.finish();
    }

    public ExitClickListener(final MainActivity.DialogActions passedHost)
    {
        host = passedHost;
    }
}
