package com.mirebex.frenchquotesontrustfaith;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the quote of the day, from the "QuotesText" extra or else the one stored under "nameKey",
 * and shares it. Opened with "shareQuotes" true, it opens the share chooser at once.
 */
public class DailyQuotes extends AppCompatActivity {
    String QuotesText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_quotes);

        QuotesText = getIntent().getStringExtra("QuotesText");
        if (QuotesText == null) {
            QuotesText = getSharedPreferences("prefID", MODE_PRIVATE).getString("nameKey", "No Quotes Yet");
        }
        TextView textView = findViewById(R.id.txt);
        textView.setText(QuotesText);

        findViewById(R.id.share).setOnClickListener(v -> shareQuotes());
        if (getIntent().getBooleanExtra("shareQuotes", false)) {
            shareQuotes();
        }
    }

    private void shareQuotes() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, QuotesText);
        startActivity(Intent.createChooser(share, "Share Quotes"));
    }
}
