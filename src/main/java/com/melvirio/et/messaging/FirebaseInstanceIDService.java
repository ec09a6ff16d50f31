/*
 * Uploads the FCM token each time it refreshes: it clears the upload flag, reads the new token and
 * posts it with the stored account id and access token through Retrofit. The asynchronous callback
 * sets the flag back to true only when the server answers with a body whose isError is false; a
 * null body, an error body or a network failure leaves it false.
 */
package com.melvirio.et.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.melvirio.et.data.RetrofitAdapter;
import com.melvirio.et.data.callbacks.MessageCallback;
import com.melvirio.et.utils.SharedPreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads the FCM token to the server. The sentTokenToServer preference records whether an upload
 * of the current token has succeeded.
 */
public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = FirebaseInstanceIDService.class.getSimpleName();
    /**
     * Assigned in onTokenRefresh before the upload starts, so the callback that writes to it finds
     * it set.
     */
    private SharedPreferences sharedPreferences;

    @Override
    public void onTokenRefresh() {
        // The preference file and the boolean key inside it share the name sentTokenToServer.
        sharedPreferences = getSharedPreferences("sentTokenToServer", MODE_PRIVATE);
        // A refresh brings a new token, which no upload has sent yet.
        sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        // Get updated FCM registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token received");
        sendRegistrationToServer(refreshedToken, this);
    }

    private void sendRegistrationToServer(final String gcmId, Context context) {
        // Account id and access token are read from shared preferences at send time; enqueue runs
        // the request in the background and delivers the callback on the main thread.
        RetrofitAdapter.createAPI().registerGCM(SharedPreferenceUtil.getUserAccountIdFromPrefs(context), SharedPreferenceUtil.getUserAccessTokenFromPrefs(context), gcmId)
                .enqueue(new Callback<MessageCallback>() {
                    @Override
                    public void onResponse(Call<MessageCallback> call, Response<MessageCallback> response) {
                        if (response.body() != null) {
                            // An error body is neither logged nor marked, so the flag stays false
                            // until a later refresh succeeds.
                            if (!response.body().isError()) {
                                //the gcm id has sent successfully
                                sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
                                Log.d(TAG, "onResponse: gcm registered successfully");
                            }
                        } else {
                            Log.d(TAG, "onResponse: null response in registering for GCM");
                        }

                    }

                    @Override
                    public void onFailure(Call<MessageCallback> call, Throwable t) {
                        // Network or parsing failures end here with only a log entry and no retry.
                        Log.e(TAG, "onFailure: ", t);
                    }
                });
    }

}
