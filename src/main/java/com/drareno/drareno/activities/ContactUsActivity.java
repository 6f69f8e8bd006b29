/*
 * The Contact us screen: a toolbar with the back arrow, the app's contact address, and a button that
 * hands a new message to that address, with the app's name as subject, to the device's mail app.
 */
package com.drareno.drareno.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drareno.drareno.R;
import com.drareno.drareno.support.base.BaseActivity;

public class ContactUsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvEmail)
    TextView mTvEmail;
    @BindView(R.id.btnSendEmail)
    Button mBtnSendEmail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void setupViews() {
        setSupportActionBar(mToolbar);
        enableBackArrow();
        mBtnSendEmail.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("mailto:" + mTvEmail.getText()));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No mail app on the device: the address stays on screen to copy.
                e.printStackTrace();
            }
        });
    }
}
