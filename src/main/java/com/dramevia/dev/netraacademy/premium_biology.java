/*
 * Shows the static activity_premium_biology layout and nothing else; it reads no intent extras and
 * keeps no state.
 */
package com.dramevia.dev.netraacademy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class premium_biology extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_biology);
    }
}
