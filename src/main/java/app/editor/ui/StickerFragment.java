/*
 * Builds the sticker picker: sixteen category thumbnails, each drawn from one fixed asset image,
 * above a grid of the stickers in the current category folder. The grid starts on folder "1";
 * listeners on the thumbnails replace category and assetNames and attach a new StickerAdapter,
 * which binds each row by opening "<category>/<name>". Cancel and more buttons are wired to
 * StickerCancelListener and StickerMoreListener.
 */
package app.editor.ui;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvavex.multiplephotoblender.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import util.AppUtils;

public class StickerFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container,Bundle b)
    {
        RecyclerView.Adapter stickerAdapter;
        GridLayoutManager gridLayoutManager;
        View v = inflator.inflate(R.layout.fragment_sticker,container,false);
        // Kept in a field because the category listeners later replace this view's adapter and
        // layout manager.
        recyclerView = v.findViewById(R.id.recyclerView);
        ImageView iv1 = v.findViewById(R.id.sticker1);
        ImageView iv2 = v.findViewById(R.id.sticker2);
        ImageView iv3 = v.findViewById(R.id.sticker3);
        ImageView iv4 = v.findViewById(R.id.sticker4);
        ImageView iv5 = v.findViewById(R.id.sticker5);
        ImageView iv6 = v.findViewById(R.id.sticker6);
        ImageView iv7 = v.findViewById(R.id.sticker7);
        ImageView iv8 = v.findViewById(R.id.sticker8);
        ImageView iv9 = v.findViewById(R.id.sticker9);
        ImageView iv10 = v.findViewById(R.id.sticker10);
        ImageView iv11 = v.findViewById(R.id.sticker11);
        ImageView iv12 = v.findViewById(R.id.sticker12);
        ImageView iv13 = v.findViewById(R.id.sticker13);
        ImageView iv14 = v.findViewById(R.id.sticker14);
        ImageView iv15 = v.findViewById(R.id.sticker15);
        ImageView iv16 = v.findViewById(R.id.sticker16);

        // All sixteen thumbnails load in one try block, so an IOException on one image stops the
        // rest; if "5/11.png" failed, thumbnails 5 to 16 would show nothing.
        try {
            iv1.setImageBitmap(BitmapFactory.decodeStream(Objects.requireNonNull(getContext()).getAssets().open("1/63.png")));
            iv2.setImageBitmap(BitmapFactory.decodeStream(getContext().getAssets().open("2/6.png")));
            iv3.setImageBitmap(BitmapFactory.decodeStream(getContext().getAssets().open("3/18.png")));
            iv4.setImageBitmap(BitmapFactory.decodeStream(getContext().getAssets().open("4/32.png")));
            iv5.setImageBitmap(BitmapFactory.decodeStream(getContext().getAssets().open("5/11.png")));
            iv6.setImageBitmap(BitmapFactory.decodeStream(getContext().getAssets().open("6/41.png")));
            iv7.setImageBitmap(BitmapFactory.decodeStream(getContext().getAssets().open("7/45.png")));
            iv8.setImageBitmap(BitmapFactory.decodeStream(getContext().getAssets().open("8/35.png")));
            iv9.setImageBitmap(BitmapFactory.decodeStream(getContext().getAssets().open("9/10.png")));
            iv10.setImageBitmap(BitmapFactory.decodeStream(getContext().getAssets().open("10/32.png")));
            iv11.setImageBitmap(BitmapFactory.decodeStream(getContext().getAssets().open("11/33.png")));
            iv12.setImageBitmap(BitmapFactory.decodeStream(getContext().getAssets().open("12/21.png")));
            iv13.setImageBitmap(BitmapFactory.decodeStream(getContext().getAssets().open("13/1.png")));
            iv14.setImageBitmap(BitmapFactory.decodeStream(getContext().getAssets().open("14/1.png")));
            iv15.setImageBitmap(BitmapFactory.decodeStream(getContext().getAssets().open("15/1.png")));
            iv16.setImageBitmap(BitmapFactory.decodeStream(getContext().getAssets().open("16/1.png")));
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Category 1 is the starting folder, set before listing just as the LoadCategory
            // listeners do.
            category = 1;
            assetNames = requireContext().getAssets().list("1");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The adapter reads assetNames and category when counting and binding, not when it is
        // created.
        stickerAdapter = new StickerAdapter();
        recyclerView.setAdapter(stickerAdapter);
        // Same three-column vertical grid that the category listeners install.
        gridLayoutManager= new GridLayoutManager(getActivity(),3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        v.findViewById(R.id.sticker_cancel).setOnClickListener(new StickerCancelListener(this));
        v.findViewById(R.id.sticker_more).setOnClickListener(new StickerMoreListener(this));

        // Each thumbnail gets its own listener holding this fragment; thumbnails 6, 10, 12 and 13
        // use the LoadCategory listeners, which load folders 6, 10, 12 and 13.
        iv1.setOnClickListener(new AssetFolder1ClickListener(this));
        iv2.setOnClickListener(new Pack2ClickListener(this));
        iv3.setOnClickListener(new AssetFolder3ClickListener(this));
        iv4.setOnClickListener(new Pack4ClickListener(this));
        iv5.setOnClickListener(new Pack5ClickListener(this));
        iv6.setOnClickListener(new LoadCategory6Listener(this));
        iv7.setOnClickListener(new AssetFolder7ClickListener(this));
        iv8.setOnClickListener(new Pack8ClickListener(this));
        iv9.setOnClickListener(new AssetFolder9ClickListener(this));
        iv10.setOnClickListener(new LoadCategory10Listener(this));
        iv11.setOnClickListener(new Pack11ClickListener(this));
        iv12.setOnClickListener(new LoadCategory12Listener(this));
        iv13.setOnClickListener(new LoadCategory13Listener(this));
        iv14.setOnClickListener(new AssetFolder14ClickListener(this));
        iv15.setOnClickListener(new Pack15ClickListener(this));
        iv16.setOnClickListener(new AssetFolder16ClickListener(this));



        return v;
    }

    public class StickerAdapter extends RecyclerView.Adapter

    {
        public final StickerFragment fragment = StickerFragment.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View itemView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker,parent,false);
            RecyclerView.ViewHolder stickerViewHolder = new StickerViewHolder(itemView);
            return stickerViewHolder;

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            StickerViewHolder shHolder=(StickerViewHolder) holder;

            // With category 10 and assetNames {"1.png", "2.png"}, position 1 opens "10/2.png".
            ArrayList<String> stickerlist=new ArrayList<String>(Arrays.asList(assetNames));
            InputStream inputstream = null;
            try {
                // Objects.requireNonNull throws NullPointerException if the fragment has no
                // context when a row binds.
                inputstream = Objects.requireNonNull(getContext()).getAssets().open(category + "/"+stickerlist.get(position));
            } catch (IOException e) {
                e.printStackTrace();
            }
            Drawable drawable = Drawable.createFromStream(inputstream,null);
            // Closed right after decoding; the Drawable keeps the decoded image.
            AppUtils.close(inputstream);
            shHolder.image.setImageDrawable(drawable);
            // A new AssetStickerClickListener is attached on each bind, given this adapter and the
            // holder.
            shHolder.image.setOnClickListener(new AssetStickerClickListener(this,shHolder));
        }

        @Override
        public int getItemCount() {
            // Row count follows the length of the current folder listing.
            return assetNames.length;
        }
    }


    /**
     * Holds the row's ImageView so binding skips findViewById.
     */
    public static class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            public StickerViewHolder(View itemview) {
                super(itemview);
                image = itemview.findViewById(R.id.imageView_item);

            }
        }

        /**
         * Names in folder category, written by onCreateView and the category listeners; it must
         * match category, since binding joins the two into one path.
         */
        public String[] assetNames;

        public RecyclerView recyclerView;

    /**
     * Numeric asset folder name joined into every bound path; 1 after onCreateView, and 6, 10, 12
     * or 13 after the matching LoadCategory listener runs.
     */
    public int category;




}
