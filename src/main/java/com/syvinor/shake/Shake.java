/*
 * Builds the SDK's object graph and publishes each piece through a DependencyRegistry setter, so
 * later code fetches collaborators from the registry. start records the application and client id
 * in ShakeSessionState, then builds three groups in order. The black box shares one SessionStore,
 * BlackBoxConfig and executor across its trackers and loggers. The backend shares one
 * UserRepository and ticket repository across sync, chat and unregistering. The screens get a
 * ShakeSession that is registered twice. Background work (the queued-report retry, the ticket
 * fetch, the chat sync) starts only after every registry setter has run; the screenshot, swipe and
 * bubble invocations are wired last.
 */
package com.syvinor.shake;

import android.app.Application;
import android.os.Build;

import androidx.lifecycle.ViewModelStore;

import com.syvinor.shake.internal.ActivityEventTracker;
import com.syvinor.shake.internal.ActivityHistoryWriter;
import com.syvinor.shake.internal.ActivityTouchTracker;
import com.syvinor.shake.internal.ApiClient;
import com.syvinor.shake.internal.ApiService;
import com.syvinor.shake.internal.AppRegistrationStore;
import com.syvinor.shake.internal.AttachmentFactory;
import com.syvinor.shake.internal.BlackBoxConfig;
import com.syvinor.shake.internal.BlackBoxRecorder;
import com.syvinor.shake.internal.BodyTruncator;
import com.syvinor.shake.internal.ChatMessageMapper;
import com.syvinor.shake.internal.ChatNotifier;
import com.syvinor.shake.internal.ChatSocket;
import com.syvinor.shake.internal.ChatSyncCoroutine;
import com.syvinor.shake.internal.ClearChatNotificationsUseCase;
import com.syvinor.shake.internal.DataRedactor;
import com.syvinor.shake.internal.DependencyRegistry;
import com.syvinor.shake.internal.DeviceIdProvider;
import com.syvinor.shake.internal.DisconnectChatUseCase;
import com.syvinor.shake.internal.EdgeSwipeHost;
import com.syvinor.shake.internal.EventRecorder;
import com.syvinor.shake.internal.Exporter;
import com.syvinor.shake.internal.FetchTicketsUseCase;
import com.syvinor.shake.internal.FetchTimestampStorage;
import com.syvinor.shake.internal.GetUserUseCase;
import com.syvinor.shake.internal.LogWriter;
import com.syvinor.shake.internal.CustomLogger;
import com.syvinor.shake.internal.NetworkLogger;
import com.syvinor.shake.internal.NotificationDispatcher;
import com.syvinor.shake.internal.NotificationFilter;
import com.syvinor.shake.internal.NotificationHandler;
import com.syvinor.shake.internal.ReportBubbleHost;
import com.syvinor.shake.internal.ReportBuilder;
import com.syvinor.shake.internal.ReportDraft;
import com.syvinor.shake.internal.ReportRepository;
import com.syvinor.shake.internal.ReportSubmitter;
import com.syvinor.shake.internal.ReportUploader;
import com.syvinor.shake.internal.ScreenProvider;
import com.syvinor.shake.internal.ScreenRecorder;
import com.syvinor.shake.internal.ScreenshotDetector;
import com.syvinor.shake.internal.ScreenshotHandler;
import com.syvinor.shake.internal.SessionStore;
import com.syvinor.shake.internal.ShakeSession;
import com.syvinor.shake.internal.ShakeSessionState;
import com.syvinor.shake.internal.ShootWatchController;
import com.syvinor.shake.internal.ShootWatchFactory;
import com.syvinor.shake.internal.StorageDirs;
import com.syvinor.shake.internal.SystemEventTracker;
import com.syvinor.shake.internal.TicketApi;
import com.syvinor.shake.internal.TicketDataSource;
import com.syvinor.shake.internal.TicketDatabase;
import com.syvinor.shake.internal.TicketMapper;
import com.syvinor.shake.internal.DefaultTicketRepository;
import com.syvinor.shake.internal.TicketStorage;
import com.syvinor.shake.internal.TicketStreamUseCase;
import com.syvinor.shake.internal.TicketsFetchAction;
import com.syvinor.shake.internal.UnregisterUserUseCase;
import com.syvinor.shake.internal.UploadUseCase;
import com.syvinor.shake.internal.UserRepository;
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The library's start. A host app calls start once, on the main thread (its Application's
 * onCreate), with the client id it was given; Shake then opens through DependencyRegistry's
 * session (ShakeSession: openHome, openChat, openReport).
 */
