/*
 * Feeds a RecyclerView of background thumbnails, where each row loads one entry of the static url
 * array through Picasso when any network is connected, or falls back to a bundled drawable from
 * gradientResIds when none is. The row count comes from the static itemCount, and the row position
 * is used directly as the index into url, so itemCount must stay at or below url.length. Each
 * bound image gets an EditOptionClickListener that holds this adapter and the row's holder. The
 * inner ImageLoadTask downloads a bitmap on a background thread and then, on the main thread,
 * hands it to setOverlayImage when the adapter's context is a PhotoEditActivity.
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
 * Extends the raw RecyclerView.Adapter, so the overrides take and return the base ViewHolder type
 * and onBindViewHolder has to cast to BackgroundHolder itself.
 */
public class BackgroundAdapter2 extends RecyclerView.Adapter {

    /**
     * Static, so every instance shares one array; entry i is the remote image for row i in the
     * online branch, so the array's length caps how many rows can load remotely.
     */
    public static String[] url = {
            "https://66.media.tumblr.com/efe4b5e7b566b279ace8e67d3275d103/tumblr_ppfoysVaS21y9bycgo1_250.png",
            "https://66.media.tumblr.com/665ce8e7a6724586616d37b76153b913/tumblr_ppupamwHxS1y9bycgo2_540.jpg",
            "https://66.media.tumblr.com/1513cc7f51819595563576160aaea88b/tumblr_ppupamwHxS1y9bycgo3_540.jpg",
            "https://66.media.tumblr.com/306d0c1a1210a9cd0b8aff8bdf9828b4/tumblr_ppupamwHxS1y9bycgo4_540.jpg",
            "https://66.media.tumblr.com/e2a53bbe03245492d3ce8d1b2fcb299d/tumblr_ppupamwHxS1y9bycgo5_540.jpg",
            "https://66.media.tumblr.com/40d61088899bb802be6a65762ad23a7d/tumblr_ppupamwHxS1y9bycgo6_540.jpg",
            "https://66.media.tumblr.com/bd19a62c6a86af536702e608ef0145ed/tumblr_ppupamwHxS1y9bycgo7_540.jpg",
            "https://66.media.tumblr.com/5e9c51aaab13710a9f2bae5bdf61ec0f/tumblr_ppupamwHxS1y9bycgo8_540.jpg",
            "https://66.media.tumblr.com/6e49ecfb90f3eb8b02a321f573b69393/tumblr_ppupamwHxS1y9bycgo9_540.png",
            "https://66.media.tumblr.com/8242a2388ba655a0692f47813e6f9657/tumblr_ppupamwHxS1y9bycgo10_540.jpg",
            "https://66.media.tumblr.com/13b822561ed2a9a6a7fcf6b9a2082cf0/tumblr_ppupbaKI7O1y9bycgo1_540.jpg",
            "https://66.media.tumblr.com/52d9c82590af88e9a140edba9900a079/tumblr_ppupbaKI7O1y9bycgo2_540.jpg",
            "https://66.media.tumblr.com/2426a58d04ce04600098a47eeb2b9ef4/tumblr_ppupbaKI7O1y9bycgo3_540.jpg",
            "https://66.media.tumblr.com/c25ddf8cfffa24b49623ce7bbfa6bf6c/tumblr_ppupbaKI7O1y9bycgo4_540.jpg",
            "https://66.media.tumblr.com/8c11fc7c9b89db7e9b85d0c7dcc75c83/tumblr_ppupbaKI7O1y9bycgo5_540.jpg",
            "https://66.media.tumblr.com/13e123dad7b63191a0c054f52188ed40/tumblr_ppupbaKI7O1y9bycgo6_540.jpg",
            "https://66.media.tumblr.com/ab75c6bfb409650e62b6bffc6dc98a33/tumblr_ppupbaKI7O1y9bycgo7_540.jpg",
            "https://66.media.tumblr.com/cee809732a728e9b0d731480c5f8f47a/tumblr_ppupbaKI7O1y9bycgo8_540.jpg",
            "https://66.media.tumblr.com/f3fe7236da397a4d4d2fbc9624ede1c7/tumblr_ppupbaKI7O1y9bycgo9_540.jpg",
            "https://66.media.tumblr.com/61324755c176e658668e112c42ced497/tumblr_ppupbaKI7O1y9bycgo10_540.jpg",
            "https://66.media.tumblr.com/38a6d7f8638a8af1c37e05f6132f4744/tumblr_ppupbsz2iH1y9bycgo1_540.jpg",
            "https://66.media.tumblr.com/fb737b1e97983979b2027943c0e42439/tumblr_ppupbsz2iH1y9bycgo2_540.jpg",
            "https://66.media.tumblr.com/240295f1c5109f3293187e574ffa3756/tumblr_ppupbsz2iH1y9bycgo3_540.jpg",
            "https://66.media.tumblr.com/17662fd2319236197b9b3fa436c441b3/tumblr_ppupbsz2iH1y9bycgo4_540.jpg",
            "https://66.media.tumblr.com/d9e7c5ea8375622882aafd5faeda2081/tumblr_ppupbsz2iH1y9bycgo5_540.jpg",
            "https://66.media.tumblr.com/f92624b4d8c60671f2f0781a53811683/tumblr_ppupbsz2iH1y9bycgo6_540.jpg",
            "https://66.media.tumblr.com/b413c49093b307c9d13520d378bd2c00/tumblr_ppupbsz2iH1y9bycgo7_540.jpg",
            "https://66.media.tumblr.com/cc8cfc842cfab199ddcf762a4c1b1d4c/tumblr_ppupbsz2iH1y9bycgo8_540.jpg",
            "https://66.media.tumblr.com/0b9d57828e61df27d04def38ddfadc48/tumblr_ppupbsz2iH1y9bycgo9_540.jpg",
            "https://66.media.tumblr.com/ad6e7485b1a48748aacaa740fd44f281/tumblr_ppupbsz2iH1y9bycgo10_540.jpg",
            "https://66.media.tumblr.com/813e1b263959720111666807b15e85f9/tumblr_ppupc9Rwjp1y9bycgo1_540.jpg",
            "https://66.media.tumblr.com/7c75afe13437265627b552b3230b8fc2/tumblr_ppupc9Rwjp1y9bycgo2_540.jpg",
            "https://66.media.tumblr.com/b78b2c3744722d75b34990e6c7f67ff2/tumblr_ppupc9Rwjp1y9bycgo3_540.jpg",
            "https://66.media.tumblr.com/b5ccf5d5e147bf6b56488120498d85d3/tumblr_ppupc9Rwjp1y9bycgo4_540.jpg",
            "https://66.media.tumblr.com/8a7c075d8d05d780b17c9cd2b5eb87a9/tumblr_ppupc9Rwjp1y9bycgo5_540.jpg",
            "https://66.media.tumblr.com/9cb273b2754bdf2d6dcc09706cfb336e/tumblr_ppupc9Rwjp1y9bycgo6_500.jpg",
            "https://66.media.tumblr.com/02e098e4a5cbfddf8f551c915cf82e0e/tumblr_ppupc9Rwjp1y9bycgo7_540.jpg",
            "https://66.media.tumblr.com/1b47f83afcf4dd3ab418684485534311/tumblr_ppupc9Rwjp1y9bycgo8_540.jpg",
            "https://66.media.tumblr.com/c433836bc4c895dd12d9fa0d7f2dbb35/tumblr_ppupc9Rwjp1y9bycgo9_540.jpg",
            "https://66.media.tumblr.com/c3e32c8308f60904e6023d9c54f4f110/tumblr_ppupc9Rwjp1y9bycgo10_540.jpg",
            "https://66.media.tumblr.com/0d9a83eba6997ad287246b4e42f66946/tumblr_ppupd29CK11y9bycgo1_540.jpg",
            "https://66.media.tumblr.com/ea4316d1d6e7f54fe29b1b062635ab02/tumblr_ppupd29CK11y9bycgo2_540.jpg",
            "https://66.media.tumblr.com/163c890e7d3313b0768550cf86d06736/tumblr_ppupd29CK11y9bycgo3_540.jpg",
            "https://66.media.tumblr.com/420608f8e3b5bcfdd79d29207f400be6/tumblr_ppupd29CK11y9bycgo4_540.jpg",
            "https://66.media.tumblr.com/7e9bbd79ec012a0c5c0cdc58939ba293/tumblr_ppupd29CK11y9bycgo5_540.jpg",
            "https://66.media.tumblr.com/5620492c5354914ceb1311834185cd8b/tumblr_ppupd29CK11y9bycgo6_540.jpg",
            "https://66.media.tumblr.com/5ebadcecad5ac37e1e24768d6a0b02ee/tumblr_ppupd29CK11y9bycgo7_540.jpg",
            "https://66.media.tumblr.com/084105be83b0c260d9966fe2b36f5121/tumblr_ppupd29CK11y9bycgo8_540.jpg",
            "https://66.media.tumblr.com/91d10ebf5eefc4d7e519651d6b95e5f1/tumblr_ppupd29CK11y9bycgo9_540.jpg",
            "https://66.media.tumblr.com/f3353f53aa1ccab07331fb967d69c97a/tumblr_ppupd29CK11y9bycgo10_540.jpg",
            "https://66.media.tumblr.com/0462834a57948f52e21d3fd74013a602/tumblr_ppupdlrMHq1y9bycgo1_540.png",
            "https://66.media.tumblr.com/5b5719bdf05fbb3c4bc816f028e10e91/tumblr_ppupdlrMHq1y9bycgo2_540.png",
            "https://66.media.tumblr.com/c29f6bcf6e3065d2ddc96baa1dcfa302/tumblr_ppupdlrMHq1y9bycgo3_540.jpg",
            "https://66.media.tumblr.com/c41c7583bab251a4d350893bf564062d/tumblr_ppupdlrMHq1y9bycgo4_540.jpg",
            "https://66.media.tumblr.com/c4a3295d105c03e06331571e2d89f926/tumblr_ppupdlrMHq1y9bycgo5_540.jpg",
            "https://66.media.tumblr.com/f318f7ff9b57ac0c9aca4b2b23bbfe2d/tumblr_ppupdlrMHq1y9bycgo6_540.jpg",
            "https://66.media.tumblr.com/0588f08d988cd33517f67612a09eed3b/tumblr_ppupdlrMHq1y9bycgo7_540.jpg",
            "https://66.media.tumblr.com/5a7861c11a4dfc71c570a1152a9fa1c5/tumblr_ppupdlrMHq1y9bycgo8_540.jpg",
            "https://66.media.tumblr.com/bec405b002370fe5d1c8264793d3fc6d/tumblr_ppupdlrMHq1y9bycgo9_540.jpg",
            "https://66.media.tumblr.com/6c44700919691e5dabbd7e05e1097cd5/tumblr_ppupdlrMHq1y9bycgo10_540.jpg",
            "https://66.media.tumblr.com/404767c53f0ad376c2d226d07674495d/tumblr_ppupe8GAaM1y9bycgo1_540.jpg",
            "https://66.media.tumblr.com/59d22f60bc616e64bd9f17bfd094c77d/tumblr_ppupe8GAaM1y9bycgo2_540.jpg",
            "https://66.media.tumblr.com/6b7f7f5e6848da2ea467afd3ce3db5dc/tumblr_ppupe8GAaM1y9bycgo3_540.jpg",
            "https://66.media.tumblr.com/625f274ac8925650207dea364b82822d/tumblr_ppupe8GAaM1y9bycgo4_540.jpg",
            "https://66.media.tumblr.com/a8ee9ee12330fe2e696ffbd70a6c5742/tumblr_ppupe8GAaM1y9bycgo5_540.jpg",
            "https://66.media.tumblr.com/88647f7ccd960c4ded83beafd6b61ff7/tumblr_ppupe8GAaM1y9bycgo6_540.jpg",
            "https://66.media.tumblr.com/90fc8868a96e318e81a2f38afd65a964/tumblr_ppupe8GAaM1y9bycgo7_540.jpg",
            "https://66.media.tumblr.com/ffe55ddadb323f3a7a230e096c554546/tumblr_ppupe8GAaM1y9bycgo8_540.jpg",
            "https://66.media.tumblr.com/f407d3f3b86727f4ea7e21a7eb0b1e9b/tumblr_ppupe8GAaM1y9bycgo9_540.jpg",
            "https://66.media.tumblr.com/cee396cd1d59611662be7ab16d32c33d/tumblr_ppupe8GAaM1y9bycgo10_540.jpg",
            "https://66.media.tumblr.com/52696ed0e5a8630cc3f30ede7d22b7c1/tumblr_ppupeqFKAN1y9bycgo1_540.jpg",
            "https://66.media.tumblr.com/27d6d1b62e9bce0d26566d09bca7f21b/tumblr_ppupeqFKAN1y9bycgo2_540.jpg",
            "https://66.media.tumblr.com/625c098685734e5b165c681a6abb4dc8/tumblr_ppupeqFKAN1y9bycgo3_540.jpg",
            "https://66.media.tumblr.com/638eefe43f9379ff5db3c9b3464d9007/tumblr_ppupeqFKAN1y9bycgo4_540.jpg",
            "https://66.media.tumblr.com/583a617d6fe4fd1880a23359e86d475c/tumblr_ppupeqFKAN1y9bycgo5_540.jpg",
            "https://66.media.tumblr.com/8ef7299e5c2715ce2ff107146a3ded14/tumblr_ppupeqFKAN1y9bycgo6_540.jpg",
            "https://66.media.tumblr.com/c61338bd3a023b5f373a0781ed5dc97c/tumblr_ppupeqFKAN1y9bycgo7_540.jpg",
            "https://66.media.tumblr.com/1f498354eee30bcaf2cd4b8b85119a7c/tumblr_ppupeqFKAN1y9bycgo8_540.jpg",
            "https://66.media.tumblr.com/3539cc56bb55c448b9ccc5a4a303eb32/tumblr_ppupeqFKAN1y9bycgo9_540.jpg",
            "https://66.media.tumblr.com/0843902ceba65fb80922bd133f91983f/tumblr_ppupeqFKAN1y9bycgo10_540.jpg",
            "https://66.media.tumblr.com/813b6c7ac605b3cfbd9e6d60b95f0191/tumblr_ppuphqDBLa1y9bycgo1_540.jpg",
            "https://66.media.tumblr.com/8cb59badd496c8d2abba99116b825200/tumblr_ppuphqDBLa1y9bycgo2_540.jpg",
            "https://66.media.tumblr.com/1fb8c3edcc2cfce31d8de7c1029c436e/tumblr_ppuphqDBLa1y9bycgo3_540.jpg",
            "https://66.media.tumblr.com/576cac7f291a56ea4c1fc54f57a88e74/tumblr_ppuphqDBLa1y9bycgo4_540.jpg",
            "https://66.media.tumblr.com/1656a6b13bf22ddf0e5b66e2dd782a3a/tumblr_ppuphqDBLa1y9bycgo5_540.jpg",
            "https://66.media.tumblr.com/ad4fe08fa519af12f47bbdff0851f5b9/tumblr_ppuphqDBLa1y9bycgo6_540.jpg",
            "https://66.media.tumblr.com/3b9b98686fdee1969241c8982363caf4/tumblr_ppuphqDBLa1y9bycgo7_540.jpg",
            "https://66.media.tumblr.com/b5b8bf13093e1bdc19404b2c68b0738e/tumblr_ppuphqDBLa1y9bycgo8_540.jpg",
            "https://66.media.tumblr.com/276ac95993f913d6874cc38a6bb00ebb/tumblr_ppuphqDBLa1y9bycgo9_540.jpg",
            "https://66.media.tumblr.com/227afc81be321f79b0007b7d9bd68918/tumblr_ppuphqDBLa1y9bycgo10_540.jpg",
            "https://66.media.tumblr.com/227afc81be321f79b0007b7d9bd68918/tumblr_ppupi8dqOu1y9bycgo1_540.jpg",
            "https://66.media.tumblr.com/7759aee32047ff29d3530426175e89bf/tumblr_ppupi8dqOu1y9bycgo2_540.jpg",
            "https://66.media.tumblr.com/7367698997d65e6907fc420ebf32f7b1/tumblr_ppupi8dqOu1y9bycgo3_540.jpg",
            "https://66.media.tumblr.com/a555a9ac7274101be516d3243ce992d1/tumblr_ppupi8dqOu1y9bycgo4_540.jpg",
            "https://66.media.tumblr.com/c9d48e4a9f666ceacc812db0ccb7504f/tumblr_ppupi8dqOu1y9bycgo5_540.jpg",
            "https://66.media.tumblr.com/473d9ed5d875ffc3a2d2dc4c2885c15d/tumblr_ppupi8dqOu1y9bycgo6_540.jpg",
            "https://66.media.tumblr.com/c1ec1e7d8616442cf463f4c595c518e3/tumblr_ppupi8dqOu1y9bycgo7_540.jpg",
            "https://66.media.tumblr.com/0f303246cd3690c92206db539ef2e728/tumblr_ppupi8dqOu1y9bycgo8_540.jpg",
            "https://66.media.tumblr.com/fac59d3aabf7cd0e45d72465eb0ce52a/tumblr_ppupi8dqOu1y9bycgo9_540.jpg",
            "https://66.media.tumblr.com/c0955425f5691c9a096ae84014cc45c3/tumblr_ppupi8dqOu1y9bycgo10_540.jpg"
    };
    /**
     * Bundled drawables for the offline branch, indexed by row position: row 0 shows the first
     * entry, and every row from index 9 on shows the last entry after the clamp in
     * onBindViewHolder.
     */
    public int[] gradientResIds = {
            R.drawable.close,
            R.drawable.gradiant1,
            R.drawable.gradiant2,
            R.drawable.gradiant3,
            R.drawable.gradiant4,
            R.drawable.gradiant5,
            R.drawable.gradiant6,
            R.drawable.gradiant7,
            R.drawable.gradiant8,
            R.drawable.more_item
    };
    /**
     * Used for Picasso, for the connectivity lookup and for toasts, and checked in
     * ImageLoadTask.onPostExecute for being a PhotoEditActivity, so the kind of context passed in
     * decides whether downloaded overlays are applied.
     */
    public Context context;
    /**
     * Static and never assigned in this class, so all instances share it and it must be set before
     * the RecyclerView asks for getItemCount; a value of 0 shows no rows.
     */
    public static int itemCount;

