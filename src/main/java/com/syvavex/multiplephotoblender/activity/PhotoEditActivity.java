/*
 * Runs the photo edit screen: it fits the static source bitmap to a canvas size measured in the
 * first layout pass and shows it in a GPUImageView, with stickers, an overlay image and a border
 * image held in their own views. Seek bars pick a GPU filter through applyFilter when a drag
 * starts and then drive its FilterAdjuster on each progress change. Most click listeners live in
 * other classes and get the activity to open panels or start its tasks. Image work runs as
 * AsyncTasks sharing one progressDialog field; flips replace the static sourceBitmap, and saving
 * writes downloadLayout to a PNG before the share screen opens. A connectivity receiver,
 * registered in onCreate and removed in onDestroy, sets item counts for whichever background panel
 * is visible.
 */
package com.syvavex.multiplephotoblender.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.photo.editor.actions.OpacityAction;
import app.adapter.BackgroundAdapter;
import app.adapter.BackgroundAdapter2;
import app.adapter.BackgroundAdapter3;
import app.ads.InterstitialPreloader;
import app.clicks.SaveImageListener;
import app.photo.editor.clicks.BackCancelListener;
import app.photo.editor.clicks.BackConfirmListener;
import app.photo.editor.clicks.FlipToggleListener;
import app.clicks.PhotoEditBackListener;
import app.clicks.PhotoEditFilterToggleListener;
import app.clicks.PhotoEditLayoutListener;
import app.clicks.PhotoEditLayoutToggleListener;
import app.clicks.FlipVerticalListener;
import app.clicks.PhotoEditStickerListener;
import app.clicks.PhotoEditSymbolListener;
import app.clicks.FlipHorizontalListener;
import app.clicks.PhotoEditToggleListener;
import app.clicks.SloganFragmentClickListener;
import app.photo.editor.clicks.StickerTouchListener;
import app.clicks.TextFragmentClickListener;
import app.clicks.TogglePanelClickListener;
import app.clicks.ToggleBorderPanelListener;
import app.clicks.ToggleRecyclerPanelListener;
import app.photo.editor.filter.FilterAdjuster;
import app.photo.editor.filter.FilterType;
import app.photo.editor.sticker.DeleteAction;
import app.photo.editor.sticker.FlipAction;
import app.photo.editor.sticker.ResizeAction;
import app.photo.editor.sticker.StickerIcon;
import app.photo.editor.sticker.StickerItem;
import app.store.ImageStore;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.sticker.StickerView;
import com.facebook.ads.InterstitialAd;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import util.AppUtils;

public class PhotoEditActivity extends AppCompatActivity {

	/**
	 * Canvas size read by ResizeCanvasTask and both flip tasks as the bounds for
	 * AppUtils.fitBitmap; both stay 0 until the layout listener assigns them.
	 */
	public int canvasWidth;
	public int canvasHeight;

	public GPUImageView gpuImageView;
	/**
	 * The layout captured by SaveAndShareTask; the resize and flip tasks set its size to the
	 * fitted bitmap each time the image changes.
	 */
	public RelativeLayout downloadLayout;
	public RelativeLayout backgroundLayout;

	public ImageView overlayImage, borderImage;
	/**
	 * Static, so this view outlives the activity instance and is shared with the sticker touch
	 * listener and the symbol seek bar below; a new onCreate reassigns it.
	 */
	public static StickerView stickerView;

	/**
	 * Panel containers kept static so they can be read from outside an activity instance;
	 * NetworkReceiver checks overlayLayout and gradientLayout visibility to choose which adapter
	 * to rebuild.
	 */
	public static LinearLayout flipLayout;
	public static LinearLayout adjustLayout;
	public static LinearLayout filterLayout;
	public static LinearLayout overlayLayout;
	public static LinearLayout gradientLayout;
	public static LinearLayout fragmentLayout;


	public static RecyclerView borderRecycler;

	public RecyclerView filterRecycler, overlayRecycler, gradientRecycler;
	public static SeekBar blurSeekBar;
	public SeekBar filterSeekBar, overlaySeekBar;

