/*
 * One public string, image, returned as is by its getter.
 */
package com.dramevia.dev.netraacademy;

public class historypage_database {
    public String image;

    public String getImage() {
        return image;
    }
}
