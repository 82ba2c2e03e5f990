/*
 * Shows a remote image, whose address comes from the "image_url" intent extra, loaded with Picasso
 * into the preview view, and offers wallpaper, share and download actions on it. The circle menu
 * hands the same URL to Picasso with a WallpaperTarget built with false for the home item and true
 * for the lock item, showing an interstitial first when loaded. Share and download run only after
 * a rewarded ad grants its reward, and each closed rewarded ad is replaced through
 * createRewardedAd. shareImage writes the bitmap currently displayed to the cache and shares it
 * through a FileProvider URI, while downloadImage loads the URL again into a DownloadTarget.
 * showWallpaperResult and showWallpaperSetToast post a toast and hide the spinner on the UI
 * thread.
 */
package com.syletix.sonichedgehogwallpapers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.wallpaper.image.targets.DownloadTarget;
import app.wallpaper.image.targets.WallpaperTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class PreviewActivity extends AppCompatActivity {

    /**
     * Set from the intent in onCreate; the menu actions load this field, while downloadImage reads
     * the extra from the intent again.
     */
    public String imageUrl;
    public RewardedAd rewardedAd;
    public AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.7f);

    public InterstitialAd interstitialAd;
    public ImageView previewImageView;


    public SpinKitView spinKitView;

    /**
     * Picasso holds its targets weakly, so the last one handed to it is kept here until it is
     * delivered.
     */
    public Target heldTarget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // FLAG_LAYOUT_NO_LIMITS is applied from API 19 so the image extends under the system
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Loaded up front and reloaded after each close, so a menu choice can show one if ready;
        // show() is only called after isLoaded().
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // The load callbacks are empty, so a failed load shows up only as the retry toast when a
        // button is tapped.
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
        // Index 0 is the first submenu (ic_home) and index 1 the second (ic_lock), in the order
        // they are added.
        circleMenu.setMainMenu(Color.parseColor("#FFFFFF"), R.drawable.ic_wallpaper, R.drawable.ic_close)
                .addSubMenu(Color.parseColor("#FFFFFF"), R.drawable.ic_home)
                .addSubMenu(Color.parseColor("#FFFFFF"), R.drawable.ic_lock)

                .setOnMenuSelectedListener(new OnMenuSelectedListener() {

            @Override
            public void onMenuSelected(int index) {

                switch (index) {
                    case 0:
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        // The assignment inside into() stores the target in heldTarget before
                        // Picasso starts the load; a second choice replaces it, dropping the hold
                        // on the previous one.
                        Picasso.get().load(imageUrl).into(heldTarget = new WallpaperTarget(PreviewActivity.this, false));
                        break;
                    case 1:

                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        Picasso.get().load(imageUrl).into(heldTarget = new WallpaperTarget(PreviewActivity.this, true));
                        break;
                }

            }
        });
        previewImageView = findViewById(R.id.preview_imageview);
        spinKitView = findViewById(R.id.spin_kit);


        imageUrl = this.getIntent().getStringExtra("image_url");
        // The preview is only requested for a non-null, non-empty URL; otherwise the view keeps
        // its layout content and shareImage later fails with the error toast.
        if (imageUrl != null && !imageUrl.equals("")) {
            // fit() waits until the view is laid out and resizes the image to its bounds, and
            // centerCrop fills those bounds and trims the rest; the shared image is this cropped,
            // view-sized bitmap, not the original file.
            Picasso.get()
                    .load(imageUrl)
                    .noFade()
                    .centerCrop(Gravity.CENTER)
                    .fit()
                    .into(previewImageView, null);
        }

        final ImageButton shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fadeAnimation.setDuration(1000);
                v.startAnimation(fadeAnimation);
                // The share runs only once a loaded ad is shown and its reward callback fires;
                // otherwise a retry toast appears.
                if (rewardedAd.isLoaded()) {
                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {
                            // Ad opened.
                        }

                        // The shown ad is replaced so the next tap has a new one loading.
                        @Override
                        public void onRewardedAdClosed() {
                            // Ad closed.
                            rewardedAd = createRewardedAd();
                        }

                        @Override
                        public void onUserEarnedReward(RewardItem reward) {
                            // User earned reward.
                            shareImage(PreviewActivity.this);
                        }

                        @Override
                        public void onRewardedAdFailedToShow(int errorCode) {
                            // Ad failed to display.
                        }
                    };
                    rewardedAd.show(PreviewActivity.this, adCallback);
                } else {
                    Toast.makeText(PreviewActivity.this, "No ads available, try again later.", Toast.LENGTH_SHORT).show();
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

                        // Same replacement as the share handler, so both buttons draw from one
                        // shared rewardedAd.
                        @Override
                        public void onRewardedAdClosed() {
                            // Ad closed.
                            rewardedAd = createRewardedAd();
                        }

                        @Override
                        public void onUserEarnedReward(RewardItem reward) {
                            // User earned reward.
                            downloadImage(PreviewActivity.this);

                        }

                        @Override
                        public void onRewardedAdFailedToShow(int errorCode) {
                            // Ad failed to display.
                        }
                    };
                    rewardedAd.show(PreviewActivity.this, adCallback);
                } else {
                    Toast.makeText(PreviewActivity.this, "No ads available, try again later.", Toast.LENGTH_SHORT).show();
                }

            }

        });


        final ImageButton hideButton = findViewById(R.id.hide);
        hideButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int visibility;

                Animation appearAnim = AnimationUtils.loadAnimation(PreviewActivity.this, R.anim.alphaappear);
                Animation disappearAnim = AnimationUtils.loadAnimation(PreviewActivity.this, R.anim.alphadisappears);
                Animation eyeDisappearAnim = AnimationUtils.loadAnimation(PreviewActivity.this, R.anim.eyedisappears);
                Animation eyeAppearAnim = AnimationUtils.loadAnimation(PreviewActivity.this, R.anim.eyeappear);

                // The download button's visibility stands for all three controls, which this
                // handler always changes together.
                if (downloadButton.getVisibility() == View.VISIBLE) {
                    hideButton.setImageResource(R.drawable.ic_eyeclosed);
                    hideButton.startAnimation(eyeDisappearAnim);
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
                circleMenu.setVisibility(visibility);
            }
        });

    }

    /**
     * Each download gets a random UUID file name such as "<uuid>.jpg", so repeated downloads never
     * overwrite each other; the label "Sonic Wallpapers" is passed on to DownloadTarget.
     */
    public static void downloadImage(PreviewActivity previewActivity) {
        final String uuid = UUID.randomUUID().toString() + ".jpg";
        Picasso.get()
                .load(previewActivity.getIntent().getStringExtra("image_url"))
                .into(previewActivity.heldTarget = new DownloadTarget(
                        previewActivity.getBaseContext(),
                        previewActivity.getApplicationContext().getContentResolver(),
                        uuid, "Sonic Wallpapers")
                );

        // into() returns without waiting for the load, so the spinner is hidden right after the
        // request is queued, not when the file is written.
        previewActivity.spinKitView.setVisibility(View.GONE);

    }

    /**
     * Writes the displayed bitmap to cache/images/image.jpg, overwriting any earlier share, and
     * opens a chooser with a FileProvider URI for it.
     */
    public static void shareImage(PreviewActivity previewActivity) {
        try {
            File mFile = new File(previewActivity.getCacheDir(), "images");
            mFile.mkdirs();
            // The cast fails if Picasso has not finished loading or used a different drawable
            // type; that failure is reported like a failed write.
            Bitmap mBitmap = ((BitmapDrawable) previewActivity.previewImageView.getDrawable()).getBitmap();
            FileOutputStream out = new FileOutputStream(mFile + "/image.jpg");
            Bitmap bitmap = Bitmap.createBitmap(mBitmap);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException | ClassCastException | NullPointerException e) {
            Toast.makeText(previewActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        File mFile = new File(previewActivity.getCacheDir(), "images");
        File mFileImage = new File(mFile, "image.jpg");
        // The authority must match a FileProvider declared in the manifest whose paths include
        // cache/images, or getUriForFile throws IllegalArgumentException.
        Uri imagePathUri = FileProvider.getUriForFile(previewActivity, "com.syletix.sonichedgehogwallpapers.fileprovider", mFileImage);


        if (imagePathUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The grant lets the chosen app read the content URI; the provider reports the type
            // from the ".jpg" extension.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(imagePathUri, previewActivity.getContentResolver().getType(imagePathUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, imagePathUri);
            previewActivity.startActivity(Intent.createChooser(shareIntent, "Share via"));
        }

    }

    /**
     * Builds a new rewarded ad and starts loading it, returning before the load finishes, so
     * isLoaded() stays false until it does.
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


    /**
     * Shows the result message of the wallpaper setting operation.
     *
     * @param success whether the wallpaper was set
     */
    public void showWallpaperResult(boolean success) {

        // true picks the success text and false the retry text.
        String message;
        if (success) {
            message = "Wallpaper Set Successfully";
        } else {
            message = "Something went wrong! Please try again";
        }
        // runOnUiThread lets callers on any thread use this; the toast and spinner change run
        // straight away when already on the UI thread, otherwise they are posted.
        runOnUiThread(() -> {
            Toast.makeText(this, message,
                    Toast.LENGTH_SHORT).show();
            spinKitView.setVisibility(View.GONE);
        });

    }

    /**
     * Shows the success message after the home or lock screen wallpaper was set.
     *
     * @param lockScreen whether the lock screen wallpaper was set
     */
    public void showWallpaperSetToast(final boolean lockScreen) {
        // Posted to the UI thread like showWallpaperResult; the flag picks the lock screen or home
        // text, and the spinner is hidden afterwards.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String message;
                if (lockScreen) {
                    message = "Lock Screen Wallpaper Set Successfully";
                } else {

                    message = "Home Wallpaper Set Successfully";
                }

                Toast.makeText(PreviewActivity.this, message,
                        Toast.LENGTH_SHORT).show();
                spinKitView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


}
