package com.syvinor.shake.internal;

/**
 * Keeps one token (UserTokenStore).
 */
public interface TokenStorage<T> {
    void clearUserToken();

    void saveToken(T token);

    T getUserToken();
}