	public static SeekBar symbolSeekBar;


	/**
	 * The panel fragment now shown, if any; onBackPressed removes it before it lets the back
	 * dialog appear.
	 */
	public static Fragment currentFragment;
	public FragmentManager fragmentManager;


	/**
	 * Set only through applyFilter; filterAdjuster is built from the same filter, so the two
	 * always change together.
	 */
	public GPUImageFilter currentFilter;
	public FilterAdjuster filterAdjuster;

	/**
	 * Input image for the whole screen; ResizeCanvasTask reads it, and each flip task replaces it
	 * with its flipped and fitted result.
	 */
	public static Bitmap sourceBitmap;

	/**
	 * One field shared by every task: each onPreExecute stores a new dialog here and the matching
	 * onPostExecute dismisses whatever the field holds then.
	 */
	public ProgressDialog progressDialog;

	/**
	 * A filter is swapped in only when none is set, or when a non-null filter of another class
	 * arrives. Example: dragging brightness, then contrast, replaces the filter and its adjuster;
	 * dragging brightness twice keeps the first filter and adjuster, so the second drag adjusts
	 * the same filter. When no filter is set, a null argument is stored as it is.
	 */
	public static void applyFilter(PhotoEditActivity activity, GPUImageFilter filter) {
		if (activity.currentFilter == null
				|| (filter != null && !activity.currentFilter.getClass().equals(filter.getClass()))) {
			activity.currentFilter = filter;
			activity.gpuImageView.setFilter(activity.currentFilter);
			activity.filterAdjuster = new FilterAdjuster(activity.currentFilter);
			activity.gpuImageView.requestRender();
		}
	}

	public NetworkReceiver networkReceiver;
	/**
	 * True once a connected broadcast has set the large item counts; a broadcast with no connected
	 * network resets it, so the next connection sets them again.
	 */
	public boolean adaptersReady = false;

