/*
 * Has no state. Each tap of openStore starts an ACTION_VIEW intent for the URI held in the applink
 * string resource.
 */
package com.mirebex.frenchquotesontrustfaith;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Gifts and offers: one button opens the app's store page.
 */
public class GiftsAndOffers extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifts_and_offers);
        findViewById(R.id.openStore).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.applink)))));
    }
}
