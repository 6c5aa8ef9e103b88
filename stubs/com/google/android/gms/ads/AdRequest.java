package com.google.android.gms.ads;

/**
 * Stand-in for the ads service's AdRequest (the service can't be had here): a request with no
 * targeting, made by its Builder.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
