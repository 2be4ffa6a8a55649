/*
 * Builds a symbol picker panel. onCreateView finds the grid and the nine tab images, builds the
 * eight online URL lists with contentList, checks the network once and attaches the tab and button
 * listeners. On every bind and count, the grid's SymbolAdapter asks categoryNames for the current
 * category's list, so a change of category followed by an adapter refresh switches the grid
 * between bundled drawables and online images. DownloadTask, run with a URL, fetches the image off
 * the main thread. Back on the main thread it adds the image to PhotoEditActivity.stickerView as a
 * StickerDrawable, removes the panel and resets the activity's shared currentFragment and
 * fragmentLayout.
 */
package app.editor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import app.editor.photo.sticker.StickerDrawable;

import util.AppUtils;

/**
 * Symbol picker: nine tabs over a three-column grid. Tab 1 (category 83) shows the bundled
 * symbols; the other eight show the online lists named by their length, read from the content
 * address. Without a network those eight tabs only say that a connection is required.
 */
public class SymbolFragment extends Fragment {

    /**
     * True when a network was connected as the panel opened; the online tabs work only then.
     */
    public boolean ready;

    /**
     * The tab shown: 83 for the bundled symbols, otherwise the length of the online list.
     */
    public int category = 83;

    public RecyclerView recyclerView;

    /**
     * tab1 always gets its own listener; tab2 to tab9 get the online-tab listeners only when ready
     * is true.
     */
    public ImageView tab1, tab2, tab3, tab4, tab5, tab6, tab7, tab8, tab9;

    /**
     * The 83 bundled symbols, as drawable ids.
     */
    public int[] symbolIds = new int[] {
            R.drawable.symbol_1, R.drawable.symbol_2, R.drawable.symbol_3, R.drawable.symbol_4, R.drawable.symbol_5,
            R.drawable.symbol_6, R.drawable.symbol_7, R.drawable.symbol_8, R.drawable.symbol_9, R.drawable.symbol_10,
            R.drawable.symbol_11, R.drawable.symbol_12, R.drawable.symbol_13, R.drawable.symbol_14, R.drawable.symbol_15,
            R.drawable.symbol_16, R.drawable.symbol_17, R.drawable.symbol_18, R.drawable.symbol_19, R.drawable.symbol_20,
            R.drawable.symbol_21, R.drawable.symbol_22, R.drawable.symbol_23, R.drawable.symbol_24, R.drawable.symbol_25,
            R.drawable.symbol_26, R.drawable.symbol_27, R.drawable.symbol_28, R.drawable.symbol_29, R.drawable.symbol_30,
            R.drawable.symbol_31, R.drawable.symbol_32, R.drawable.symbol_33, R.drawable.symbol_34, R.drawable.symbol_35,
            R.drawable.symbol_36, R.drawable.symbol_37, R.drawable.symbol_38, R.drawable.symbol_39, R.drawable.symbol_40,
            R.drawable.symbol_41, R.drawable.symbol_42, R.drawable.symbol_43, R.drawable.symbol_44, R.drawable.symbol_45,
            R.drawable.symbol_46, R.drawable.symbol_47, R.drawable.symbol_48, R.drawable.symbol_49, R.drawable.symbol_50,
            R.drawable.symbol_51, R.drawable.symbol_52, R.drawable.symbol_53, R.drawable.symbol_54, R.drawable.symbol_55,
            R.drawable.symbol_56, R.drawable.symbol_57, R.drawable.symbol_58, R.drawable.symbol_59, R.drawable.symbol_60,
            R.drawable.symbol_61, R.drawable.symbol_62, R.drawable.symbol_63, R.drawable.symbol_64, R.drawable.symbol_65,
            R.drawable.symbol_66, R.drawable.symbol_67, R.drawable.symbol_68, R.drawable.symbol_69, R.drawable.symbol_70,
            R.drawable.symbol_71, R.drawable.symbol_72, R.drawable.symbol_73, R.drawable.symbol_74, R.drawable.symbol_75,
            R.drawable.symbol_76, R.drawable.symbol_77, R.drawable.symbol_78, R.drawable.symbol_79, R.drawable.symbol_80,
            R.drawable.symbol_81, R.drawable.symbol_82, R.drawable.symbol_83};

