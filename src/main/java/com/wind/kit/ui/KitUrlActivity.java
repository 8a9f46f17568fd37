package com.wind.kit.ui;

import android.app.Activity;
import android.os.Bundle;

import com.wind.kit.provider.KitUrlProcessProvider;

/**
 * Answers the app's own "wind://" links, which a phone's scanner hands on: opens the screen the link names, then
 * finishes.
 */
public class KitUrlActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KitUrlProcessProvider.getInstance().process(getIntent().getData());
        finish();
    }
}