    public BackgroundAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the layout's own layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background, parent, false);
        return new BackgroundHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only BackgroundHolder instances.
        BackgroundAdapter2.BackgroundHolder backgroundHolder = (BackgroundAdapter2.BackgroundHolder) holder;
        // Connectivity is checked on every bind, so rows bound after the network drops switch to
        // bundled drawables while rows bound earlier keep their remote images.
        if (isNetworkAvailable()){
            // The callback keeps this holder, so its onSuccess() and onError() act on the row being bound here.
            Picasso.with(context)
                    .load(url[position])
                    .into(backgroundHolder.image, new ItemLoadCallback(this, backgroundHolder));

        }
        else {
            // Offline: show the bundled drawable instead of the remote image; rows past gradientResIds
            // (a list built online) show its last entry
            backgroundHolder.progressBar.setVisibility(View.GONE);
            // Example: with 10 entries, position 3 shows index 3 and position 25 shows index
            // min(25, 9) = 9.
            backgroundHolder.image.setImageResource(gradientResIds[Math.min(position, gradientResIds.length - 1)]);
        }
        // Set on every bind in both branches, so a recycled holder always gets a fresh listener
        // tied to this adapter and to that holder.
        backgroundHolder.image.setOnClickListener(new EditOptionClickListener(this, backgroundHolder));

    }

    /**
     * Non-static inner class, so each task keeps a reference to this adapter and reads its context
     * only when the result arrives. It accepts any number of URL strings but returns a single
     * bitmap.
     */
    public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(String... strings) {
            // Stays null if no URLs are given; otherwise each pass overwrites it, so the result is
            // whatever the last URL produced.
            Bitmap bitmap = null;
            for (String imageUrl : strings) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 1 decodes at full resolution, with no downsampling.
                options.inSampleSize = 1;
                try {
                    URL url = new URL(imageUrl);
                    URLConnection connection = url.openConnection();
                    InputStream inputStream = null;
                    try {
                        ((HttpURLConnection) connection).setRequestMethod("GET");
                        connection.connect();
                        int response = ((HttpURLConnection) connection).getResponseCode();
                        // Any status other than 200 leaves inputStream null.
                        if (response == HttpURLConnection.HTTP_OK){
                            inputStream = connection.getInputStream();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Runs after the inner catch as well, so a failed connection still reaches
                    // decoding, with a null stream, rather than skipping this URL.
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    // Closed whether or not decoding produced a bitmap.
                    AppUtils.close(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException from building the URL or opening the connection sets the
                    // result to null for this URL, though a later URL in the same call can still
                    // replace it.
                    bitmap = null;
                }
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // BackgroundAdapter2.this reaches the enclosing adapter's field, so the context is
            // read at delivery time, not when the task was started.
            Context context = BackgroundAdapter2.this.context;
            // The bitmap is dropped unless the context is a PhotoEditActivity. onPostExecute runs
            // on the main thread, so the activity can update its views directly. A failed
            // download is reported and keeps the overlay shown.
            if (bitmap == null) {
                // Shown for a null bitmap whatever the context's type, so a non-activity context
                // still gets the toast.
                Toast.makeText(context, "Item Not Found", Toast.LENGTH_SHORT).show();
            } else if (context instanceof PhotoEditActivity) {
                ((PhotoEditActivity) context).setOverlayImage(bitmap);
            }
        }
    }

    /**
     * Static nested holder, so it keeps no reference to the adapter. R.id.itemImageView and
     * R.id.itemProgressBar must both exist in R.layout.item_background, because onBindViewHolder
     * uses both views with no null check.
     */
    public static class BackgroundHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ProgressBar progressBar;

        public BackgroundHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.itemImageView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.itemProgressBar);
        }
    }

    @Override
    public int getItemCount() {
        // Independent of url.length and gradientResIds.length; the online branch indexes url
        // directly, so a count above url.length throws ArrayIndexOutOfBoundsException when such a
        // row is bound online.
        return itemCount;
    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false when the service is missing
     * or nothing is connected. It checks link state only, not whether the image host can be
     * reached.
     */
    public boolean isNetworkAvailable() {
        // Looked up through the application context, so the result does not depend on which
        // context the adapter was given.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo networkInfo : netInfo) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
