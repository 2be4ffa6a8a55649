/*
 * Feeds a RecyclerView of border thumbnails. Each bind loads a remote image with Picasso when any
 * network is connected, or shows a bundled drawable when offline, and then attaches a click
 * listener. The row count comes from a static field shared by all instances, not from either
 * array. An inner AsyncTask downloads bitmaps by HTTP GET on a background thread. It passes the
 * last decoded bitmap to a PhotoEditActivity host, or shows a toast when it has none.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import util.AppUtils;

/**
 * Shows a list of border thumbnails. The item count does not come from either array, so whoever
 * sets itemCount must keep it within range of imageUrls.
 */
public class BackgroundAdapter extends RecyclerView.Adapter {
    /**
     * Offline fallback images, picked by adapter position. There are only 8 entries; offline rows
     * from 7 on show the last one.
     */
    public int[] iconResources = {R.drawable.close, R.drawable.border1, R.drawable.border2, R.drawable.border3, R.drawable.border4, R.drawable.border5, R.drawable.border6, R.drawable.more_item};
    /**
     * Used for Picasso, for the connectivity lookup and as the target in onPostExecute; only a
     * PhotoEditActivity context receives downloaded borders.
     */
    public Context context;
    /**
     * Static, so every BackgroundAdapter instance reports the same count; online binds index
     * imageUrls with the position, so a value above imageUrls.length fails there.
     */
    public static int itemCount;
    /**
     * Remote images indexed directly by adapter position on the online path; position 0 online
     * corresponds to iconResources[0] offline.
     */
    public String[] imageUrls = {"https://www.nicepng.com/png/full/2-23575_red-cross-png-file-welsh-flag-st-david.png", "https://66.media.tumblr.com/058db16e096e83e990e502cc0b5fe0da/tumblr_ppfohgt1N71y9bycgo1_500.png", "https://66.media.tumblr.com/6698c1836ab1f807dbcbf8bf3b30e23c/tumblr_ppfoibo3HZ1y9bycgo10_1280.png", "https://66.media.tumblr.com/900a64b3c08e8668f4cab5e3a764c564/tumblr_ppfohgt1N71y9bycgo10_640.png", "https://66.media.tumblr.com/600a56db52b7e158f9b7cd0503dcd654/tumblr_ppfoibo3HZ1y9bycgo1_1280.png", "https://66.media.tumblr.com/01f39a79efbe1970fc65f405f80f6da2/tumblr_ppfoibo3HZ1y9bycgo2_1280.png", "https://66.media.tumblr.com/6c0ffde08a4e178926291f50e4f27694/tumblr_ppfoibo3HZ1y9bycgo4_1280.png", "https://66.media.tumblr.com/09a1e4ecde23d4511e0deb7a078f0180/tumblr_ppfoibo3HZ1y9bycgo6_1280.png", "https://66.media.tumblr.com/7988c5e42afe5a7198e57e6e32e99758/tumblr_ppfoibo3HZ1y9bycgo7_1280.png", "https://66.media.tumblr.com/03a46e708e34b3bf1443b5a4535a301a/tumblr_ppfoibo3HZ1y9bycgo9_1280.png", "https://66.media.tumblr.com/d501a7b542551aa0553b5bff208db808/tumblr_ppfoj5EkiD1y9bycgo2_640.png", "https://66.media.tumblr.com/e98f8bd64334df90fbbb5899bb18426e/tumblr_ppfoj5EkiD1y9bycgo8_1280.png", "https://66.media.tumblr.com/a8ed4ec656b8e22bdab06b2dc46b1e34/tumblr_ppfojxYN3v1y9bycgo2_1280.png", "https://66.media.tumblr.com/a08095226f9853f9147769055aeab168/tumblr_ppfohgt1N71y9bycgo8_640.png", "https://66.media.tumblr.com/f73e807f23bb46a7d5c19e9b8afb360f/tumblr_ppfojxYN3v1y9bycgo1_1280.png", "https://66.media.tumblr.com/b396b0f537a2f3c7cea41643287f058d/tumblr_ppfoj5EkiD1y9bycgo6_1280.png", "https://66.media.tumblr.com/093751e010c4e724b020c4075ac074ca/tumblr_ppfoibo3HZ1y9bycgo3_1280.png", "https://66.media.tumblr.com/a409ab7f4c0ef18c9ecfe95f1dad11f2/tumblr_ppfoibo3HZ1y9bycgo8_1280.png", "https://66.media.tumblr.com/ccdd0320cc404378d2669334503bd229/tumblr_ppfoksADsr1y9bycgo3_640.png", "https://66.media.tumblr.com/46f311b825e7b7a818dccc7b31354a04/tumblr_ppfoksADsr1y9bycgo4_640.png", "https://66.media.tumblr.com/ba54e796f3ca7c65815c39f145932887/tumblr_ppfollr6Jz1y9bycgo10_1280.png", "https://66.media.tumblr.com/c209ada1b34215ba1a110b91b9c2d87f/tumblr_ppfom7kFJh1y9bycgo1_1280.png", "https://66.media.tumblr.com/edd6b59813f2deff7424c7a2cf682772/tumblr_ppfollr6Jz1y9bycgo7_500.png", "https://66.media.tumblr.com/98cf062984a97142a5d7edca7f910c42/tumblr_ppfoksADsr1y9bycgo10_1280.png", "https://66.media.tumblr.com/04b53f6aa2e6dc9efb0177dabc8bbde9/tumblr_ppfom7kFJh1y9bycgo4_1280.png", "https://66.media.tumblr.com/0cd78f0a012c8ffd8409c1725476c439/tumblr_ppfom7kFJh1y9bycgo5_1280.png", "https://66.media.tumblr.com/00fabd5778800bee8e8391a43dd90be6/tumblr_ppfom7kFJh1y9bycgo6_1280.png", "https://66.media.tumblr.com/083ac8410dfb2fac23b88e116701c0b4/tumblr_ppfom7kFJh1y9bycgo7_1280.png", "https://66.media.tumblr.com/53dd660fe28d7cfa7e68a55ff75a9e05/tumblr_ppfom7kFJh1y9bycgo3_1280.png", "https://66.media.tumblr.com/0744bcee2d44e45f98e58d9281e69f37/tumblr_ppfom7kFJh1y9bycgo2_1280.png", "https://66.media.tumblr.com/a74bfed89fc6406a34166009983a512d/tumblr_ppfollr6Jz1y9bycgo6_500.png", "https://66.media.tumblr.com/22c86c54297ae668fa952f92250eb1df/tumblr_ppfollr6Jz1y9bycgo8_540.png", "https://66.media.tumblr.com/a83e01c7f28e4d20a72a47cf01e9eb17/tumblr_ppfoksADsr1y9bycgo9_1280.png", "https://66.media.tumblr.com/a7bdd381064817df9e113b6ffcf1dfa6/tumblr_ppfoksADsr1y9bycgo5_640.png", "https://66.media.tumblr.com/0877cd5d9b9c4d0821e1e3c0b30a86e4/tumblr_ppfoj5EkiD1y9bycgo1_1280.png", "https://66.media.tumblr.com/4231974502dbc075f49d850a7bb698a7/tumblr_ppfoj5EkiD1y9bycgo3_1280.png", "https://66.media.tumblr.com/2d4be0de8e5728f7f959c58c486a9975/tumblr_ppfoj5EkiD1y9bycgo4_1280.png", "https://66.media.tumblr.com/61cc78edff3ea69121aabbba69ce6a47/tumblr_ppfoj5EkiD1y9bycgo5_1280.png", "https://66.media.tumblr.com/9bc9c6f9e9e02710cbbbccfd7dbe3ad4/tumblr_ppfoj5EkiD1y9bycgo7_1280.png", "https://66.media.tumblr.com/68c840d9e2819c88cc9a0533e20e9a60/tumblr_ppfoj5EkiD1y9bycgo9_1280.png", 
        "https://66.media.tumblr.com/8767be909d24b8224c29974114429de1/tumblr_ppfojxYN3v1y9bycgo8_1280.png", "https://66.media.tumblr.com/378936b0ece0ab27aadbe857cdf2b865/tumblr_ppfojxYN3v1y9bycgo5_1280.png", "https://66.media.tumblr.com/cf5b9af89b1bf8571a522ef464d8eee8/tumblr_ppfojxYN3v1y9bycgo4_1280.png", "https://66.media.tumblr.com/3dc7e2a3d3e58f6f9d57d8822bd9cba8/tumblr_ppfoj5EkiD1y9bycgo10_1280.png", "https://66.media.tumblr.com/56e75f63500d329b526707c3d50512ff/tumblr_ppfoksADsr1y9bycgo2_640.png", "https://66.media.tumblr.com/61c23d86c77991b0f5867f723c33be25/tumblr_ppfoksADsr1y9bycgo6_1280.png", "https://66.media.tumblr.com/eea0d99391a71cb35c052f8ce6e40040/tumblr_ppfoksADsr1y9bycgo7_1280.png", "https://66.media.tumblr.com/7c158e8e42de41a3db067dc0333d2727/tumblr_ppfoksADsr1y9bycgo8_1280.png", "https://66.media.tumblr.com/870a8c5c6eee75c8f0051b3700bbd63c/tumblr_ppfollr6Jz1y9bycgo5_640.png", "https://66.media.tumblr.com/33e715ed5c7b27463e96f7db2cd93123/tumblr_ppfollr6Jz1y9bycgo9_500.png", "https://66.media.tumblr.com/4aaa11ff0da14c4396c692542c7b0d2d/tumblr_ppfollr6Jz1y9bycgo4_640.png", "https://66.media.tumblr.com/9284e637e57934b9bd0f36f2b65f70f3/tumblr_ppfollr6Jz1y9bycgo3_640.png", "https://66.media.tumblr.com/b6044e66d7969b44f362b92167a15c92/tumblr_ppfohgt1N71y9bycgo6_500.png", "https://66.media.tumblr.com/6ff6b91d7ef0dbc9c5419b98ac1c852f/tumblr_ppfojxYN3v1y9bycgo10_1280.png", "https://66.media.tumblr.com/877c1957112558894fea7c6d21457151/tumblr_ppfohgt1N71y9bycgo2_500.png", "https://66.media.tumblr.com/4634b3f71a424383d7cb2a7a4b84c025/tumblr_ppfohgt1N71y9bycgo4_500.png", "https://66.media.tumblr.com/f0b05960545d740629f9f33de30394f8/tumblr_ppfojxYN3v1y9bycgo3_1280.png", "https://66.media.tumblr.com/b42f145f1f365610b347b126110900b8/tumblr_ppfojxYN3v1y9bycgo9_1280.png", "https://66.media.tumblr.com/3b14b7e89c90a7d559d50afd2874898d/tumblr_ppfoksADsr1y9bycgo1_1280.png", "https://66.media.tumblr.com/61c85bc1d7e42ff8681ef41d042fa99a/tumblr_ppfollr6Jz1y9bycgo2_640.png", "https://66.media.tumblr.com/2e30137fe29320f6989b0082a35fdf39/tumblr_ppfollr6Jz1y9bycgo1_500.png", "https://66.media.tumblr.com/f820d4f7a3e02ab9b888bcc4fbdcd244/tumblr_ppfojxYN3v1y9bycgo7_1280.png", "https://66.media.tumblr.com/70a4e28e8bdb56f35b54a164cab79e2b/tumblr_ppfojxYN3v1y9bycgo6_1280.png", "https://66.media.tumblr.com/7062f5c1a16d10a0470f03b9b4f536c2/tumblr_ppfohgt1N71y9bycgo5_500.png", "https://66.media.tumblr.com/3d20eebac3e7ef68cdb4c9d1c91a891c/tumblr_ppfohgt1N71y9bycgo3_500.png", "https://66.media.tumblr.com/a560158cc511416f3155260a65646ffd/tumblr_ppfohgt1N71y9bycgo7_640.png", "https://66.media.tumblr.com/1b8336daf6ad113f19935c07b6d1cdac/tumblr_ppfoibo3HZ1y9bycgo5_640.png"};

