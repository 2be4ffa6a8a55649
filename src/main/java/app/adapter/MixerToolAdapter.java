package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

import util.AppUtils;

/**
 * The mixer's background list. Row 0 opens the colour picker, row 1 the gallery, and every other
 * row is a background: downloaded from the content address while online, bundled offline.
 */
public class MixerToolAdapter extends RecyclerView.Adapter {
    /**
     * Shared by every MixerToolAdapter and set before one is built: 75 online, 12 offline.
     */
    public static int itemCount;
    /**
     * Online images, picked by adapter position: <content address>/backgrounds/<position + 1>.png.
     */
    public static String[] backgroundUrls;
    /**
     * Bundled images, picked by adapter position: the colour and gallery icons, then the
     * backgrounds that are used offline.
     */
    public static int[] toolIcons = {R.drawable.tool_color, R.drawable.tool_gallery, R.drawable.mixer_background1,
            R.drawable.mixer_background2, R.drawable.mixer_background3, R.drawable.mixer_background4,
            R.drawable.mixer_background5, R.drawable.mixer_background6, R.drawable.mixer_background7,
            R.drawable.mixer_background8, R.drawable.mixer_background9, R.drawable.mixer_background10};
    public Context context;

    public MixerToolAdapter(Context context) {
        this.context = context;
        String address = context.getString(R.string.content_address);
        backgroundUrls = new String[75];
        for (int i = 0; i < backgroundUrls.length; i++) {
            backgroundUrls[i] = address + "/backgrounds/" + (i + 1) + ".png";
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background, parent, false);
        return new ToolViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ToolViewHolder viewHolder = (ToolViewHolder) holder;
        if (isNetworkAvailable()) {
            // The callback hides the row's spinner once the image is in.
            Picasso.with(context)
                    .load(backgroundUrls[position])
                    .into(viewHolder.imageView, new BackgroundCallback(this, viewHolder));
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.imageView.setImageResource(toolIcons[position]);
        }
        viewHolder.imageView.setOnClickListener(new MixerItemClickListener(this, viewHolder));
    }

    /**
     * Returns true when any network the system lists is CONNECTED.
     */
    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Downloads the background at the given URL and makes it the mixer's background.
     */
    public class DownloadTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * The callback argument is ignored, as in the other adapters' download tasks.
         */
        public DownloadTask(BackgroundCallback callback) {
        }

        @Override
        public void onPreExecute() {
            PhotoMixerActivity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap doInBackground(String... urlStrings) {
            return AppUtils.downloadBitmap(urlStrings[0]);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (bitmap != null && context instanceof PhotoMixerActivity) {
                // The same task as a cropped gallery image: it fits the bitmap and hides the spinner.
                ((PhotoMixerActivity) context).new ApplyBackgroundTask().execute(new Bitmap[]{bitmap});
            } else {
                PhotoMixerActivity.progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "Background Not Found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class ToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ProgressBar progressBar;

        public ToolViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.itemImageView);
            progressBar = itemView.findViewById(R.id.itemProgressBar);
        }
    }
}
