/*
 * Activity that takes all its behavior from RSplashActivity, adding nothing after the inherited
 * onCreate.
 */
package com.kd19.game.caichengyu;

import android.os.Bundle;

import com.kd19.game.ad.RSplashActivity;

public class MainActivity extends RSplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
