/*
 * Deactivates the stored account. deactivate checks the password field, shows the loading state
 * and enqueues deactivateAccount with the account id, token and password. On success, signOut
 * wipes local state and restarts the app at the splash screen. signOut is reached only from the
 * OnSuccess passed to accountReply.
 */
package com.melvirio.et.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.colintmiller.simplenosql.NoSQL;
import com.melvirio.et.R;
import com.melvirio.et.data.RetrofitAdapter;
import com.melvirio.et.data.callbacks.MessageCallback;
import com.melvirio.et.models.Category;
import com.melvirio.et.models.Tender;
import com.melvirio.et.utils.CacheUtil;
import com.melvirio.et.utils.SharedPreferenceUtil;

/**
 * Deactivates the signed-in account after the current password is given, then signs out the same
 * way SettingsFragment's logout does. Extends RegisterBaseActivity only to reuse checkPassword.
 */
public class DeactivateActivity extends RegisterBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.currentPassword)
    EditText currentPassword;
    @BindView(R.id.deactivateButton)
    Button deactivateButton;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @OnClick(R.id.deactivateButton)
    void deactivate() {
        // Nothing is sent unless checkPassword accepts the field.
        if (checkPassword(currentPassword)) {
            showRegisterLoading();
            // The credentials are read from preferences when the button is clicked, and a new
            // client is built for each request.
            RetrofitAdapter.createAPI().deactivateAccount(
                    SharedPreferenceUtil.getUserAccountIdFromPrefs(this),
                    SharedPreferenceUtil.getUserAccessTokenFromPrefs(this),
                    currentPassword.getText().toString()
            ).enqueue(accountReply("Error deactivating your account", new OnSuccess<MessageCallback>() {
                @Override
                public void onSuccess(MessageCallback reply) {
                    // Runs inside the anonymous OnSuccess, so signOut is the activity's own
                    // method, reached through the enclosing instance.
                    signOut();
                }
            }));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deactivate);
        // Binding must come before setSupportActionBar, since toolbar stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Deactivate account");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Same order as SettingsFragment.logout(): clear the preferences and the cached buckets, then
     * start the splash screen in a fresh task.
     */
    private void signOut() {
        Toast.makeText(this, "Account deactivated", Toast.LENGTH_SHORT).show();
        SharedPreferenceUtil.deleteAllSharedPrefs(this);
        // Both buckets are opened with the same NoSQL.with(this, 1) arguments and the bucket names
        // from CacheUtil, so each delete reaches the bucket that holds that type.
        NoSQL.with(this, 1).using(Tender.class).bucketId(CacheUtil.TENDERS_CACHE).delete();
        NoSQL.with(this, 1).using(Category.class).bucketId(CacheUtil.CATEGORY_CACHE).delete();
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the splash screen
        // cannot return to this screen or any earlier signed-in one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void loginUser() {

    }

    @Override
    public void registerUser() {

    }

    @Override
    public String currentClassName() {
        // Returns the simple name "DeactivateActivity".
        return DeactivateActivity.class.getSimpleName();
    }

    @Override
    public void showRegisterLoading() {
        // Called before the request is enqueued; the button keeps the "Loading..." label until
        // hideRegisterLoading restores it.
        progressBar.setVisibility(View.VISIBLE);
        deactivateButton.setText("Loading...");
    }

    @Override
    public void hideRegisterLoading() {
        deactivateButton.setText("Deactivate account");
        progressBar.setVisibility(View.GONE);
    }
}
