/*
 * Sends a password change for the stored account. changePassword validates both fields, switches
 * to the loading state and enqueues the request, passing accountReply an error text and an
 * OnSuccess that shows a toast and finishes. showRegisterLoading and hideRegisterLoading switch
 * the progress bar and the button label; this class calls only showRegisterLoading itself.
 */
package com.melvirio.et.ui.activities;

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

import com.melvirio.et.R;
import com.melvirio.et.data.RetrofitAdapter;
import com.melvirio.et.data.callbacks.MessageCallback;
import com.melvirio.et.utils.SharedPreferenceUtil;

/**
 * Changes the signed-in user's password. Extends RegisterBaseActivity only to reuse checkPassword.
 */
public class ChangePasswordActivity extends RegisterBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.currentPassword)
    EditText currentPassword;
    @BindView(R.id.newPassword)
    EditText newPassword;
    @BindView(R.id.changePasswordButton)
    Button changePasswordButton;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @OnClick(R.id.changePasswordButton)
    void changePassword() {
        // && stops at the first field that fails, so newPassword is not checked while
        // currentPassword fails.
        if (checkPassword(currentPassword) && checkPassword(newPassword)) {
            showRegisterLoading();
            // A new client is built for each request, and the account id and token are read from
            // preferences when the button is clicked.
            RetrofitAdapter.createAPI().changePassword(
                    SharedPreferenceUtil.getUserAccountIdFromPrefs(this),
                    SharedPreferenceUtil.getUserAccessTokenFromPrefs(this),
                    currentPassword.getText().toString(),
                    newPassword.getText().toString()
            ).enqueue(accountReply("Error changing your password", new OnSuccess<MessageCallback>() {
                @Override
                public void onSuccess(MessageCallback reply) {
                    // ChangePasswordActivity.this is needed because a plain this would be the
                    // anonymous OnSuccess.
                    Toast.makeText(ChangePasswordActivity.this, "Password changed", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding must come before setSupportActionBar, since toolbar stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Change password");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void loginUser() {

    }

    @Override
    public void registerUser() {

    }

    @Override
    public String currentClassName() {
        // Returns the simple name "ChangePasswordActivity".
        return ChangePasswordActivity.class.getSimpleName();
    }

    @Override
    public void showRegisterLoading() {
        progressBar.setVisibility(View.VISIBLE);
        changePasswordButton.setText("Loading...");
    }

    @Override
    public void hideRegisterLoading() {
        // Restores the button's idle label and hides the progress bar, undoing
        // showRegisterLoading.
        changePasswordButton.setText("Change password");
        progressBar.setVisibility(View.GONE);
    }
}
