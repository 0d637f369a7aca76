/*
 * Shows the favourite quotes from OwnQuotesDatabaseHelper in a RecyclerView backed by DataAdapter,
 * and offers a confirmed delete-all from both the toolbar menu and the delete button. onCreate
 * copies the favourites into list_fav once, and the adapter is built on that same list object, so
 * deleteAll clears it in place and notifies the adapter instead of replacing it. onStart sets
 * deleteno to 3 and OwnQuotesList.deleteno to 0 each time the screen becomes visible, not only
 * when it is created.
 */
package com.mirebex.frenchquotesontrustfaith;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the favourite quotes stored in OwnQuotes.db and lets the user clear all of them. The rows
 * are DataAdapter's, which reads deleteno to know it serves this list.
 */
public class Fav_list extends AppCompatActivity {
    public static int deleteno;
    /**
     * Held statically so the delete icon can be switched after the options menu exists; it is
     * assigned in onCreateOptionsMenu.
     */
    public static Menu menu;
    public static ImageView noQuotesImage;

    ArrayList<String> list_fav = new ArrayList<String>();
    OwnQuotesDatabaseHelper mydbhelpertwo;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_quotes_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.arrow_back_vector);
        toolbar.setTitle(R.string.w_favs);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_color));
        toolbar.setNavigationOnClickListener(v -> finish());

        // The shared layout's fab is hidden on this screen.
        findViewById(R.id.fab).setVisibility(View.GONE);
        findViewById(R.id.delete).setOnClickListener(v -> deleteAll());
        noQuotesImage = findViewById(R.id.NoQuotesImage);

        mydbhelpertwo = new OwnQuotesDatabaseHelper(this);
        // An IOException here becomes an unchecked Error thrown out of onCreate, so the screen
        // never opens on a database that failed to set up.
        try {
            mydbhelpertwo.createDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable To create database");
        }
        list_fav = mydbhelpertwo.getAllFavourite();
        noQuotesImage.setVisibility(list_fav.isEmpty() ? View.VISIBLE : View.GONE);

        recyclerView = findViewById(R.id.card_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DataAdapter(list_fav, this));
    }

    @Override
    protected void onStart() {
        // Runs on every start, including returns from other screens, so both flags are set again
        // whenever this list comes back to the front.
        deleteno = 3;
        OwnQuotesList.deleteno = 0;
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Fav_list.menu = menu;
        getMenuInflater().inflate(R.menu.main2, menu);
        // The first menu item is the delete action; its icon is greyed when there is nothing to
        // delete.
        menu.getItem(0).setIcon(getResources().getDrawable(list_fav.isEmpty() ? R.drawable.delete_gray : R.drawable.delete));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings1) {
            deleteAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void deleteAll() {
        // With nothing to delete, no dialog is shown.
        if (list_fav.isEmpty()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure, You want to delete All Quotes?");
        // Only yes deletes. The database rows go first, then the in-memory list the adapter
        // shares, then the icon and empty image are updated to match.
        builder.setPositiveButton("yes", (dialog, which) -> {
            mydbhelpertwo.deleteAllFavourites();
            list_fav.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.delete_gray));
            noQuotesImage.setVisibility(View.VISIBLE);
        });
        builder.setNegativeButton("No", null);
        builder.create().show();
    }
}
