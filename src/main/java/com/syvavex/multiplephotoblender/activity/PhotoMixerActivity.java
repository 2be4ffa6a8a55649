/*
 * Runs a photo blending screen in which a background picture fills canvasLayout and each picked
 * photo is stacked as a soft-edged layer inside backgroundLayout. A pick goes from the gallery to
 * the uCrop screen and then to onActivityResult, which uses pickMode to choose between replacing
 * the background through ApplyBackgroundTask and calling addLayer. Many views are kept in static
 * fields so that the separate listener classes can reach them. The layer that the seek bars act on
 * is read from the static layerView, which onCreate clears. LoadBackgroundTask applies the first
 * background and layer once layout has run, and SaveMixTask captures doneLayout and hands the
 * scaled result to PhotoEditActivity.
 */
package com.syvavex.multiplephotoblender.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ads.InterstitialPreloader;
import app.adapter.MixerToolAdapter;
import app.brush.BlurBrushView;
import app.photo.blend.clicks.AdjustClickListener;
import app.photo.blend.clicks.BackClickListener;
import app.clicks.ClearDialogListener;
import app.clicks.ColorChangeListener;
import app.editor.ui.EmptyColorListener;
import app.clicks.EmptyDialogListener;
import app.clicks.DialogDismissListener;
import app.photo.blend.clicks.DoneClickListener;
import app.clicks.RedoClickListener;
import app.clicks.PhotoMixerDeleteListener;
import app.clicks.PhotoMixerExitListener;
import app.clicks.PhotoMixerLayoutListener;
import app.clicks.PhotoMixerToggleListener;
import app.clicks.PickImageListener;
import app.clicks.UndoClickListener;
import app.clicks.ToggleLayerPanelListener;
import app.clicks.ToggleMixerPanelListener;
import app.photo.blend.touch.LayerTouchListener;
import app.editor.ui.LockPanelFragment;
import color.picker.builder.ColorPickerDialogBuilder;
import color.picker.listener.ColorPickerClickListener;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.R.anim;
import com.syvavex.multiplephotoblender.R.drawable;
import com.syvavex.multiplephotoblender.R.id;
import com.syvavex.multiplephotoblender.R.layout;
import com.syvavex.multiplephotoblender.R.style;
import com.syvavex.multiplephotoblender.brushview.BrushView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import util.AppUtils;

public class PhotoMixerActivity extends AppCompatActivity {

