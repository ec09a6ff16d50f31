/*
 * Signs up a new account in one of two modes chosen by a checkbox. In trial mode the form is
 * validated and the device's UDID and IMEI are sent to a trial endpoint; the reply message decides
 * whether the trial end date is saved and registerUser is called. On Android 6 and later this path
 * first goes through the phone-state permission. In paid mode the transaction id field is also
 * validated and passed to the inherited checkTransactionIdValidity. registerUser posts the form
 * fields with the Firebase token and passes a successful reply to keepAccount, while the loading
 * methods toggle the spinner and button label around each call.
 */
package com.melvirio.et.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.melvirio.et.R;
import com.melvirio.et.config.Configs;
import com.melvirio.et.data.RetrofitAdapter;
import com.melvirio.et.data.callbacks.SubscriptionCallback;
import com.melvirio.et.data.callbacks.UserCallback;
import com.melvirio.et.subscription.AndroidUtil;
import com.melvirio.et.subscription.PrefUtil;
import com.melvirio.et.utils.NetworkCheck;
import com.melvirio.et.utils.SubscriptionUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends RegisterBaseActivity {

    public static final int REQUEST_CODE = 9162;
    private final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * Request code matched in onRequestPermissionsResult to recognise the phone-state request.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    @BindView(R.id.join)
    Button registerButton;
    @BindView(R.id.checkBox)
    CheckBox trialCheckBox;
    @BindView(R.id.sign_in)
    TextView signIn;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.progressBar)
    ProgressBar registerProgress;
    @BindView(R.id.transaction_id)
    EditText transactionID;
    /**
     * Mirrors the trial checkbox; false until the checkbox listener sets it.
     */
    private boolean trial = false;


    @OnClick(R.id.join)
    void register() {
        // Connectivity is checked first, so an offline tap only shows a toast and no field is
        // validated.
        if (NetworkCheck.isDeviceConnectedToInternet(this)) {
            if (trial) {
                // perform trial; Get IMEI or UDID and check with the server to see if they're activation eligible
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On Android 6 and later, validation is left to requestPermission, which runs
                    // it only once READ_PHONE_STATE is held.
                    requestPermission();
                } else if (checkName(name) && checkUsername(username) && checkEmail(email)
                        && checkPassword(password) && checkPhoneNumber(phoneNumber)) {
                    // The && chain stops at the first check that returns false, so later fields
                    // are not checked on that tap.
                    checkTrialValidity();
                }
            } else if (checkName(name) && checkUsername(username) && checkEmail(email)
                    && checkPassword(password) && checkPhoneNumber(phoneNumber)
                    && checkTransactionId(transactionID)) {
                // Check transaction ID against server
                checkTransactionIdValidity(registerProgress, registerButton, "Register",
                        transactionID.getText().toString(),
                        phoneNumber.getText().toString(),
                        this
                );
            }

        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request permission to access the phone in order to get IMEI
     */
    private void requestPermission() {
        int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        // When the permission is not yet granted, the system dialog is shown and the flow resumes
        // in onRequestPermissionsResult; if the user declines, nothing more happens for that tap.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
            }
        } else {
            Log.e(TAG, "PERMISSION GRANTED");
            if (checkName(name) && checkUsername(username) && checkEmail(email)
                    && checkPassword(password) && checkPhoneNumber(phoneNumber)) {
                checkTrialValidity();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks the request code, a non-empty result and the first permission name, because the
        // arrays can be empty when the request is interrupted.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0
                && permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
            int grantResult = grantResults[0];
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                // Goes on with the sign-up that asked for the permission.
                requestPermission();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // Ticking the box switches to trial mode and hides the transaction id field, and unticking
        // brings it back, so the field is required only while it is visible.
        trialCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    trial = true;
                    transactionID.setVisibility(View.GONE);
                } else {
                    trial = false;
                    transactionID.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * This method checks if the device that is trying to perform registration has already
     * performed the registration and also checks if the trial period is over
     */
    private void checkTrialValidity() {
        showRegisterLoading();
        // Reading the IMEI needs READ_PHONE_STATE, which the trial path obtains first on Android 6
        // and later.
        String udid = AndroidUtil.getUdid(this); // The current installation's UDID
        String imei = AndroidUtil.getImei(this); // The device's IMEI
        Call<SubscriptionCallback> callback = RetrofitAdapter.createTrialAPI().checkTrialValidity(
                udid,
                imei,
                Configs.CLIENT_ID,
                "1"
        );

        callback.enqueue(new Callback<SubscriptionCallback>() {
            public void onResponse(Call<SubscriptionCallback> call, Response<SubscriptionCallback> response) {
                hideRegisterLoading();
                // A null body and an error flag both end in the same toast, with no registration.
                if (response.body() != null && !response.body().isError()) {
                    String endDate = response.body().getTo_date();
                    String message = response.body().getMessage();
                    Log.d(TAG, "onResponse: end_date: " + endDate);
                    Log.d(TAG, "onResponse: message: " + message);

                    // The outcome depends on matching the server's message text exactly. A started
                    // trial saves the end date and registers. An already used trial registers only
                    // if its end date has not passed. The start-error text is shown as received,
                    // and any other text gives a general error.
                    if (message.equals("Your 15 day trial has started!")) {
                        PrefUtil.saveEndDateToPreference(endDate, RegisterActivity.this);
                        registerUser();
                    } else if (message.equals("Your trial period has been used!")) {
                        // A device that already used its trial can still register while its end
                        // date lies ahead; that same end date is stored again.
                        boolean subscriptionHasExpired = SubscriptionUtil.checkIfSubscriptionHasExpired(endDate);
                        if (subscriptionHasExpired) {
                            Log.d(TAG, "onResponse: trial has expired");
                            Toast.makeText(RegisterActivity.this, "You've already used your trial plan", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d(TAG, "onResponse: trial hasn't expired");
                            PrefUtil.saveEndDateToPreference(endDate, RegisterActivity.this);
                            registerUser();
                        }
                    } else if (message.equals("Error starting your 10 day trial!")) {
                        Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RegisterActivity.this, "General error", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Some error occurred
                    Toast.makeText(RegisterActivity.this,
                            "Error checking your trial period",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SubscriptionCallback> call, Throwable t) {
                // Server error occurred
                hideRegisterLoading();
                Log.e(TAG, "onFailure: error: ", t);
                Toast.makeText(RegisterActivity.this, "Error checking your trial period", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.sign_in)
    void goToSignIn() {
        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
        // CLEAR_TOP with NEW_TASK reuses an existing LoginActivity on the back stack and removes
        // the activities above it; finish also drops this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showRegisterLoading() {
        registerProgress.getIndeterminateDrawable().
                setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        registerProgress.setVisibility(View.VISIBLE);
        // The label reads Loading... until hideRegisterLoading sets Register back.
        registerButton.setText("Loading...");
    }

    @Override
    public void hideRegisterLoading() {
        registerButton.setText("Register");
        registerProgress.setVisibility(View.GONE);
    }

    @Override
    public String currentClassName() {
        return RegisterActivity.class.getSimpleName();
    }

    @Override
    public void registerUser() {
        //Get the user's registration token
        String gcmToken = FirebaseInstanceId.getInstance().getToken();
        // getToken can return null before Firebase has issued a token, so the log records only
        // whether one arrived, keeping the token out of the log, and the value is passed on
        // unchanged.
        Log.d(TAG, "registerUser: gcm_token: " + (gcmToken != null ? "received" : "null"));

        // The spinner is shown again here because the trial callback hides it before calling
        // registerUser.
        showRegisterLoading();
        Call<UserCallback> callback = RetrofitAdapter.createAPI().registerUser(username.getText().toString(),
                name.getText().toString(),
                password.getText().toString(),
                email.getText().toString(),
                "en",
                "facebook_id",
                Configs.CLIENT_ID,
                gcmToken
        );

        callback.enqueue(new Callback<UserCallback>() {
            @Override
            public void onResponse(Call<UserCallback> call, Response<UserCallback> response) {
                hideRegisterLoading();
                if (response.body() != null && !response.body().isError()) {
                    // The phone number and transaction id are read from the fields when the reply
                    // arrives; in trial mode the hidden transaction field may be empty.
                    keepAccount(response.body(), phoneNumber.getText().toString(), transactionID.getText().toString());
                } else {
                    Toast.makeText(RegisterActivity.this, "Something went wrong, Please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserCallback> call, Throwable t) {
                hideRegisterLoading();
                Log.e(TAG, "onFailure: ", t);
                Toast.makeText(RegisterActivity.this, "Something went wrong, Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void loginUser() {

    }
}