    /**
     * URL lists of the eight online categories, each named by its length. Until onCreateView fills
     * them they are null, which the adapter would treat like the bundled category.
     */
    public String[] names144, names96, names105, names85, names68, names134, names69, names74;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_symbol, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        tab1 = view.findViewById(R.id.tab1);
        tab2 = view.findViewById(R.id.tab2);
        tab3 = view.findViewById(R.id.tab3);
        tab4 = view.findViewById(R.id.tab4);
        tab5 = view.findViewById(R.id.tab5);
        tab6 = view.findViewById(R.id.tab6);
        tab7 = view.findViewById(R.id.tab7);
        tab8 = view.findViewById(R.id.tab8);
        tab9 = view.findViewById(R.id.tab9);

        // The lists are only concatenated strings, so they are built even without a network;
        // nothing is fetched until a cell binds.
        names144 = contentList(144);
        names96 = contentList(96);
        names105 = contentList(105);
        names85 = contentList(85);
        names68 = contentList(68);
        names134 = contentList(134);
        names69 = contentList(69);
        names74 = contentList(74);
        // Read once, so a connection that comes or goes later does not change which listeners the
        // tabs received.
        ready = AppUtils.isNetworkAvailable(requireContext());

        recyclerView.setAdapter(new SymbolAdapter(getActivity()));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));

        // The panel opens on tab 1, tinted as its tab listener tints it.
        tab1.setColorFilter(Color.parseColor("#3D3D3D"));
        // Attached whatever the network state, since the bundled symbols need no download.
        tab1.setOnClickListener(new Tab83ClickListener(this));
        if (ready) {
            tab2.setOnClickListener(new FifthToolTabListener(this));
            tab3.setOnClickListener(new Tab96ClickListener(this));
            tab4.setOnClickListener(new FourthToolTabListener(this));
            tab5.setOnClickListener(new FirstToolTabListener(this));
            tab6.setOnClickListener(new Tab68ClickListener(this));
            tab7.setOnClickListener(new Tab134ClickListener(this));
            tab8.setOnClickListener(new ThirdToolTabListener(this));
            tab9.setOnClickListener(new SecondToolTabListener(this));
        } else {
            // One shared listener serves all eight online tabs while offline.
            NoInternetClickListener noInternet = new NoInternetClickListener(this);
            tab2.setOnClickListener(noInternet);
            tab3.setOnClickListener(noInternet);
            tab4.setOnClickListener(noInternet);
            tab5.setOnClickListener(noInternet);
            tab6.setOnClickListener(noInternet);
            tab7.setOnClickListener(noInternet);
            tab8.setOnClickListener(noInternet);
            tab9.setOnClickListener(noInternet);
        }
        view.findViewById(R.id.symbol_close).setOnClickListener(new CloseEditFragmentClickListener(this));
        view.findViewById(R.id.symbol_more).setOnClickListener(new SymbolMoreListener(this));
        return view;
    }

    /**
     * The online list of the given length: content_address/symbols[count]/[n].png for n = 1..count.
     */
    public String[] contentList(int count) {
        String address = getString(R.string.content_address);
        String[] names = new String[count];
        // n counts from 1 while the array index counts from 0. Example: with count 3 and an
        // address A, the list is A/symbols3/1.png, A/symbols3/2.png, A/symbols3/3.png.
        for (int n = 1; n <= count; n++) {
            names[n - 1] = address + "/symbols" + count + "/" + n + ".png";
        }
        return names;
    }

    /**
     * The online list of the current category; null for the bundled one (83).
     */
    public String[] categoryNames() {
        // Category 83, and any value without a list, reaches default and gives null, which the
        // adapter reads as the bundled set.
        switch (category) {
            case 144: return names144;
            case 96: return names96;
            case 105: return names105;
            case 85: return names85;
            case 68: return names68;
            case 134: return names134;
            case 69: return names69;
            case 74: return names74;
            default: return null;
        }
    }

    /**
     * Binds the cells of the current category: bundled drawables directly, online images through
     * Picasso with the cell's spinner shown until the load ends.
     */
    public class SymbolAdapter extends RecyclerView.Adapter {
        public Context context;
        /**
         * Bound to the enclosing fragment instance, the same one whose category and lists the
         * adapter reads.
         */
        public final SymbolFragment fragment = SymbolFragment.this;

        public SymbolAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_symbol, parent, false);
            return new SymbolViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            SymbolViewHolder holder = (SymbolViewHolder) viewHolder;
            // Read at each bind, so cells show the category as it is at bind time; after a
            // category change, the adapter has to be notified before existing cells rebind.
            String[] names = categoryNames();
            if (names == null) {
                // Bundled drawables appear at once, so the spinner is hidden. position is a valid
                // index into symbolIds because getItemCount returned its length for this category.
                holder.notFoundView.setVisibility(View.GONE);
                holder.image.setImageResource(symbolIds[position]);
            } else {
                // The spinner is shown before the load starts. The callback receives this holder,
                // so it acts on this cell's views when Picasso finishes or fails.
                holder.notFoundView.setVisibility(View.VISIBLE);
                Picasso.with(context).load(names[position]).into(holder.image, loadCallback(holder));
            }
            // Each bind creates a new listener, given this adapter and holder, which replaces the
            // one from the cell's previous binding.
            holder.image.setOnClickListener(new StickerItemClickListener(this, holder));
        }

        /**
         * Each online category has its own load callback.
         */
        public Callback loadCallback(SymbolViewHolder holder) {
            // Categories 144, 96, 105, 85, 68, 134 and 69 each get their own handler; 74 and any
            // other value reach the default FontErrorCallback.
            switch (category) {
                case 144: return new ItemNotFoundHandler1(this, holder);
                case 96: return new ItemNotFoundHandler2(this, holder);
                case 105: return new ItemNotFoundHandler3(this, holder);
                case 85: return new ItemNotFoundHandler4(this, holder);
                case 68: return new ItemNotFoundHandler5(this, holder);
                case 134: return new ItemNotFoundHandler6(this, holder);
                case 69: return new ItemNotFoundHandler7(this, holder);
                default: return new FontErrorCallback(this, holder);
            }
        }

        @Override
        public int getItemCount() {
            String[] names = categoryNames();
            // Example: category 83 gives 83 cells from symbolIds, and category 144 gives 144
            // cells, one for each URL.
            return names == null ? symbolIds.length : names.length;
        }
    }

    /**
     * Holds the cell's image and the spinner shown while an online image loads.
     */
    public static class SymbolViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View notFoundView;

        public SymbolViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView_item);
            notFoundView = itemView.findViewById(R.id.symbol_progress);
        }
    }

    /**
     * Downloads the picked online symbol, puts it on the canvas and closes the panel.
     */
    public class DownloadTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(String... params) {
            // Runs off the main thread with the first argument passed to execute; any further
            // arguments are ignored.
            return AppUtils.downloadBitmap(params[0]);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // The fragment may have been detached during the download; getActivity is then null
            // and nothing is added or removed.
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // A null bitmap shows a toast and leaves the panel open, so another symbol can be
            // tried.
            if (bitmap == null) {
                Toast.makeText(activity, "Item Not Found", Toast.LENGTH_SHORT).show();
                return;
            }
            // Passing the resources gives the drawable the display density, which sets its
            // intrinsic size and therefore the sticker's starting size.
            PhotoEditActivity.stickerView.addSticker(new StickerDrawable(new BitmapDrawable(getResources(), bitmap)));
            // The same close steps as the other panel close paths: the fragment is removed, no
            // panel is current, and the frame stops taking clicks.
            activity.getSupportFragmentManager().beginTransaction().remove(SymbolFragment.this).commit();
            PhotoEditActivity.currentFragment = null;
            PhotoEditActivity.fragmentLayout.setClickable(false);
        }
    }
}
