/*
 * Two public strings, image and url, each returned as is by a getter.
 */
package com.dramevia.dev.netraacademy;

public class heroes_database {
    public String image, url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