public final class Shake {
    /**
     * Only the static start is used, so the class is never instantiated.
     */
    private Shake() {
    }

    /**
     * Each call builds new instances and replaces every registry entry, so code that fetched an
     * entry earlier keeps the object from the previous call.
     */
    public static void start(Application application, String clientId) {
        ShakeSessionState.setApplication(application);
        ShakeSessionState.setShakeInfo(new ShakeInfo("Android"));
        // The client id is stored as the device token; nothing else in this method reads it
        // directly.
        ShakeSessionState.setDeviceToken(clientId);
        StorageDirs.getLogFile(application);

        // The black box: the session's activity history and its recorders, all off until
        // BlackBoxConfig turns them on.
        SessionStore store = new SessionStore();
        BlackBoxConfig config = new BlackBoxConfig();
        DeviceIdProvider ids = new DeviceIdProvider();
        DataRedactor redactor = new DataRedactor();
        // The anonymous subclass overrides nothing, so NotificationFilter's own behaviour applies;
        // this one instance is shared by NetworkLogger and NotificationDispatcher.
        NotificationFilter filter = new NotificationFilter() {
        };
        // A single-thread executor runs the tasks from the activity, touch and system trackers,
        // the custom logger and the notification dispatcher one at a time, in the order they were
        // submitted.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Every tracker below records through this one recorder, which writes into the shared
        // store through the redactor.
        EventRecorder recorder = new EventRecorder(store, redactor);
        application.registerActivityLifecycleCallbacks(new ActivityEventTracker(recorder, config, executor));
        application.registerActivityLifecycleCallbacks(new ActivityTouchTracker(recorder, config, executor));
        application.registerComponentCallbacks(new SystemEventTracker(recorder, config, executor));
        BlackBoxRecorder blackBox = new BlackBoxRecorder(application, config);
        // Sampling is set from the config as it stands now, with every recorder still off.
        blackBox.updateSampling();
        DependencyRegistry.setSessionStore(store);
        DependencyRegistry.setBlackBoxConfig(config);
        DependencyRegistry.setDeviceIdProvider(ids);
        DependencyRegistry.setDataRedactor(redactor);
        DependencyRegistry.setNotificationFilter(filter);
        DependencyRegistry.setBlackBoxRecorder(blackBox);
        DependencyRegistry.setLogger(new CustomLogger(store, ids, config, executor));
        DependencyRegistry.setNetworkLogger(new NetworkLogger(store, config, filter, new BodyTruncator(), redactor));
        DependencyRegistry.setNotificationDispatcher(new NotificationDispatcher(store, ids, config, filter, executor, redactor, new NotificationHandler()));

        // The backend: the app user, the tickets and their chat, the crash report upload.
        ApiService api = ApiClient.getApi();
        UserRepository users = new UserRepository(application, api, new AppRegistrationStore(application));
        FetchTimestampStorage syncTime = new FetchTimestampStorage(application);
        // The same FetchTimestampStorage goes to TicketApi and to UnregisterUserUseCase, so both
        // work on one stored sync time.
        DefaultTicketRepository tickets = new DefaultTicketRepository(new TicketDatabase(application), new TicketApi(api, users, syncTime), new TicketMapper());
        ChatNotifier notifier = new ChatNotifier(application);
        FetchTicketsUseCase fetch = new FetchTicketsUseCase(tickets, notifier);
        // The socket gets the base URL, the user repository and the fetch use case, which also
        // drives ChatNotifier.
        ChatSocket socket = new ChatSocket(ApiClient.getBaseUrl(), users, fetch);
        UploadUseCase upload = new UploadUseCase(tickets);
        DependencyRegistry.setUserDataSource(users);
        DependencyRegistry.setUserUseCase(new GetUserUseCase(users));
        DependencyRegistry.setTicketRepository(tickets);
        DependencyRegistry.setFetchTicketsUseCase(fetch);
        DependencyRegistry.setChatNotifier(notifier);
        DependencyRegistry.setChatSocket(socket);
        // Unregistering reaches the same users, tickets, sync time, socket and notifier instances
        // that the sync and chat code use, wrapped in disconnect and clear-notification use cases.
        DependencyRegistry.setUnregisterUserUseCase(new UnregisterUserUseCase(users, tickets, syncTime, new DisconnectChatUseCase(socket), new ClearChatNotificationsUseCase(notifier)));
        DependencyRegistry.setUploadUseCase(upload);
        DependencyRegistry.setReportRepository(new ReportRepository(upload));
        // The socket connects only after it has been registered, so the registry already holds it
        // once connect runs.
        socket.connect();

        // The screens.
        LogWriter logWriter = new LogWriter();
        DependencyRegistry.setThemeLoader(new ShakeThemeLoader(application));
        // The ChatNotifier built above also serves as the unread-chat source.
        DependencyRegistry.setUnreadChatSource(notifier);
        // The uploader stays local; the submitter queues reports through it, and retryAll below
        // sends what is already queued.
        ReportUploader uploader = new ReportUploader(application);
        DependencyRegistry.setReportSubmitter(new ReportSubmitter(uploader));
        DependencyRegistry.setAttachmentFactory(new AttachmentFactory(application));
        DependencyRegistry.setExporter(new Exporter(logWriter));
        DependencyRegistry.setActivityHistoryWriter(new ActivityHistoryWriter(application, logWriter));
        DependencyRegistry.setReportBuilder(new ReportBuilder(store));
        DependencyRegistry.setTicketStorage(new TicketStorage(application, users, tickets, api));
        DependencyRegistry.setChatMessageMapper(new ChatMessageMapper());
        DependencyRegistry.setTicketDataSource(new TicketDataSource(api, users));
        DependencyRegistry.setTicketMapper(new TicketMapper());
        DependencyRegistry.setTicketStreamUseCase(new TicketStreamUseCase(tickets));
        // Each start gets a fresh ViewModelStore, so view models created before it are not found
        // afterwards.
        DependencyRegistry.setViewModelStore(new ViewModelStore());

        ReportDraft draft = new ReportDraft(store);
        ShakeSession session = new ShakeSession(application, draft, config);
        DependencyRegistry.setReportDraft(draft);
        DependencyRegistry.setSession(session);
        // The same ShakeSession is registered as both the session and the progress state, so both
        // getters return one object.
        DependencyRegistry.setProgressState(session);

        // Off the main thread: the reports an earlier run left in the queue are sent, the tickets
        // the device holds are checked for news, and the session's chat sync runs.
        uploader.retryAll();
        new TicketsFetchAction(fetch, tickets).execute(null);
        // The scope is created inline and not kept, so nothing in this method can cancel the chat
        // sync.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ChatSyncCoroutine(session).run(continuation));

        // The invocations: a screenshot (from API 34 the activity tells, below 33 the media store
        // does) and a swipe in from the right edge; the screen recorder and the report bubble.
        ScreenshotHandler screenshots = new ScreenshotHandler(config, session);
        // The else branch covers every level below 34, 33 included.
        if (Build.VERSION.SDK_INT >= 34) {
            ScreenshotDetector detector = new ScreenshotDetector(application, screenshots);
            DependencyRegistry.setScreenshotDetector(detector);
            // Registered while screenshot detection is switched on.
            config.setScreenshotDetectionListener(new Runnable() {
                // Starts false because the detector begins unregistered.
                private boolean registered;

                @Override
                public void run() {
                    // With detection on, the first run registers the detector and a second run
                    // does nothing; once detection is off, the next run unregisters it.
                    if (config.isScreenshotDetectionEnabled() && !registered) {
                        registered = true;
                        detector.register();
                    } else if (!config.isScreenshotDetectionEnabled() && registered) {
                        registered = false;
                        detector.unregister();
                    }
                }
            });
        } else {
            ScreenProvider screens = new ScreenProvider();
            // Below 34, the shoot watch is created before ScreenProvider registers it, and the
            // config notifies it of changes through onFeatureFlagChanged.
            ShootWatchController shootWatch = new ShootWatchController(new ShootWatchFactory(application), config, screens, screenshots);
            shootWatch.createShootWatch();
            screens.register(application, shootWatch);
            config.setScreenshotDetectionListener(shootWatch::onFeatureFlagChanged);
        }
        // A right-edge swipe calls takeScreenshot, the same handler a detected screenshot reaches.
        new EdgeSwipeHost(new DeviceInfo(application), screenshots::takeScreenshot).register(application);
        ScreenRecorder screenRecorder = new ScreenRecorder(application, config);
        DependencyRegistry.setScreenRecorder(screenRecorder);
        // The bubble gets the session to open screens and the recorder, so its recording button
        // can stop a recording.
        new ReportBubbleHost(application, config, session, screenRecorder).register();
    }
}
