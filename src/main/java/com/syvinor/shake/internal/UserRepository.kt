/*
 * Keeps the app user in two preference keys and mirrors them in a StateFlow. Every local write
 * goes through store, which writes the preferences first and then the flow. Registering, updating
 * and logging out call the backend before any local change, so if the API call throws, the stored
 * user stays as it was.
 */
package com.syvinor.shake.internal

import android.content.Context
import com.syvinor.shake.internal.data.api.models.RegisterUserRequest
import com.syvinor.shake.internal.data.api.models.UpdateUserRequest
import com.syvinor.shake.internal.domain.models.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app user: registered with the backend under this installation's id ("app_uuid") and kept
 * in the SDK's preferences.
 */
class UserRepository(
    private val context: Context,
    private val api: ApiService,
    private val registrationStore: AppRegistrationStore,
) : UserDataSource {
    private val current = MutableStateFlow(read())

    /**
     * With no stored user id there is no user, even when a server id is still stored. The server
     * id itself may be null.
     */
    private fun read(): User? =
        PrefsStorage.get<String>(context, USER_ID)?.let { User(it, PrefsStorage.get(context, SERVER_ID)) }

    private fun store(user: User?) {
        if (user == null) {
            PrefsStorage.remove(context, USER_ID)
            PrefsStorage.remove(context, SERVER_ID)
        } else {
            PrefsStorage.put(context, USER_ID, user.userId)
            PrefsStorage.put(context, SERVER_ID, user.id)
        }
        current.value = user
    }

    private val deviceId: String? get() = PrefsStorage.get(context, "app_uuid")

    /**
     * Returns without any call while the user has no backend id.
     */
    private suspend fun update(request: UpdateUserRequest) {
        val id = current.value?.id ?: return
        api.updateUser(id, request)
    }

    override fun getUser(): User? = current.value

    @Suppress("UNCHECKED_CAST")
    override fun observeUser(): Flow<User> = current as Flow<User>

    /**
     * Rereads the preferences and pushes the result, null included, to observers.
     */
    override suspend fun loadUser(): Any? = read().also { current.value = it }

    /** The stored user, or null when none is registered. */
    override suspend fun clearUser(): Any? = current.value

    /** Registers the app user with the backend, keeps it and connects its chat. */
    override suspend fun saveUser(userId: String): Any? {
        // The installation id is sent as the device token. If this call throws, nothing is marked
        // as registered and nothing is stored.
        val response = api.registerUser(RegisterUserRequest(userId, deviceId))
        registrationStore.setRegistered(true)
        return User(userId, response.id).also {
            store(it)
            DependencyRegistry.getChatSocket()?.connect()
        }
    }

    /**
     * Keeps the backend id and puts in the new host id. With no current user, nothing is sent or
     * stored, and the result is null.
     */
    override suspend fun updateUser(userId: String): Any? {
        update(UpdateUserRequest(userId = userId))
        return current.value?.let { User(userId, it.id) }?.also { store(it) }
    }

    /**
     * Keys and values become strings through the template, so a null becomes "null". Keys that are
     * equal as strings keep only the last value.
     */
    override suspend fun saveMetadata(metadata: Map<*, *>): Any? =
        update(UpdateUserRequest(metadata = metadata.entries.associate { "${it.key}" to "${it.value}" }))

    override suspend fun setReportingEnabled(enabled: Boolean): Any? = ShakeSessionState.setReportingEnabled(enabled)

    /** Removes the user from the backend and from the device. */
    override suspend fun logout(): Any? {
        // Deletes by installation id, not by the backend user id.
        api.deleteUser(deviceId)
        registrationStore.clearRegistration()
        return store(null)
    }

    /** Registers a stored user the backend doesn't know yet. */
    override suspend fun syncUser(): Any? {
        val user = current.value ?: return null
        // A null from isRegistered counts as not registered. Registering again stores whatever id
        // the backend returns.
        return if (registrationStore.isRegistered() != true) saveUser(user.userId) else user
    }

    override suspend fun refreshUser(): Any? = loadUser()

    private companion object {
        const val USER_ID = "app_user_id"
        const val SERVER_ID = "app_user_server_id"
    }
}