    /**
     * Only stores the context; rows appear once itemCount has been set above zero.
     */
    public BackgroundAdapter(Context context) {
        this.context = context;
    }

    // RecyclerView.Adapter 파생 클래스가 반드시 구현해야하는 메소드
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; parent is
        // passed only so the layout's params are resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background, parent, false);
        // Every holder this adapter creates is a BackgroundViewHolder, which lets onBindViewHolder
        // cast without checking viewType.
        return new BackgroundViewHolder(v);
    }

    // RecyclerView.Adapter 파생 클래스가 반드시 구현해야 하는 메소드
    // 뷰홀더가 재사용될 때 바인딩 작업을 위해서 사용됨.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder returns only BackgroundViewHolder instances.
        final BackgroundViewHolder viewHolder = (BackgroundViewHolder)holder;

        // Connectivity is checked on every bind, so rows bound before and after a network change
        // can mix remote and bundled images.
        if (isNetworkAvailable()) {
            // Online path: the progress bar is not touched here and is left to
            // ItemCallback.
            Picasso.with(context)
                    .load(imageUrls[position])
                    .into(viewHolder.imageView, new ItemCallback(this, viewHolder));
        } else {
            // The offline path hides the progress bar at once because nothing is loading. Rows past
            // iconResources (a list built online) show its last entry.
            viewHolder.progressBar.setVisibility(View.GONE);
            // Example: offline at position 9 gives min(9, 7) = 7, the last drawable; at position 3
            // it gives border3.
            viewHolder.imageView.setImageResource(iconResources[Math.min(position, iconResources.length - 1)]);
        }

        // 아이템뷰를 클릭했을 때 호출될 메소드 지정.
        viewHolder.imageView.setOnClickListener(new EditItemClickListener(this, viewHolder));

    }

    /**
     * Returns true as soon as any reported network is CONNECTED, and false when there is no
     * ConnectivityManager, no info array or no connected entry.
     */
    public boolean isNetworkAvailable() {
        // The application context is used for the system service, so the lookup does not depend on
        // the adapter's context type.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Scans every network type rather than only the active one, so any connected interface
            // counts.
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo anInfo : info) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        // Also reached when the info array is empty.
        return false;
    }

    // RecyclerView.Adapter 파생 클래스가 반드시 구현해야하는 메소드
