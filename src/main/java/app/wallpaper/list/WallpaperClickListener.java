/*
 * Opens the full-screen wallpaper activity for the clicked grid item and passes that item's image
 * URL as an intent extra.
 */
package app.wallpaper.list;

import android.content.Intent;
import android.view.View;

import com.syletix.sonichedgehogwallpapers.FullActivity;

public class WallpaperClickListener implements View.OnClickListener
{
    public final MainWallpaperAdapter adapter;
    public final View view;
    public final MainWallpaperAdapter.ViewHolder holder;

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(this.view.getContext(), FullActivity.class);
        // The position is read at click time, so a recycled holder opens the item it currently
        // shows, not the one it was created for.
        intent.putExtra("siema", adapter.items.get(holder.getAdapterPosition()).imageUrl);
        this.view.getContext().startActivity(intent);
    }

    public WallpaperClickListener(final MainWallpaperAdapter passedAdapter, final View passedView, final MainWallpaperAdapter.ViewHolder passedHolder)
    {
        adapter = passedAdapter;
        view = passedView;
        holder = passedHolder;
    }
}
