/*
 * Shows a saved image fitted to the screen together with sharing, rating and home controls, and
 * loads a native ad once the device reports a connection. onCreate measures the display, reduces
 * the height available to the image, then starts ImageLoadTask, which decodes the file named by
 * ImageStore.shareUri in the background and sizes the preview layouts to the fitted bitmap. Each
 * social icon gets its own click listener, which is passed the icon view. The connectivity
 * receiver lives from onCreate until onDestroy and uses adLoaded to request at most one native ad
 * per connected period.
 */
package com.syvavex.multiplephotoblender.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ads.InterstitialPreloader;
import app.clicks.BounceShareListener;
import app.clicks.FacebookClickListener;
import app.clicks.RateClickListener;
import app.clicks.ShareAnimationListener;
import app.clicks.ShareBackListener;
import app.clicks.ShareImageListener;
import app.clicks.ShareNativeAdListener;
import app.clicks.TwitterClickListener;
import app.store.ImageStore;

import androidx.appcompat.app.AppCompatActivity;

import util.AppUtils;

import com.syvavex.multiplephotoblender.R;
import com.facebook.ads.NativeAd;

import java.io.File;

public class ShareActivity extends AppCompatActivity {
    /**
     * True after a native ad request for the current connection; cleared when a broadcast finds
     * nothing connected.
     */
    public boolean adLoaded = false;
    public Animation animation;
    public ImageView previewImageView;
    public ProgressDialog progressDialog;
    public NativeAd nativeAd;
    public RelativeLayout shareLayout, imageViewLayout;
    /**
     * Height of the area the preview may fill, which is less than the display height; set in
     * onCreate before the load task starts.
     */
    public int screenHeight;
    public int screenWidth;
    public ShareConnectivityReceiver connectivityReceiver;

    /**
     * Decodes the image at ImageStore.shareUri, fits it to the screen area, and then sizes
     * the preview layouts to the result.
     */
    public class ImageLoadTask extends AsyncTask {

        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ShareActivity.this);
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        public Object doInBackground(Object[] params) {
            Bitmap bitmap = null;
            // The share path is treated as a file path and wrapped in a file URI before it is
            // resolved.
            Uri imageUri = Uri.fromFile(new File(ImageStore.shareUri));
            // Longer side of the image area, passed as the size limit to AppUtils.decodeFile; for
            // example, 1080 wide and 1500 tall gives 1500.
            int max = Math.max(screenWidth, screenHeight);
            String path;
            try {
                // The path comes from the first row's _data column when the resolver returns a
                // cursor, from the URI path when it returns none, and from the URI's string form
                // if the query throws.
                Cursor cursor = getContentResolver().query(imageUri, null, null, null, null);
                if (cursor == null) {
                    path = imageUri.getPath();
                } else {
                    cursor.moveToFirst();
                    path = cursor.getString(cursor.getColumnIndex("_data"));
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                path = imageUri.toString();
            }
            try {
                // A decode failure is only logged, which leaves bitmap null.
                bitmap = AppUtils.decodeFile(path, max);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A file that is gone or cannot be decoded leaves no bitmap, and no preview.
            return bitmap == null ? null : AppUtils.fitBitmap(bitmap, screenWidth, screenHeight);
        }

        public void onPostExecute(Object result) {
            Bitmap bitmap = (Bitmap) result;
            previewImageView.setImageBitmap(bitmap);
            if (bitmap != null) {
                // The image container takes the bitmap's exact size and the share container is 60
                // px taller; a null bitmap leaves both layouts as inflated.
                imageViewLayout.setLayoutParams(new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
                shareLayout.setLayoutParams(new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight() + 60));
            }
            // The dialog is closed whether or not an image was decoded.
            progressDialog.dismiss();
        }
    }

    public class ShareConnectivityReceiver extends BroadcastReceiver {
        public final ShareActivity activity = ShareActivity.this;

        // Loads the native ad once a connection is available
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                if (allNetworkInfo != null) {
                    // The scan stops at the first connected network, so a further broadcast while
                    // still connected requests no new ad.
                    for (NetworkInfo state : allNetworkInfo) {
                        if (state.getState() == NetworkInfo.State.CONNECTED) {
                            if (!adLoaded) {
                                nativeAd = new NativeAd(ShareActivity.this, "YOUR_NATIVE_PLACEMENT_ID");
                                nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new ShareNativeAdListener(this)).build());
                                InterstitialPreloader.ensureLoaded(ShareActivity.this);
                                adLoaded = true;
                                return;
                            }
                            return;
                        }
                    }
                }
            }
            // Reached only when no connected network is found, so the next connection requests a
            // new native ad.
            adLoaded = false;
        }
    }

    /**
     * Goes back to StartActivity with a fade and finishes this screen instead of returning to the
     * previous one.
     */
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), StartActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim);
        finish();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        getWindow().addFlags(1024);
        setContentView(R.layout.activity_share);
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        connectivityReceiver = new ShareConnectivityReceiver();
        registerReceiver(connectivityReceiver, intentFilter);
        RelativeLayout homeLayout = (RelativeLayout) findViewById(R.id.home);
        RelativeLayout rateLayout = (RelativeLayout) findViewById(R.id.rate);
        RelativeLayout shareButtonLayout = (RelativeLayout) findViewById(R.id.share);
        previewImageView = (ImageView) findViewById(R.id.imageView);
        shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
        imageViewLayout = (RelativeLayout) findViewById(R.id.shareImageView_layout);
        ImageView whatsappView = (ImageView) findViewById(R.id.whatsapp);
        ImageView facebookView = (ImageView) findViewById(R.id.facebook);
        ImageView twitterView = (ImageView) findViewById(R.id.twitter);
        ImageView instagramView = (ImageView) findViewById(R.id.instagram);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The full display size is used for the app banner, which is fitted to the whole display
        // rather than to the reduced image area.
        int heightPixels = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // The image area uses the full screen width but a reduced height: the screen height minus
        // AppUtils.dpToPx(this, 200).
        screenHeight = heightPixels - AppUtils.dpToPx(this, 200);
        ((ImageView) findViewById(R.id.app_banner_image)).setImageBitmap(AppUtils.fitBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.kt_multiplephotoblender_app_banner), displayMetrics.widthPixels, displayMetrics.heightPixels));
        // The task reads screenWidth and screenHeight on a background thread, so both must already
        // be set when it starts here.
        new ImageLoadTask().execute(new String[0]);
        homeLayout.setOnClickListener(new ShareBackListener(this));
        rateLayout.setOnClickListener(new RateClickListener(this));
        shareButtonLayout.setOnClickListener(new ShareImageListener(this));
        // Each share icon's listener is given the activity and that icon's own view.
        whatsappView.setOnClickListener(new ShareAnimationListener(this, whatsappView));
        facebookView.setOnClickListener(new FacebookClickListener(this, facebookView));
        twitterView.setOnClickListener(new TwitterClickListener(this, twitterView));
        instagramView.setOnClickListener(new BounceShareListener(this, instagramView));
    }

    public void onDestroy() {
        // The receiver registered in onCreate is unregistered here, after the activity's own
        // teardown.
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
    }
}
