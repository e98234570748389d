/* Ad stand-in: the ad network is not rebuilt here; an ad this stand-in never loads. */
package com.facebook.ads;

public interface Ad {
}
