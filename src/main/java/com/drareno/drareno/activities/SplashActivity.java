/*
 * Shows the splash layout, then after SPLASH_DELAY milliseconds hands over to MainActivity through
 * launchAndFinish.
 */
package com.drareno.drareno.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.drareno.drareno.R;
import com.drareno.drareno.support.base.BaseActivity;

public class SplashActivity extends BaseActivity {

    private static final int SPLASH_DELAY = 786;

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setupViews();
        redirect();
    }

    private void redirect() {
        // The Handler is created on the main thread with the activity, so the delayed launch also
        // runs on the main thread.
        mHandler.postDelayed(() -> {
            // start main activity
            MainActivity.launchAndFinish(this);
        }, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the delay opens nothing.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setupViews() {
    }
}
