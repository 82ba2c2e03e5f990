/*
 * Receives a Firebase Realtime Database read and fills the category screen with it. When data
 * arrives, each child's value becomes a string in the names list, which then backs a new
 * CategoryAdapter laid out as a two-column grid. The loading view is then hidden and the header
 * shows how many names there are. On cancellation the error is logged and the loading view hidden,
 * and the list stays empty.
 */
package app.wallpaper.ui.online;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syletix.sonichedgehogwallpapers.Online.CategoryActivity;
import com.syletix.sonichedgehogwallpapers.R;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class CategoryLoadCallback implements ValueEventListener {
    public final CategoryActivity activity;
    public final ArrayList<String> names;
    @Override
    public void onDataChange(DataSnapshot result) {
        // walk the children of the loaded node
        for (DataSnapshot docChild : result.getChildren()) {
            // Names are appended to the passed list, so any entries already in it stay and count
            // toward the header.
            names.add(docChild.getValue().toString());
        }
        activity.adapter = new CategoryAdapter(activity, names);
        activity.mainList.setAdapter(activity.adapter);
        activity.mainList.setLayoutManager(new GridLayoutManager(activity, 2));
        activity.loadingView.setVisibility(View.GONE);
        // This is never null right after the assignment above, so wallpaperCount becomes the name
        // count. For example, 12 children give "12 wallpapers available".
        if(activity.adapter != null)
            activity.wallpaperCount = activity.adapter.getItemCount();

        activity.placeholderText = activity.findViewById(R.id.textLine2);
        String header = activity.wallpaperCount + " wallpapers available";
        activity.placeholderText.setText(header);
    }

    @Override
    public void onCancelled(DatabaseError result)
    {
        Log.e("lksjdf", result.toString());
        activity.loadingView.setVisibility(View.GONE);
    }

    public CategoryLoadCallback(final CategoryActivity passedActivity, final ArrayList<String> passedNames)
    {
        activity = passedActivity;
        names = passedNames;
    }
}
