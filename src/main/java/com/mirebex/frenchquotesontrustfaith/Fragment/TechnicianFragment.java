/*
 * Shows the technical support screen and exposes the static sendMail, which other screens also
 * call with their own subject. sendMail builds a mailto ACTION_SENDTO intent with a fixed
 * recipient and wraps it in a chooser.
 */
package com.mirebex.frenchquotesontrustfaith.Fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.mirebex.frenchquotesontrustfaith.R;

/**
 * An Activity despite its name, like AboutUsFragment. Its button mails technical support.
 */
public class TechnicianFragment extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician);
        findViewById(R.id.mail).setOnClickListener(v -> sendMail(this, "Technical Support"));
    }

    /**
     * Opens an email app addressed to support, or shows a toast when there is none.
     */
    public static void sendMail(Activity activity, String subject) {
        String appname = activity.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The bare mailto: data limits the choice to apps that handle email; the recipient travels
        // in EXTRA_EMAIL.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@quotesmaker.example"});
        // For example, the subject Business Enquiry becomes "Business Enquiry from App " followed
        // by the app_name string.
        intent.putExtra(Intent.EXTRA_SUBJECT, subject + " from App " + appname);
        try {
            activity.startActivity(Intent.createChooser(intent, "Perform action using..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
