/*
 * Process-wide service locator: every collaborator sits in a private static field with a static
 * setter, and most have a static getter, so setup code stores shared instances once and later
 * code, such as the view model factories built by UseCaseFactory, reads them. Each field starts as
 * null and the getters return whatever was last stored without any check, so reading before the
 * matching set yields null. Fields are plain statics with no locking or volatile, so a value set
 * on one thread is guaranteed visible on another only through some other ordering, such as
 * finishing setup before the reading thread starts.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader;

public final class DependencyRegistry {
    private static Analytics analytics;
    private static AppConfig appConfig;
    private static ErrorReporter errorReporter;
    private static Interactor interactor;
    private static NetworkStatus networkStatus;
    private static ShakeThemeLoader themeLoader;
    private static NotificationFilter notificationFilter;
    private static DataRedactor dataRedactor;
    private static ScreenRecorder screenRecorder;
    private static ConsoleLogger consoleLogger;
    private static ChatHistory chatHistory;
    private static Dispatcher dispatcher;
    private static Session session;
    private static Encryptor encryptor;
    private static ProgressState progressState;
    private static ReportSubmitter reportSubmitter;
    private static AttachmentFactory attachmentFactory;
    /**
     * Held statically, so the stored ViewModelStore, and the view models it holds, stay reachable
     * until the setter replaces it or clears it with null.
     */
    private static androidx.lifecycle.ViewModelStore viewModelStore;
    private static ViewBinder viewBinder;
    private static LocalStorage localStorage;
    private static TicketItemMapper ticketItemMapper;
    private static ReportFormatter reportFormatter;
    private static ChatMessageMapper chatMessageMapper;
    private static ScreenshotFlow screenshotFlow;
    private static TicketCache ticketCache;
    private static TicketMapper ticketMapper;
    private static AttachmentUploader attachmentUploader;
    private static FetchTicketsUseCase fetchTicketsUseCase;
    private static UserProvider userProvider;
    private static ReportBuilder reportBuilder;
    private static SessionStore sessionStore;
    private static ChatStore chatStore;
    private static ReportDeliverer reportDeliverer;
    private static UserDataSource userDataSource;
    private static TicketRepository ticketRepository;
    private static TokenSource tokenSource;
    private static ReportUploader reportUploader;
    private static AttachmentSender attachmentSender;
    private static ReportArchive reportArchive;
    private static TokenStore tokenStore;
    private static ChatRepository chatRepository;
    private static UnreadChatSource unreadChatSource;
    private static ChatSocket chatSocket;
    private static ChatFormatter chatFormatter;
    private static ChatService chatService;
    private static ChatNotifier chatNotifier;
    private static NetworkLogger networkLogger;
    private static TicketDataSource ticketDataSource;
    private static ActivityTracker activityTracker;
    private static GetUserUseCase userUseCase;
    private static NotificationDispatcher notificationDispatcher;
    private static TicketsRepository ticketsRepository;
    private static BugReportConfig bugReportConfig;
    private static TicketStreamUseCase ticketStreamUseCase;
    private static DataUploader dataUploader;
    private static TicketMetadataRepository ticketMetadataRepository;
    private static ReportDraft reportDraft;
    private static TicketReader ticketReader;
    private static LocationProvider locationProvider;
    private static TicketStorage ticketStorage;
    private static BlackBoxRecorder blackBoxRecorder;
    private static ReportSender reportSender;
    private static AppLogger logger;
    private static UnregisterUserUseCase unregisterUserUseCase;
    private static InfoProvider infoProvider;
    private static LogCollector logCollector;
    private static DeviceIdProvider deviceIdProvider;
    private static UploadUseCase uploadUseCase;
    private static BlackBoxConfig blackBoxConfig;
    private static ReportRepository reportRepository;
    private static ConfigProvider configProvider;
    private static AppInfo appInfo;
    private static ScreenshotDetector screenshotDetector;
    private static ChatMessageSender chatMessageSender;
    private static ApiClient apiClient;
    private static ReportDisplayMapper reportDisplayMapper;
    private static FileLogger fileLogger;
    private static Exporter exporter;
    private static TicketFormatter ticketFormatter;
    private static ActivityHistoryWriter activityHistoryWriter;
    /**
     * The only instance, since the constructor is private; all fields are static, so INSTANCE
     * carries no state of its own.
     */
    public static final DependencyRegistry INSTANCE = new DependencyRegistry();

    /**
     * Setters only assign: a new call replaces the previous object without releasing or closing
     * it, and passing null clears the entry so the getter returns null again.
     */
    public static final void setViewModelStore(androidx.lifecycle.ViewModelStore viewModelStore) {
        DependencyRegistry.viewModelStore = viewModelStore;
    }

    public static final void setSession(Session session) {
        DependencyRegistry.session = session;
    }

    public static final void setNetworkLogger(NetworkLogger networkLogger) {
        DependencyRegistry.networkLogger = networkLogger;
    }

    public static final void setDispatcher(Dispatcher dispatcher) {
        DependencyRegistry.dispatcher = dispatcher;
    }

    public static final void setNotificationFilter(NotificationFilter notificationFilter) {
        DependencyRegistry.notificationFilter = notificationFilter;
    }

    public static final void setDataUploader(DataUploader dataUploader) {
        DependencyRegistry.dataUploader = dataUploader;
    }

    public static final void setChatSocket(ChatSocket chatSocket) {
        DependencyRegistry.chatSocket = chatSocket;
    }

    public static final void setNotificationDispatcher(NotificationDispatcher notificationDispatcher) {
        DependencyRegistry.notificationDispatcher = notificationDispatcher;
    }

    public static final void setChatService(ChatService chatService) {
        DependencyRegistry.chatService = chatService;
    }

    public static final void setChatMessageMapper(ChatMessageMapper chatMessageMapper) {
        DependencyRegistry.chatMessageMapper = chatMessageMapper;
    }

    public static final void setInfoProvider(InfoProvider infoProvider) {
        DependencyRegistry.infoProvider = infoProvider;
    }

    public static final void setBugReportConfig(BugReportConfig bugReportConfig) {
        DependencyRegistry.bugReportConfig = bugReportConfig;
    }

    public static final void setAnalytics(Analytics analytics) {
        DependencyRegistry.analytics = analytics;
    }

    public static final void setUnregisterUserUseCase(UnregisterUserUseCase unregisterUserUseCase) {
        DependencyRegistry.unregisterUserUseCase = unregisterUserUseCase;
    }

    public static final void setEncryptor(Encryptor encryptor) {
        DependencyRegistry.encryptor = encryptor;
    }

    public static final void setLogCollector(LogCollector logCollector) {
        DependencyRegistry.logCollector = logCollector;
    }

    public static final void setUserDataSource(UserDataSource userDataSource) {
        DependencyRegistry.userDataSource = userDataSource;
    }

    public static final void setErrorReporter(ErrorReporter errorReporter) {
        DependencyRegistry.errorReporter = errorReporter;
    }

    public static final void setUploadUseCase(UploadUseCase uploadUseCase) {
        DependencyRegistry.uploadUseCase = uploadUseCase;
    }

    public static final void setChatFormatter(ChatFormatter chatFormatter) {
        DependencyRegistry.chatFormatter = chatFormatter;
    }

    public static final void setChatHistory(ChatHistory chatHistory) {
        DependencyRegistry.chatHistory = chatHistory;
    }

    public static final void setTicketDataSource(TicketDataSource ticketDataSource) {
        DependencyRegistry.ticketDataSource = ticketDataSource;
    }

    public static final void setReportSender(ReportSender reportSender) {
        DependencyRegistry.reportSender = reportSender;
    }

    public static final void setBlackBoxRecorder(BlackBoxRecorder blackBoxRecorder) {
        DependencyRegistry.blackBoxRecorder = blackBoxRecorder;
    }

    public static final void setTicketReader(TicketReader ticketReader) {
        DependencyRegistry.ticketReader = ticketReader;
    }

    public static final void setProgressState(ProgressState progressState) {
        DependencyRegistry.progressState = progressState;
    }

    public static final void setReportSubmitter(ReportSubmitter reportSubmitter) {
        DependencyRegistry.reportSubmitter = reportSubmitter;
    }

    public static final void setTicketMetadataRepository(TicketMetadataRepository ticketMetadataRepository) {
        DependencyRegistry.ticketMetadataRepository = ticketMetadataRepository;
    }

    public static final void setAttachmentUploader(AttachmentUploader attachmentUploader) {
        DependencyRegistry.attachmentUploader = attachmentUploader;
    }

    public static final void setTicketsRepository(TicketsRepository ticketsRepository) {
        DependencyRegistry.ticketsRepository = ticketsRepository;
    }

    public static final void setTicketRepository(TicketRepository ticketRepository) {
        DependencyRegistry.ticketRepository = ticketRepository;
    }

    public static final void setTicketStreamUseCase(TicketStreamUseCase ticketStreamUseCase) {
        DependencyRegistry.ticketStreamUseCase = ticketStreamUseCase;
    }

    public static final void setApiClient(ApiClient apiClient) {
        DependencyRegistry.apiClient = apiClient;
    }

    public static final void setTicketItemMapper(TicketItemMapper ticketItemMapper) {
        DependencyRegistry.ticketItemMapper = ticketItemMapper;
    }

    public static final void setSessionStore(SessionStore sessionStore) {
        DependencyRegistry.sessionStore = sessionStore;
    }

    public static final void setTicketStorage(TicketStorage ticketStorage) {
        DependencyRegistry.ticketStorage = ticketStorage;
    }

    public static final void setScreenRecorder(ScreenRecorder screenRecorder) {
        DependencyRegistry.screenRecorder = screenRecorder;
    }

    public static final void setReportArchive(ReportArchive reportArchive) {
        DependencyRegistry.reportArchive = reportArchive;
    }

    public static final void setReportRepository(ReportRepository reportRepository) {
        DependencyRegistry.reportRepository = reportRepository;
    }

    public static final void setChatRepository(ChatRepository chatRepository) {
        DependencyRegistry.chatRepository = chatRepository;
    }

    public static final void setReportFormatter(ReportFormatter reportFormatter) {
        DependencyRegistry.reportFormatter = reportFormatter;
    }

    public static final void setChatStore(ChatStore chatStore) {
        DependencyRegistry.chatStore = chatStore;
    }

    public static final void setLocalStorage(LocalStorage localStorage) {
        DependencyRegistry.localStorage = localStorage;
    }

    public static final void setTokenSource(TokenSource tokenSource) {
        DependencyRegistry.tokenSource = tokenSource;
    }

    public static final void setReportUploader(ReportUploader reportUploader) {
        DependencyRegistry.reportUploader = reportUploader;
    }

    public static final void setNetworkStatus(NetworkStatus networkStatus) {
        DependencyRegistry.networkStatus = networkStatus;
    }

    public static final void setActivityTracker(ActivityTracker activityTracker) {
        DependencyRegistry.activityTracker = activityTracker;
    }

    public static final void setTokenStore(TokenStore tokenStore) {
        DependencyRegistry.tokenStore = tokenStore;
    }

    public static final void setChatNotifier(ChatNotifier chatNotifier) {
        DependencyRegistry.chatNotifier = chatNotifier;
    }

    public static final void setViewBinder(ViewBinder viewBinder) {
        DependencyRegistry.viewBinder = viewBinder;
    }

    public static final void setUserProvider(UserProvider userProvider) {
        DependencyRegistry.userProvider = userProvider;
    }

    public static final void setReportDraft(ReportDraft reportDraft) {
        DependencyRegistry.reportDraft = reportDraft;
    }

    public static final void setReportDeliverer(ReportDeliverer reportDeliverer) {
        DependencyRegistry.reportDeliverer = reportDeliverer;
    }

    public static final void setDataRedactor(DataRedactor dataRedactor) {
        DependencyRegistry.dataRedactor = dataRedactor;
    }

    public static final void setTicketCache(TicketCache ticketCache) {
        DependencyRegistry.ticketCache = ticketCache;
    }

    public static final void setAttachmentFactory(AttachmentFactory attachmentFactory) {
        DependencyRegistry.attachmentFactory = attachmentFactory;
    }

    public static final void setReportBuilder(ReportBuilder reportBuilder) {
        DependencyRegistry.reportBuilder = reportBuilder;
    }

    public static final void setBlackBoxConfig(BlackBoxConfig blackBoxConfig) {
        DependencyRegistry.blackBoxConfig = blackBoxConfig;
    }

    public static final void setThemeLoader(ShakeThemeLoader loader) {
        themeLoader = loader;
    }

    public static final void setUserUseCase(GetUserUseCase userUseCase) {
        DependencyRegistry.userUseCase = userUseCase;
    }

    public static final void setUnreadChatSource(UnreadChatSource unreadChatSource) {
        DependencyRegistry.unreadChatSource = unreadChatSource;
    }

    public static final void setTicketMapper(TicketMapper ticketMapper) {
        DependencyRegistry.ticketMapper = ticketMapper;
    }

    public static final void setAppInfo(AppInfo appInfo) {
        DependencyRegistry.appInfo = appInfo;
    }

    public static final void setReportDisplayMapper(ReportDisplayMapper reportDisplayMapper) {
        DependencyRegistry.reportDisplayMapper = reportDisplayMapper;
    }

    public static final void setConfigProvider(ConfigProvider configProvider) {
        DependencyRegistry.configProvider = configProvider;
    }

    public static final void setAttachmentSender(AttachmentSender attachmentSender) {
        DependencyRegistry.attachmentSender = attachmentSender;
    }

    public static final void setLogger(AppLogger logger) {
        DependencyRegistry.logger = logger;
    }

    public static final void setActivityHistoryWriter(ActivityHistoryWriter activityHistoryWriter) {
        DependencyRegistry.activityHistoryWriter = activityHistoryWriter;
    }

    public static final void setFetchTicketsUseCase(FetchTicketsUseCase fetchTicketsUseCase) {
        DependencyRegistry.fetchTicketsUseCase = fetchTicketsUseCase;
    }

    public static final void setFileLogger(FileLogger fileLogger) {
        DependencyRegistry.fileLogger = fileLogger;
    }

    public static final void setChatMessageSender(ChatMessageSender chatMessageSender) {
        DependencyRegistry.chatMessageSender = chatMessageSender;
    }

    public static final void setAppConfig(AppConfig appConfig) {
        DependencyRegistry.appConfig = appConfig;
    }

    public static final void setExporter(Exporter exporter) {
        DependencyRegistry.exporter = exporter;
    }

    public static final void setDeviceIdProvider(DeviceIdProvider deviceIdProvider) {
        DependencyRegistry.deviceIdProvider = deviceIdProvider;
    }

    public static final void setInteractor(Interactor interactor) {
        DependencyRegistry.interactor = interactor;
    }

    public static final void setConsoleLogger(ConsoleLogger consoleLogger) {
        DependencyRegistry.consoleLogger = consoleLogger;
    }

    public static final void setLocationProvider(LocationProvider locationProvider) {
        DependencyRegistry.locationProvider = locationProvider;
    }

    public static final void setTicketFormatter(TicketFormatter ticketFormatter) {
        DependencyRegistry.ticketFormatter = ticketFormatter;
    }

    public static final void setScreenshotFlow(ScreenshotFlow screenshotFlow) {
        DependencyRegistry.screenshotFlow = screenshotFlow;
    }

    private DependencyRegistry() {
    }

    /**
     * Getters return the field directly, so a caller reading before setup has run gets null and
     * must cope with it.
     */
    public static final Analytics getAnalytics() {
        return analytics;
    }

    /**
     * Read by UseCaseFactory.ticketListFactory; TicketMapper keeps no fields, so one registered
     * instance serves every list factory built.
     */
    public static final TicketMapper getTicketMapper() {
        return ticketMapper;
    }

    public static final NotificationFilter getNotificationFilter() {
        return notificationFilter;
    }

    public static final UserDataSource getUserDataSource() {
        return userDataSource;
    }

    public static final ReportArchive getReportArchive() {
        return reportArchive;
    }

    public static final FileLogger getFileLogger() {
        return fileLogger;
    }

    public static final Session getSession() {
        return session;
    }

    public static final Encryptor getEncryptor() {
        return encryptor;
    }

    public static final ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Read by UseCaseFactory.ticketFactory together with getTokenStore; both must be set before
     * that method runs, or its factory receives null.
     */
    public static final TokenSource getTokenSource() {
        return tokenSource;
    }

    public static final TokenStore getTokenStore() {
        return tokenStore;
    }

    public static final DataRedactor getDataRedactor() {
        return dataRedactor;
    }

    public static final LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static final DataUploader getDataUploader() {
        return dataUploader;
    }

    public static final ProgressState getProgressState() {
        return progressState;
    }

    /**
     * Read by UseCaseFactory.reportFormFactory alongside getAttachmentFactory; an unset value
     * reaches NewTicketViewModelFactory as null.
     */
    public static final ReportSubmitter getReportSubmitter() {
        return reportSubmitter;
    }

    public static final ShakeThemeLoader getThemeLoader() {
        return themeLoader;
    }

    public static final ChatNotifier getChatNotifier() {
        return chatNotifier;
    }

    public static final ReportDraft getReportDraft() {
        return reportDraft;
    }

    /**
     * Read by UseCaseFactory.reportPreviewFactory, which passes it next to getUnreadChatSource and
     * getTicketStorage.
     */
    public static final ReportBuilder getReportBuilder() {
        return reportBuilder;
    }

    public static final ReportDisplayMapper getReportDisplayMapper() {
        return reportDisplayMapper;
    }

    /**
     * Read by UseCaseFactory.ticketFactory; a built factory keeps the instance present at build
     * time, so a later setAttachmentSender does not reach it.
     */
    public static final AttachmentSender getAttachmentSender() {
        return attachmentSender;
    }

    public static final ChatSocket getChatSocket() {
        return chatSocket;
    }

    public static final ChatFormatter getChatFormatter() {
        return chatFormatter;
    }

    /**
     * Read by UseCaseFactory.ticketListFactory; if unset, the list factory gets null.
     */
    public static final AttachmentUploader getAttachmentUploader() {
        return attachmentUploader;
    }

    public static final ReportUploader getReportUploader() {
        return reportUploader;
    }

    public static final NetworkLogger getNetworkLogger() {
        return networkLogger;
    }

    public static final ChatService getChatService() {
        return chatService;
    }

    public static final AttachmentFactory getAttachmentFactory() {
        return attachmentFactory;
    }

    public static final AppInfo getAppInfo() {
        return appInfo;
    }

    public static final AppLogger getLogger() {
        return logger;
    }

    public static final ReportRepository getReportRepository() {
        return reportRepository;
    }

    /**
     * Read by UseCaseFactory.reportFactory together with getUserUseCase and getUnreadChatSource.
     */
    public static final AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * Read by UseCaseFactory.activityHistoryDetailFactory.
     */
    public static final ActivityHistoryWriter getActivityHistoryWriter() {
        return activityHistoryWriter;
    }

    /**
     * Read by UseCaseFactory.ticketFactory, which passes it right after getChatMessageMapper.
     */
    public static final ScreenshotFlow getScreenshotFlow() {
        return screenshotFlow;
    }

    /**
     * Read by UseCaseFactory.exportFactory, which pairs it with getUnreadChatSource.
     */
    public static final Exporter getExporter() {
        return exporter;
    }

    /**
     * Read by UseCaseFactory.ticketFactory as the first of its eleven registry arguments.
     */
    public static final ChatMessageMapper getChatMessageMapper() {
        return chatMessageMapper;
    }

    /**
     * Read by UseCaseFactory.ticketFactory.
     */
    public static final ChatStore getChatStore() {
        return chatStore;
    }

    public static final Dispatcher getDispatcher() {
        return dispatcher;
    }

    public static final ChatHistory getChatHistory() {
        return chatHistory;
    }

    public static final ConfigProvider getConfigProvider() {
        return configProvider;
    }

    /**
     * Read by both UseCaseFactory.ticketFactory and ticketListFactory, so one registered instance
     * is shared by the ticket and ticket list factories.
     */
    public static final FetchTicketsUseCase getFetchTicketsUseCase() {
        return fetchTicketsUseCase;
    }

    /**
     * Read by UseCaseFactory.reportFactory.
     */
    public static final GetUserUseCase getUserUseCase() {
        return userUseCase;
    }

    /**
     * The most widely read entry: UseCaseFactory passes it to six of its eight factory methods,
     * all but applicationFactory and ticketListFactory, so it must be set before any of those six
     * run.
     */
    public static final UnreadChatSource getUnreadChatSource() {
        return unreadChatSource;
    }

    public static final NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    public static final ScreenshotDetector getScreenshotDetector() {
        return screenshotDetector;
    }

    public static final Interactor getInteractor() {
        return interactor;
    }

    public static final InfoProvider getInfoProvider() {
        return infoProvider;
    }

    public static final ActivityTracker getActivityTracker() {
        return activityTracker;
    }

    public static final androidx.lifecycle.ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public static final BugReportConfig getBugReportConfig() {
        return bugReportConfig;
    }

    /**
     * Read by UseCaseFactory.ticketFactory alongside getTicketRepository and getTicketReader.
     */
    public static final TicketDataSource getTicketDataSource() {
        return ticketDataSource;
    }

    public static final TicketReader getTicketReader() {
        return ticketReader;
    }

    /**
     * Read by UseCaseFactory.ticketListFactory.
     */
    public static final TicketMetadataRepository getTicketMetadataRepository() {
        return ticketMetadataRepository;
    }

    public static final TicketsRepository getTicketsRepository() {
        return ticketsRepository;
    }

    /**
     * Read by UseCaseFactory.ticketListFactory next to getFetchTicketsUseCase.
     */
    public static final TicketStreamUseCase getTicketStreamUseCase() {
        return ticketStreamUseCase;
    }

    /**
     * Read by UseCaseFactory.ticketListFactory and reportPreviewFactory, so factories of both
     * kinds share one TicketStorage.
     */
    public static final TicketStorage getTicketStorage() {
        return ticketStorage;
    }

    /**
     * Read by UseCaseFactory.ticketFactory; a separate field from ticketsRepository with its own
     * setter.
     */
    public static final TicketRepository getTicketRepository() {
        return ticketRepository;
    }

    public static final BlackBoxConfig getBlackBoxConfig() {
        return blackBoxConfig;
    }

    public static final BlackBoxRecorder getBlackBoxRecorder() {
        return blackBoxRecorder;
    }

    public static final NotificationDispatcher getNotificationDispatcher() {
        return notificationDispatcher;
    }

    /**
     * The chat notifier keeps the unread chat count.
     */
    public static final ChatCounter getChatCounter() {
        // Java accepts this return only because ChatNotifier is a subtype of ChatCounter; it is
        // the same object getChatNotifier returns, so one setChatNotifier call changes both.
        return chatNotifier;
    }

    public static final ScreenRecorder getScreenRecorder() {
        return screenRecorder;
    }

    public static final UnregisterUserUseCase getUnregisterUserUseCase() {
        return unregisterUserUseCase;
    }

    public static final void setScreenshotDetector(ScreenshotDetector screenshotDetector) {
        DependencyRegistry.screenshotDetector = screenshotDetector;
    }
}
