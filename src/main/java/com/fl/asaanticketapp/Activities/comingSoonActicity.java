package com.fl.asaanticketapp.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fl.asaanticketapp.R;

/**
 * Placeholder screen for the home screen's third bottom tab.
 */
public class comingSoonActicity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coming_soon);
    }
}
