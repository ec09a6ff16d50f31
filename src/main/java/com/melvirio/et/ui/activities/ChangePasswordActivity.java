package com.melvirio.et.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
        if (checkPassword(currentPassword) && checkPassword(newPassword)) {
            showRegisterLoading();
            RetrofitAdapter.createAPI().changePassword(
                    SharedPreferenceUtil.getUserAccountIdFromPrefs(this),
                    SharedPreferenceUtil.getUserAccessTokenFromPrefs(this),
                    currentPassword.getText().toString(),
                    newPassword.getText().toString()
            ).enqueue(new Callback<MessageCallback>() {
                @Override
                public void onResponse(Call<MessageCallback> call, Response<MessageCallback> response) {
                    hideRegisterLoading();
                    MessageCallback reply = response.body();
                    if (reply != null && !reply.isError()) {
                        Toast.makeText(ChangePasswordActivity.this, "Password changed", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (reply != null) {
                        String message = reply.getMessage() != null
                                ? reply.getMessage() : "Error changing your password";
                        Toast.makeText(ChangePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ChangePasswordActivity.this, "Something went wrong, Please try again", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<MessageCallback> call, Throwable t) {
                    hideRegisterLoading();
                    Toast.makeText(ChangePasswordActivity.this, "Something went wrong, Please try again", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Change password");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loginUser() {

    }

    @Override
    public void registerUser() {

    }

    @Override
    public String currentClassName() {
        return ChangePasswordActivity.class.getSimpleName();
    }

    @Override
    public void showRegisterLoading() {
        progressBar.setVisibility(View.VISIBLE);
        changePasswordButton.setText("Loading...");
    }

    @Override
    public void hideRegisterLoading() {
        changePasswordButton.setText("Change password");
        progressBar.setVisibility(View.GONE);
    }
}
