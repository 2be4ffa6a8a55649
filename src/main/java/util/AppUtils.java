/*
 * Static helpers with no shared state that serve the photo screens. They resize bitmaps and decode
 * them sampled, name the DCIM folder that creations are saved to, and open store pages, trying the
 * market scheme first and the web page second. They also send images as FileProvider content Uris,
 * check connectivity, download a bitmap over HTTP while blocking, convert dp to pixels and build
 * the GPUImage filter for each FilterType. The store methods add FLAG_ACTIVITY_NEW_TASK, because
 * they may be started from a plain Context.
 */
package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.syvavex.multiplephotoblender.R;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.photo.editor.filter.FilterType;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * The app's shared helpers: bitmap fitting and decoding, the app folder, store pages, sharing and
 * the filter factory.
 */
public class AppUtils {

    /**
     * Scales the bitmap, up or down, so that it fits inside maxWidth x maxHeight with its aspect
     * ratio kept.
     */
    public static Bitmap fitBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller of the two ratios makes the whole bitmap fit. 2000x1000 into 1000x1000 gives
        // min(0.5, 1.0) = 0.5 and a 1000x500 result, while a 500x250 bitmap in the same box is
        // scaled up by 2.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Math.max(1, ...) keeps a very thin side from rounding to 0, which createScaledBitmap
        // rejects.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        // The true flag asks for filtering, which smooths the scaled pixels.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The folder DCIM/app_name that saved creations go to and My Creations lists.
     */
    public static File appFolder(Context context) {
        // The folder name comes from the app_name string resource, so renaming that resource moves
        // where creations are saved and listed.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                context.getString(R.string.app_name));
    }

