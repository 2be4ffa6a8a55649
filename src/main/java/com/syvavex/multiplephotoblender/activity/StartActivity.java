/*
 * Runs the home screen: a banner image scaled to the display, a three-column grid filled by
 * AppAdapter, and start, my-creation and rate buttons whose listeners are given this activity. An
 * image chosen through openImagePicker comes back to onActivityResult, which sends it to
 * UCropActivity. A successful crop is decoded into the static PhotoMixerActivity.croppedBitmap,
 * and only then is that activity started and this one finished. A NetworkReceiver is registered in
 * onCreate and unregistered in onDestroy; the first broadcast that finds a connection loads a
 * native ad and preloads an interstitial. A broadcast that finds no connection clears adLoaded, so
 * the next connection loads again. Pressing back opens an exit dialog instead of leaving at once.
 */
package com.syvavex.multiplephotoblender.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.AppUtils;

import app.adapter.AppAdapter;
import app.ads.InterstitialPreloader;
import app.clicks.DialogDismissListener;
import app.clicks.ExitClickListener;
import app.clicks.FacebookAdListener;
import app.clicks.StartAdClickListener;
import app.clicks.MyCreationClickListener;
import app.photo.blender.listeners.StartRateClickListener;

import com.syvavex.multiplephotoblender.R;
import com.facebook.ads.NativeAd;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class StartActivity extends AppCompatActivity {

    /**
     * Log tag for the crop-error line in onActivityResult.
     */
    public static final String logTag = StartActivity.class.getSimpleName();
    /**
     * onRequestPermissionsResult treats only this request code as the storage request; any other
     * code counts as not granted.
     */
    public int storageRequestCode = 123;
    /**
     * openImagePicker sends this as an intent extra on the pick request.
     */
    public int maxSelectionCount = 100;
    /**
     * openImagePicker uses this request code; onActivityResult answers it by launching the crop
     * screen with request code 69.
     */
    public int pickRequestCode = 1;
    public NativeAd nativeAd;
    /**
     * Set when a native ad load starts and cleared by a broadcast with no connected network, so
     * each new connection starts at most one load.
     */
    public boolean adLoaded = false;
    public NetworkReceiver networkReceiver;

    public Animation loadingAnimation;

    public LinearLayout startLayout;
    public LinearLayout myCreationLayout;
    public LinearLayout rateLayout;

    public StartActivity() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results skip this block and match nothing below.
        if (resultCode == RESULT_OK) {
            if (requestCode == this.pickRequestCode) {
                // A picker result with no Uri gets the "cannot retrieve" toast instead of a crop.
                Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    String fileName = this.getResources().getString(R.string.app_name);
                    // The crop output goes to a cache file named after the app_name string, so
                    // each crop overwrites the same file.
                    Uri destinationUri = Uri.fromFile(new File(this.getCacheDir(), fileName));
                    Intent intent = new Intent();
                    Bundle extras = new Bundle();
                    // uCrop's own key strings are used because UCropActivity is started directly
                    // by class, and it reads its input and output Uris and options from these
                    // extras.
                    extras.putParcelable("com.yalantis.ucrop.InputUri", selectedUri);
                    extras.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
                    Bundle options = new Bundle();
                    options.putBoolean("com.yalantis.ucrop.FreeStyleCrop", false);
                    extras.putAll(options);
                    intent.setClass(this, UCropActivity.class);
                    intent.putExtras(extras);
                    // 69 must match the branch below, or the cropped result is never read.
                    this.startActivityForResult(intent, 69);
                } else {
                    Toast.makeText(this.getApplicationContext(), R.string.crop_cannot_retrieve_selected_image, 0).show();
                }
            } else if (requestCode == 69) {
                try {
                    // The bitmap reaches PhotoMixerActivity through a static field, so it must be
                    // set before that activity starts; on IOException the field is cleared, so no
                    // earlier image stands in for it.
                    PhotoMixerActivity.croppedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getParcelableExtra("com.yalantis.ucrop.OutputUri"));
                } catch (IOException e) {
                    e.printStackTrace();
                    PhotoMixerActivity.croppedBitmap = null;
                }

                // Only a decoded bitmap moves on; finishing here drops this instance from the back
                // stack, so back from the mixer does not return to it.
                if (PhotoMixerActivity.croppedBitmap != null) {
                    Intent i = new Intent();
                    i.setClass(this.getApplicationContext(), PhotoMixerActivity.class);
                    this.startActivity(i);
                    this.overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim);
                    this.finish();
                } else {
                    Toast.makeText(this.getApplicationContext(), R.string.crop_cannot_retrieve_cropped_image, 0).show();
                }
            }
        }

        // uCrop's error result carries its Throwable in the "com.yalantis.ucrop.Error"
        // extra.
        if (resultCode == UCrop.RESULT_ERROR) {
            // This test sits outside the RESULT_OK block, so an error from any request reaches it;
            // a null Throwable falls back to a generic message, and 1 (LENGTH_LONG) keeps the
            // error text up longer than the 0 (LENGTH_SHORT) toasts.
            Throwable error = (Throwable)data.getSerializableExtra("com.yalantis.ucrop.Error");
            if (error != null) {
                Log.e(logTag, "handleCropError: ", error);
                Toast.makeText(this.getApplicationContext(), error.getMessage(), 1).show();
            } else {
                Toast.makeText(this.getApplicationContext(), R.string.crop_unexpected_error, 0).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_crop) {
            throw null;
        } else {
            if (item.getItemId() == android.R.id.home) {
                FragmentManager fragmentManager = this.getSupportFragmentManager();
                Objects.requireNonNull(fragmentManager);
                ArrayList arrayList = new ArrayList();
                throw null;
            }
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // The translucent no-title theme lets the exit layout draw over this screen;
        // setCancelable(true) also lets back close the dialog.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCancelable(true);
        dialog.getActionBar();
        dialog.setContentView(R.layout.dialog_exit);

        TextView cancelButton = dialog.findViewById(R.id.exit_cancel);
        TextView exitButton = dialog.findViewById(R.id.exit_exit);
        // ExitClickListener gets the activity and DialogDismissListener only the dialog, so
        // leaving the app is handled in the exit listener.
        exitButton.setOnClickListener(new ExitClickListener(this));
        cancelButton.setOnClickListener(new DialogDismissListener(dialog));
        // The animation style is set on the window attributes before show so that it covers the
        // dialog's opening.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        this.getWindow().addFlags(1024);
        this.setContentView(R.layout.activity_start);
        // The receiver is always registered here, which is why onDestroy unregisters it without a
        // null check.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        this.networkReceiver = new StartActivity.NetworkReceiver();
        this.registerReceiver(this.networkReceiver, filter);

        RecyclerView appList = (RecyclerView)this.findViewById(R.id.recyclerView);
        this.startLayout = (LinearLayout)this.findViewById(R.id.start);
        this.myCreationLayout = (LinearLayout)this.findViewById(R.id.myCreation);
        this.rateLayout = (LinearLayout)this.findViewById(R.id.rate);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        ImageView appBannerImage = (ImageView)this.findViewById(R.id.appBanner);
        // The drawable is decoded at full size, then fitted to the screen's pixel width and height
        // by AppUtils.fitBitmap.
        Bitmap appBanner = BitmapFactory.decodeResource(this.getResources(), R.drawable.kt_multiplephotoblender_app_banner);
        appBanner = AppUtils.fitBitmap(appBanner, displaymetrics.widthPixels, displaymetrics.heightPixels);
        appBannerImage.setImageBitmap(appBanner);

        appList.setAdapter(new AppAdapter(this));
        // Three columns, with 1 being RecyclerView.VERTICAL and no reversed layout.
        appList.setLayoutManager(new GridLayoutManager(this, 3, 1, false));

        this.startLayout.setOnClickListener(new StartAdClickListener(this));
        this.myCreationLayout.setOnClickListener(new MyCreationClickListener(this));
        this.rateLayout.setOnClickListener(new StartRateClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The loader icon is mutated so that starting its animation does not change drawable state
        // shared with other users; a mutate failure is only logged. The later cast requires the
        // icon to be Animatable.
        this.getMenuInflater().inflate(R.menu.ucrop_menu_activity, menu);
        MenuItem menuItemLoader = menu.findItem(R.id.menu_loader);
        Drawable menuItemLoaderIcon = menuItemLoader.getIcon();
        if (menuItemLoaderIcon != null) {
            try {
                menuItemLoaderIcon.mutate();
                menuItemLoader.setIcon(menuItemLoaderIcon);
            } catch (IllegalStateException e) {
                Log.i(this.getClass().getName(), String.format("%s - %s", e.getMessage(), this.getString(R.string.ucrop_mutate_exception_hint)));
            }

            ((Animatable)menuItemLoader.getIcon()).start();
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.networkReceiver);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItemCrop = menu.findItem(R.id.menu_crop);
        // The crop item is always shown and the loader hidden, so the loader animation started in
        // onCreateOptionsMenu stays out of sight.
        menuItemCrop.setVisible(true);
        menu.findItem(R.id.menu_loader).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // True only for storageRequestCode with every grantResults entry 0; {0, -1} turns it
        // false, while an empty array leaves it true.
        boolean hasPermission = false;
        if (requestCode == this.storageRequestCode) {
            hasPermission = true;
            for (int result : grantResults) {
                hasPermission = hasPermission && result == 0;
            }
        }
        if (!hasPermission) {
            if (Build.VERSION.SDK_INT >= 23 && this.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                Toast.makeText(this.getApplicationContext(), R.string.toast_permissions_denied, 0).show();
            }
        }

        // Folder creation is attempted whether or not the permission was granted.
        AppUtils.createAppFolder(this);
    }

    public void openImagePicker() {
        Intent intent = (new Intent("android.intent.action.PICK")).setType("image/*");
        intent.putExtra("android.intent.extra.MIME_TYPES", this.maxSelectionCount);
        this.startActivityForResult(intent, this.pickRequestCode);
    }

    public final boolean hasStoragePermission() {
        boolean hasPermissionWriteStorage = true;
        String[] permissionsName = {"android.permission.WRITE_EXTERNAL_STORAGE"};

        for (String perm : permissionsName) {
            // Every listed permission is checked, with no early exit, against 0
            // (PERMISSION_GRANTED); any one missing makes the result false.
            if (this.checkCallingOrSelfPermission(perm) != 0) {
                hasPermissionWriteStorage = false;
            }
        }

        return hasPermissionWriteStorage;
    }

    public class NetworkReceiver extends BroadcastReceiver {
        public final StartActivity activity = StartActivity.this;

        public NetworkReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
            if (cm != null) {
                // The first network in CONNECTED state ends the method through the return;
                // reaching the end means a null manager, a null list or no connected network.
                NetworkInfo[] netInfo = cm.getAllNetworkInfo();
                if (netInfo != null) {
                    for (NetworkInfo ni : netInfo) {
                        if (ni.getState() == NetworkInfo.State.CONNECTED) {
                            // ads are requested only once per connection
                            if (!StartActivity.this.adLoaded) {
                                // The NativeAd is kept in a field so it lives on while loading,
                                // and FacebookAdListener is given this receiver, whose activity
                                // field points back to the screen.
                                StartActivity.this.nativeAd = new NativeAd(StartActivity.this, "YOUR_NATIVE_AD_PLACEMENT_ID");
                                FacebookAdListener listener = new FacebookAdListener(this);
                                StartActivity.this.nativeAd.loadAd(StartActivity.this.nativeAd.buildLoadAdConfig().withAdListener(listener).build());
                                InterstitialPreloader.ensureLoaded(StartActivity.this);
                                StartActivity.this.adLoaded = true;
                            }
                            return;
                        }
                    }
                }
            }

            // Clearing the flag means the next connected broadcast builds a new NativeAd that
            // replaces the one in the field.
            StartActivity.this.adLoaded = false;
        }
    }
}
