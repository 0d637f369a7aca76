/*
 * Shows a list of quote strings as cards and handles what the user does with each card, through
 * five icon buttons or a long-press option dialog. The list passed in is stored as-is and also
 * backs deletions, which remove the text from a database and the list and then update the host
 * screen's static menu icon and empty-state image. Static flags on the host screens pick the
 * branch: Fav_list.deleteno equal to 3 means favourites, and OwnQuotesList.deleteno equal to 2
 * means the user's own quotes. Open writes a category number to the "effectno" preferences under
 * "key1" and then starts FavDisplay. Edit writes 4 under "key3" and then starts OwnQuotes.
 */
package com.mirebex.frenchquotesontrustfaith;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {



    /**
     * Used to inflate dialogs, read preferences, reach the clipboard and start every activity
     * launched from a card.
     */
    Context context;
    /**
     * The constructor stores the caller's list object, so removals made here also change the list
     * the caller holds.
     */
    public ArrayList<String> list_fav;
    /**
     * Created again on each confirmed deletion in the favourites branch, so it holds nothing
     * between deletions.
     */
    OwnQuotesDatabaseHelper mydbhelpertwo;
    OwnQuotesDatabase ownQuotesDatabaseHelper;
    /**
     * Both fields point at the same "effectno" preferences file. The first writes "key1" on open
     * and the second reads and writes "key3" for edit.
     */
    SharedPreferences sprefno,quoteseditsprefno;
    /**
     * Holds the last "key3" value. It is reloaded from preferences each time a ViewHolder is
     * built, and set to 4 after an edit click.
     */
    int quotesEditno = 0;
    /**
     * Starts at 0 and is never loaded from preferences, so the first open in each adapter instance
     * always writes "key1".
     */
    int favdisplaycategory = 0 ;
    /**
     * Holds the most recent delete confirmation dialog, which lets the "No" listener dismiss it.
     * All holders share this one field.
     */
    AlertDialog alertDialog;

    /**
     * Sent as the share subject. It is a fixed string in the code, not read from resources.
     */
    String appname = "Citations Proverbes & sur la confiance et foi en Français";




    public DataAdapter(ArrayList<String> list_fav,Context context)   {
        this.context = context;
        this.list_fav = list_fav;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates card_row without attaching it to the parent, because RecyclerView attaches the
        // row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // Binding only sets the text. The button listeners are set once in the ViewHolder and read
        // the position when clicked, so they still work after a holder is recycled.
        holder.tv_fav.setText(list_fav.get(position));

    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read on every layout pass.
        return list_fav.size();
    }

    /**
     * The holder is the click listener for all five icon buttons, and onClick picks the action by
     * view id. A separate long-click listener on the frame opens the option dialog.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView tv_fav;
        public CardView mCardView;
        public ImageView btnOpen,btnCopy,btnShare,btnDelete,btnEdit;
        LinearLayout frame;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_fav = itemView.findViewById(R.id.tv_fav);
            mCardView = itemView.findViewById(R.id.card_view);

            btnOpen = itemView.findViewById(R.id.OpenButton1);
            btnCopy = itemView.findViewById(R.id.CopyButton1);
            btnShare = itemView.findViewById(R.id.ShareButton1);
            btnDelete = itemView.findViewById(R.id.DeleteButton1);
            btnEdit = itemView.findViewById(R.id.EditButton1);

            btnOpen.setOnClickListener(this);
            btnCopy.setOnClickListener(this);
            btnShare.setOnClickListener(this);
            btnDelete.setOnClickListener(this);
            btnEdit.setOnClickListener(this);


            frame = itemView.findViewById(R.id.frame);

            // to show dailog box on long tap the cardview

            frame.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Built with the adapter's context rather than the parent's, so the dialog's
                    // theme and window come from whatever context the adapter was given.
                    AlertDialog optiondailog = new androidx.appcompat.app.AlertDialog.Builder(context).create();
                    optiondailog.requestWindowFeature(Window.FEATURE_NO_TITLE); //To hide the title of the dailog box
                    // The custom layout is set after show(), because the AlertDialog fills in its
                    // own content when it is first shown. The option buttons can only be found
                    // after this call.
                    optiondailog.show();
                    optiondailog.setContentView(R.layout.quotes_option_dailog);  // Show the design of dailog box
                    optiondailog.setCancelable(true); // Lets the dailog box be cancelled
                    optiondailog.setTitle("");
                    Button open = optiondailog.findViewById(R.id.OpenButton);
                    Button copy = optiondailog.findViewById(R.id.CopyButton);
                    Button share = optiondailog.findViewById(R.id.ShareButton);
                    Button delete = optiondailog.findViewById(R.id.DeleteButton);

                    open.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                             // The text is read at tap time through getAdapterPosition, so it
                             // matches the card as it is now, not the card that was long-pressed
                             // if the list has changed since.
                             String mytext = list_fav.get(getAdapterPosition());

                            // The two flag checks are separate ifs. If both flags match, both
                            // activities are started.
                            if (Fav_list.deleteno == 3) {
                                // Unlike the icon handler, this path writes only when the stored
                                // value is 0. For example, after an icon open in the own-quotes
                                // branch sets it to 2, a long-press open here leaves "key1" at 2.
                                if (favdisplaycategory == 0) {
                                    sprefno = context.getSharedPreferences("effectno", context.MODE_PRIVATE);
                                    SharedPreferences.Editor speditor1 = sprefno.edit(); // put the key and value
                                    favdisplaycategory = 1;
                                    speditor1.putInt("key1", favdisplaycategory);
                                    speditor1.apply();

                                }

                                // FavDisplay gets the text under "mylist" for favourites, and
                                // under "mylist1" in the own-quotes branch below.
                                Intent intent = new Intent(context, FavDisplay.class);
                                intent.putExtra("mylist", mytext);
                                context.startActivity(intent);
                                Log.e("Nora", "N.vale open");
                            }
                            if (OwnQuotesList.deleteno == 2) {
                                if (favdisplaycategory == 0) {
                                    sprefno = context.getSharedPreferences("effectno", context.MODE_PRIVATE);
                                    SharedPreferences.Editor speditor1 = sprefno.edit(); // put the key and value
                                    favdisplaycategory = 2;
                                    speditor1.putInt("key1", favdisplaycategory);
                                    speditor1.apply();

                                }

                                Intent intent = new Intent(context, FavDisplay.class);
                                intent.putExtra("mylist1", mytext);
                                context.startActivity(intent);
                            }
                            // The option dialog is closed only after the activity is started. The
                            // copy handler does not close it.
                            optiondailog.dismiss();
                        }
                    });

                    copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                            // Copies the card's text as plain text. The clip label is a fixed
                            // string.
                            ClipData clipData = ClipData.newPlainText("Jokes", list_fav.get(getAdapterPosition()).toString());
                            clipboardManager.setPrimaryClip(clipData);

                            // Uses the platform AlertDialog here, while the option dialog uses the
                            // AppCompat one.
                            android.app.AlertDialog dialogBox = new android.app.AlertDialog.Builder(context).create();
                            dialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialogBox.show();
                            dialogBox.setContentView(R.layout.copydailogbox);
                            dialogBox.setCancelable(true);
                            dialogBox.setTitle("");

                            Button buttonT = dialogBox.findViewById(R.id.OkButton);
                            buttonT.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogBox.dismiss();
                                }
                            });
                            Log.e("Nora", "N.vale copy");
                        }
                    });

                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent Shareintent = new Intent(Intent.ACTION_SEND);
                            Shareintent.setType("text/plain");

                            String mytext = list_fav.get(getAdapterPosition()).toString();

                            // The ""+ concatenation turns appname into a new String with the same
                            // text.
                            Shareintent.putExtra(Intent.EXTRA_SUBJECT,""+appname); //To show the subject in social medias
                            Shareintent.putExtra(Intent.EXTRA_TEXT, mytext);
                            context.startActivity(Shareintent);
                            optiondailog.dismiss();
                            Log.e("Nora", "N.vale share");
                        }
                    });

                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes the option dialog first, so only the yes/no confirmation
                            // stays on screen.
                            optiondailog.dismiss();
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                            alertDialogBuilder.setMessage("Are you sure, You want to delete?");

                            alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // The row is removed from the database by its text before the
                                    // list entry goes. Both steps read getAdapterPosition, which
                                    // still gives the old position because no notify call has run
                                    // yet.
                                    if(Fav_list.deleteno == 3 ) {
                                        // initialize the database
                                        mydbhelpertwo = new OwnQuotesDatabaseHelper(context);

                                        // Delete

                                        mydbhelpertwo.delete(list_fav.get(getAdapterPosition()));

                                        list_fav.remove(getAdapterPosition());

                                        // When the last item goes, the host's first menu item
                                        // shows the grey delete icon and the empty-state image
                                        // appears. Otherwise the normal icon is kept and the image
                                        // is hidden.
                                        if (list_fav.size() == 0 ){
                                            Fav_list.menu.getItem(0).setIcon(context.getResources().getDrawable(R.drawable.delete_gray));
                                            Fav_list.noQuotesImage.setVisibility(View.VISIBLE);
                                        } else {
                                            Fav_list.menu.getItem(0)
                                                    .setIcon(context.getResources().getDrawable(R.drawable.delete));
                                            Fav_list.noQuotesImage.setVisibility(View.GONE);
                                        }
                                    }
                                    // Own quotes are deleted through OwnQuotesDatabase. Favourites
                                    // above use OwnQuotesDatabaseHelper.
                                    if(OwnQuotesList.deleteno == 2 ) {
                                        // initialize the database
                                        ownQuotesDatabaseHelper = new OwnQuotesDatabase(context);

                                        // Delete

                                        ownQuotesDatabaseHelper.delete(list_fav.get(getAdapterPosition()));

                                        list_fav.remove(getAdapterPosition());

                                        if (list_fav.size() == 0 ){
                                            OwnQuotesList.menu.getItem(0).setIcon(context.getResources().getDrawable(R.drawable.delete_gray));
                                            OwnQuotesList.imageView.setVisibility(View.VISIBLE);
                                        } else {
                                            OwnQuotesList.menu.getItem(0)
                                                    .setIcon(context.getResources().getDrawable(R.drawable.delete));
                                            OwnQuotesList.imageView.setVisibility(View.GONE);
                                        }
                                    }
                                    // notifyItemRemoved asks for the removal animation, then
                                    // notifyDataSetChanged rebinds every row so all positions
                                    // match the shortened list.
                                    notifyItemRemoved(getAdapterPosition());
                                    notifyDataSetChanged();
                                }
                            });

                            alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reaches the dialog through the shared field, which is
                                    // assigned a few lines below before the dialog can be shown or
                                    // tapped.
                                    alertDialog.dismiss();

                                }
                            });

                            alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            Log.e("Nora", "N.vale Delete");
                        }});

                    optiondailog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });


                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });

            // Runs for every new holder, so "key3" is re-read into the shared field whenever
            // RecyclerView creates a holder.
            quoteseditsprefno = context.getSharedPreferences("effectno",context.MODE_PRIVATE);
            quotesEditno = quoteseditsprefno.getInt("key3",0);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.OpenButton1 :{
                    // Same open flow as the long-press dialog, but the category is rewritten
                    // unless it already equals this branch's value. For example, 2 becomes 1 here,
                    // and 1 becomes 2 in the own-quotes branch.
                    String mytext = list_fav.get(getAdapterPosition());

                    if (Fav_list.deleteno == 3) {
                        if(favdisplaycategory == 0 || favdisplaycategory == 2 || favdisplaycategory == 3){
                            sprefno = context.getSharedPreferences("effectno",context.MODE_PRIVATE);
                            SharedPreferences.Editor speditor1 = sprefno.edit(); // put the key and value
                            favdisplaycategory = 1;
                            speditor1.putInt("key1",favdisplaycategory);
                            speditor1.apply();

                        }

                        Intent intent = new Intent(context, FavDisplay.class);
                        intent.putExtra("mylist", mytext);
                        context.startActivity(intent);
                        Log.e("Nora", "N.vale open");
                    }
                    // Separate if, so with both flags set both branches run and two FavDisplay
                    // screens start.
                    if (OwnQuotesList.deleteno == 2) {
                        if(favdisplaycategory == 0 || favdisplaycategory == 1 || favdisplaycategory == 3){
                            sprefno = context.getSharedPreferences("effectno",context.MODE_PRIVATE);
                            SharedPreferences.Editor speditor1 = sprefno.edit(); // put the key and value
                            favdisplaycategory = 2;
                            speditor1.putInt("key1",favdisplaycategory);
                            speditor1.apply();

                        }

                        Intent intent = new Intent(context, FavDisplay.class);
                        intent.putExtra("mylist1", mytext);
                        context.startActivity(intent);
                    }



                }break;
                case R.id.CopyButton1 :{
                    // Same copy-and-confirm sequence as the long-press copy: clipboard first, then
                    // a small dialog whose OK button closes it.
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Jokes", list_fav.get(getAdapterPosition()).toString());
                    clipboardManager.setPrimaryClip(clipData);

                    android.app.AlertDialog dialogBox = new android.app.AlertDialog.Builder(context).create();
                    dialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogBox.show();
                    dialogBox.setContentView(R.layout.copydailogbox);
                    dialogBox.setCancelable(true);
                    dialogBox.setTitle("");

                    Button buttonT = dialogBox.findViewById(R.id.OkButton);
                    buttonT.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogBox.dismiss();
                        }
                    });
                    Log.e("Nora", "N.vale copy");
                }break;
                case R.id.ShareButton1 :{
                    // ACTION_SEND with type text/plain lets the system show every app that accepts
                    // shared text. No chooser is wrapped around it.
                    Intent Shareintent = new Intent(Intent.ACTION_SEND);
                    Shareintent.setType("text/plain");

                    String mytext = list_fav.get(getAdapterPosition());

                    Shareintent.putExtra(Intent.EXTRA_SUBJECT,""+appname); //To show the subject in social medias
                    Shareintent.putExtra(Intent.EXTRA_TEXT, mytext);
                    context.startActivity(Shareintent);
                    Log.e("Nora", "N.vale share");
                }break;
                case R.id.DeleteButton1 :{
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    alertDialogBuilder.setMessage("Are you sure, You want to delete?");

                    // Same deletion as the long-press confirmation: database, then list, then the
                    // host's icon and empty image, then the adapter notifications.
                    DialogInterface.OnClickListener deleteJokeConfirmation = (dialog, which) -> {
                        if(Fav_list.deleteno == 3 ) {
                            // initialize the database
                            mydbhelpertwo = new OwnQuotesDatabaseHelper(context);

                            // Delete

                            mydbhelpertwo.delete(list_fav.get(getAdapterPosition()));

                            list_fav.remove(getAdapterPosition());

                            if (list_fav.size() == 0 ){
                                Fav_list.menu.getItem(0).setIcon(context.getResources().getDrawable(R.drawable.delete_gray));
                                Fav_list.noQuotesImage.setVisibility(View.VISIBLE);
                            } else {
                                Fav_list.menu.getItem(0)
                                        .setIcon(context.getResources().getDrawable(R.drawable.delete));
                                Fav_list.noQuotesImage.setVisibility(View.GONE);
                            }
                        }
                        if(OwnQuotesList.deleteno == 2 ) {
                            // initialize the database
                            ownQuotesDatabaseHelper = new OwnQuotesDatabase(context);

                            // Delete

                            ownQuotesDatabaseHelper.delete(list_fav.get(getAdapterPosition()));

                            list_fav.remove(getAdapterPosition());

                            if (list_fav.size() == 0 ){
                                OwnQuotesList.menu.getItem(0).setIcon(context.getResources().getDrawable(R.drawable.delete_gray));
                                OwnQuotesList.imageView.setVisibility(View.VISIBLE);
                            } else {
                                OwnQuotesList.menu.getItem(0)
                                        .setIcon(context.getResources().getDrawable(R.drawable.delete));
                                OwnQuotesList.imageView.setVisibility(View.GONE);
                            }
                        }
                        notifyItemRemoved(getAdapterPosition());
                        notifyDataSetChanged();
                    };

                    alertDialogBuilder.setPositiveButton("yes", deleteJokeConfirmation);

                    alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();

                        }
                    });

                    // Saved in the shared field before show(), so the "No" listener dismisses this
                    // dialog.
                    alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    Log.e("Nora", "N.vale Delete");
                }break;

                case R.id.EditButton1: {
                    // Covers only the values 0 to 3. Once quotesEditno is 4, later edit clicks
                    // skip the write until a newly built holder reloads "key3" from preferences.
                    if(quotesEditno == 2 || quotesEditno == 3 || quotesEditno == 0 || quotesEditno == 1){
                        quoteseditsprefno = context.getSharedPreferences("effectno",context.MODE_PRIVATE);
                        SharedPreferences.Editor speditor2 = quoteseditsprefno.edit(); // put the key and value
                        quotesEditno = 4;
                        speditor2.putInt("key3", quotesEditno );
                        speditor2.apply();

                    }

                    String mytext = list_fav.get(getAdapterPosition()).toString();


                    Intent intent = new Intent(context, OwnQuotes.class);
                    // The text goes to OwnQuotes under "quotes2". The ""+ prefix only concatenates
                    // it into a new String.
                    intent.putExtra("quotes2", ""+mytext);
                    context.startActivity(intent);
                }

            }
       }
    }




/**
 * Removes the item from the list only, not from any database, then tells RecyclerView about the
 * removal and rebinds the rows from that position on. The count passed is the new list size.
 */
public void removeAt(int position){
    list_fav.remove(position);
    notifyItemRemoved(position);
    notifyItemRangeChanged(position,list_fav.size());
}
}
