/*
 * Lets a user request a password reset by email. A tap on Continue runs checkEmail on the field,
 * then checks connectivity, and only then sends the address with the client id through the
 * Retrofit API. While the call runs, the button text is cleared and a spinner is shown. Both
 * callbacks restore them before showing a toast, and a reply body reporting no error closes the
 * screen.
 */
package com.melvirio.et.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.melvirio.et.config.Configs;
import com.melvirio.et.data.RetrofitAdapter;
import com.melvirio.et.data.callbacks.RecoveryCallback;
import com.melvirio.et.utils.Helper;
import com.melvirio.et.utils.NetworkCheck;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecoveryActivity extends AppCompatActivity {

    @BindView(R.id.buttonContinue)
    Button mContinueBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.email_address)
    EditText email;
    @BindView(R.id.loadingProgress)
    ProgressBar progressBar;

    /**
     * Validation runs before the connectivity check, so an offline user still sees field errors
     * first.
     */
    @OnClick(R.id.buttonContinue)
    void checkAccount() {
        if (checkEmail(email)) {
            // Now do a call to check for the email
            if (NetworkCheck.isDeviceConnectedToInternet(this)) {
                recoverAccount(email.getText().toString());
            } else {
                Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public Boolean checkEmail(EditText editText) {
        String text = editText.getText().toString();
        editText.setError(null);
        if (text.length() == 0) {
            editText.setError(getString(R.string.error_field_empty));
            return false;
        }
        if (text.length() < 6) {
            editText.setError(getString(R.string.invalid_password));
            return false;
        }
        if (!new Helper().isValidEmail(text)) {
            editText.setError(getString(R.string.error_wrong_format));
            return false;
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // show back button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Recover Password");
        }

    }

    /**
     * enqueue runs the request off the main thread, and Retrofit on Android delivers the callbacks
     * on the main thread, so the views can be touched there.
     */
    private void recoverAccount(final String email) {
        showLoadingProgress();
        Call<RecoveryCallback> callback = RetrofitAdapter.createAPI().recoverAccount(
                email,
                Configs.CLIENT_ID
        );

        callback.enqueue(new Callback<RecoveryCallback>() {
            @Override
            public void onResponse(Call<RecoveryCallback> call, Response<RecoveryCallback> response) {
                hideLoadingProgress();
                // Retrofit gives a null body for a non-2xx status; with a body present, isError
                // decides between an unknown address and a sent link.
                if (response.body() != null) {
                    if (!response.body().isError()) {
                        Toast.makeText(RecoveryActivity.this,
                                "Check your email for password reset link",
                                Toast.LENGTH_SHORT).show();
                        // The screen is finished only on success, so after a failure the user can
                        // correct the address and try again.
                        finish();
                    } else {
                        Toast.makeText(RecoveryActivity.this,
                                "No user found with that email",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RecoveryActivity.this, "Server error. Hold on", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RecoveryCallback> call, Throwable t) {
                // onFailure covers network and conversion failures, where there is no response to
                // inspect.
                hideLoadingProgress();
                Toast.makeText(RecoveryActivity.this,
                        "Error recovering your account",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showLoadingProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // The label is cleared while the spinner shows; hideLoadingProgress writes back the fixed
        // label Continue, not any earlier text.
        mContinueBtn.setText("");
    }

    public void hideLoadingProgress() {
        mContinueBtn.setText("Continue");
        progressBar.setVisibility(View.GONE);
    }
}
