/*
 * Declares the Retrofit endpoints the SDK calls: posting issue and crash reports, uploading files
 * as multipart parts, and the app-user and ticket calls for registering, updating and deleting a
 * user and for reading, replying to and syncing tickets. The report and upload methods return Call
 * objects, which the caller must enqueue or execute itself. Every other method is suspend-style
 * and completes through the Continuation passed to it. Some methods return a Response wrapper so
 * the caller can inspect the HTTP status instead of receiving only the decoded body.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.data.api.models.ApiChatMessage;
import com.syvinor.shake.internal.data.api.models.FetchTicketsResponse;
import com.syvinor.shake.internal.data.api.models.ReadTicketRequest;
import com.syvinor.shake.internal.data.api.models.ReadTicketResponse;
import com.syvinor.shake.internal.data.api.models.RegisterUserRequest;
import com.syvinor.shake.internal.data.api.models.RegisterUserResponse;
import com.syvinor.shake.internal.data.api.models.ReplyTicketRequest;
import com.syvinor.shake.internal.data.api.models.UpdateUserRequest;
import com.syvinor.shake.internal.data.api.models.UpdateUserResponse;
import com.syvinor.shake.internal.domain.models.RemoteUrl;
import com.syvinor.shake.internal.domain.models.ShakeReport;

import kotlin.coroutines.Continuation;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Request paths are relative. Methods returning Call are plain calls. Methods with a
 * trailing Continuation follow the coroutine convention and return Object, either the
 * result or a suspension marker.
 */
public interface ApiService {
    /**
     * Issue and crash reports send the same ShakeReport body shape and differ only in the path
     * they post to.
     */
    @POST("/api/2.0/issue_tracking/apps")
    Call<ResponseBody> postIssueReport(@Body ShakeReport report);

    @POST("/api/2.0/crash_reporting/apps")
    Call<ResponseBody> postCrashReport(@Body ShakeReport report);

    /**
     * The file travels as one multipart part. This upload returns the raw body, while the general
     * upload below decodes a RemoteUrl.
     */
    @Multipart
    @POST("/api/2.0/files/crash_report")
    Call<ResponseBody> uploadCrashReportFile(@Part MultipartBody.Part file);

    @Multipart
    @POST("/api/2.0/files")
    Call<RemoteUrl> uploadFile(@Part MultipartBody.Part file);

    @POST("/api/2.0/user_model/app_user")
    Object registerUser(@Body RegisterUserRequest request, Continuation<? super RegisterUserResponse> completion);

    /**
     * Wrapping the body in Response lets a non-success status reach the caller as a value instead
     * of being thrown.
     */
    @GET("/api/2.0/issue_tracking/apps")
    Object getIssueTrackingApps(Continuation<? super Response<ResponseBody>> completion);

    @POST("/api/2.0/user_model/app_user/{userId}/tickets/read")
    Object readTicket(
            @Path("userId") String userId,
            @Body ReadTicketRequest request,
            Continuation<? super ReadTicketResponse> completion
    );

    @POST("/api/2.0/user_model/app_user/{userId}/tickets/reply")
    Object replyTicket(
            @Path("userId") String userId,
            @Body ReplyTicketRequest request,
            Continuation<? super ApiChatMessage> completion
    );

    /**
     * The path placeholder is named id here, unlike userId in the ticket calls, but it is filled
     * from the user identifier argument.
     */
    @POST("/api/2.0/user_model/app_user/{id}")
    Object updateUser(
            @Path("id") String userId,
            @Body UpdateUserRequest request,
            Continuation<? super Response<UpdateUserResponse>> completion
    );

    /**
     * The device token travels as a query parameter, and the raw body comes back inside a
     * Response.
     */
    @DELETE("/api/2.0/user_model/app_user")
    Object deleteUser(@Query("device_token") String deviceToken, Continuation<? super Response<ResponseBody>> completion);

    /**
     * Retrofit leaves a null lastSync out of the query string entirely.
     */
    @GET("/api/2.0/user_model/app_user/{userId}/tickets_sync")
    Object fetchTickets(
            @Path("userId") String userId,
            @Query("last_sync") Long lastSync,
            Continuation<? super FetchTicketsResponse> completion
    );
}
