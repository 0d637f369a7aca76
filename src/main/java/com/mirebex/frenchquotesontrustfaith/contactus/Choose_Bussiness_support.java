/*
 * Offers two buttons. technic_support opens the TechnicianFragment activity. mail calls that
 * class's static sendMail directly with the subject "Business Enquiry", so both routes share one
 * email intent builder.
 */
package com.mirebex.frenchquotesontrustfaith.contactus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mirebex.frenchquotesontrustfaith.Fragment.TechnicianFragment;
import com.mirebex.frenchquotesontrustfaith.R;

/**
 * Lets the user choose technical support or a business enquiry by mail.
 */
public class Choose_Bussiness_support extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bussiness_support);
        findViewById(R.id.technic_support).setOnClickListener(v ->
                startActivity(new Intent(this, TechnicianFragment.class)));
        findViewById(R.id.mail).setOnClickListener(v ->
                TechnicianFragment.sendMail(this, "Business Enquiry"));
    }
}
