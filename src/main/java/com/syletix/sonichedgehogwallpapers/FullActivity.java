/*
 * Shows a bundled drawable, named by the "siema" intent extra, full screen and offers three
 * actions on it. A circle menu with two submenus sets that drawable as the home (index 0) or lock
 * screen (index 1) wallpaper through WallpaperManager, first showing an interstitial if one is
 * loaded. The share and download buttons act only after the user earns a reward from the rewarded
 * ad held in rewardedAd, and closing that ad swaps in a new one from createRewardedAd. Share
 * writes a JPEG into the cache and sends it through a FileProvider URI. Download writes into the
 * external Pictures folder and registers the file with MediaStore, parking the save in
 * pendingDownload while the storage permission is requested so that onRequestPermissionsResult can
 * resume it. A hide button toggles the other controls together.
 */
package com.syletix.sonichedgehogwallpapers;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.hitomi.cmlibrary.CircleMenu;
import com.hitomi.cmlibrary.OnMenuSelectedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FullActivity extends Activity {

    /**
     * Shared by the share and download handlers; both close callbacks replace it with a new
     * instance from createRewardedAd, so until that instance finishes loading isLoaded() is false
     * and a tap only shows the "No ads available" toast.
     */
    public RewardedAd rewardedAd;
    /**
     * One fade from full opacity to 0.7 is reused by both buttons. Fill-after is left at its
     * default, so the pressed button returns to full opacity when the 1000 ms run ends.
     */
    public AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.7f);

    /**
     * Shown before either wallpaper action when loaded; the listener set below reloads it after
     * each close so the next menu choice can show one.
     */
    public InterstitialAd interstitialAd;
    public ImageView previewImageView;


    public SpinKitView spinKitView;

    /** The earned save that waits for the storage permission (request code 1). */
    public Runnable pendingDownload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // FLAG_LAYOUT_NO_LIMITS lets the preview draw under the system bars, from API 19 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // The extra holds a drawable resource name; getIdentifier turns it into an id and returns
        // 0 when no drawable has that name, and setImageResource(0) then leaves the view empty.
        // Without the extra the view keeps whatever the layout gives it.
        if (this.getIntent().hasExtra("siema")) {

            String s = getIntent().getStringExtra("siema");
            ImageView imageView = findViewById(R.id.preview_imageview);
            int imageResource = this.getResources().getIdentifier(s, "drawable", this.getPackageName());
            imageView.setImageResource(imageResource);


        }
        // Loading starts here so that an ad may be ready by the time a menu item is picked; show()
        // is only called when isLoaded() reports true.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // The load callbacks do nothing, so a failed load is seen only as isLoaded() being false
        // when a button is tapped.
        this.rewardedAd = new RewardedAd(this, "YOUR_REWARDED_AD_UNIT_ID");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        CircleMenu circleMenu = findViewById(R.id.circle_menu);
        // Submenus are indexed in the order they are added, so index 0 is the ic_home item and
        // index 1 the ic_lock item in the switch below.
        circleMenu.setMainMenu(Color.parseColor("#FFFFFF"), R.drawable.ic_wallpaper, R.drawable.ic_close)
                .addSubMenu(Color.parseColor("#FFFFFF"), R.drawable.ic_home)
                .addSubMenu(Color.parseColor("#FFFFFF"), R.drawable.ic_lock)

                .setOnMenuSelectedListener(new OnMenuSelectedListener() {

                    @Override
                    public void onMenuSelected(int index) {

                        // Each case overwrites this; on devices below API 24 the message goes back
                        // to the generic text because the call there cannot target one screen.
                        String successMessage = "Wallpaper Set Successfully";

                        switch (index) {
                            case 0:
                                successMessage = "Home Wallpaper Set Successfully";

                                // show() does not wait for the ad to close, so the wallpaper is
                                // set while the interstitial is on screen.
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }

                                Activity context = FullActivity.this;
                                String s = context.getIntent().getStringExtra("siema");
                                // The resource is resolved again from the intent on every
                                // selection instead of reusing the id found in onCreate.
                                int i = context.getResources().getIdentifier(s, "drawable", context.getPackageName());

                                WallpaperManager manager = WallpaperManager.getInstance(context.getApplicationContext());
                                try {

                                    // FLAG_SYSTEM limits the change to the home screen and exists
                                    // from API 24; older devices take the one-argument
                                    // setResource, which has no screen target.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        manager.setResource(i, WallpaperManager.FLAG_SYSTEM);

                                    } else {
                                        manager.setResource(i);
                                        successMessage = "Wallpaper Set Successfully";
                                    }
                                    // The toast appears only when setResource returns normally; on
                                    // IOException just the stack trace is printed and the user
                                    // sees nothing.
                                    Toast.makeText(context, successMessage, Toast.LENGTH_LONG).show();


                                } catch (IOException e) {
                                    e.printStackTrace();


                                }


                                break;

                            case 1:

                                successMessage = "Lock Screen Wallpaper Set Successfully";
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }
                                Activity context1 = FullActivity.this;
                                String s1 = context1.getIntent().getStringExtra("siema");
                                int i1 = context1.getResources().getIdentifier(s1, "drawable", context1.getPackageName());

                                WallpaperManager manager1 = WallpaperManager.getInstance(context1.getApplicationContext());
                                try {

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        // FLAG_LOCK targets only the lock screen. Below API 24
                                        // this branch does the same as case 0, so both menu items
                                        // set the same wallpaper with the same message.
                                        manager1.setResource(i1, WallpaperManager.FLAG_LOCK);

                                    } else {
                                        manager1.setResource(i1);
                                        successMessage = "Wallpaper Set Successfully";
                                    }
                                    Toast.makeText(context1, successMessage, Toast.LENGTH_LONG).show();


                                } catch (IOException e) {
                                    e.printStackTrace();


                                }
                                break;

                        }

                    }


                });
        previewImageView = findViewById(R.id.preview_imageview);
        spinKitView = findViewById(R.id.spin_kit);

        final ImageButton shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fadeAnimation.setDuration(1000);
                v.startAnimation(fadeAnimation);
                // Nothing is shared unless a loaded ad is shown and the reward callback fires; an
                // ad still loading, failed or already used leads to the retry toast.
                if (rewardedAd.isLoaded()) {
                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {
                            // Ad opened.
                        }

                        // Replaces the field so the next tap has a fresh ad loading, since this
                        // instance has been shown.
                        @Override
                        public void onRewardedAdClosed() {
                            // Ad closed.
                            rewardedAd = createRewardedAd();
                        }

                        // Decodes the drawable, writes it as a quality-100 JPEG to
                        // cache/images/image.jpg (overwriting any earlier share), then offers it
                        // through a chooser.
                        @Override
                        public void onUserEarnedReward(RewardItem reward) {
                            // User earned reward.
                            Activity context = FullActivity.this;
                            String mString = context.getIntent().getStringExtra("siema");
                            int res = context.getResources().getIdentifier(mString, "drawable", context.getPackageName());

                            try {


                                Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), res);
                                File imagePath = new File(context.getCacheDir(), "images");
                                // The result of mkdirs is ignored; if the folder cannot be made,
                                // the FileOutputStream below throws IOException and the catch
                                // returns early.
                                imagePath.mkdirs();
                                FileOutputStream out = new FileOutputStream(imagePath + "/image.jpg");
                                Bitmap bitmap = Bitmap.createBitmap(mBitmap);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.close();


                            } catch (IOException e) {
                                e.printStackTrace();
                                // Returning here keeps the share intent from pointing at a missing
                                // or half-written file.
                                return;
                            }

                            //Share dialog
                            File mFile = new File(context.getCacheDir(), "images");
                            File mFileImage = new File(mFile, "image.jpg");
                            // The authority must match a FileProvider declared in the manifest
                            // whose paths cover cache/images; getUriForFile throws
                            // IllegalArgumentException for a file outside its configured paths.
                            Uri imagePathUri = FileProvider.getUriForFile(context, "com.syletix.sonichedgehogwallpapers.fileprovider", mFileImage);


                            if (imagePathUri != null) {
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                // The grant lets the receiving app open the content URI; the type
                                // comes from the provider, which derives it from the ".jpg"
                                // extension as image/jpeg.
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.setDataAndType(imagePathUri, context.getContentResolver().getType(imagePathUri));
                                shareIntent.putExtra(Intent.EXTRA_STREAM, imagePathUri);
                                context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                            }
                        }

                        @Override
                        public void onRewardedAdFailedToShow(int errorCode) {
                            // Ad failed to display.
                        }
                    };
                    rewardedAd.show(FullActivity.this, adCallback);
                } else {
                    Toast.makeText(FullActivity.this, "No ads available, try again later.", Toast.LENGTH_SHORT).show();
                }


            }
        });


        final ImageButton downloadButton = findViewById(R.id.download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fadeAnimation.setDuration(1000);
                v.startAnimation(fadeAnimation);
                if (rewardedAd.isLoaded()) {
                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {
                            // Ad opened.
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            // Ad closed.
                            rewardedAd = createRewardedAd();
                        }

                        // Saves the drawable as a JPEG under external Pictures and adds a
                        // MediaStore row for it, or first asks for the write permission.
                        @Override
                        public void onUserEarnedReward(RewardItem reward) {
                            // User earned reward.
                            Activity context = FullActivity.this;
                            // On first use this asks for the permission, and the save runs
                            // again from onRequestPermissionsResult once the user grants it.
                            if (ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // The lambda calls this same method again with the captured
                                // reward, so after a grant the permission check passes and the
                                // save runs. Only one save can wait: a second reward earned before
                                // the answer replaces the first.
                                pendingDownload = () -> onUserEarnedReward(reward);
                                // Request code 1 is the value onRequestPermissionsResult checks
                                // before running pendingDownload.
                                ActivityCompat.requestPermissions(context, new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else {

                                String mString = context.getIntent().getStringExtra("siema");
                                int res = context.getResources().getIdentifier(mString, "drawable", context.getPackageName());

                                // The file lands in <external storage root>/Pictures/, which
                                // mkdirs creates if missing.
                                File dir = android.os.Environment.getExternalStorageDirectory();
                                File picturesDir = new File(dir.getAbsolutePath() + "/Pictures/");
                                picturesDir.mkdirs();
                                // The drawable for this id must be a BitmapDrawable for the cast
                                // to succeed.
                                Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(res)).getBitmap();
                                // The name is "wallpaper" plus the resource id with no extension,
                                // e.g. id 2131165300 gives "wallpaper2131165300", so saving the
                                // same drawable twice overwrites one file.
                                String fileName = "wallpaper" + res;
                                File file = new File(picturesDir, fileName);


                                try {

                                    OutputStream fOut = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                                    fOut.flush();
                                    fOut.close();
                                    String savedImagePath = file.getAbsolutePath();

                                    // The row records the absolute path, JPEG MIME type and
                                    // current time so gallery apps querying MediaStore can list
                                    // the new file.
                                    ContentValues image = new ContentValues();
                                    image.put(Media.DATE_TAKEN, System.currentTimeMillis());
                                    image.put(Media.MIME_TYPE, "image/jpeg");
                                    image.put(Media.DATA, savedImagePath);
                                    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

                                    Toast.makeText(context, "Image Saved Successfully", Toast.LENGTH_LONG).show();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any exception during the write or insert ends in this toast;
                                    // no MediaStore row is added if the write fails first.
                                    Toast.makeText(context, "Unable to save image", Toast.LENGTH_LONG).show();
                                }

                            }
                        }

                        @Override
                        public void onRewardedAdFailedToShow(int errorCode) {
                            // Ad failed to display.
                        }
                    };
                    rewardedAd.show(FullActivity.this, adCallback);
                } else {
                    Toast.makeText(FullActivity.this, "No ads available, try again later.", Toast.LENGTH_SHORT).show();
                }

            }

        });


        // Toggles the download, share and menu controls together, with the eye icon showing the
        // current state.
        final ImageButton hideButton = findViewById(R.id.hide);
        hideButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int visibility;

                Animation appearAnim = AnimationUtils.loadAnimation(FullActivity.this, R.anim.alphaappear);
                Animation disappearAnim = AnimationUtils.loadAnimation(FullActivity.this, R.anim.alphadisappears);
                Animation eyeDisappearAnim = AnimationUtils.loadAnimation(FullActivity.this, R.anim.eyedisappears);
                Animation eyeAppearAnim = AnimationUtils.loadAnimation(FullActivity.this, R.anim.eyeappear);

                // The download button's visibility is the single state flag, since all three
                // controls always change together in this handler.
                if (downloadButton.getVisibility() == View.VISIBLE) {
                    hideButton.setImageResource(R.drawable.ic_eyeclosed);
                    hideButton.startAnimation(eyeDisappearAnim);
                    // Fill-after keeps the eye button in its faded end state while the other
                    // controls become INVISIBLE.
                    eyeDisappearAnim.setFillAfter(true);
                    downloadButton.startAnimation(disappearAnim);
                    downloadButton.setVisibility(View.INVISIBLE);
                    shareButton.startAnimation(disappearAnim);
                    shareButton.setVisibility(View.INVISIBLE);
                    circleMenu.startAnimation(disappearAnim);

                    visibility = View.INVISIBLE;
                } else {

                    hideButton.setImageResource(R.drawable.ic_eye);
                    hideButton.startAnimation(eyeAppearAnim);
                    downloadButton.startAnimation(appearAnim);
                    downloadButton.setVisibility(View.VISIBLE);
                    shareButton.startAnimation(appearAnim);
                    shareButton.setVisibility(View.VISIBLE);
                    circleMenu.startAnimation(appearAnim);

                    visibility = View.VISIBLE;
                }
                // Set once after the branch so the menu follows the same state as the two buttons.
                circleMenu.setVisibility(visibility);
            }
        });

    }


    /**
     * Runs the parked save only for request code 1 with a granted first result; grantResults can
     * be empty when the request is interrupted, hence the length check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && pendingDownload != null) {
            pendingDownload.run();
        }
        // Cleared on every answer, granted or not, so a later result cannot replay a stale save.
        pendingDownload = null;
    }

    /**
     * Builds a new rewarded ad and starts its load, returning at once; callers see isLoaded()
     * false until the load completes.
     */
    public RewardedAd createRewardedAd() {
        RewardedAd rewardedAd = new RewardedAd(this,
                "YOUR_REWARDED_AD_UNIT_ID");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }

}
