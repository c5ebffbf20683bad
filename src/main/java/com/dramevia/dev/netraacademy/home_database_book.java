/*
 * Four public strings (title, desc, image and url), each returned as is by its getter and null
 * until assigned.
 */
package com.dramevia.dev.netraacademy;

public class home_database_book {
    public String title, desc, image, url;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