// 전체 아이템 개수를 리턴.
    @Override
    public int getItemCount() {
        // The static field is read on each call, so a new itemCount takes effect the next time
        // RecyclerView asks for the count.
        return itemCount;
    }

    /**
     * Downloads the bitmaps of the given URLs and hands the last one to PhotoEditActivity
     */
    public class ImageLoadTask extends AsyncTask {
        /**
         * The callback argument is not stored; the task reaches the adapter only through the
         * enclosing instance.
         */
        public ImageLoadTask(ItemCallback callback) {
        }

        /**
         * Runs on AsyncTask's background thread; the params array must be a String[] at runtime
         * for the cast in the loop to succeed.
         */
        @Override
        public Object doInBackground(Object[] urlStrings) {
            // Holds only the most recent URL's result; earlier bitmaps are overwritten on each
            // pass.
            Bitmap bitmap = null;
            // Example: with two URLs where the first decodes and the second returns 404, the
            // second pass sets bitmap from a null stream, and that result is what is returned.
            for (String urlString : (String[]) urlStrings) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 1 decodes at full resolution with no downscaling.
                options.inSampleSize = 1;
                try {
                    URL url = new URL(urlString);
                    final URLConnection connection = url.openConnection();
                    InputStream is = null;
                    try {
                        // The cast assumes an http or https URL; other schemes throw here, and the
                        // catch below leaves is null.
                        HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
                        httpURLConnection.setRequestMethod("GET");
                        httpURLConnection.connect();
                        // Any status other than 200 leaves is null, so redirects and errors fall
                        // through to decoding with no stream.
                        if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            is = httpURLConnection.getInputStream();
                        }
                    } catch (Exception e) {
                        // Connection failures are only logged; execution continues to the decode
                        // step with is still null.
                        e.printStackTrace();
                    }
                    // Runs for every URL, including when no stream was opened, and replaces
                    // whatever bitmap earlier URLs produced.
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                    // Called after every decode, including when is is null.
                    AppUtils.close(is);
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException from building the URL, opening the connection or decoding
                    // clears this URL's result.
                    bitmap = null;
                }
            }
            // The result is null or the last URL's bitmap; an empty array returns null.
            return bitmap;
        }

        /**
         * Runs on the main thread with doInBackground's return value, so it can show a toast and
         * update the activity.
         */
        @Override
        public void onPostExecute(Object o) {
            // The result is delivered only when the adapter's context is a PhotoEditActivity;
            // otherwise it is dropped. A failed download is reported and keeps the border shown.
            if (o == null) {
                // Uses the adapter's context.
                Toast.makeText(context, "Item Not Found", Toast.LENGTH_SHORT).show();
            } else if (context instanceof PhotoEditActivity) {
                ((PhotoEditActivity) context).setBorderImage((Bitmap) o);
            }
        }
    }

    /**
     * Looks up the image and progress views once per inflated item so later binds reuse them.
     */
    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ProgressBar progressBar;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in item_background; a missing id leaves the field null and the
            // first bind fails on it.
            imageView = itemView.findViewById(R.id.itemImageView);
            progressBar = itemView.findViewById(R.id.itemProgressBar);
        }
    }
}
