/*
 * Hosts one category page in R.id.container and switches it from four buttons: nav_home starts the
 * Home activity, and the others swap in Sadness, Positive_Quotes or Failure. showFragment records
 * the chosen page in the static navItemIndex (1, 2 or 3) before replacing the fragment, so other
 * classes can read which category is showing. onCreate also reloads the static check flag from the
 * "payment" preferences.
 */
package com.mirebex.frenchquotesontrustfaith;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.mirebex.frenchquotesontrustfaith.Fragment.Failure;
import com.mirebex.frenchquotesontrustfaith.Fragment.Home;
import com.mirebex.frenchquotesontrustfaith.Fragment.Positive_Quotes;
import com.mirebex.frenchquotesontrustfaith.Fragment.Sadness;

/**
 * Categories screen. Its first button opens the category grid, the other three show the Sadness,
 * Positive_Quotes and Failure pages. Ads are shown unless "check" is stored as false.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public static int navItemIndex = 0;
    public static boolean check = true;
    SharedPreferences sharedPreferencesStopAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        // Reread on every create, so a value stored elsewhere takes effect the next time this
        // screen is built.
        check = sharedPreferencesStopAd.getBoolean("check", true);

        findViewById(R.id.nav_home).setOnClickListener(this);
        findViewById(R.id.nav_home1).setOnClickListener(this);
        findViewById(R.id.nav_home2).setOnClickListener(this);
        findViewById(R.id.nav_home3).setOnClickListener(this);

        // Only on a fresh start. After recreation, the fragment manager restores the previous
        // page, and adding Sadness again would replace it.
        if (savedInstanceState == null) {
            showFragment(1, new Sadness());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_home:
                startActivity(new Intent(this, Home.class));
                break;
            case R.id.nav_home1:
                showFragment(1, new Sadness());
                break;
            case R.id.nav_home2:
                showFragment(2, new Positive_Quotes());
                break;
            case R.id.nav_home3:
                showFragment(3, new Failure());
                break;
        }
    }

    private void showFragment(int index, Fragment fragment) {
        // Set before the commit, so the new fragment can already read the index when it is
        // created.
        navItemIndex = index;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