	@Override
	public void onBackPressed() {
		// Back first closes an open panel and makes its container stop taking clicks; only with no
		// panel open does it ask to leave.
		if (currentFragment != null) {
			Objects.requireNonNull(fragmentManager);
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentLayout.setClickable(false);
			fragmentTransaction.remove(currentFragment);
			fragmentTransaction.commit();
			currentFragment = null;
		} else {
			// A translucent, cancelable dialog; the yes and no views get listeners that hold the
			// dialog so they can close it.
			final Dialog dialog = new Dialog(PhotoEditActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.setCancelable(true);
			dialog.getActionBar();
			dialog.setContentView(R.layout.dialog_back);
			TextView yes = (TextView) dialog.findViewById(R.id.back_yes);
			TextView no = (TextView) dialog.findViewById(R.id.back_no);
			yes.setOnClickListener(new BackConfirmListener(this, dialog));
			no.setOnClickListener(new BackCancelListener(dialog));
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			dialog.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new edit screen starts with no panel open, whatever an earlier one left behind.
		currentFragment = null;
		// The window feature is requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_photoedit);

		// Paired with unregisterReceiver in onDestroy; each connectivity change re-runs
		// NetworkReceiver.onReceive.
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		networkReceiver = new NetworkReceiver();
		registerReceiver(networkReceiver, filter);

		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		LinearLayout download = (LinearLayout) findViewById(R.id.download);
		downloadLayout = (RelativeLayout) findViewById(R.id.imagedownload_layout);
		stickerView = findViewById(R.id.stickerView);
		gpuImageView = findViewById(R.id.gpuimageview);
		backgroundLayout = (RelativeLayout) findViewById(R.id.background_layout);

		flipLayout = (LinearLayout) findViewById(R.id.flip_layout);

		overlayImage = (ImageView) findViewById(R.id.overlay_image);
		borderImage = (ImageView) findViewById(R.id.boder_image);

		symbolSeekBar = (SeekBar) findViewById(R.id.symboleSeekBar);

		LinearLayout slogan = (LinearLayout) findViewById(R.id.slogan);

		LinearLayout flip = (LinearLayout) findViewById(R.id.flip);

		LinearLayout adjust = (LinearLayout) findViewById(R.id.adjust);
		adjustLayout = (LinearLayout) findViewById(R.id.adjust_layout);
		blurSeekBar = (SeekBar) findViewById(R.id.blurSeekBar);
		SeekBar brightnessSeekBar = (SeekBar) findViewById(R.id.brightnessSeekBar);
		SeekBar contrastSeekBar = (SeekBar) findViewById(R.id.contrastSeekBar);
		SeekBar sharpnessSeekBar = (SeekBar) findViewById(R.id.sharpnessSeekBar);

		LinearLayout sticker = (LinearLayout) findViewById(R.id.sticker);
		LinearLayout sloganFragment = (LinearLayout) findViewById(R.id.slogan);

		LinearLayout blur = (LinearLayout) findViewById(R.id.blur);
		LinearLayout filterButton = (LinearLayout) findViewById(R.id.filter);
		filterLayout = (LinearLayout) findViewById(R.id.filter_layout);
		filterRecycler = (RecyclerView) findViewById(R.id.filterRecyclerView);
		filterSeekBar = (SeekBar) findViewById(R.id.filterSeekBar);

		LinearLayout overlay = (LinearLayout) findViewById(R.id.overlay);
		overlayLayout = (LinearLayout) findViewById(R.id.overlay_layout);
		overlayRecycler = (RecyclerView) findViewById(R.id.overlayRecyclerView);
		overlaySeekBar = (SeekBar) findViewById(R.id.overlaySeekBar);

		LinearLayout gradient = (LinearLayout) findViewById(R.id.gradient);
		gradientLayout = (LinearLayout) findViewById(R.id.gradient_layout);
		gradientRecycler = (RecyclerView) findViewById(R.id.gradientRecyclerView);
		SeekBar gradientSeekBar = (SeekBar) findViewById(R.id.gradientSeekBar);

		LinearLayout border = (LinearLayout) findViewById(R.id.border);
		borderRecycler = (RecyclerView) findViewById(R.id.borderRecyclerView);

		LinearLayout text = (LinearLayout) findViewById(R.id.text);
		LinearLayout symbol = (LinearLayout) findViewById(R.id.symbol);
		fragmentLayout = (LinearLayout) findViewById(R.id.fragment_layout);

		// Four icons go to the sticker view, each with an action object attached through
		// iconEvent, listed in delete, resize, flip, opacity order.
		StickerIcon deleteIcon = new StickerIcon(ContextCompat.getDrawable(this, R.mipmap.icon_delete), 0);
		deleteIcon.iconEvent = new DeleteAction();
		StickerIcon resizeIcon = new StickerIcon(ContextCompat.getDrawable(this, R.mipmap.icon_resize), 3);
		resizeIcon.iconEvent = new ResizeAction();
		StickerIcon flipIcon = new StickerIcon(ContextCompat.getDrawable(this, R.mipmap.icon_flip), 1);
		flipIcon.iconEvent = new FlipAction();
		StickerIcon opacityIcon = new StickerIcon(ContextCompat.getDrawable(this, R.mipmap.icon_opacity), 2);
		opacityIcon.iconEvent = new OpacityAction();
		stickerView.setIcons(Arrays.asList(deleteIcon, resizeIcon, flipIcon, opacityIcon));

		// Started here so its onPreExecute registers the layout listener before the first layout
		// pass, which sets canvasWidth and canvasHeight.
		new ResizeCanvasTask().execute(new String[0]);

		stickerView.setOnTouchListener(StickerTouchListener.instance);

		back.setOnClickListener(new PhotoEditBackListener(this));
		download.setOnClickListener(new SaveImageListener(this));

		sticker.setOnClickListener(new PhotoEditStickerListener(this));

		symbolSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The progress is kept in a static field before any check, so it stays stored even
				// when no sticker is selected.
				StickerView.symbolProgress = progress;
				StickerItem sticker = stickerView.currentSticker;
				// The alpha is applied only to a sticker still in the view's list; a removed or
				// missing current sticker just logs.
				if (stickerView.stickers.contains(sticker)) {
					sticker.setAlpha(StickerView.symbolProgress);
					stickerView.invalidate();
				} else {
					Log.d("StickerView", "remove: the sticker is not in this StickerView");
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		sloganFragment.setOnClickListener(new SloganFragmentClickListener(this));

		flip.setOnClickListener(FlipToggleListener.instance);

		findViewById(R.id.flip_horizontal).setOnClickListener(new FlipHorizontalListener(this));
		findViewById(R.id.flip_vertical).setOnClickListener(new FlipVerticalListener(this));

		adjust.setOnClickListener(PhotoEditLayoutToggleListener.instance);

		// The brightness, contrast, sharpness and blur bars share one pattern: starting a drag
		// selects the matching filter type through applyFilter, and each progress change feeds the
		// current adjuster and re-renders.
		brightnessSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Read once into a local, then null-checked along with its adjuster, because
				// progress can change before any filter is chosen.
				FilterAdjuster filterAdjuster1 = filterAdjuster;
				if (filterAdjuster1 != null && filterAdjuster1.adjuster != null) {
					filterAdjuster1.adjuster.apply(progress);
				}
				gpuImageView.requestRender();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Runs before the progress changes of a drag, so the values of that drag reach the
				// brightness filter and not the one chosen before.
				applyFilter(PhotoEditActivity.this, AppUtils.createFilter(PhotoEditActivity.this, FilterType.BRIGHTNESS));
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		contrastSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				FilterAdjuster filterAdjuster1 = filterAdjuster;
				if (filterAdjuster1 != null && filterAdjuster1.adjuster != null) {
					filterAdjuster1.adjuster.apply(progress);
				}
				gpuImageView.requestRender();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				applyFilter(PhotoEditActivity.this, AppUtils.createFilter(PhotoEditActivity.this, FilterType.CONTRAST));
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		sharpnessSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				FilterAdjuster filterAdjuster1 = filterAdjuster;
				if (filterAdjuster1 != null && filterAdjuster1.adjuster != null) {
					filterAdjuster1.adjuster.apply(progress);
				}
				gpuImageView.requestRender();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				applyFilter(PhotoEditActivity.this, AppUtils.createFilter(PhotoEditActivity.this, FilterType.SHARPEN));
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});


		blur.setOnClickListener(TogglePanelClickListener.instance);

		blurSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				FilterAdjuster filterAdjuster1 = filterAdjuster;
				if (filterAdjuster1 != null && filterAdjuster1.adjuster != null) {
					filterAdjuster1.adjuster.apply(progress);
				}
				gpuImageView.requestRender();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				applyFilter(PhotoEditActivity.this, AppUtils.createFilter(PhotoEditActivity.this, FilterType.GAUSSIAN_BLUR));
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});


