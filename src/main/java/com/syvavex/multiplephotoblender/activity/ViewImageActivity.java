/*
 * Shows the images at the paths in ImageStore.imagePaths in a ViewPager, opening at the static
 * selectedPosition. The back, rate, share, per-network share and delete buttons each get a
 * listener built with this activity. An ImageLoadTask started in onCreate shows a progress dialog
 * that cannot be cancelled, decodes each file at a reduced size in the background, and wraps each
 * bitmap in an ImageView. On the main thread it then hands the list to an ImagePagerAdapter. A
 * NetworkReceiver registered in onCreate adds a banner ad once per connection and preloads an
 * interstitial. onDestroy destroys the banner and unregisters the receiver. Back starts
 * MyCreativeActivity and finishes this screen.
 */
package com.syvavex.multiplephotoblender.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.ImagePagerAdapter;
import app.ads.InterstitialPreloader;
import app.clicks.ShareTwitterClickListener;
import app.clicks.ShareWhatsappClickListener;
import app.clicks.ViewImageBackListener;
import app.clicks.ViewImageDeleteListener;
import app.clicks.ViewImageFacebookShareListener;
import app.clicks.ViewImageRateListener;
import app.clicks.ViewImageShareListener;
import app.store.ImageStore;
import util.AppUtils;

