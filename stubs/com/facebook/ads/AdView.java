// Stand-in for Facebook Audience Network's com.facebook.ads.AdView (banner): a plain View. The
// stand-in service serves no ad, so the banner holds nothing and stays out of the layout (GONE).
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setVisibility(GONE);
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        AudienceNetworkAds.serveNoAd(this, null);
    }

    /** Releases the banner: it leaves the layout it was added to. */
    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
