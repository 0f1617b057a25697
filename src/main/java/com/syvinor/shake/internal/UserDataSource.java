/*
 * Contract for keeping and reading the current user. Methods that take a Continuation follow the
 * Kotlin suspend convention, returning either their result or a suspension marker. observeUser
 * streams user updates as a Flow, and getUser reads synchronously.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.User;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface UserDataSource {
    Object loadUser(Continuation continuation);

    Object saveUser(String userId, Continuation continuation);

    Object saveMetadata(Map metadata, Continuation continuation);

    Object setReportingEnabled(boolean enabled, Continuation continuation);

    Flow<User> observeUser();

    User getUser();

    Object clearUser(Continuation continuation);

    Object updateUser(String userId, Continuation continuation);

    Object logout(Continuation continuation);

    Object syncUser(Continuation continuation);

    Object refreshUser(Continuation continuation);
}
