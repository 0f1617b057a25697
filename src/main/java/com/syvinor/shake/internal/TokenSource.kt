package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.UpdateUserRequest

/**
 * The device's push token: kept on the device and sent to the backend for the registered user.
 */
class TokenSource(
    private val tokenStore: UserTokenStore,
    private val userDataSource: UserDataSource,
    private val api: ApiService,
) {
    suspend fun load(token: String?) {
        if (token == null) tokenStore.clearUserToken() else tokenStore.saveToken(token)
        val userId = userDataSource.user?.id ?: return
        api.updateUser(userId, UpdateUserRequest(pushToken = token))
    }
}
