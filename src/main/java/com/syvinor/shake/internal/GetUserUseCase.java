/*
 * Use case that, when run, clears the stored user through the data source and returns whatever
 * that suspend call returns. The generic execute casts its argument and delegates to the typed
 * one.
 */
package com.syvinor.shake.internal;

public final class GetUserUseCase extends SuspendTask {
    private final UserDataSource userRepository;

    public GetUserUseCase(UserDataSource userRepository) {
        this.userRepository = userRepository;
    }

    public Object execute(UploadUseCase.UploadParams params, kotlin.coroutines.Continuation continuation) {
        return userRepository.clearUser(continuation);
    }

    @Override
    public Object execute(Object params, kotlin.coroutines.Continuation continuation) {
        // Any params object that is not an UploadParams throws ClassCastException here.
        return execute((UploadUseCase.UploadParams) params, continuation);
    }
}
