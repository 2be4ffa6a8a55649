// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdView: a plain View of the
// template's height that stands for a rendered native ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAdView extends View {
    public enum Type {
        HEIGHT_300(300);

        /** Height of the template in dp. */
        public final int height;

        Type(int height) {
            this.height = height;
        }
    }

    private NativeAdView(Context context) {
        super(context);
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        NativeAdView view = new NativeAdView(context);
        int height = Math.round(type.height * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
