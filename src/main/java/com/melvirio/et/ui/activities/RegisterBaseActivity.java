/*
 * Shared base for the login and sign-up screens. It validates form fields, checks a subscription
 * transaction ID with the server, stores a returned account on the device, and turns account
 * replies into success or error handling. checkTransactionIdValidity shows the loading state and
 * asks the trial API whether the transaction ID and phone number match. Only when the server
 * reports the ID as valid and the end date has not passed does it save that date and call the
 * subclass's loginUser or registerUser, chosen by currentClassName. Subclasses supply the loading
 * UI and both account actions; accountReply gives them a ready Retrofit callback, and keepAccount
 * stores the account and opens category selection.
 */
package com.melvirio.et.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.colintmiller.simplenosql.NoSQL;
import com.colintmiller.simplenosql.NoSQLEntity;
import com.melvirio.et.R;
import com.melvirio.et.config.Configs;
import com.melvirio.et.data.RetrofitAdapter;
import com.melvirio.et.data.callbacks.MessageCallback;
import com.melvirio.et.data.callbacks.SubscriptionCallback;
import com.melvirio.et.data.callbacks.UserCallback;
import com.melvirio.et.models.User;
import com.melvirio.et.subscription.PrefUtil;
import com.melvirio.et.utils.Helper;
import com.melvirio.et.utils.SharedPreferenceUtil;
import com.melvirio.et.utils.SubscriptionUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RegisterBaseActivity extends AppCompatActivity {

    private static final String TAG = RegisterBaseActivity.class.getSimpleName();

    /**
     * The request runs asynchronously through Retrofit's enqueue, so this returns at once and the
     * outcome arrives later on the main thread; context is used for the toasts and for saving the
     * end date.
     */
    public void checkTransactionIdValidity(final ProgressBar registerProgressBar, Button registerBtn, String username, String transactionId, String phoneNumber, final Context context) {
        // Loading is shown before the request so the subclass's loading UI covers the whole round
        // trip; both onResponse and onFailure hide it again.
        showRegisterLoading();

        // The transaction ID and phone number go to the trial API together with Configs.CLIENT_ID.
        RetrofitAdapter.createTrialAPI().checkTransactionIDValidity(transactionId, phoneNumber, Configs.CLIENT_ID).enqueue(new Callback<SubscriptionCallback>() {
            @Override
            public void onResponse(Call<SubscriptionCallback> call, Response<SubscriptionCallback> response) {
                hideRegisterLoading();

                // Retrofit leaves body() null for non-success HTTP statuses, so those and empty
                // bodies land in the server error branch at the bottom.
                if (response.body() != null) {
                    if (!response.body().isError()) {
                        // The outcome is picked by exact comparison of the message text, so any
                        // wording other than the two strings below falls to the generic problem
                        // toast.
                        final String message = response.body().getMessage();
                        final String end_date = response.body().getTo_date();

                        // check if transaction ID and phone number match
                        if (message.equals("No transaction ID found matching the provided number!"))
                        {
                            Log.d(TAG, "onResponse: no such transaction dude");
                            Toast.makeText(context, "No transaction ID found matching the provided number!", Toast.LENGTH_SHORT).show();
                        }

                        // valid transaction ID
                        else if(message.equals("Transaction ID is valid"))
                        {
                            // Reached only on the exact text "Transaction ID is valid"; end_date
                            // is checked for expiry and saved to preferences before loginUser or
                            // registerUser runs.
                            Log.d(TAG, "onResponse: end_date: " + end_date);

                            // check if subscription has not expired
                            if (SubscriptionUtil.checkIfSubscriptionHasExpired(end_date))
                            {
                                // An expired end date stops here, with nothing saved and no login
                                // or registration started.
                                Log.d(TAG, "onResponse: subscription expired");
                                Toast.makeText(context, "Your subscription has expired!", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                // subscription valid
                                Log.d(TAG, "onResponse: subscription still valid");

                                // save date to preferences
                                PrefUtil.saveEndDateToPreference(end_date, context);

                                // check current screen
                                if (currentClassName().equals(LoginActivity.class.getSimpleName()))
                                {
                                    // activity is LoginActivity
                                    loginUser();
                                }
                                else {
                                    // activity is RegisterActivity
                                    registerUser();
                                }
                            }
                        }

                        else {
                            // A non-error reply whose message matches neither known text.
                            Toast.makeText(context, "There was a problem checking your transaction ID", Toast.LENGTH_SHORT).show();
                        }

                    }
                    else {
                        // The server replied but flagged an error.
                        Toast.makeText(context, "There was a problem checking your transaction ID", Toast.LENGTH_SHORT).show();
                    }

                }

                else {
                    Toast.makeText(context, "Server error. Try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SubscriptionCallback> call, Throwable t) {
                // Covers network failures and replies that could not be converted; loading is
                // hidden after the toast.
                Toast.makeText(context, "There was a problem checking your transaction ID", Toast.LENGTH_SHORT).show();
                hideRegisterLoading();
            }
        });
    }

    /**
     * Stores the user in the local "user" bucket, keyed by the id turned into a string, e.g. id 42
     * becomes the key "42".
     */
    public void save(User data) {
        NoSQLEntity entity = new NoSQLEntity<>("user", data.getId() + "");
        entity.setData(data);
        NoSQL.with(this, 1).using(User.class).save(entity);
    }

    /**
     * Keeps a signed-up or signed-in account on the phone, then opens the final onboarding step.
     */
    public void keepAccount(UserCallback reply, String phone, String transactionId) {
        // The account, account id and access token come from the reply, while phone and
        // transactionId come from the caller. The user is stored locally, then each field goes to
        // shared preferences, then the logged-in flag is set.
        User user = reply.getAccount();
        save(user);
        SharedPreferenceUtil.saveUserAccountIdToPrefs(this, reply.getAccountId());
        SharedPreferenceUtil.saveUserAccessTokenToPrefs(this, reply.getAccessToken());
        SharedPreferenceUtil.saveUserIdToPrefs(this, user.getId());
        SharedPreferenceUtil.saveUserNameToPrefs(this, user.getFullname());
        SharedPreferenceUtil.saveUserEmailToPrefs(this, user.getEmail());
        SharedPreferenceUtil.saveUserPhoneToPrefs(this, phone);
        SharedPreferenceUtil.saveUserTransactionIdToPrefs(this, transactionId);
        SharedPreferenceUtil.saveUserLoggedInToPrefs(this, true);
        startActivity(new Intent(this, SelectCategoryActivity.class));
        // Finishing removes the login or sign-up screen, so Back from category selection does not
        // return to it.
        finish();
    }

    /**
     * Handles the reply to an account request: loading ends, a good reply goes to onSuccess, an
     * error reply shows its message (errorText when it has none), no reply a retry toast.
     */
    public <T extends MessageCallback> Callback<T> accountReply(final String errorText, final OnSuccess<T> onSuccess) {
        // The callback is generic over any MessageCallback reply, so login and registration
        // requests can share the same loading and error handling.
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                hideRegisterLoading();
                T reply = response.body();
                // Three outcomes. A body with isError false goes to onSuccess. A body with isError
                // true shows the server's message, or errorText when that message is null. No body
                // at all reuses onFailure.
                if (reply != null && !reply.isError()) {
                    onSuccess.onSuccess(reply);
                } else if (reply != null) {
                    String message = reply.getMessage() != null ? reply.getMessage() : errorText;
                    Toast.makeText(RegisterBaseActivity.this, message, Toast.LENGTH_SHORT).show();
                } else {
                    // onFailure does not read the throwable, so passing null here only shows the
                    // retry toast and hides loading.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                hideRegisterLoading();
                Toast.makeText(RegisterBaseActivity.this, "Something went wrong, Please try again", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Receives the parsed reply, and only for replies not flagged as errors.
     */
    public interface OnSuccess<T> {
        void onSuccess(T reply);
    }

    /**
     * Called by checkTransactionIdValidity when currentClassName equals LoginActivity's simple
     * name.
     */
    public abstract void loginUser();

    /**
     * Called for any other value of currentClassName.
     */
    public abstract void registerUser();

    /**
     * Must return the activity's simple class name; that string alone decides between loginUser
     * and registerUser.
     */
    public abstract String currentClassName();

    /**
     * Clears any earlier error, then flags empty text or fewer than 3 characters. For example "Al"
     * fails with invalid_name and "Ali" passes. Length counts untrimmed text, so spaces count too.
     */
    public Boolean checkName(EditText name){
        Boolean isValid = false;
        name.setError(null);
        String txtName = name.getText().toString();

        int txtLen = txtName.length();

        if (txtLen == 0) {
            name.setError(getString(R.string.error_field_empty));
            isValid = false;
        } else {
            if (txtName.length() < 3) {
                name.setError(getString(R.string.invalid_name));
                isValid = false;
            } else {
                return true;
            }
        }

        return isValid;
    }

    /**
     * Same pattern with a minimum of 5 characters: "1234" fails and "12345" passes.
     */
    public Boolean checkTransactionId(EditText transactionId){
        Boolean isValid = false;
        transactionId.setError(null);
        String txtTransactionId = transactionId.getText().toString();

        int txtLen = txtTransactionId.length();

        if (txtLen == 0) {
            transactionId.setError(getString(R.string.error_field_empty));
            isValid = false;
        } else {
            if (txtTransactionId.length() < 5) {
                transactionId.setError(getString(R.string.invalid_transaction_id));
                isValid = false;
            } else {
                return true;
            }
        }

        return isValid;
    }

    /**
     * Only the length is checked here, with a minimum of 10 characters and no test for digits. For
     * example "0712345678" passes.
     */
    public Boolean checkPhoneNumber(EditText number){
        Boolean isValid = false;
        number.setError(null);
        String txtNumber = number.getText().toString();

        int txtLen = txtNumber.length();

        if (txtLen == 0) {
            number.setError(getString(R.string.error_field_empty));
            isValid = false;
        } else {
            if (txtNumber.length() < 10) {
                number.setError(getString(R.string.invalid_phone_number));
                isValid = false;
            } else {
                return true;
            }
        }

        return isValid;
    }

    /**
     * Passes only after three checks in order: not empty, at least 3 characters, then
     * Helper.isValidLogin. The format check runs only on text long enough to pass the length test.
     */
    public Boolean checkUsername(EditText username){
        Boolean isValid = false;
        username.setError(null);
        String txtUsername = username.getText().toString();

        int txtLen = txtUsername.length();

        if (txtLen == 0) {
            username.setError(getString(R.string.error_field_empty));
            isValid = false;
        } else {
            if (txtUsername.length() < 3) {
                username.setError(getString(R.string.invalid_username));
                isValid = false;
            } else {

                if (!new Helper().isValidLogin(txtUsername)) {
                    username.setError(getString(R.string.error_wrong_format));
                    isValid = false;
                } else {
                    return true;

                }

            }
        }

        return isValid;
    }

    /**
     * Same order with a minimum of 6 characters, then Helper.isValidPassword.
     */
    public Boolean checkPassword(EditText password) {
        Boolean isValid = false;
        password.setError(null);
        String txtPassword = password.getText().toString();

        int txtLen = txtPassword.length();

        if (txtLen == 0) {
            password.setError(getString(R.string.error_field_empty));
            isValid = false;
        } else {
            if (txtPassword.length() < 6) {
                password.setError(getString(R.string.invalid_password));
                isValid = false;
            } else {

                if (!new Helper().isValidPassword(txtPassword)) {
                    password.setError(getString(R.string.error_wrong_format));
                    isValid = false;
                } else {
                    return true;

                }

            }
        }

        return isValid;
    }

    /**
     * Same order with a minimum of 6 characters, then Helper.isValidEmail.
     */
    public Boolean checkEmail(EditText email) {
        Boolean isValid = false;
        email.setError(null);
        String txtEmail = email.getText().toString();

        int txtLen = txtEmail.length();

        if (txtLen == 0) {
            email.setError(getString(R.string.error_field_empty));
            isValid = false;
        } else {
            if (txtEmail.length() < 6) {
                email.setError(getString(R.string.invalid_password));
                isValid = false;
            } else {

                if (!new Helper().isValidEmail(txtEmail)) {
                    email.setError(getString(R.string.error_wrong_format));
                    isValid = false;
                } else {
                    return true;

                }

            }
        }

        return isValid;
    }

    /**
     * Called right before each transaction request is sent.
     */
    public abstract void showRegisterLoading();

    /**
     * Called from every reply and failure path of both checkTransactionIdValidity and
     * accountReply.
     */
    public abstract void hideRegisterLoading();
}
