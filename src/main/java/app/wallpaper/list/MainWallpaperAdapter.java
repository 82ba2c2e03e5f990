/*
 * Feeds a RecyclerView grid of wallpaper previews from a list of WallpaperItem entries. Each new
 * holder gets a WallpaperClickListener that opens whichever item the holder shows at click time.
 * Binding loads the item's drawable resource with Glide and plays an entry animation whose
 * direction depends on the previously bound position, which is kept in lastPosition.
 */
package app.wallpaper.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.syletix.sonichedgehogwallpapers.R;

import java.util.ArrayList;

public class MainWallpaperAdapter extends RecyclerView.Adapter<MainWallpaperAdapter.ViewHolder>
{
    public ArrayList<WallpaperItem> items;
    public Context context;
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView image;

        public ViewHolder(View view)
        {
            super(view);
            this.image = itemView.findViewById(R.id.imageView);
        }
    }

    public MainWallpaperAdapter(ArrayList<WallpaperItem> items, Context context)
    {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * Position bound most recently; starting at -1 makes the first bind, at position 0, count as
     * scrolling down.
     */
    public int lastPosition = -1;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.example_item,parent, false);
        ViewHolder vh = new ViewHolder(view);
        vh.image.setOnClickListener(new WallpaperClickListener(this, view, vh));
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {
        WallpaperItem item = items.get(position);
        // Loads at a fixed 216 by 384 pixels rather than at the view's size, and the next call
        // asks Glide for a preview at 0.1 of that size.
        RequestBuilder<Drawable> request = Glide.with(context).load(item.resourceId).override(216, 384);
        request.thumbnail(0.1F);
        request.into(holder.image);
        // Example: after position 5 was bound, binding 6 slides up from the bottom and binding 3
        // drops down from the top.
        Animation animation = AnimationUtils.loadAnimation(this.context, position > this.lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top);
        holder.itemView.startAnimation(animation);
        this.lastPosition = position;
    }
}
