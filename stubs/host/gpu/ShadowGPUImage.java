/*
 * Stand-in for the GPU, which the Robolectric host lacks (no OpenGL/EGL): filtering a bitmap off
 * screen needs an EGL pixel buffer, so under Robolectric GPUImage hands back a copy of the bitmap,
 * unfiltered. Enabled through robolectric.properties (tests and start).
 */
package host.gpu;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {
    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