    /**
     * The edge-blur listener uses this as the source it re-blurs on every change, and SaveMixTask
     * overwrites it with the captured mix; onCreate resets it to null.
     */
    public static Bitmap mixedBitmap;
    public static TextView backgroundText, adjustText, eraserText;
    public static LinearLayout backgroundButton, galleryButton, adjustButton, eraserButton, adjustLayout, eraserLayout;
    public static SeekBar opacitySeekBar, sideBlurSeekBar, offsetSeekBar, eraserSeekBar, blurMaskSeekBar;
    public static BrushView brushView;
    public static ImageView backgroundImage, adjustImage, eraserImage, lockerImage, deleteImage, clearImage;
    /**
     * The layer that the opacity, edge-blur and brush seek bars act on. onCreate sets it to null,
     * and nothing else in this class assigns it.
     */
    public static BlurBrushView layerView;
    public static RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    public RelativeLayout canvasLayout,doneLayout,backgroundLayout;
    /**
     * The current edge-blur radius in pixels. addLayer sets it to half the side-blur maximum, and
     * the side-blur listener sets it to the chosen progress, with 0 raised to 1.
     */
    public int brushRadius = 150;
    /**
     * screenWidth and screenHeight bound every fitBitmap call here, doubled for the saved mix;
     * nothing in this class assigns them.
     */
    public int screenHeight;
    public int screenWidth;
    public final String logTag = StartActivity.class.getSimpleName();
    public static FrameLayout layerLayout;
    public static LockPanelFragment layerPanel;
    public int pickLimit = 100;
    /**
     * onActivityResult matches this code to recognise a gallery pick, and it matches 69 to
     * recognise a crop result.
     */
    public int pickRequestCode = 1;
    /**
     * A value of 1 sends the next cropped image to the background; any other value adds it as a
     * layer.
     */
    public int pickMode = 0;
    /**
     * The last colour accepted in the picker, which the picker starts from next time; as an ARGB
     * int, -1 is opaque white.
     */
    public int selectedColor = -1;
    public ConnectivityReceiver connectivityReceiver;
    /**
     * Set after a broadcast that finds a connected network; it keeps repeated connected broadcasts
     * from rebuilding the tool list.
     */
    public boolean connected = false;
    /**
     * Holds the last crop result. LoadBackgroundTask adds whatever it holds as the first layer
     * when the screen opens.
     */
    public static Bitmap croppedBitmap;
    public static ProgressBar progressBar;
    /**
     * Kept in a field so that addLayer can detach it while resetting the seek bar range, then
     * attach it again.
     */
    public SeekBar.OnSeekBarChangeListener sideBlurListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled in this block, so a cancelled pick or crop does nothing; crop
        // errors are handled after the block.
        if (resultCode == RESULT_OK) {
            if (requestCode == pickRequestCode) {
                final Uri selectedUri = data.getData();
                if (null != selectedUri) {
                    // The crop output is a cache file named by the app name string, so each crop
                    // overwrites the one before.
                    String destinationFileName = this.getResources().getString(R.string.app_name);
                    Uri sourceUri = selectedUri;
                    Uri destinationUri = Uri.fromFile(new File(getCacheDir(), destinationFileName));
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The extras use uCrop's own key strings, so UCropActivity reads the input,
                    // the output and the free-style flag, which is turned off.
                    bundle.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
                    bundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
                    Bundle otherBundle = new Bundle();
                    otherBundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", false);
                    bundle.putAll(otherBundle);
                    intent.setClass(this, UCropActivity.class);
                    intent.putExtras(bundle);
                    // The else-if branch below matches this same request code and reads the crop
                    // result.
                    startActivityForResult(intent, 69);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.crop_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 69) {
                try {
                    // The output URI is read back from the result extra. A read failure leaves
                    // croppedBitmap null, which is handled the same way as an empty result.
                    croppedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getParcelableExtra("com.yalantis.ucrop.OutputUri"));
                } catch (IOException e) {
                    e.printStackTrace();
                    croppedBitmap = null;
                }
                if (null != croppedBitmap) {
                    // A pickMode of 1 turns the crop into the new background through
                    // ApplyBackgroundTask; any other mode stacks it as a new layer.
                    if (pickMode == 1) {
                        new ApplyBackgroundTask().execute(new Bitmap[]{croppedBitmap});
                    } else {
                        addLayer(croppedBitmap);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.crop_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // This check is separate from the RESULT_OK block and runs for any request code that
        // returns the crop error result; data must not be null here.
        if (resultCode == UCrop.RESULT_ERROR) {
            Throwable throwable = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            Toast toast;
            if (throwable != null) {
                Log.e(logTag,"handleCropError: ", throwable);
                toast = Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_LONG);
            } else {
                toast = Toast.makeText(getApplicationContext(), R.string.crop_unexpected_error, Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new mixer starts with no layer selected, whatever an earlier mixer left behind.
        layerView = null;
        mixedBitmap = null;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(layout.activity_photomixer);
        // The receiver is registered here and unregistered in onDestroy. Connectivity changes
        // decide how many items the tool list shows.
        IntentFilter internetFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, internetFilter);
        doneLayout = (RelativeLayout) findViewById(id.done_layout);
        lockerImage = (ImageView) findViewById(id.locker_layer);
        layerLayout = (FrameLayout) findViewById(id.layer_layout);
        deleteImage = (ImageView) findViewById(id.delete);
        clearImage = (ImageView) findViewById(id.clear);
        canvasLayout = (RelativeLayout) findViewById(id.relativeLayout);
        brushView = (BrushView) findViewById(id.brushview);
        progressBar = (ProgressBar) findViewById(id.progressbar);
        // The spinner is tinted by multiplying it with a fixed colour and then hidden; 8 is
        // View.GONE, the same value ApplyBackgroundTask sets once a background is in place.
        progressBar.getIndeterminateDrawable().setColorFilter(-636923, Mode.MULTIPLY);
        progressBar.setVisibility(8);
        recyclerView = (RecyclerView) findViewById(id.recyclerview);
        backgroundButton = (LinearLayout) findViewById(id.background);
        backgroundLayout = (RelativeLayout) findViewById(id.background_relativeLayout);
        backgroundImage = (ImageView) findViewById(id.background_image);
        backgroundImage.setImageResource(drawable.background_white);
        backgroundText = (TextView) findViewById(id.background_text);
        galleryButton = (LinearLayout) findViewById(id.gallery);
        adjustButton = (LinearLayout) findViewById(id.adjust);
        adjustImage = (ImageView) findViewById(id.adjust_image);
        adjustImage.setImageResource(drawable.adjust_white);
        adjustText = (TextView) findViewById(id.adjust_text);
        adjustLayout = (LinearLayout) findViewById(id.adjust_layout);
        opacitySeekBar = (SeekBar) findViewById(id.opacity_seekbar);
        sideBlurSeekBar = (SeekBar) findViewById(id.sideblur_seekbar);
        eraserButton = (LinearLayout) findViewById(id.eraser);
        eraserImage = (ImageView) findViewById(id.eraser_image);
        eraserImage.setImageResource(drawable.eraser_white);
        eraserText = (TextView) findViewById(id.eraser_text);
        eraserLayout = (LinearLayout) findViewById(id.eraser_layout);
        offsetSeekBar = (SeekBar) findViewById(id.offset_seekbar);
        eraserSeekBar = (SeekBar) findViewById(id.eraser_seekbar);
        blurMaskSeekBar = (SeekBar) findViewById(id.blurmask_seekbar);

        // The task is started only after every view is looked up, because its onPostExecute uses
        // canvasLayout, doneLayout and addLayer.
        new LoadBackgroundTask().execute(new String[0]);
        findViewById(id.back).setOnClickListener(new BackClickListener(this));
        findViewById(id.done).setOnClickListener(new DoneClickListener(this));
        lockerImage.setOnClickListener(ToggleLayerPanelListener.instance);

        // The layer panel fragment gets the layer container, the lock icon and its frame through
        // public fields before it is committed into layer_layout.
        final LockPanelFragment fragment = new LockPanelFragment();
        layerPanel = fragment;
        RelativeLayout currentLayout = backgroundLayout;
        // This local variable shadows the static lockerImage only for the fragment wiring below.
        ImageView lockerImage = PhotoMixerActivity.lockerImage;
        FrameLayout frameLayout = layerLayout;
        fragment.backgroundLayout = currentLayout;
        fragment.lockerView = lockerImage;
        fragment.layerLayout = frameLayout;
        getSupportFragmentManager().beginTransaction().replace(id.layer_layout, fragment, "fragment").commit();
        deleteImage.setOnClickListener(new PhotoMixerDeleteListener(this));
        clearImage.setOnClickListener(new ClearDialogListener(this));
        backgroundButton.setOnClickListener(new ToggleMixerPanelListener(this));
        galleryButton.setOnClickListener(new PickImageListener(this));
        adjustButton.setOnClickListener(new AdjustClickListener(this));
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                try {
                    // The bar is inverted: progress 0 gives full alpha and the maximum gives 0, so
                    // with a maximum of 255, progress 55 gives alpha 200. Any failure, such as a
                    // null layerView, is printed and ignored.
                    int alpha = opacitySeekBar.getMax() - progress;
                    layerView.setImageAlpha(alpha);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        sideBlurListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Progress 0 is raised to 1 for both the blur radius and brushRadius.
                if (progress == 0) {
                    try {
                        // The source is mixedBitmap rather than the layer's own bitmap. The radius
                        // is kept as text in the layer's content description, in the same form
                        // that addLayer writes.
                        Bitmap resultBitmap = applyBlurMask(mixedBitmap, 1);
                        layerView.setBitmap(resultBitmap);
                        layerView.setContentDescription("1");
                        brushRadius = 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Bitmap resultBitmap2 = applyBlurMask(mixedBitmap, progress);
                    layerView.setBitmap(resultBitmap2);
                    layerView.setContentDescription(String.valueOf(progress));
                    brushRadius = progress;
                }
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        };
        sideBlurSeekBar.setOnSeekBarChangeListener(sideBlurListener);
        eraserButton.setOnClickListener(new PhotoMixerToggleListener(this));
        // One listener is shared by the brush size, blur mask and offset bars.
        OnSeekBarChangeListener brushSizeListener = new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Drawing on brushView is switched on at touch start and on each change, and
                // switched off when the bar is released.
                brushView.setDrawingEnable(true);
                // Only moves made by the user push all three values to the layer, in the same
                // size, mask and offset order that addLayer uses, so progress set from code does
                // not reach layerView.
                if (fromUser) {
                    layerView.setBrushParameters(eraserSeekBar.getProgress(), blurMaskSeekBar.getProgress(), offsetSeekBar.getProgress());
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
                brushView.setDrawingEnable(true);
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
                brushView.setDrawingEnable(false);
            }
        };
        eraserSeekBar.setOnSeekBarChangeListener(brushSizeListener);
        blurMaskSeekBar.setOnSeekBarChangeListener(brushSizeListener);
        offsetSeekBar.setOnSeekBarChangeListener(brushSizeListener);
        findViewById(id.undo).setOnClickListener(UndoClickListener.instance);
        findViewById(id.redo).setOnClickListener(RedoClickListener.instance);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == id.menu_crop) {
            throw null;
        } else if (menuItem.getItemId() == android.R.id.home) {
            Objects.requireNonNull(getSupportFragmentManager());
            new ArrayList();
            throw null;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    public void showColorPicker() {
        // Builds a flower-wheel picker that starts at the last accepted colour. Only the positive
        // button changes the canvas; the change and select callbacks go to shared listener
        // objects.
        final ColorPickerDialogBuilder dialogBuilder = ColorPickerDialogBuilder.with(this);
        dialogBuilder.setTitle("Choose Color");
        dialogBuilder.initialColor(selectedColor);
        dialogBuilder.wheelType(ColorPickerDialogBuilder.WheelType.FLOWER);
        dialogBuilder.density(12);
        dialogBuilder.setOnColorChangedListener(ColorChangeListener.instance);
        dialogBuilder.setOnColorSelectedListener(EmptyColorListener.INSTANCE);
        ColorPickerClickListener listener = new ColorPickerClickListener() {
            public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
                PhotoMixerActivity.this.selectedColor = selectedColor;
                // Accepting a colour removes every view from canvasLayout and makes the plain
                // colour its background. doneLayout, the area SaveMixTask captures, is stretched
                // to fill its parent (-1 is MATCH_PARENT).
                canvasLayout.removeAllViews();
                canvasLayout.setBackgroundColor(selectedColor);
                doneLayout.setLayoutParams(new LayoutParams(-1, -1));
                if (allColors != null) {
                    StringBuilder stringBuilder = null;
                    for (Integer color : allColors) {
                        if (color != null) {
                            if (stringBuilder == null) {
                                stringBuilder = new StringBuilder("Color List:");
                            }
                            stringBuilder.append("\r\n#");
                            stringBuilder.append(Integer.toHexString(color).toUpperCase());
                        }
                    }
                }
            }
        };
        String ok = "ok";
        dialogBuilder.setPositiveButton(ok, listener);
        String cancel = "cancel";
        dialogBuilder.setNegativeButton(cancel, EmptyDialogListener.instance);
        dialogBuilder.showColorEdit(true);
        dialogBuilder.setColorEditTextColor(ContextCompat.getColor(this, android.R.color.holo_blue_bright));
        dialogBuilder.build().show();
    }

    public void onBackPressed() {
        // super.onBackPressed is not called, so back only opens a translucent confirmation dialog.
        // Its yes button goes to PhotoMixerExitListener and its no button just dismisses the
        // dialog.
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCancelable(true);
        dialog.getActionBar();
        dialog.setContentView(layout.dialog_back);
        TextView yesButton = (TextView) dialog.findViewById(id.back_yes);
        TextView noButton = (TextView) dialog.findViewById(id.back_no);
        yesButton.setOnClickListener(new PhotoMixerExitListener(this, dialog));
        noButton.setOnClickListener(new DialogDismissListener(dialog));
        dialog.getWindow().getAttributes().windowAnimations = style.DialogAnimation;
        dialog.show();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ucrop_menu_activity, menu);
        MenuItem menuItemLoader = menu.findItem(id.menu_loader);
        // The icon is mutated so that starting its animation does not change other users of the
        // same drawable, and a mutate failure is only logged. The icon is then cast to Animatable
        // and started, so the drawable must be animatable.
        Drawable icon = menuItemLoader.getIcon();
        if (icon != null) {
            try {
                icon.mutate();
                menuItemLoader.setIcon(icon);
            } catch (IllegalStateException e) {
                Log.i(getClass().getName(), String.format("%s - %s", new Object[]{e.getMessage(), getString(R.string.ucrop_mutate_exception_hint)}));
            }
            ((Animatable) menuItemLoader.getIcon()).start();
        }
        return true;
    }

    public void onDestroy() {
        super.onDestroy();
        // This call pairs with the registerReceiver call in onCreate; the receiver must not be
        // unregistered twice.
        unregisterReceiver(connectivityReceiver);
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        int i = id.menu_crop;

        // The crop item is always shown and the loader always hidden, whatever state the menu was
        // in before.
        menu.findItem(i).setVisible(true);
        menu.findItem(id.menu_loader).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    public void openGallery() {
        // Setting pickMode to 1 makes the image picked and cropped next become the background
        // rather than a layer.
        pickMode = 1;
        Intent pickIntent = new Intent("android.intent.action.PICK").setType("image/*");
        pickIntent.putExtra("android.intent.extra.MIME_TYPES", pickLimit);
        startActivityForResult(pickIntent, pickRequestCode);
    }

    public final void addLayer(Bitmap bitmap) {
        // The bitmap is fitted to the screen first, and the container is sized to the fitted
        // result and centred (rule 13 is CENTER_IN_PARENT, -1 is TRUE).
        bitmap = AppUtils.fitBitmap(bitmap, this.screenWidth, this.screenHeight);
        RelativeLayout relativeLayout = new RelativeLayout(this.getApplicationContext());
        LayoutParams layoutParams = new LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        layoutParams.addRule(13, -1);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setContentDescription("Unlocked");
        // Two views are stacked in the container: an invisible view (4 is View.INVISIBLE) at child
        // index 0 holds the unblurred fitted bitmap, and the visible blurred layer sits above it.
        BlurBrushView textLayer = new BlurBrushView(this.getApplicationContext());
        textLayer.setBitmap(bitmap);
        textLayer.setVisibility(4);
        relativeLayout.addView(textLayer);
        BlurBrushView layer = new BlurBrushView(this.getApplicationContext());
        // The listener is detached so that the setMax and setProgress calls below do not run it,
        // because it would re-blur through layerView, which still refers to a different layer or
        // is null.
        sideBlurSeekBar.setOnSeekBarChangeListener(null);
        int i;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Edge blur range is a third of the shorter side, starting at its middle
        if (height < width) {
            // For a 900 x 600 bitmap, the maximum is 200, and the start value, which also becomes
            // brushRadius, is 100. Any shorter side under 6 pixels gives a radius of 0.
            sideBlurSeekBar.setMax(height / 3);
            i = sideBlurSeekBar.getMax() / 2;
            sideBlurSeekBar.setProgress(i);
            brushRadius = i;
        } else {
            sideBlurSeekBar.setMax(width / 3);
            i = sideBlurSeekBar.getMax() / 2;
            sideBlurSeekBar.setProgress(i);
            brushRadius = i;
        }
        // The visible layer starts out blurred at the default radius and half transparent (alpha
        // 125 of 255), with the radius stored as text in its content description.
        layer.setBitmap(applyBlurMask(bitmap, brushRadius));
        layer.setContentDescription("" + brushRadius);
        layer.setImageAlpha(125);
        layer.setBrushView(brushView);
        relativeLayout.addView(layer);
        // The brush parameters come from the current bar positions, in the same order that the
        // brush listener passes them.
        layer.setBrushParameters(eraserSeekBar.getProgress(), blurMaskSeekBar.getProgress(), offsetSeekBar.getProgress());
        sideBlurSeekBar.setOnSeekBarChangeListener(sideBlurListener);
        // Touch events are taken by the container rather than the layers, and the container is
        // added above any earlier layers in backgroundLayout.
        relativeLayout.setOnTouchListener(new LayerTouchListener());
        backgroundLayout.addView(relativeLayout);
    }

    // Returns a copy of the bitmap whose edges fade out over the given radius
    public Bitmap applyBlurMask(Bitmap original, int brushRadius) {
        try {
            // The result has the original's size and config. The path is a rectangle inset by the
            // radius on every side and drawn with a blur of that same radius, so its alpha falls
            // off toward the borders. For a 300 x 200 bitmap and a radius of 20, the rectangle
            // runs from (20,20) to (280,180).
            final Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
            final Canvas tempCanvas = new Canvas(result);
            final Paint blurPaint = new Paint();
            blurPaint.setAntiAlias(true);
            blurPaint.setMaskFilter(new BlurMaskFilter(brushRadius, Blur.NORMAL));
            final Path path = new Path();
            path.moveTo(brushRadius, brushRadius);
            path.lineTo(tempCanvas.getWidth() - brushRadius, brushRadius);
            path.lineTo(tempCanvas.getWidth() - brushRadius, tempCanvas.getHeight() - brushRadius);
            path.lineTo(brushRadius, tempCanvas.getHeight() - brushRadius);
            path.lineTo(brushRadius, brushRadius);
            path.close();
            tempCanvas.drawPath(path, blurPaint);
            // SRC_IN keeps the original's pixels only where the blurred rectangle has alpha and
            // scales them by it, which gives the soft edges.
            blurPaint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
            tempCanvas.drawBitmap(original, 0.0F, 0.0F, blurPaint);
            return result;
        } catch (Exception | Error ex) {
            ex.printStackTrace();
            return original;
        }
    }

    /**
     * Sets a new background from a picked crop. The background step only unwraps the bitmap;
     * fitting and all view changes happen in onPostExecute on the main thread.
     */
    public class ApplyBackgroundTask extends AsyncTask {
        public void onPreExecute() {
            super.onPreExecute();
        }

        public Object doInBackground(final Object[] array) {
            return ((Bitmap[])array)[0];
        }

        public void onPostExecute(final Object o) {
            final Bitmap i = AppUtils.fitBitmap((Bitmap)o, screenWidth, screenHeight);
            // doneLayout, the area SaveMixTask captures, is sized to the fitted background.
            canvasLayout.removeAllViews();
            canvasLayout.setBackground(new BitmapDrawable(i));
            doneLayout.setLayoutParams(new LayoutParams(i.getWidth(), i.getHeight()));
            PhotoMixerActivity.progressBar.setVisibility(8);
        }
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        /**
         * The first broadcast that finds a connected network preloads an interstitial and shows
         * the tool list with 75 items. A broadcast that finds none shows 12 items and clears
         * connected.
         */
        public void onReceive(final Context context, final Intent intent) {
            // "connectivity" is the service name of Context.CONNECTIVITY_SERVICE.
            final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            if (connectivityManager != null) {
                final NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                if (allNetworkInfo != null) {
                    // The first CONNECTED network ends the method by returning, so the fallback
                    // below runs only when no network is connected or the manager or the list is
                    // missing.
                    for (int length = allNetworkInfo.length, i = 0; i < length; ++i) {
                        if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            if (!connected) {
                                InterstitialPreloader.ensureLoaded(PhotoMixerActivity.this);
                                // The adapter is rebuilt only while the list is visible (0 is
                                // View.VISIBLE). The count is a static on MixerToolAdapter and is
                                // set before the adapter is built, and the list is a single
                                // horizontal row (one span, orientation 0).
                                if (recyclerView.getVisibility() == 0) {
                                    MixerToolAdapter.itemCount = 75;
                                    recyclerView.setAdapter(new MixerToolAdapter(PhotoMixerActivity.this));
                                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, 0));
                                }
                                connected = true;
                            }
                            return;
                        }
                    }
                }
            }
            if (recyclerView.getVisibility() == 0) {
                MixerToolAdapter.itemCount = 12;
                recyclerView.setAdapter(new MixerToolAdapter(PhotoMixerActivity.this));
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, 0));
            }
            connected = false;
        }
    }

    /**
     * Captures the composed mix, scales it in the background, opens PhotoEditActivity with it and
     * finishes this screen.
     */
    public class SaveMixTask extends AsyncTask {
        public SaveMixTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in the shared progressDialog field, which LoadBackgroundTask
            // also writes, and onPostExecute dismisses it.
            progressDialog = new ProgressDialog(PhotoMixerActivity.this);
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The mix is drawn here, on the main thread. The cache is copied with createBitmap
            // before caching is switched off, because switching it off releases the cached bitmap.
            doneLayout.setDrawingCacheEnabled(true);
            mixedBitmap = Bitmap.createBitmap(doneLayout.getDrawingCache());
            doneLayout.setDrawingCacheEnabled(false);
        }

        public Object doInBackground(final Object[] array) {
            // The copy is scaled to fit twice the screen size.
            return mixedBitmap = AppUtils.fitBitmap(mixedBitmap, screenWidth * 2, screenHeight * 2);
        }

        public void onPostExecute(final Object result) {
            final Bitmap sharedBitmap = (Bitmap)result;
            final Intent intent = new Intent();
            intent.setClass(getApplicationContext(), PhotoEditActivity.class);
            // The bitmap reaches PhotoEditActivity through its static field rather than the
            // intent. overridePendingTransition comes right after startActivity, which the
            // platform requires for the fade to apply.
            PhotoEditActivity.sourceBitmap = sharedBitmap;
            startActivity(intent);
            overridePendingTransition(anim.fade_in_anim, anim.fade_out_anim);
            finish();
            progressDialog.dismiss();
        }
    }

    public class LoadBackgroundTask extends AsyncTask {
        /**
         * Exposes the outer activity from the task; the layout listener below is constructed with
         * the task itself.
         */
        public final PhotoMixerActivity activity = PhotoMixerActivity.this;

        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PhotoMixerActivity.this);
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // On the main thread, before the first layout pass that the listener waits for.
            findViewById(id.photomixer_layout).getViewTreeObserver().addOnGlobalLayoutListener(new PhotoMixerLayoutListener(this, findViewById(id.photomixer_layout)));
        }

        public Object doInBackground(final Object[] array) {
            // The decode needs only resources, so it runs off the main thread.
            return BitmapFactory.decodeResource(getResources(), drawable.background1);
        }

        public void onPostExecute(final Object o) {
            // screenWidth and screenHeight are assigned in the first layout pass, which attaches
            // the screen; a result that comes sooner waits for it.
            if (!canvasLayout.isAttachedToWindow()) {
                // The same result is handed back to this method through canvasLayout.post and
                // checked again.
                canvasLayout.post(() -> onPostExecute(o));
                return;
            }
            final Bitmap i = AppUtils.fitBitmap((Bitmap)o, screenWidth, screenHeight);
            canvasLayout.setBackground(new BitmapDrawable(i));
            doneLayout.setLayoutParams(new LayoutParams(i.getWidth(), i.getHeight()));
            // croppedBitmap is added as the first layer, and the dialog opened in onPreExecute is
            // dismissed last.
            addLayer(PhotoMixerActivity.croppedBitmap);
            progressDialog.dismiss();
        }
    }
}
