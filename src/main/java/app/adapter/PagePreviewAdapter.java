/*
 * Shows a drag-reorderable list of page thumbnails. Each item pairs a stable id with a page view,
 * and binding copies the bitmap from that view's first child at a quarter of its size and sets a
 * lock or unlock icon from the view's content description.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.woxthebox.draglistview.DragItemAdapter;

import com.syvavex.multiplephotoblender.R;

import java.util.ArrayList;

public class PagePreviewAdapter extends DragItemAdapter<Pair<Long, View>, PagePreviewAdapter.PagePreviewHolder> {

    public int grabHandleId;
    public boolean dragOnLongPress;
    public final int layoutId;

    public PagePreviewAdapter(Activity parentActivity, ArrayList<Pair<Long, View>> items, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        this.layoutId = layoutId;
        this.grabHandleId = grabHandleId;
        this.dragOnLongPress = dragOnLongPress;
        // Held in the inherited mItemList, which getUniqueItemId and bindPreview read by position.
        mItemList = items;
        notifyDataSetChanged();
    }

    @Override
    public PagePreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PagePreviewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(PagePreviewHolder holder, int position) {
        bindPreview(holder, position);
    }

    public class PagePreviewHolder extends DragItemAdapter.ViewHolder {

        public ImageView image, lockIcon;

        public PagePreviewHolder(View itemView) {
            // Reads the adapter's current grabHandleId and dragOnLongPress, since this inner
            // holder shares the adapter's fields.
            super(itemView, grabHandleId, dragOnLongPress);
            image = itemView.findViewById(R.id.image1);
            lockIcon = (ImageView) itemView.findViewById(R.id.img_lock);
        }

        @Override
        public void onItemClicked(View view) {
        }

        @Override
        public boolean onItemLongClicked(View view) {
            return true;
        }

    }

    @Override
    public long getUniqueItemId(int position) {
        // Unboxes the Long from the pair, so every item needs a non-null id.
        return (mItemList.get(position).first);
    }

    public void bindPreview(PagePreviewHolder holder, int position) {
        // Lets DragItemAdapter bind its own state for the row before the preview is set.
        super.onBindViewHolder(holder, position);
        View view = mItemList.get(position).second;

        try{
            // Expects a RelativeLayout whose first child is an ImageView holding a BitmapDrawable;
            // any other shape throws, and the catch shows no_image.
            Bitmap content = ((BitmapDrawable)
                    ((ImageView) ((RelativeLayout) view).getChildAt(0)).
                            getDrawable()).getBitmap();
            // Integer division: a 1080x1920 page gives 270x480, while a side under 4 pixels
            // becomes 0, makes createScaledBitmap throw, and also ends in the placeholder.
            content = Bitmap.createScaledBitmap(content,
                    (content.getWidth() / 4),
                    (content.getHeight() / 4),
                    true);

            holder.image.setImageBitmap(content);
        } catch (Error | Exception e){
            e.printStackTrace();
            holder.image.setImageResource(R.drawable.no_image);
        }

        // Show locking icons on the grid
        if (view.getContentDescription().equals("Locked")) {
            // equals is called on the description, so every page view needs a non-null one, and
            // any text other than these two leaves the icon unchanged.
            holder.lockIcon.setImageResource(R.drawable.ic_lock);
        } else if (view.getContentDescription().equals("Unlocked")) {
            holder.lockIcon.setImageResource(R.drawable.ic_unlock);
        }

        holder.lockIcon.setOnClickListener(new LockToggleListener(view, holder));
    }

}
