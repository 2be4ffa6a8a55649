// Stand-in for Facebook Audience Network's com.facebook.ads.Ad (an ad service outside this host):
// the type every ad of the stand-in service is.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
