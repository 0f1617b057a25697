/*
 * Turns HTTP exchanges into NetworkRequest records and hands each one to a RecordRequestTask on a
 * cached thread pool, so recording does not run on the caller's thread. Both entry points drop
 * everything while network logging is disabled in BlackBoxConfig. logConnection reads a finished
 * HttpURLConnection, builds the record and passes it to recordRequest marked as internal. The
 * static getters give code outside the class access to the store, settings, reporter, truncator
 * and redactor.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.NetworkRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkLogger {
   private final SessionStore store;
   private final BlackBoxConfig settings;
   private final NotificationFilter reporter;
   /**
    * The cached pool creates threads as needed and reuses idle ones, so bursts of requests are
    * recorded in parallel with no fixed limit.
    */
   private final ExecutorService executor = Executors.newCachedThreadPool();
   private final BodyTruncator uploader;
   private final DataRedactor tracker;

   public static BodyTruncator getUploader(NetworkLogger logger) {
      return logger.uploader;
   }

   public List getRequests() {
      return this.store.getNetworkRequests();
   }

   public void recordRequest(NetworkRequest request, boolean isInternal) {
      // A null request, or disabled logging, drops the request silently. The setting is checked
      // here as well because this public method can be called directly.
      if (request != null && this.settings.isNetworkLoggingEnabled()) {
         this.executor.execute(new RecordRequestTask(this, request, isInternal, 2));
      }

   }

   public void logConnection(HttpURLConnection connection, String requestBody, String responseBody) {
      if (!this.settings.isNetworkLoggingEnabled()) {
         return;
      }

      String endpoint = connection.getURL().toString();
      // Stays empty when the status cannot be read, so the record is still sent with a blank
      // status.
      String statusCode = "";

      try {
         statusCode = String.valueOf(connection.getResponseCode());
      } catch (IOException e) {
         Logger.log("Failed retrieving response code", e);
      }

      // The method and the response headers are read after the status, which has already connected
      // the connection.
      String httpMethod = connection.getRequestMethod();
      Map responseHeaders = CrashFileReader.readHeaders(connection.getHeaderFields());
      Map requestHeaders;
      try {
         requestHeaders = CrashFileReader.readHeaders(connection.getRequestProperties());
      } catch (IllegalStateException e) {
         // Once connected, which reading the status does, a connection no longer gives its
         // request headers.
         requestHeaders = new HashMap();
      }
      NetworkRequest request = new NetworkRequest();
      request.setUrl(endpoint);
      request.setStatusCode(statusCode);
      request.setMethod(httpMethod);
      request.setRequestBody(requestBody);
      request.setRequestHeaders(requestHeaders);
      request.setResponseBody(responseBody);
      request.setResponseHeaders(responseHeaders);
      // The timestamp marks when the exchange was logged, not when the request was sent.
      request.setTimestamp(DateUtils.currentTimestamp());
      this.recordRequest(request, true);
   }

   public NetworkLogger(SessionStore store, BlackBoxConfig settings, NotificationFilter reporter, BodyTruncator uploader, DataRedactor tracker) {
      this.store = store;
      this.settings = settings;
      this.reporter = reporter;
      this.uploader = uploader;
      this.tracker = tracker;
   }

   public static BlackBoxConfig getSettings(NetworkLogger logger) {
      return logger.settings;
   }

   public static DataRedactor getTracker(NetworkLogger logger) {
      return logger.tracker;
   }

   public static NotificationFilter getReporter(NetworkLogger logger) {
      return logger.reporter;
   }

   public static SessionStore getStore(NetworkLogger logger) {
      return logger.store;
   }
}
