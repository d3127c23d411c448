package com.fl.asaanticketapp.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fl.asaanticketapp.R;

/**
 * About screen, opened from the home screen's options menu.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
