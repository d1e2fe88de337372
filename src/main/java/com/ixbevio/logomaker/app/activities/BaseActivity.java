package com.ixbevio.logomaker.app.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixbevio.logomaker.R;

import ads.AdService;

/**
 * Shared base of the editor: shows a panel fragment in fragment_container and reaches the ad service.
 * state is 0 on the main panel and 1 on any other, which is what Back reads.
 */
public class BaseActivity extends AppCompatActivity {
    public int state = 0;

    /**
     * The flag is handed on as the fragment's "Frag_Flag" argument, which ColorFragment reads.
     */
    public void loadFragment(Fragment fragment, int flag) {
        Bundle args = new Bundle();
        args.putInt("Frag_Flag", flag);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        state = 0;
    }

    public void loadFragmentWithAds(Fragment fragment, int flag) {
        loadFragment(fragment, flag);
        state = 1;
    }

    public void loadBanner() {
        AdService.loadBanner(findViewById(R.id.banner_container));
    }

    public void showInterstitial() {
        AdService.showInterstitial(this);
    }
}
