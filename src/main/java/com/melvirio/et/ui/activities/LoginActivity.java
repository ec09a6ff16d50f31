/*
 * Signs a user in in two stages. login checks the connection and the three fields, then passes the
 * transaction ID and phone number to checkTransactionIdValidity along with the progress bar, the
 * button and a label. loginUser sends the email, phone and transaction ID to the trial endpoint,
 * and keepAccount receives the reply with that phone and transaction ID.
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
import com.melvirio.et.data.callbacks.UserCallback;
import com.melvirio.et.utils.NetworkCheck;

/**
 * Sign-in with email, phone number and transaction ID. The transaction ID is checked first (see
 * RegisterBaseActivity), and only a valid, unexpired one leads to loginUser.
 */
public class LoginActivity extends RegisterBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.transaction_id)
    EditText transactionId;
    @BindView(R.id.login)
    Button loginButton;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @OnClick(R.id.login)
    void login() {
        // When offline, a toast replaces all validation, so field errors appear only once a
        // connection exists.
        if (NetworkCheck.isDeviceConnectedToInternet(this)) {
            // The checks run in the order email, phone, transaction ID and stop at the first one
            // that fails.
            if (checkEmail(email) && checkPhoneNumber(phoneNumber) && checkTransactionId(transactionId)) {
                checkTransactionIdValidity(progressBar, loginButton, "Login",
                        transactionId.getText().toString(),
                        phoneNumber.getText().toString(),
                        this
                );
            }
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Sign in");
        }
    }

    @Override
    public void loginUser() {
        showRegisterLoading();
        // Read once into finals so the OnSuccess stores the values that were sent, even if the
        // fields change while the request runs.
        final String phone = phoneNumber.getText().toString();
        final String transaction = transactionId.getText().toString();

        // Uses createTrialAPI and so the trial base URL, not createAPI.
        RetrofitAdapter.createTrialAPI().loginUser(email.getText().toString(), phone, transaction)
                .enqueue(accountReply("Wrong email, phone number or transaction ID", new OnSuccess<UserCallback>() {
                    @Override
                    public void onSuccess(UserCallback reply) {
                        keepAccount(reply, phone, transaction);
                    }
                }));
    }

    @Override
    public void registerUser() {

    }

    @Override
    public String currentClassName() {
        // Returns the simple name "LoginActivity".
        return LoginActivity.class.getSimpleName();
    }

    @Override
    public void showRegisterLoading() {
        progressBar.setVisibility(View.VISIBLE);
        loginButton.setText("Loading...");
    }

    @Override
    public void hideRegisterLoading() {
        // Restores the "Sign in" label, which matches the toolbar title, and hides the progress
        // bar.
        loginButton.setText("Sign in");
        progressBar.setVisibility(View.GONE);
    }
}
