/*
 * Stand-in for the GPU, which the Robolectric host lacks (no OpenGL/EGL). Nothing draws the GL
 * surface, so under Robolectric the view shows the picture it is given, unfiltered, over its
 * whole bounds; filters do not show on screen. GPUImageView.capture() would wait forever for a
 * frame that no GL thread draws, so it hands back that picture, unfiltered. Enabled through
 * robolectric.properties (tests and start).
 */
package host.gpu;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {
    @Implementation
    protected void setImage(Bitmap bitmap) {
        ((GPUImageView) realView).getGPUImage().setImage(bitmap);
        realView.setForeground(new BitmapDrawable(realView.getResources(), bitmap));
    }

    @Implementation
    protected Bitmap capture() throws ReflectiveOperationException {
        Field currentBitmap = GPUImage.class.getDeclaredField("currentBitmap");
        currentBitmap.setAccessible(true);
        Bitmap image = (Bitmap) currentBitmap.get(((GPUImageView) realView).getGPUImage());
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
