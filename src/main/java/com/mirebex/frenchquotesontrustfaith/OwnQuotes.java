/*
 * Edits a quote in an EditText and turns it into a white PNG card. onCreate reads the stored key3
 * number to choose which extra prefills the editor. done rejects blank text, writes the rendered
 * bitmap to Card.png, overwriting any earlier card, and starts saveShare_Activity with the file
 * path and the text. renderCard lays out an off-screen TextView at a fixed width and at whatever
 * height its wrapped text needs.
 */
package com.mirebex.frenchquotesontrustfaith;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The quote card editor. "key3" in "effectno" tells which extra the caller put the quote in: 2
 * "quotes", 3 "quotes1", 4 "quotes2"; any other value starts blank. Done renders the card into the
 * cache folder and opens saveShare_Activity.
 */
public class OwnQuotes extends AppCompatActivity {
    EditText editText;
    SharedPreferences quoteseditsprefno;
    int quotesEditno = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_quotes);
        editText = findViewById(R.id.QuotesEditText);

        quoteseditsprefno = getSharedPreferences("effectno", MODE_PRIVATE);
        // key3 is read but not cleared, so the same extra is chosen on each create until a new
        // value is stored.
        quotesEditno = quoteseditsprefno.getInt("key3", 0);
        String quotes = null;
        if (quotesEditno == 2) {
            quotes = getIntent().getStringExtra("quotes");
        } else if (quotesEditno == 3) {
            quotes = getIntent().getStringExtra("quotes1");
        } else if (quotesEditno == 4) {
            quotes = getIntent().getStringExtra("quotes2");
        }
        // A missing extra leaves the editor empty, the same as an unknown key3.
        if (quotes != null) {
            editText.setText(quotes);
        }

        findViewById(R.id.done).setOnClickListener(v -> done());
    }

    private void done() {
        String text = editText.getText().toString();
        // Whitespace-only input counts as empty, but it is the untrimmed text that gets drawn and
        // passed on.
        if (text.trim().isEmpty()) {
            Toast.makeText(this, "Please write your quote", Toast.LENGTH_SHORT).show();
            return;
        }
        File card = new File(getCacheDir(), "Card.png");
        try (FileOutputStream out = new FileOutputStream(card)) {
            renderCard(text).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write failure the error is only logged, and the next screen still opens with
            // the same path.
            Log.e("OwnQuotes", "ERROR" + e);
        }
        Intent intent = new Intent(this, saveShare_Activity.class);
        intent.putExtra("photopath", card.getAbsolutePath());
        intent.putExtra("QuotesText", text);
        startActivity(intent);
    }

    private Bitmap renderCard(String text) {
        TextView cardView = new TextView(this);
        cardView.setText(text);
        cardView.setTextSize(22);
        cardView.setTextColor(Color.BLACK);
        cardView.setBackgroundColor(Color.WHITE);
        cardView.setPadding(48, 48, 48, 48);
        // EXACTLY fixes the width at 1080 px, and UNSPECIFIED lets the height grow with wrapping.
        // layout must follow measure so draw has bounds. For example, text wrapping to five lines
        // gives a 1080 px wide bitmap five line heights tall plus 96 px of padding.
        cardView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        cardView.layout(0, 0, cardView.getMeasuredWidth(), cardView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(cardView.getMeasuredWidth(), cardView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        cardView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
