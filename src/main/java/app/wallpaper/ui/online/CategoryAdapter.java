package app.wallpaper.ui.online;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.syletix.sonichedgehogwallpapers.R;

import java.util.ArrayList;

/**
 * The type Category adapter.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ItemHolder>
{
    public Context context;
    public OnItemClickListener listener;
    public ArrayList<String> items;

    /**
     * The interface On item click listener.
     */
    public interface OnItemClickListener
    {
        /**
         * On item click.
         *
         * @param url the url
         */
        void onItemClick(String url);
    }

    /**
     * Instantiates a new Category adapter.
     *
     * @param passedContext context
     * @param passedItems   items
     */
    public CategoryAdapter(Context passedContext, ArrayList<String> passedItems)
    {
        this.context = passedContext;
        this.items = passedItems;
        // The context must implement OnItemClickListener, or this cast throws ClassCastException
        // when the adapter is built.
        listener = ((OnItemClickListener) context);
    }

    /**
     * The type Item holder.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        /**
         * The Image.
         */
        public ImageView image;

        /**
         * Instantiates a new Item holder.
         *
         * @param view the view
         */
        public ItemHolder(View view)
        {
            super(view);
            // The whole item view takes clicks, not only the image.
            view.setOnClickListener(this);
            image = view.findViewById(R.id.img_list);
        }

        @Override
        public void onClick(View view)
        {
            // The position is read at click time, so the reported URL matches what the recycled
            // holder currently shows.
            listener.onItemClick(items.get(getAdapterPosition()));
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_list_item, viewGroup,  false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position)
    {
        // Items are the same strings that onItemClick later reports as URLs.
        String item = items.get(position);
        // configure the request before loading it into the image view; centerCrop takes its size
        // from the view through fit()
        Picasso.get().load(item).noFade().centerCrop(Gravity.CENTER).fit().into(holder.image, null);
        // Uses the same direction rule as the offline list: a position above the last bound one
        // slides up from the bottom, and otherwise it slides down from the top.
        Animation animation = AnimationUtils.loadAnimation(this.context, position > this.lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top);
        holder.itemView.startAnimation(animation);
        this.lastPosition = position;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * Starting at -1 makes the first bound item, at position 0, animate as moving forward.
     */
    public int lastPosition = -1;
}
