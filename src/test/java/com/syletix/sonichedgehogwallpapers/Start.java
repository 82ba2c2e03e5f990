/*
 * Prints the launcher screen's view tree. It creates the providers, starts the activity from the
 * launch intent as MainActivityTest does, and walks the decor view depth first. Each line gives
 * the view's class and, where they apply, its id's entry name, a TextView's text, whether an
 * ImageView has a drawable, and a RecyclerView's item count. Each level down adds two spaces of
 * indent.
 */
package com.syletix.sonichedgehogwallpapers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as the launcher would, and prints what its main screen shows.
 * The default test run leaves it out; run it with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Host.createProviders();
        // Host.start lets the looper run for only 300 ms, so images still loading are printed
        // without (image shown).
        View screen = Host.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()))
                .getWindow().getDecorView();
        print(screen, "");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        // Views with no id have no entry name to look up, so they are skipped here.
        if (view.getId() != View.NO_ID) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            line += " (image shown)";
        }
        if (view instanceof RecyclerView) {
            // Assumes every RecyclerView on the screen has an adapter, as MainActivity sets one on
            // its list in onCreate.
            line += " items: " + ((RecyclerView) view).getAdapter().getItemCount();
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