    public static void createAppFolder(Context context) {
        File folder = appFolder(context);
        // Because the folder is only created when absent, repeated calls do no harm. mkdirs also
        // creates any missing parent folders.
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    public static void openStorePage(String packageName, Context context) {
        // The same page is given in two forms: a market query for an installed store app, and a
        // web address used when no app handles that query.
        openMarket(context, "details?id=" + packageName, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * "More apps": the store's list of this developer's apps.
     */
    public static void openDeveloperPage(Activity activity) {
        String developer = activity.getString(R.string.developer_name);
        // The market form searches by publisher name and the web form opens the developer page,
        // and both use the developer_name string exactly as it is.
        openMarket(activity, "search?q=pub:" + developer, "https://play.google.com/store/apps/developer?id=" + developer);
    }

    private static void openMarket(Context context, String marketQuery, String webUrl) {
        try {
            // The market scheme needs an app that handles it. When none does, startActivity throws
            // ActivityNotFoundException and the web address is opened instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + marketQuery)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // This second start sits outside the try, so if no app handles the web address either,
            // the exception reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Shares the image at the path that the Uri holds through the system chooser.
     */
    public static void shareImage(Uri uri, Activity activity) {
        // createChooser shows the system picker even when one app is the default for the type, and
        // the chooser title is fixed English text.
        activity.startActivity(Intent.createChooser(imageIntent(uri, activity), "Share Image"));
    }

    /**
     * Sends the image at the path that the Uri holds to one app, or says that the app is missing.
     */
    public static void shareToApp(Uri uri, String packageName, String appName, Activity activity) {
        Intent intent = imageIntent(uri, activity);
        // setPackage limits the intent to that one app, so when the app is absent, startActivity
        // throws and the toast is shown instead.
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, appName + " is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both share paths build their intent here. Only uri.getPath() is used, so the Uri must hold a
     * file path. The package name plus ".provider" must match the authority declared for the
     * FileProvider.
     */
    private static Intent imageIntent(Uri uri, Activity activity) {
        // Receiving apps cannot read a bare file path, so it is served as a content Uri.
        Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(uri.getPath()));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // Without this read grant the receiving app could not open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Decodes the file, halving its size while the larger side stays at least maxSize.
     */
    public static Bitmap decodeFile(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // decoded, so the null this call returns is ignored.
        BitmapFactory.decodeFile(path, options);
        int largest = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // The sample size doubles while one more halving still leaves the larger side at least
        // maxSize. With a 4000-pixel side and maxSize 1000 it goes 1, 2, 4, stops because 4000 / 8
        // = 500, and decodes to 1000. An unreadable file leaves outWidth at -1, so the loop never
        // runs.
        while (largest / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        // New options drop inJustDecodeBounds, so this second call decodes pixels at the
        // power-of-two sample size just found.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Closes a stream that has been read. A null stream (one that could not be opened) is left
     * alone, and a failure to close is only printed.
     */
    public static void close(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True as soon as any network that the system lists is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            // Each listed network is checked in turn and the first CONNECTED one ends the search.
            // No manager or no list gives false.
            NetworkInfo[] networks = manager.getAllNetworkInfo();
            if (networks != null) {
                for (NetworkInfo network : networks) {
                    if (network.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Downloads and decodes the image at the address; null when it cannot be had.
     */
    public static Bitmap downloadBitmap(String address) {
        try {
            // Opening the connection and reading from it block on network I/O, so this must run
            // off the main thread, where Android refuses network use.
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            try {
                // Any status but 200 gives null without reading the body.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                try (InputStream input = connection.getInputStream()) {
                    // decodeStream returns null when the data is not an image, and the caller
                    // cannot tell that apart from a failed download.
                    return BitmapFactory.decodeStream(input);
                }
            } finally {
                // The finally block disconnects on every path, the early null return included.
                connection.disconnect();
            }
        } catch (IOException e) {
            // A malformed address and a network failure are both IOExceptions, so each is printed
            // and turned into null.
            e.printStackTrace();
            return null;
        }
    }

    public static int dpToPx(Context context, int dp) {
        // The result is rounded to the nearest pixel: 15 dp at density 2.75 is 41.25, which gives
        // 41.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Each call builds a new filter. Several start at fixed values, such as brightness 1.5,
     * contrast 2 and white balance 5000, until FilterAdjuster sets them from the slider.
     */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        switch (type) {
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter(1.5f);
            case CONTRAST:
                return new GPUImageContrastFilter(2.0f);
            case SHARPEN:
                return new GPUImageSharpenFilter();
            case GAUSSIAN_BLUR:
                return new GPUImageGaussianBlurFilter();
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case HUE:
                return new GPUImageHueFilter(90.0f);
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case GAMMA:
                return new GPUImageGammaFilter(2.0f);
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case HIGHLIGHT_SHADOW:
                return new GPUImageHighlightShadowFilter(0.0f, 1.0f);
            case MONOCHROME:
                return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
            case WHITE_BALANCE:
                return new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
            case TONE_CURVE:
                return new GPUImageToneCurveFilter();
            case LOOKUP_AMATORKA:
                GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                // The lookup filter needs its colour-table bitmap, which is decoded from a
                // drawable resource on every call.
                lookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
                return lookupFilter;
            case SATURATION:
                return new GPUImageSaturationFilter(1.0f);
            case EXPOSURE:
                return new GPUImageExposureFilter(0.0f);
            case RGB_DILATION:
                return new GPUImageRGBDilationFilter();
            case TOON:
                return new GPUImageToonFilter();
            case BULGE_DISTORTION:
                return new GPUImageBulgeDistortionFilter();
            case COLOR_BALANCE:
                return new GPUImageColorBalanceFilter();
            case LEVELS_FILTER_MIN:
                return new GPUImageLevelsFilter();
            case BOX_BLUR:
                return new GPUImageBoxBlurFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            case SMOOTH_TOON:
                return new GPUImageSmoothToonFilter();
            case HAZE:
                return new GPUImageHazeFilter();
            case SWIRL:
                return new GPUImageSwirlFilter();
            case FALSE_COLOR:
                return new GPUImageFalseColorFilter();
            default:
                // Any FilterType constant without a case here throws. A null type fails earlier,
                // at the switch itself, with a NullPointerException.
                throw new IllegalStateException("No filter of type " + type);
        }
    }
}
