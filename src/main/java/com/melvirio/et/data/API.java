/*
 * Declares the Retrofit service for the backend: each method maps to one form-encoded POST and
 * returns a Call whose body is parsed into the named callback type. Nothing is sent until the
 * caller invokes execute or enqueue on that Call. Calls tied to a session pass the account id and
 * access token as form fields, not headers. DOMAIN_URL is also the prefix of the page addresses in
 * Configs.
 */
package com.melvirio.et.data;

import com.melvirio.et.data.callbacks.CategoriesCallback;
import com.melvirio.et.data.callbacks.CommentCallback;
import com.melvirio.et.data.callbacks.MessageCallback;
import com.melvirio.et.data.callbacks.RecoveryCallback;
import com.melvirio.et.data.callbacks.SubscriptionCallback;
import com.melvirio.et.data.callbacks.TenderCallback;
import com.melvirio.et.data.callbacks.TendersCallback;
import com.melvirio.et.data.callbacks.UserCallback;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface API {

    /**
     * Both bases end in a slash, which Retrofit requires so that a relative path such as
     * account.signUp.inc.php is appended after method/ instead of replacing the last segment;
     * BASE_URL is DOMAIN_URL plus api/v1/method/.
     */
    public final static String BASE_URL_TRIAL = "https://www.portal.example/mobile/api/v1/";
    public final static String DOMAIN_URL = "https://www.portal.example/mobile/";
    public final static String BASE_URL = DOMAIN_URL + "api/v1/method/";

    @FormUrlEncoded
    @POST("account.signUp.inc.php")
    Call<UserCallback> registerUser(@Field("username") String firstName, @Field("fullname") String lastName,
                                    @Field("password") String password, @Field("email") String email, @Field("language") String language,
                                    @Field("facebookId") String facebookId, @Field("clientId") String clientId,
                                    @Field("gcm_regId") String gcm_regId);

    /**
     * loginUser and checkTrialValidity post to the same endpoint with different field sets, and
     * the reply is parsed as UserCallback here but as SubscriptionCallback there.
     */
    @FormUrlEncoded
    @POST("trial/check_signin_trial_subscription.php")
    Call<UserCallback> loginUser(@Field("email") String email, @Field("phone_number") String phone_number, @Field("transaction_id") String transaction_id);

    /**
     * The form key is transaction here, while loginUser sends transaction_id.
     */
    @FormUrlEncoded
    @POST("subscription/check_subscription.php")
    Call<SubscriptionCallback> checkTransactionIDValidity(@Field("transaction") String transaction, @Field("phone_number") String phone_number, @Field("clientId") String clientId);

    @FormUrlEncoded
    @POST("trial/check_signin_trial_subscription.php")
    Call<SubscriptionCallback> checkTrialValidity(@Field("unique_id") String unique_id, @Field("imei") String imei, @Field("clientId") String clientId, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("trial/tender_categories.php")
    Call<CategoriesCallback> categories(@Field("accountId") int accountId, @Field("accessToken") String accessToken, @Field("itemId") int itemId, @Field("language") String language);

    @FormUrlEncoded
    @POST("trial/tenders.php")
    Call<TendersCallback> tenders(@Field("accountId") int accountId, @Field("accessToken") String accessToken, @Field("itemId") int itemId, @Field("language") String language);

    /**
     * Takes the same fields as tenders plus category_id and parses into the same TendersCallback,
     * so one list type serves both; searchTenders adds query in the same way.
     */
    @FormUrlEncoded
    @POST("trial/category_tenders.php")
    Call<TendersCallback> categoryTenders(@Field("accountId") int accountId, @Field("accessToken") String accessToken, @Field("itemId") int itemId, @Field("category_id") int categoryId, @Field("language") String language);

    @FormUrlEncoded
    @POST("item.get.inc.php")
    Call<TenderCallback> tender(@Field("accountId") int accountId, @Field("accessToken") String accessToken, @Field("itemId") int itemId, @Field("language") String language);

    @FormUrlEncoded
    @POST("account.recovery.inc.php")
    Call<RecoveryCallback> recoverAccount(@Field("email") String email, @Field("clientId") String clientId);

    @FormUrlEncoded
    @POST("app.search.inc.php")
    Call<TendersCallback> searchTenders(@Field("accountId") int accountId, @Field("accessToken") String accessToken, @Field("itemId") int itemId, @Field("language") String language, @Field("query") String query);

    @FormUrlEncoded
    @POST("account.setPassword.inc.php")
    Call<MessageCallback> changePassword(@Field("accountId") String accountId, @Field("accessToken") String accessToken, @Field("currentPassword") String currentPassword, @Field("newPassword") String newPassword);

    @FormUrlEncoded
    @POST("account.setGcmToken.inc.php")
    Call<MessageCallback> registerGCM(@Field("accountId") String accountId, @Field("accessToken") String accessToken, @Field("gcm_regId") String gcm_regId);

    /**
     * The clientId form field is filled from the parameter named app.
     */
    @FormUrlEncoded
    @POST("account.setAllowCommentReplyGCM.inc.php")
    Call<MessageCallback> allowRepliesNotifications(@Field("clientId") String app, @Field("accountId") String accountId, @Field("accessToken") String accessToken, @Field("allowCommentReplyGCM") String allowCommentReplyGCM);

    @FormUrlEncoded
    @POST("account.deactivate.inc.php")
    Call<MessageCallback> deactivateAccount(@Field("accountId") String accountId, @Field("accessToken") String accessToken, @Field("currentPassword") String currentPassword);

    /**
     * accountId is a long here; toString still yields plain decimal text, for example 42 is sent
     * as "42".
     */
    @FormUrlEncoded
    @POST("comments.new.inc.php")
    Call<CommentCallback> comment(@Field("accountId") long accountId, @Field("accessToken") String accessToken, @Field("itemId") int itemId, @Field("commentText") String commentText);

    @FormUrlEncoded
    @POST("account.logOut.inc.php")
    Call<MessageCallback> logout(@Field("clientId") String app, @Field("accountId") String accountId, @Field("accessToken") String accessToken);
}
