package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.filter.FilterType;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import d.a.a.a.a.d0;
import d.a.a.a.a.f2;
import d.a.a.a.a.g2;
import d.a.a.a.a.j1;
import d.a.a.a.a.k1;

import image.effect.util.FilterFactory;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLSurface;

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

        // Each bind builds its own GPU image, renderer and off-screen buffer on the calling
        // thread, and tears them down before returning.
        d.a.a.a.a.b_2 gpuImage = new d.a.a.a.a.b_2(context.getApplicationContext());
        d0 filter = gpuImage.d_4 = FilterFactory.createFilter(context, FilterType.valueOf(filterName));
        gpuImage.b.e(new k1(gpuImage.b, filter));
        gpuImage.a();
        if (gpuImage.c != null) {
            gpuImage.b.c();
            gpuImage.b.e(new d.a.a.a.a.a_2(gpuImage));
            // wait() releases the filter's lock and blocks until something notifies on the filter.
            // An interrupt is only logged and binding continues.
            synchronized (gpuImage.d_4) {
                gpuImage.a();
                try {
                    gpuImage.d_4.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        j1 renderer = new j1(gpuImage.d_4);
        renderer.n = gpuImage.b.n;
        renderer.o = gpuImage.b.o;
        renderer.m = g2.NORMAL;
        renderer.b();
        renderer.p = gpuImage.f;

        f2 pixelBuffer = new f2(bitmap.getWidth(), bitmap.getHeight());
        pixelBuffer.a = renderer;
        if (!Thread.currentThread().getName().equals(pixelBuffer.l)) {
            Log.e("PixelBuffer", "setRenderer: This thread does not own the OpenGL context.");
        } else {
            pixelBuffer.a.onSurfaceCreated(pixelBuffer.k, pixelBuffer.h);
            pixelBuffer.a.onSurfaceChanged(pixelBuffer.k, pixelBuffer.b, pixelBuffer.c);
        }
        renderer.f(bitmap, false);

        Bitmap rendered;
        if (pixelBuffer.a == null) {
            Log.e("PixelBuffer", "getBitmap: Renderer was not set.");
            rendered = null;
        } else if (Thread.currentThread().getName().equals(pixelBuffer.l)) {
            pixelBuffer.a.onDrawFrame(pixelBuffer.k);
            pixelBuffer.a.onDrawFrame(pixelBuffer.k);
            int pixelCount = pixelBuffer.b * pixelBuffer.c;
            int[] flipped = new int[pixelCount];
            IntBuffer buffer = IntBuffer.allocate(pixelCount);
            pixelBuffer.k.glReadPixels(0, 0, pixelBuffer.b, pixelBuffer.c, 6408, 5121, buffer);
            int[] pixels = buffer.array();
            // OpenGL rows start at the bottom, so the rows are flipped
            for (int y = 0; y < pixelBuffer.c; y++) {
                for (int x = 0; x < pixelBuffer.b; x++) {
                    // Flips rows top to bottom. With a 200-pixel-high buffer, row 0 goes to row
                    // 199, so pixel 0 lands at index 199*200 = 39800.
                    flipped[(pixelBuffer.c - y - 1) * pixelBuffer.b + x] = pixels[pixelBuffer.b * y + x];
                }
            }
            pixelBuffer.d = Bitmap.createBitmap(pixelBuffer.b, pixelBuffer.c, Bitmap.Config.ARGB_8888);
            pixelBuffer.d.copyPixelsFromBuffer(IntBuffer.wrap(flipped));
            rendered = pixelBuffer.d;
        } else {
            Log.e("PixelBuffer", "getBitmap: This thread does not own the OpenGL context.");
            rendered = null;
        }

        // Teardown must come after the pixel read, because the pixels come from this context.
        gpuImage.d_4.a();
        renderer.c();
        pixelBuffer.a.onDrawFrame(pixelBuffer.k);
        pixelBuffer.a.onDrawFrame(pixelBuffer.k);
        EGLSurface noSurface = EGL10.EGL_NO_SURFACE;
        // Detaches the context and surface before they are destroyed.
        pixelBuffer.e.eglMakeCurrent(pixelBuffer.f, noSurface, noSurface, EGL10.EGL_NO_CONTEXT);
        pixelBuffer.e.eglDestroySurface(pixelBuffer.f, pixelBuffer.j);
        pixelBuffer.e.eglDestroyContext(pixelBuffer.f, pixelBuffer.i);
        pixelBuffer.e.eglTerminate(pixelBuffer.f);

        gpuImage.b.e(new k1(gpuImage.b, gpuImage.d_4));
        if (gpuImage.e != null) {
            gpuImage.b.f(gpuImage.e, false);
        }
        gpuImage.a();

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