import com.syvavex.multiplephotoblender.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ViewImageActivity extends AppCompatActivity {

    /**
     * Filled in path order by ImageLoadTask, so entry i is the page for ImageStore.imagePaths
     * entry i.
     */
    public final List<ImageView> images = new ArrayList<>();
    /**
     * Read once, in onPostExecute, as the opening page; nothing in this class sets it.
     */
    public static int selectedPosition;
    public ViewImageActivity.NetworkReceiver networkReceiver;
    /**
     * Guards the banner setup in the receiver; it is reset whenever a broadcast finds no connected
     * network.
     */
    public boolean bannerLoaded = false;
    public ViewPager viewPager;
    public ProgressDialog progressDialog;
    public AdView adView;
    public static boolean reloadCreations;

    public ViewImageActivity() {
    }

    @Override
    public void onBackPressed() {
        // Back starts MyCreativeActivity as a new activity instead of returning through the stack,
        // then finishes this one.
        Intent i = new Intent();
        i.setClass(this.getApplicationContext(), MyCreativeActivity.class);
        this.startActivity(i);
        this.overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        this.getWindow().addFlags(1024);
        this.setContentView(R.layout.activity_viewimage);
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        this.networkReceiver = new ViewImageActivity.NetworkReceiver();
        this.registerReceiver(this.networkReceiver, filter);

        RelativeLayout backLayout = (RelativeLayout)this.findViewById(R.id.back);
        RelativeLayout rateAppLayout = (RelativeLayout)this.findViewById(R.id.rate);
        RelativeLayout shareLayout = (RelativeLayout)this.findViewById(R.id.share);

        this.viewPager = (ViewPager)this.findViewById(R.id.viewPager);
        LinearLayout whatsappShare = (LinearLayout)this.findViewById(R.id.whatsapp);
        LinearLayout FacebookShare = (LinearLayout)this.findViewById(R.id.facebook);
        LinearLayout TwitterShare = (LinearLayout)this.findViewById(R.id.twitter);
        LinearLayout Delete = (LinearLayout)this.findViewById(R.id.delete);

        (new ViewImageActivity.ImageLoadTask()).execute(new String[0]);
        backLayout.setOnClickListener(new ViewImageBackListener(this));
        rateAppLayout.setOnClickListener(new ViewImageRateListener(this));
        shareLayout.setOnClickListener(new ViewImageShareListener(this));
        whatsappShare.setOnClickListener(new ShareWhatsappClickListener(this));
        FacebookShare.setOnClickListener(new ViewImageFacebookShareListener(this));
        TwitterShare.setOnClickListener(new ShareTwitterClickListener(this));
        Delete.setOnClickListener(new ViewImageDeleteListener(this));
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy; the receiver always comes from onCreate,
        // so unregistering needs no null check.
        if (this.adView != null) {
            this.adView.destroy();
        }

        super.onDestroy();
        this.unregisterReceiver(this.networkReceiver);
    }

    public class NetworkReceiver extends BroadcastReceiver {
        public NetworkReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
            if (cm != null) {
                NetworkInfo[] netInfo = cm.getAllNetworkInfo();
                if (netInfo != null) {
                    for (NetworkInfo ni : netInfo) {
                        if (ni.getState() == NetworkInfo.State.CONNECTED) {
                            // the banner is added only once per connection
                            if (!ViewImageActivity.this.bannerLoaded) {
                                // A banner from an earlier connection is destroyed and replaced.
                                if (ViewImageActivity.this.adView != null) {
                                    ViewImageActivity.this.adView.destroy();
                                }
                                // A banner 50 dp high is built, made the only child of the banner
                                // container by removeAllViews, and loaded; the interstitial
                                // preload follows.
                                ViewImageActivity.this.adView = new AdView(ViewImageActivity.this, "YOUR_BANNER_AD_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                                LinearLayout adContainer = (LinearLayout)ViewImageActivity.this.findViewById(R.id.facebook_banner_layout);
                                adContainer.removeAllViews();
                                adContainer.addView(ViewImageActivity.this.adView);
                                ViewImageActivity.this.adView.loadAd();
                                InterstitialPreloader.ensureLoaded(ViewImageActivity.this);
                                ViewImageActivity.this.bannerLoaded = true;
                            }
                            return;
                        }
                    }
                }
            }

            // Clearing the flag means the next connection creates another AdView, which takes the
            // place of the earlier one.
            ViewImageActivity.this.bannerLoaded = false;
        }
    }

    public class ImageLoadTask extends AsyncTask {
        public ImageLoadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            ViewImageActivity.this.progressDialog = new ProgressDialog(ViewImageActivity.this);
            ViewImageActivity.this.progressDialog.setMessage("Please Wait");
            ViewImageActivity.this.progressDialog.setCancelable(false);
            ViewImageActivity.this.progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // Each file is opened twice: first with inJustDecodeBounds, to read its size without
            // allocating pixels, then decoded with the power-of-two sample size picked below.
            for(int index = 0; index < ImageStore.imagePaths.size(); ++index) {
                ImageView imageView = new ImageView(ViewImageActivity.this);
                File file = new File(ImageStore.imagePaths.get(index));
                Bitmap bitmap = null;
                try {
                    BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                    int sampleSize = 1;
                    boundsOptions.inJustDecodeBounds = true;
                    FileInputStream stream = new FileInputStream(file);
                    BitmapFactory.decodeStream(stream, null, boundsOptions);
                    AppUtils.close(stream);
                    // halve the size while both sides stay at least 300 pixels
                    while (boundsOptions.outWidth / sampleSize / 2 >= 300 && boundsOptions.outHeight / sampleSize / 2 >= 300) {
                        // For a 2000x1200 image, 1000 and 600 pass, so the size is 2; then 500 and
                        // 300 pass, so it is 4; then 250 fails, so the image decodes at 500x300.
                        // Unreadable bounds leave it at 1.
                        sampleSize *= 2;
                    }
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    decodeOptions.inSampleSize = sampleSize;
                    stream = new FileInputStream(file);
                    bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
                    AppUtils.close(stream);
                } catch (FileNotFoundException e) {
                    // a missing file leaves the page without an image
                }
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A null bitmap, from a missing file or from decodeStream failing, still gets an
                // ImageView, so page positions stay aligned with imagePaths.
                imageView.setImageBitmap(bitmap);
                ViewImageActivity.this.images.add(imageView);
            }

            // The activity's own list is returned, and onPostExecute receives it as its argument.
            return ViewImageActivity.this.images;
        }

        @Override
        public void onPostExecute(Object object) {
            List images = (List)object;
            ImagePagerAdapter adapter = new ImagePagerAdapter(images);
            ViewImageActivity.this.viewPager.setAdapter(adapter);
            // The page is selected after the adapter is set, because setCurrentItem needs the
            // pages to exist; the dialog is dismissed last.
            ViewImageActivity.this.viewPager.setCurrentItem(ViewImageActivity.selectedPosition);
            ViewImageActivity.this.progressDialog.dismiss();
        }
    }
}
