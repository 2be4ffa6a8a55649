/*
 * Shows a full-screen splash with a pulsing loading indicator and the app's version, then checks
 * for write-storage permission before it listens for connectivity changes. The app folder is
 * created and a NetworkReceiver is registered in one of two places: in onCreate when the
 * permission is already held, or in onRequestPermissionsResult once any result comes back.
 * onDestroy unregisters that receiver. On each broadcast the receiver posts SplashOnlineRunnable
 * after 3000 ms if a network is connected and connected is still false, or SplashOfflineRunnable
 * after 3000 ms if no network is connected, so the two runnables are tied to the connected flag.
 */
package com.syvavex.multiplephotoblender.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import util.AppUtils;

import app.ads.InterstitialPreloader;
import app.photo.blender.listeners.SplashOfflineRunnable;
import app.photo.blender.listeners.SplashOnlineRunnable;

import com.syvavex.multiplephotoblender.R;
import com.facebook.ads.AudienceNetworkAds;
import com.wang.avi.AVLoadingIndicatorView;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set when a broadcast first finds a connected network and cleared when a broadcast finds
     * none, so further connected broadcasts post nothing until an offline one comes in between.
     */
    public boolean connected = false;
    /**
     * Stays null until a receiver is registered, in onCreate or in onRequestPermissionsResult;
     * onDestroy depends on that null check.
     */
    public NetworkReceiver networkReceiver;
    /**
     * Stays null if the package lookup fails, and the label then reads "V : null".
     */
    public String versionName;
    public AVLoadingIndicatorView loadingIndicator;

    public SplashActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE and 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN; the
        // feature request has to come before setContentView.
        this.requestWindowFeature(1);
        this.getWindow().addFlags(1024);
        // The Audience Network SDK is initialized before any receiver is registered that could
        // start ad preloading.
        AudienceNetworkAds.initialize(this);
        this.setContentView(R.layout.activity_splash);
        boolean flag = true;
        String[] permissionsName = {"android.permission.WRITE_EXTERNAL_STORAGE"};

        // A result other than 0 (PackageManager.PERMISSION_GRANTED) clears flag, and the scan
        // stops at that first missing permission.
        for (String perm : permissionsName) {
            if (this.checkCallingOrSelfPermission(perm) != 0) {
                flag = false;
                break;
            }
        }

        // With the permission held, folder creation and receiver registration happen at once;
        // otherwise both wait for onRequestPermissionsResult.
        if (flag) {
            AppUtils.createAppFolder(this);
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            this.networkReceiver = new SplashActivity.NetworkReceiver();
            this.registerReceiver(this.networkReceiver, filter);
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                // 123 is the request code that onRequestPermissionsResult checks before it treats
                // the answer as granted.
                this.requestPermissions(permissionsName, 123);
            }
        }

        TextView versionTxt = (TextView)this.findViewById(R.id.versionName);
        this.loadingIndicator = (AVLoadingIndicatorView)this.findViewById(R.id.avLoadingIndicatorView);
        this.loadingIndicator.setIndicator("BallPulseIndicator");
        this.loadingIndicator.show();

        try {
            this.versionName = this.getApplicationContext().getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        versionTxt.setText("V : " + this.versionName);
        this.loadingIndicator = (AVLoadingIndicatorView)this.findViewById(R.id.avLoadingIndicatorView);
        this.loadingIndicator.setIndicator("BallPulseIndicator");
        this.loadingIndicator.show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the receiver is only registered once the storage permission is settled
        if (this.networkReceiver != null) {
            this.unregisterReceiver(this.networkReceiver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // True only for request code 123 with every grantResults entry 0; {0, -1} gives true, then
        // false, while an empty array leaves it true.
        boolean hasPermission = false;
        if (requestCode == 123) {
            hasPermission = true;
            for (int result : grantResults) {
                hasPermission = hasPermission && result == 0;
            }
        }
        IntentFilter filter;
        // Both branches build the same filter and receiver, so registration and folder creation
        // happen whatever the user chose; denial only adds a short toast when a rationale should
        // be shown.
        if (hasPermission) {
            filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            this.networkReceiver = new SplashActivity.NetworkReceiver();
        } else {
            if (Build.VERSION.SDK_INT >= 23 && this.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                Toast.makeText(this.getApplicationContext(), R.string.toast_permissions_denied, 0).show();
            }

            filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            this.networkReceiver = new SplashActivity.NetworkReceiver();
        }

        this.registerReceiver(this.networkReceiver, filter);
        AppUtils.createAppFolder(this);
    }

    public class NetworkReceiver extends BroadcastReceiver {
        /**
         * The runnables are given this receiver, and this field is how they can reach the splash
         * activity.
         */
        public final SplashActivity activity = SplashActivity.this;

        public NetworkReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
            if (cm != null) {
                // The first network in CONNECTED state ends the method through the return, so only
                // broadcasts with a null manager, a null list or no connected network reach the
                // offline post.
                NetworkInfo[] netInfo = cm.getAllNetworkInfo();
                if (netInfo != null) {
                    for (NetworkInfo ni : netInfo) {
                        if (ni.getState() == NetworkInfo.State.CONNECTED) {
                            // only the first connection triggers the delayed start
                            if (!SplashActivity.this.connected) {
                                // The Handler binds to the current looper; a receiver registered
                                // without a handler runs on the main thread, so the runnables run
                                // there too.
                                InterstitialPreloader.ensureLoaded(SplashActivity.this);
                                (new Handler()).postDelayed(new SplashOnlineRunnable(this), 3000L);
                                SplashActivity.this.connected = true;
                            }
                            return;
                        }
                    }
                }
            }

            (new Handler()).postDelayed(new SplashOfflineRunnable(this), 3000L);
            // Clearing the flag lets the next connected broadcast post the online runnable again.
            SplashActivity.this.connected = false;
        }
    }
}
