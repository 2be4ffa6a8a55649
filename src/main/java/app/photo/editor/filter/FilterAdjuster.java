/*
 * Picks a lambda by the runtime class of a GPUImage filter. The lambda maps slider progress from 0
 * to 100 linearly onto that filter's own parameter range through range(). The choice is made once,
 * in the constructor, and kept in the final adjuster field. adjust() then forwards each progress
 * value and does nothing when no branch matched. A caller builds one FilterAdjuster for each
 * installed filter and feeds it the slider's progress.
 */
package app.photo.editor.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Turns a slider's progress (0 to 100) into the setting of the installed filter. Filters with no
 * tunable setting (grayscale, tone curve, lookup, RGB dilation, box blur, sketch, smooth toon,
 * false colour) get no adjuster, and the screen then hides the filter slider.
 */
public class FilterAdjuster {

    /**
     * Sets the filter from a slider's progress.
     */
    public interface Adjuster {
        /**
         * Each implementation calls setters on the filter object captured when the lambda was
         * built.
         */
        void apply(int progress);
    }

    /**
     * Null when the filter has nothing to tune.
     */
    public final Adjuster adjuster;

    /**
     * The instanceof tests run in order and the first match wins, so a listed filter class that
     * extends another listed one has to come before its parent.
     */
    public FilterAdjuster(GPUImageFilter filter) {
        if (filter instanceof GPUImageSharpenFilter) {
            GPUImageSharpenFilter sharpen = (GPUImageSharpenFilter) filter;
            // Progress 50 gives sharpness 0, the midpoint of -4 to 4, while 0 gives -4 and 100
            // gives 4.
            adjuster = progress -> sharpen.setSharpness(range(progress, -4f, 4f));
        } else if (filter instanceof GPUImageSepiaToneFilter) {
            GPUImageSepiaToneFilter sepia = (GPUImageSepiaToneFilter) filter;
            adjuster = progress -> sepia.setIntensity(range(progress, 0f, 2f));
        } else if (filter instanceof GPUImageContrastFilter) {
            GPUImageContrastFilter contrast = (GPUImageContrastFilter) filter;
            adjuster = progress -> contrast.setContrast(range(progress, 0f, 2f));
        } else if (filter instanceof GPUImageGammaFilter) {
            GPUImageGammaFilter gamma = (GPUImageGammaFilter) filter;
            adjuster = progress -> gamma.setGamma(range(progress, 0f, 3f));
        } else if (filter instanceof GPUImageBrightnessFilter) {
            GPUImageBrightnessFilter brightness = (GPUImageBrightnessFilter) filter;
            // Brightness spans -1 to 1, so progress 50 gives 0 and progress 75 gives 0.5.
            adjuster = progress -> brightness.setBrightness(range(progress, -1f, 1f));
        } else if (filter instanceof GPUImageEmbossFilter) {
            GPUImageEmbossFilter emboss = (GPUImageEmbossFilter) filter;
            adjuster = progress -> emboss.setIntensity(range(progress, 0f, 4f));
        } else if (filter instanceof GPUImageToonFilter) {
            GPUImageToonFilter toon = (GPUImageToonFilter) filter;
            adjuster = progress -> toon.setLineSize(range(progress, 0f, 5f));
        } else if (filter instanceof GPUImageHueFilter) {
            GPUImageHueFilter hue = (GPUImageHueFilter) filter;
            // The whole slider covers 0 to 360 degrees of hue, so progress 25 gives 90.
            adjuster = progress -> hue.setHue(range(progress, 0f, 360f));
        } else if (filter instanceof GPUImagePosterizeFilter) {
            GPUImagePosterizeFilter posterize = (GPUImagePosterizeFilter) filter;
            // setColorLevels takes an int, so the float is rounded: progress 50 gives 1 + 49 × 0.5
            // = 25.5, which rounds to 26.
            adjuster = progress -> posterize.setColorLevels(Math.round(range(progress, 1f, 50f)));
        } else if (filter instanceof GPUImageSaturationFilter) {
            GPUImageSaturationFilter saturation = (GPUImageSaturationFilter) filter;
            adjuster = progress -> saturation.setSaturation(range(progress, 0f, 2f));
        } else if (filter instanceof GPUImageExposureFilter) {
            GPUImageExposureFilter exposure = (GPUImageExposureFilter) filter;
            adjuster = progress -> exposure.setExposure(range(progress, -10f, 10f));
        } else if (filter instanceof GPUImageHighlightShadowFilter) {
            GPUImageHighlightShadowFilter highlightShadow = (GPUImageHighlightShadowFilter) filter;
            // Shadows and highlights get the same value from one progress, so they move together.
            adjuster = progress -> {
                highlightShadow.setShadows(range(progress, 0f, 1f));
                highlightShadow.setHighlights(range(progress, 0f, 1f));
            };
        } else if (filter instanceof GPUImageMonochromeFilter) {
            GPUImageMonochromeFilter monochrome = (GPUImageMonochromeFilter) filter;
            adjuster = progress -> monochrome.setIntensity(range(progress, 0f, 1f));
        } else if (filter instanceof GPUImageWhiteBalanceFilter) {
            GPUImageWhiteBalanceFilter whiteBalance = (GPUImageWhiteBalanceFilter) filter;
            // Temperature spans 2000 to 8000, so progress 50 gives 5000, the value createFilter
            // starts this filter with.
            adjuster = progress -> whiteBalance.setTemperature(range(progress, 2000f, 8000f));
        } else if (filter instanceof GPUImageGaussianBlurFilter) {
            GPUImageGaussianBlurFilter blur = (GPUImageGaussianBlurFilter) filter;
            adjuster = progress -> blur.setBlurSize(range(progress, 0f, 1f));
        } else if (filter instanceof GPUImageBulgeDistortionFilter) {
            GPUImageBulgeDistortionFilter bulge = (GPUImageBulgeDistortionFilter) filter;
            // Radius and scale move together: progress 0 gives radius 0 and scale -1, and progress
            // 100 gives radius 1 and scale 1.
            adjuster = progress -> {
                bulge.setRadius(range(progress, 0f, 1f));
                bulge.setScale(range(progress, -1f, 1f));
            };
        } else if (filter instanceof GPUImageHazeFilter) {
            GPUImageHazeFilter haze = (GPUImageHazeFilter) filter;
            adjuster = progress -> {
                // Distance and slope share one value from -0.3 to 0.3, and progress 50 gives 0 for
                // both.
                haze.setDistance(range(progress, -0.3f, 0.3f));
                haze.setSlope(range(progress, -0.3f, 0.3f));
            };
        } else if (filter instanceof GPUImageSwirlFilter) {
            GPUImageSwirlFilter swirl = (GPUImageSwirlFilter) filter;
            adjuster = progress -> swirl.setAngle(range(progress, 0f, 2f));
        } else if (filter instanceof GPUImageColorBalanceFilter) {
            GPUImageColorBalanceFilter colorBalance = (GPUImageColorBalanceFilter) filter;
            // The three midtone channels use progress, progress / 2 and progress / 3 in integer
            // division, so progress 90 gives 0.9, 0.45 and 0.3.
            adjuster = progress -> colorBalance.setMidtones(new float[]{
                    range(progress, 0f, 1f), range(progress / 2, 0f, 1f), range(progress / 3, 0f, 1f)});
        } else if (filter instanceof GPUImageLevelsFilter) {
            GPUImageLevelsFilter levels = (GPUImageLevelsFilter) filter;
            // Only the middle argument of setMin follows the slider, and the other two stay at 0
            // and 1.
            adjuster = progress -> levels.setMin(0f, range(progress, 0f, 1f), 1f);
        } else {
            // Any other filter ends here, null included because instanceof is false for null, and
            // adjust() then does nothing.
            adjuster = null;
        }
    }

    /**
     * Applies the progress when the filter can be tuned; does nothing otherwise.
     */
    public void adjust(int progress) {
        // The null check covers the filters that have no tunable setting.
        if (adjuster != null) {
            adjuster.apply(progress);
        }
    }

    /**
     * The value at progress percent of the way from start to end.
     */
    public static float range(int progress, float start, float end) {
        // (end - start) * progress is already a float before it is divided by 100f. From 0 to 2,
        // progress 75 gives 2 × 75 / 100 = 1.5. Progress outside 0 to 100 is not clamped, so it
        // goes past the ends of the range.
        return start + (end - start) * progress / 100f;
    }
}
