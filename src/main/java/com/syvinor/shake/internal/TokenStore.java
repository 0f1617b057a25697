package com.syvinor.shake.internal;

/**
 * The push token store of the registry (UserTokenStore).
 */
public interface TokenStore extends TokenStorage<String> {
}
