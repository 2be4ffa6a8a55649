package app.adapter;

import android.widget.ImageView;

import b.v.a.a_2;

import java.util.List;

public class ImagePagerAdapter extends a_2  {

    public final List<ImageView> images;

    /**
     * Keeps the caller's list rather than a copy, so later changes to it change the count a()
     * returns.
     */
    public ImagePagerAdapter(List<ImageView> images) {
        this.images = images;
    }

    @Override
    public int a() {
        return images.size();
    }

}
