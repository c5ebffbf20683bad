/*
 * Six public strings (title, desc, adminname, adminimage, image and url), each returned unchanged
 * by a getter. Nothing checks them, so a field that is never assigned reads back as null.
 */
package com.dramevia.dev.netraacademy;

public class premium_database {
    public String title, desc, adminname, adminimage, image, url;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAdminname() {
        return adminname;
    }

    public String getAdminimage() {
        return adminimage;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
