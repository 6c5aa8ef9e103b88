package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Stand-in for Firebase Dynamic Links' ShortDynamicLink: the link that was built and its preview.
 */
public interface ShortDynamicLink {

    Uri getShortLink();

    Uri getPreviewLink();

    @interface Suffix {
        int UNGUESSABLE = 1;
        int SHORT = 2;
    }
}
