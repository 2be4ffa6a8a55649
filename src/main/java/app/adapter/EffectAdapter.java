package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.editor.filter.FilterType;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import util.AppUtils;

// This class is used to apply the GPU Image filter
public class EffectAdapter extends RecyclerView.Adapter {

    // Array holds the name of the filter in form of String
    public String[] effectNames = {"SEPIA", "HUE", "GRAYSCALE", "GAMMA", "POSTERIZE", "EMBOSS", "HIGHLIGHT_SHADOW", "MONOCHROME",
            "WHITE_BALANCE", "TONE_CURVE", "LOOKUP_AMATORKA", "SATURATION", "EXPOSURE", "GAUSSIAN_BLUR", "MONOCHROME", "RGB_DILATION",
            "TOON", "BULGE_DISTORTION", "EXPOSURE", "COLOR_BALANCE", "LEVELS_FILTER_MIN", "LOOKUP_AMATORKA", "GAUSSIAN_BLUR",
            "BOX_BLUR", "RGB_DILATION", "SKETCH", "TOON", "SMOOTH_TOON", "BULGE_DISTORTION", "HAZE", "SWIRL", "FALSE_COLOR",
            "COLOR_BALANCE", "LEVELS_FILTER_MIN"};
    public Context context;

    public EffectAdapter(Context context) {
        this.context = context;
    }

    // Creates the ViewHolder for a filter item
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect, parent, false);
        return new EffectViewHolder(v);
    }


    // Renders a preview of the filter for this position off screen
    // and shows it with a white border
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final EffectViewHolder holder = (EffectViewHolder) viewHolder;
        // Names must match FilterType constants exactly, or valueOf throws
        // IllegalArgumentException. The array holds repeats, so the same filter shows at several
        // positions.
        String filterName = effectNames[position];

        // Static source image from PhotoEditActivity. It must be set before the list binds.
        Bitmap thumbnail = PhotoEditActivity.sourceBitmap;
        final int THUMBNAIL_W = 200;
        final int THUMBNAIL_H = 200;
        // Forced to 200x200 whatever the source aspect ratio, with filtering off.
        Bitmap bitmap = Bitmap.createScaledBitmap(thumbnail,
                THUMBNAIL_W, THUMBNAIL_H, false);

        // Each bind builds its own GPU image and renders the filtered thumbnail off screen on
        // the calling thread.
        GPUImage gpuImage = new GPUImage(context.getApplicationContext());
        GPUImageFilter filter = AppUtils.createFilter(context, FilterType.valueOf(filterName));
        gpuImage.setFilter(filter);
        Bitmap rendered = gpuImage.getBitmapWithFilterApplied(bitmap);

        // Adds 3 pixels on each side on a white background, so a 200x200 preview becomes 206x206.
        Bitmap resultWithBorder = Bitmap.createBitmap(rendered.getWidth() + 6, rendered.getHeight() + 6, rendered.getConfig());
        Canvas canvas = new Canvas(resultWithBorder);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(rendered, 3, 3, null);
        holder.imageView.setImageBitmap(resultWithBorder);
        holder.imageView.setOnClickListener(new FilterApplyListener(EffectAdapter.this, holder));
    }


    // This method returns the count of the numbers of Filters available
    @Override
    public int getItemCount() {
        return effectNames.length;
    }


    // View hold class for Recycler view, which holds Image view which is used as item for recyclerView
    public static class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public EffectViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.itemImageView);
        }
    }
}
