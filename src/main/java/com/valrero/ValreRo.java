/*
 * Application subclass whose startup turns off ButterKnife debug logging before any binding.
 */
package com.valrero;

import android.app.Application;

import butterknife.ButterKnife;

public class ValreRo extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        ButterKnife.setDebug(false);
    }
}
