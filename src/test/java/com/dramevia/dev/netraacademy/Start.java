/*
 * Builds the activity class named by the "page" property with Robolectric's full setup, then
 * prints its title and walks its view tree depth first. Each TextView prints its text and each
 * ImageView prints "[image]". Each RecyclerView prints its id's resource name and adapter item
 * count. Every level indents two more spaces, and any ViewGroup is then descended into.
 */
package com.dramevia.dev.netraacademy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the launcher activity named by -Dpage in Robolectric, the app's host, and
 * prints what its screen shows. Not part of the plain test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // The property holds a simple class name, so -Dpage=plusmemberpage loads
        // com.dramevia.dev.netraacademy.plusmemberpage. Without the property, the name ends in
        // "null" and Class.forName throws ClassNotFoundException.
        Class<?> page = Class.forName(Start.class.getPackage().getName() + "." + System.getProperty("page"));
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Activity activity = Robolectric.buildActivity(page.asSubclass(Activity.class)).setup().get();
        System.out.println("Title: " + activity.getTitle());
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // Buttons and other TextView subclasses are printed by their text here too.
        if (view instanceof TextView) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView) {
            System.out.println(indent + "[image]");
        } else if (view instanceof RecyclerView) {
            // getResourceEntryName throws Resources.NotFoundException for a list that has no id.
            String name = view.getResources().getResourceEntryName(view.getId());
            System.out.println(indent + "list " + name + ", " + ((RecyclerView) view).getAdapter().getItemCount() + " items:");
        }
        // A RecyclerView is also a ViewGroup, so its laid-out rows print under its header line.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
