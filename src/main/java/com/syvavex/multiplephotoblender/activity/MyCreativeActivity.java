/*
 * Shows the images saved in the app's folder under the public DCIM directory as a two-column grid
 * of thumbnails, with a banner ad that is loaded once the device reports a connection.
 * LoadFilesTask lists the folder off the main thread and, on completion, refills the static
 * ImageStore.imagePaths list, which CreativeImageAdapter then reads for both its item count and
 * each thumbnail's file. The listing runs in onCreate, and again in onStart whenever
 * ViewImageActivity.reloadCreations is set; onStart then clears that flag. The connectivity
 * receiver is registered in onCreate and unregistered in onDestroy, so it lives as long as the
 * activity.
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
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialPreloader;
import app.clicks.BackButtonListener;
import app.clicks.DelayedItemRunnable;
import app.clicks.ItemClickListener;
import app.clicks.MoreButtonListener;
import app.store.ImageStore;
import helper.TextHelper;
import util.AppUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.syvavex.multiplephotoblender.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class MyCreativeActivity extends AppCompatActivity {
    public AdView adView;
    /**
     * Set once a banner has been created for the current connection; the receiver clears it when a
     * broadcast finds no connected network, so the next connection builds a fresh banner.
     */
    public boolean adLoaded = false;
    public CreativeConnectivityReceiver connectivityReceiver;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;

    /**
     * Raw result of the last folder listing; it stays null until a listing finds the folder, and
     * can also be null when listFiles fails.
     */
    public File[] files;

    /**
     * Runs the folder listing behind a progress dialog; each run needs a new instance, since an
     * AsyncTask executes only once.
     */
    public class LoadFilesTask extends AsyncTask {
        private LoadFilesTask() {
        }

        public Object doInBackground(Object[] params) {
            // The paths are gathered in a list of this task's own; onPostExecute moves them into
            // the shared list on the main thread, where the attached adapter reads it.
            ArrayList<String> paths = new ArrayList<>();
            // The folder is named after the app_name string resource; if it is missing or is not a
            // directory, the task returns an empty list.
            File file = new File(Environment.getExternalStoragePublicDirectory("DCIM"), getResources().getString(R.string.app_name));
            if (file.isDirectory()) {
                files = file.listFiles();
                File[] listed = files;
                // listFiles can return null, which is treated as an empty folder; every entry is
                // added, with no filter on file type.
                if (listed == null) {
                    listed = new File[0];
                }
                for (File imageFile : listed) {
                    paths.add(imageFile.getAbsolutePath());
                }
            }
            return paths;
        }

        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MyCreativeActivity.this);
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        public void onPostExecute(Object result) {
            // Removing the list from itself empties it, so the store then holds only this listing
            // and no paths from an earlier run.
            ImageStore.imagePaths.removeAll(ImageStore.imagePaths);
            ImageStore.imagePaths.addAll((ArrayList<String>) result);
            // With no paths, the grid's visibility is changed and the dialog closed, and no
            // adapter is attached.
            if (((ArrayList) result).size() == 0) {
                recyclerView.setVisibility(8);
                progressDialog.dismiss();
                return;
            }
            recyclerView.setVisibility(0);
            // A new adapter is attached on every listing that found paths, laid out as a vertical
            // grid of two columns.
            recyclerView.setAdapter(new CreativeImageAdapter(MyCreativeActivity.this));
            recyclerView.setLayoutManager(new GridLayoutManager(MyCreativeActivity.this, 2, RecyclerView.VERTICAL, false));
        }
    }

    public class CreativeConnectivityReceiver extends BroadcastReceiver {
        // Loads the banner once a connection is available
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Only the first connected network matters: finding one ends the scan, whether or
                // not a banner is built.
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                if (allNetworkInfo != null) {
                    for (NetworkInfo state : allNetworkInfo) {
                        if (state.getState() == NetworkInfo.State.CONNECTED) {
                            if (!adLoaded) {
                                // A banner from an earlier connection is destroyed and replaced.
                                if (adView != null) {
                                    adView.destroy();
                                }
                                adView = new AdView(MyCreativeActivity.this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                                ((LinearLayout) findViewById(R.id.facebook_banner_layout)).removeAllViews();
                                ((LinearLayout) findViewById(R.id.facebook_banner_layout)).addView(adView);
                                adView.loadAd();
                                InterstitialPreloader.ensureLoaded(MyCreativeActivity.this);
                                adLoaded = true;
                                return;
                            }
                            return;
                        }
                    }
                }
            }
            // Reached only when no network is connected, or the service or network list is absent,
            // so the next connected broadcast loads a new banner.
            adLoaded = false;
        }
    }

    /**
     * Returns to StartActivity with a fade and finishes, so pressing back does not come back to
     * this screen.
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
        setContentView(R.layout.activity_mycreative);
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        connectivityReceiver = new CreativeConnectivityReceiver();
        registerReceiver(connectivityReceiver, intentFilter);
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.back);
        RelativeLayout moreLayout = (RelativeLayout) findViewById(R.id.more);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The listing starts before the click listeners are set; its results arrive later on the
        // main thread.
        new LoadFilesTask().execute(new String[0]);
        backLayout.setOnClickListener(new BackButtonListener(this));
        moreLayout.setOnClickListener(new MoreButtonListener(this));
    }

    public class CreativeImageAdapter extends RecyclerView.Adapter {
        public final MyCreativeActivity activity = MyCreativeActivity.this;

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ImageViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.itemImageView);
            }
        }

        public CreativeImageAdapter(Context context) {
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ImageViewHolder(TextHelper.inflate(viewGroup, R.layout.item_mycreation, viewGroup, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            ImageView imageView = imageViewHolder.imageView;
            // The position indexes straight into the shared path list, so that list must not
            // change without the adapter being replaced or notified.
            File file = new File(ImageStore.imagePaths.get(position));
            Bitmap bitmap = null;
            // For a 1000 x 800 image the loop doubles sampleSize to 2, 4 and then 8, stopping
            // because 1000/8/2 = 62 is below 70, so the thumbnail decodes at about 125 x 100.
            int sampleSize = 1;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                FileInputStream stream = new FileInputStream(file);
                // This first pass only reads the image dimensions into options; the stream is then
                // closed and reopened for the real decode.
                BitmapFactory.decodeStream(stream, null, options);
                AppUtils.close(stream);
                // Keep halving while the thumbnail stays at least 70px on both sides
                while (options.outWidth / sampleSize / 2 >= 70 && options.outHeight / sampleSize / 2 >= 70) {
                    sampleSize *= 2;
                }
                BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
                sampledOptions.inSampleSize = sampleSize;
                stream = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(stream, null, sampledOptions);
                AppUtils.close(stream);
            } catch (FileNotFoundException e) {
            }
            // A missing file leaves bitmap null, so a recycled holder shows no image rather than
            // the previous item's.
            imageView.setImageBitmap(bitmap);
            // Each bind posts one DelayedItemRunnable to the calling thread's queue, to run one
            // second later.
            new Handler().postDelayed(new DelayedItemRunnable(this), 1000);
            // The listener is replaced on every bind, so it always carries the holder of the item
            // currently shown.
            imageViewHolder.imageView.setOnClickListener(new ItemClickListener(this, imageViewHolder));
        }

        public int getItemCount() {
            return ImageStore.imagePaths.size();
        }
    }

    public void onDestroy() {
        // The banner is destroyed before the activity is torn down; the receiver registered in
        // onCreate is unregistered afterwards.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
    }

    public void onStart() {
        super.onStart();
        // The flag is a static field shared with ViewImageActivity and is cleared only after the
        // new listing has started.
        if (ViewImageActivity.reloadCreations) {
            new LoadFilesTask().execute(new String[0]);
            ViewImageActivity.reloadCreations = false;
        }
    }
}
