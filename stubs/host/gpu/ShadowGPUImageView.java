/*
 * Stand-in for the GPU, which the Robolectric host lacks (no OpenGL/EGL): GPUImageView.capture()
 * would wait forever for a frame that no GL thread draws, so under Robolectric it hands back the
 * picture the view was given, unfiltered. Enabled through robolectric.properties (tests and start).
 */
package host.gpu;

import android.graphics.Bitmap;

import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {
    @Implementation
    protected Bitmap capture() throws ReflectiveOperationException {
        Field currentBitmap = GPUImage.class.getDeclaredField("currentBitmap");
        currentBitmap.setAccessible(true);
        Bitmap image = (Bitmap) currentBitmap.get(((GPUImageView) realView).getGPUImage());
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
