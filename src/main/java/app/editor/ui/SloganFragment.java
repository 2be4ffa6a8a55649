/*
 * Shows the images in the "slogan" asset folder as a three-column grid. onCreateView lists that
 * folder into assetNames before attaching SloganAdapter, which opens "slogan/<name>" for each row,
 * decodes it into the row's ImageView and gives the image a SloganPickClickListener. The cancel
 * and more buttons in the layout are handed to SloganCancelListener and SloganMoreListener, each
 * holding this fragment.
 */
package app.editor.ui;

import android.content.Context;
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

import util.AppUtils;

public class SloganFragment extends Fragment
{

    @Override
    public View onCreateView(LayoutInflater inflator,ViewGroup container,Bundle b) {

        View v= inflator.inflate(R.layout.fragment_slogan,container,false);
        RecyclerView recyclerView=v.findViewById(R.id.recyclerView);
        try {
            // Must run before the adapter is attached, because getItemCount and binding read
            // assetNames. On IOException the trace is printed and assetNames keeps its previous
            // value, which is null the first time.
            assetNames = requireContext().getAssets().list("slogan");
        } catch (IOException e) {
            e.printStackTrace();
        }

        recyclerView.setAdapter(new SloganAdapter(getActivity()));
        // Three columns, scrolling vertically, not reversed.
        GridLayoutManager gridLayoutManager= new GridLayoutManager(getActivity(),3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        v.findViewById(R.id.slogan_cancel).setOnClickListener(new SloganCancelListener(this));
        v.findViewById(R.id.slogan_more).setOnClickListener(new SloganMoreListener(this));
       return v;
    }

    public class SloganAdapter extends RecyclerView.Adapter
    {
        public final SloganFragment fragment = SloganFragment.this;

        /**
         * The context argument is not kept; binding reads assetNames and getContext() from the
         * enclosing fragment.
         */
        public SloganAdapter(Context context){

        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // attachToRoot is false because the RecyclerView adds the row view itself.
            View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slogan,parent,false);
            RecyclerView.ViewHolder sloganViewHolder = new SloganViewHolder(itemView);
            return sloganViewHolder;

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            SloganViewHolder shHolder=(SloganViewHolder) holder;

            // position indexes names in the order getAssets().list returned them; with assetNames
            // {"a.png", "b.png"}, position 1 opens "slogan/b.png".
            ArrayList<String> stickerlist=new ArrayList<String>(Arrays.asList(assetNames));
            InputStream inputstream = null;
            try {
                inputstream = getContext().getAssets().open("slogan/"+stickerlist.get(position));
            } catch (IOException e) {
                e.printStackTrace();
            }
            Drawable drawable = Drawable.createFromStream(inputstream,null);
            // Closed once decoded, since the Drawable keeps the decoded image and not the stream.
            AppUtils.close(inputstream);
            shHolder.image.setImageDrawable(drawable);
            // A new listener is attached on every bind, given this adapter and the holder now
            // showing this row.
            shHolder.image.setOnClickListener(new SloganPickClickListener(this,shHolder));
        }

        @Override
        public int getItemCount() {
            // One row per listed asset name.
            return assetNames.length;
        }
    }
    /**
     * Caches the ImageView lookup so each bind skips findViewById.
     */
    public static class SloganViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public SloganViewHolder(View itemview) {
            super(itemview);
            image = itemview.findViewById(R.id.imageView_item);

        }
    }



    /**
     * Filled from the "slogan" folder in onCreateView and read by SloganAdapter at count and bind
     * time.
     */
    public String[] assetNames;
}