		filterButton.setOnClickListener(new PhotoEditFilterToggleListener(this));


		// This bar never selects a filter; it adjusts whatever filter applyFilter last set, and
		// does nothing to the image if none has an adjuster.
		filterSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				FilterAdjuster filterAdjuster1 = filterAdjuster;
				if (filterAdjuster1 != null && filterAdjuster1.adjuster != null) {
					filterAdjuster1.adjuster.apply(progress);
				}
				gpuImageView.requestRender();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});


		overlay.setOnClickListener(new ToggleRecyclerPanelListener(this));

		// ImageView.setAlpha(int) takes 0 to 255; progress is passed through unscaled.
		overlaySeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				overlayImage.setAlpha(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		gradient.setOnClickListener(new PhotoEditToggleListener(this));

		// Sets the alpha of overlayImage, the same view the overlay bar sets, so the last bar
		// moved wins.
		gradientSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				overlayImage.setAlpha(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		border.setOnClickListener(new ToggleBorderPanelListener(this));

		symbol.setOnClickListener(new PhotoEditSymbolListener(this));

		text.setOnClickListener(new TextFragmentClickListener(this));

	}

	/**
	 * Undoes the registerReceiver call made in onCreate.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(networkReceiver);
	}

	/**
	 * Runs BorderImageTask, which shows the wait dialog while the bitmap is placed in borderImage.
	 */
	public void setBorderImage(Bitmap bitmap) {
		new BorderImageTask().execute(new Bitmap[]{bitmap});
	}

	/**
	 * Runs OverlayImageTask, which also resets the overlay bar to 61.
	 */
	public void setOverlayImage(Bitmap bitmap) {
		new OverlayImageTask().execute(new Bitmap[]{bitmap});
	}

	/**
	 * Picks the item count for the visible background panel: with any connected network the
	 * overlay, gradient and border panels get 249, 100 and 67 items, and with none they get 14, 10
	 * and 8. Panels are checked in the order overlay, gradient, border, and only the first visible
	 * one is rebuilt.
	 */
	public class NetworkReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager)
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				// A single connected entry is enough; the loop returns at the first one.
				NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
				if (networkInfo != null) {
					for (NetworkInfo info : networkInfo) {
						if (info.getState() == NetworkInfo.State.CONNECTED) {
							// Already set for a connected state: the adapters are left as they
							// are, so repeated broadcasts do not rebuild them.
							if (!adaptersReady) {
								InterstitialPreloader.ensureLoaded(PhotoEditActivity.this);
								// While connected the visible panel gets the larger item count
								if (overlayLayout.getVisibility() == View.VISIBLE) {
									// Each static count is assigned before a new adapter is made,
									// and each panel gets a one-row horizontal staggered grid.
									BackgroundAdapter3.itemCount = 249;
									overlayRecycler.setAdapter(new BackgroundAdapter3(PhotoEditActivity.this));
									overlayRecycler.setLayoutManager(new StaggeredGridLayoutManager(1,
											StaggeredGridLayoutManager.HORIZONTAL));
								} else if (gradientLayout.getVisibility() == View.VISIBLE) {
									BackgroundAdapter2.itemCount = 100;
									gradientRecycler.setAdapter(new BackgroundAdapter2(PhotoEditActivity.this));
									gradientRecycler.setLayoutManager(new StaggeredGridLayoutManager(1,
											StaggeredGridLayoutManager.HORIZONTAL));
								} else if (borderRecycler.getVisibility() == View.VISIBLE) {
									BackgroundAdapter.itemCount = 67;
									borderRecycler.setAdapter(new BackgroundAdapter(PhotoEditActivity.this));
									borderRecycler.setLayoutManager(new StaggeredGridLayoutManager(1,
											StaggeredGridLayoutManager.HORIZONTAL));
								}
								adaptersReady = true;
							} else {
								return;
							}
							return;
						}
					}
				}
			}
			// Reached when no entry is connected, or when the manager or its list is null.
			if (overlayLayout.getVisibility() == View.VISIBLE) {
				BackgroundAdapter3.itemCount = 14;
				overlayRecycler.setAdapter(new BackgroundAdapter3(PhotoEditActivity.this));
				overlayRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
			} else if (gradientLayout.getVisibility() == View.VISIBLE) {
				BackgroundAdapter2.itemCount = 10;
				gradientRecycler.setAdapter(new BackgroundAdapter2(PhotoEditActivity.this));
				gradientRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
			} else if (borderRecycler.getVisibility() == View.VISIBLE) {
				BackgroundAdapter.itemCount = 8;
				borderRecycler.setAdapter(new BackgroundAdapter(PhotoEditActivity.this));
				borderRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
			}
			// Cleared so that the next connected broadcast raises the counts again.
			adaptersReady = false;
		}
	}

	/**
	 * Shows the wait dialog, passes the bitmap through doInBackground unchanged, and puts it in
	 * overlayImage on the main thread.
	 */
	public class OverlayImageTask extends AsyncTask {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(PhotoEditActivity.this);
			progressDialog.setMessage("Please Wait");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public Object doInBackground(Object[] netBitmap) {
			Bitmap bitmap = ((Bitmap[]) netBitmap)[0];
			return bitmap;
		}

		@Override
		public void onPostExecute(Object result) {

			Bitmap bit = (Bitmap) result;

			overlayImage.setImageBitmap(bit);
			// Setting the progress fires the overlay bar's listener, which sets the overlay alpha
			// to 61 out of 255.
			overlaySeekBar.setProgress(61);

			progressDialog.dismiss();

		}

	}

	/**
	 * Same flow as OverlayImageTask, but for borderImage, and with no seek bar reset.
	 */
	public class BorderImageTask extends AsyncTask {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(PhotoEditActivity.this);
			progressDialog.setMessage("Please Wait");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public Object doInBackground(Object[] netBitmap) {
			Bitmap bitmap = ((Bitmap[]) netBitmap)[0];
			return bitmap;
		}

		@Override
		public void onPostExecute(Object result) {

			Bitmap bit = (Bitmap) result;

			borderImage.setImageBitmap(bit);

			progressDialog.dismiss();

		}

	}

	public class ResizeCanvasTask extends AsyncTask {
		/**
		 * Handed to PhotoEditLayoutListener together with the layout it observes.
		 */
		public final PhotoEditActivity activity = PhotoEditActivity.this;

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(PhotoEditActivity.this);
			progressDialog.setMessage("Please Wait");
			progressDialog.setCancelable(false);
			progressDialog.show();
			// Views are touched on the main thread only, and the listener is in place before the
			// first layout pass.
			RelativeLayout photoEditLayout = findViewById(R.id.photoedit_layout);
			photoEditLayout.getViewTreeObserver().addOnGlobalLayoutListener(
					new PhotoEditLayoutListener(this, photoEditLayout));
		}

		/**
		 * Does no work off the main thread; the fitting is done in onPostExecute.
		 */
		@Override
		public Object doInBackground(Object[] objects) {
			// The static sourceBitmap must be set before this activity starts.
			return sourceBitmap;
		}

		@Override
		public void onPostExecute(final Object bitmap) {
			// canvasWidth and canvasHeight are assigned in the first layout pass, which attaches
			// the screen; a result that comes sooner waits for it.
			if (!downloadLayout.isAttachedToWindow()) {
				// Each retry posts itself again on downloadLayout's queue until the view is
				// attached; the wait dialog stays up meanwhile.
				downloadLayout.post(() -> onPostExecute(bitmap));
				return;
			}
			// The local name hides the static field, so the fitted copy is shown while the static
			// sourceBitmap keeps the unfitted image.
			Bitmap sourceBitmap = AppUtils.fitBitmap((Bitmap) bitmap, canvasWidth,
					canvasHeight);

			// The capture area is sized to the fitted bitmap, so a later save holds just the image
			// area of downloadLayout.
			downloadLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					sourceBitmap.getWidth(), sourceBitmap.getHeight()));

			gpuImageView.setImage(sourceBitmap);

			progressDialog.dismiss();


		}
	}

	/**
	 * Mirrors the current sourceBitmap left to right off the main thread, fits it to the canvas,
	 * and stores the result back as sourceBitmap.
	 */
	public class FlipHorizontalTask extends AsyncTask {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(PhotoEditActivity.this);
			progressDialog.setMessage("Please Wait");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public Object doInBackground(Object[] arg0) {
			Matrix matrix = new Matrix();
			// A scale of -1 on x mirrors columns; createBitmap with filtering on builds the
			// flipped copy at full size.
			matrix.preScale(-1, 1);
			Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
					sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix,
					true);
			// The flip is fitted too, so the result matches the canvas bounds that
			// ResizeCanvasTask used.
			bitmap = AppUtils.fitBitmap(bitmap, canvasWidth, canvasHeight);
			return bitmap;
		}

		@Override
		public void onPostExecute(Object result) {
			Bitmap bitmap = (Bitmap) result;
			// Storing the result means flips compound: two horizontal flips in a row bring back
			// the first orientation.
			sourceBitmap = bitmap;
			gpuImageView.setImage(bitmap);
			downloadLayout.setLayoutParams(new RelativeLayout.LayoutParams(bitmap.getWidth(),
					bitmap.getHeight()));
			progressDialog.dismiss();
		}

	}

	/**
	 * Same as FlipHorizontalTask, with a y scale of -1, so rows are mirrored top to bottom.
	 */
	public class FlipVerticalTask extends AsyncTask {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(PhotoEditActivity.this);
			progressDialog.setMessage("Please Wait");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public Object doInBackground(Object[] arg0) {
			Matrix matrix = new Matrix();
			matrix.preScale(1, -1);
			Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
					sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix,
					true);
			bitmap = AppUtils.fitBitmap(bitmap, canvasWidth, canvasHeight);
			return bitmap;
		}

		@Override
		public void onPostExecute(Object result) {
			Bitmap bitmap = (Bitmap) result;
			sourceBitmap = bitmap;
			gpuImageView.setImage(bitmap);
			downloadLayout.setLayoutParams(new RelativeLayout.LayoutParams(bitmap.getWidth(),
					bitmap.getHeight()));
			progressDialog.dismiss();
		}

	}

	/**
	 * Captures downloadLayout on the main thread, writes it as a PNG under the app's DCIM folder
	 * off it, then opens ShareActivity on success or restores the screen on failure.
	 */
	public class SaveAndShareTask extends AsyncTask {
		/**
		 * Drawing cache from onPreExecute, handed to doInBackground; null means nothing was
		 * captured.
		 */
		public Bitmap viewBitmap = null;

		@Override
		public void onPreExecute() {
			// This toggles rather than clears, so icons are hidden for the capture only if they
			// were showing. Only a failed save toggles them back; otherwise the activity finishes
			// in onPostExecute.
			stickerView.showIcons = !stickerView.showIcons;
			stickerView.invalidate();
			RelativeLayout photoLayout = downloadLayout;
			// The capture is the whole downloadLayout, which the resize and flip tasks size to the
			// bitmap, drawn here on the main thread. If the cache is null, nothing is written.
			photoLayout.setDrawingCacheEnabled(true);
			photoLayout.buildDrawingCache();
			viewBitmap = photoLayout.getDrawingCache();
		}

		@Override
		public Object doInBackground(Object[] objects) {
			if (viewBitmap != null) {
				// A random UUID names each file, so saves do not overwrite one another.
				UUID uuid = UUID.randomUUID();
				String fname = uuid.toString() + ".png";
				// The app folder is created before the stream is opened on a path inside it.
				AppUtils.createAppFolder(PhotoEditActivity.this);
				try (FileOutputStream fos = new FileOutputStream(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + getResources().getString(R.string.app_name) + "/" + fname)) {
					// shareUri is assigned before the PNG is written, so it holds the path even
					// if compress or close fails; the path is returned only once the PNG is written.
					ImageStore.shareUri = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + getResources().getString(R.string.app_name) + "/" + fname;
					boolean written = viewBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					// The cached bitmap is recycled once written; a failed save rebuilds a new
					// cache for the next try.
					viewBitmap.recycle();
					fos.flush();
					return written ? ImageStore.shareUri : null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		public void onPostExecute(Object arg1) {
			String result = (String) arg1;
			// A failed save stays on this screen, with a new capture for the next try and the
			// sticker icons as they were.
			if (result == null) {
				// Disabling the cache drops this capture, so the next try captures the screen as
				// it is then.
				downloadLayout.setDrawingCacheEnabled(false);
				stickerView.showIcons = !stickerView.showIcons;
				stickerView.invalidate();
				Toast.makeText(getApplicationContext(), "Image Not Saved", Toast.LENGTH_SHORT).show();
				return;
			}
			// On success the share screen starts, this activity finishes, and an interstitial is
			// shown only if one is loaded.
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ShareActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim);
			finish();
			progressDialog.dismiss();
			InterstitialAd ad = InterstitialPreloader.interstitialAd;
			if (ad != null && ad.isAdLoaded()) {
				InterstitialPreloader.interstitialAd.show();
			}
		}
	}

}
