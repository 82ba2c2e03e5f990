package com.syletix.sonichedgehogwallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part that a device does and Robolectric leaves out: it creates the content providers
 * that the manifest declares, starts activities from their intents and lets queued work run.
 */
public final class Host {
    private Host() {
    }

    @SuppressWarnings("unchecked")
    public static void createProviders() throws Exception {
        // A new process starts with FileProvider's static cache of roots empty, but Robolectric
        // keeps it from test to test, each with its own data folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so it can only be reached by reflection.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Context context = RuntimeEnvironment.getApplication();
        // GET_META_DATA is needed because FileProvider reads its paths resource from the
        // provider's meta-data.
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo info : providers) {
            // create(info) attaches the manifest's info, so each provider answers under its
            // declared authority.
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
    }

    /** Starts the activity that the intent names, as the system would, and lets it settle. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume. The idle then runs the work
        // those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(300);
        return activity;
    }

    /** Runs the main looper's work for the given time, giving other threads time too. */
    public static void idle(long millis) throws InterruptedException {
        // The condition never holds, so this always runs the full time. For example, idle(300)
        // runs 6 rounds of 50 ms.
        idleUntil(() -> false, millis);
    }

    /** Runs the main looper's work, giving other threads time too, until done holds or time is up. */
    public static void idleUntil(BooleanSupplier done, long maxMillis) throws InterruptedException {
        // The condition is checked before each round, so one that already holds returns at once.
        // 10000 ms allows at most 200 rounds.
        for (long spent = 0; spent < maxMillis && !done.getAsBoolean(); spent += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Real sleeping lets Picasso, HTTP and wallpaper threads progress while the main
            // looper is paused.
            Thread.sleep(50);
        }
    }
}
