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

import calls.ApiResponse;
import calls.ReportResult;
import continuations.SuspendContinuation;
import http.Body;
import http.Delete;
import http.Get;
import http.Multipart;
import http.Part;
import http.Path;
import http.Post;
import http.Query;
import network.ReportModel;
import network.ResponseContent;

/**
 * Request paths are relative. Methods returning ReportResult are plain calls. Methods with a
 * trailing SuspendContinuation follow the coroutine convention and return Object, either the
 * result or a suspension marker.
 */
public interface ApiService {
    @Post("/api/2.0/issue_tracking/apps")
    ReportResult<ResponseContent> postIssueReport(@Body ShakeReport report);

    @Post("/api/2.0/crash_reporting/apps")
    ReportResult<ResponseContent> postCrashReport(@Body ShakeReport report);

    /**
     * The file is sent as a multipart part, not as a JSON body.
     */
    @Multipart
    @Post("/api/2.0/files/crash_report")
    ReportResult<ResponseContent> uploadCrashReportFile(@Part ReportModel file);

    @Multipart
    @Post("/api/2.0/files")
    ReportResult<RemoteUrl> uploadFile(@Part ReportModel file);

    @Post("/api/2.0/user_model/app_user")
    Object registerUser(@Body RegisterUserRequest request, SuspendContinuation<? super RegisterUserResponse> completion);

    @Get("/api/2.0/issue_tracking/apps")
    Object getIssueTrackingApps(SuspendContinuation<? super ApiResponse<ResponseContent>> completion);

    @Post("/api/2.0/user_model/app_user/{userId}/tickets/read")
    Object readTicket(
            @Path("userId") String userId,
            @Body ReadTicketRequest request,
            SuspendContinuation<? super ReadTicketResponse> completion
    );

    @Post("/api/2.0/user_model/app_user/{userId}/tickets/reply")
    Object replyTicket(
            @Path("userId") String userId,
            @Body ReplyTicketRequest request,
            SuspendContinuation<? super ApiChatMessage> completion
    );

    /**
     * The Path name must match the placeholder in the template; here that placeholder is id, even
     * though the parameter is userId.
     */
    @Post("/api/2.0/user_model/app_user/{id}")
    Object updateUser(
            @Path("id") String userId,
            @Body UpdateUserRequest request,
            SuspendContinuation<? super ApiResponse<UpdateUserResponse>> completion
    );

    /**
     * The user is identified by the device token as a query parameter, not by a path segment.
     */
    @Delete("/api/2.0/user_model/app_user")
    Object deleteUser(@Query("device_token") String deviceToken, SuspendContinuation<? super ApiResponse<ResponseContent>> completion);

    /**
     * lastSync is a boxed Long, so a caller can pass null instead of a timestamp.
     */
    @Get("/api/2.0/user_model/app_user/{userId}/tickets_sync")
    Object fetchTickets(
            @Path("userId") String userId,
            @Query("last_sync") Long lastSync,
            SuspendContinuation<? super FetchTicketsResponse> completion
    );
}
