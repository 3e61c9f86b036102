/*
 * Wraps one nullable URL string and reports whether it parses.
 */
package kz.albevo.push.models;

import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

public class Info {

    public static final String URL_KEY = "url";

    private String mUrl;

    public Info(@Nullable final String url) {
        this.mUrl = url;
    }

    /**
     * Checks both java.net.URL parsing and the conversion to URI; either one throwing is caught
     * and gives false, and a toURI call that succeeds always returns a non-null URI.
     */
    public boolean isValidUrl() {
        boolean isUrlValid;
        try {
            isUrlValid = new URL(mUrl).toURI() != null;
        } catch (URISyntaxException | MalformedURLException e) {
            isUrlValid = false;
        }

        return isUrlValid;
    }

    public String getUrl() {
        return mUrl;
    }
}
