/*
 * TokenStore that keeps one user token in PrefsStorage under the "user_token" key, resolving
 * storage through the given Context on each call. clearUserToken removes the key rather than
 * storing an empty value.
 */
package com.syvinor.shake.internal;

import android.content.Context;

public final class UserTokenStore implements TokenStore {

    private final Context context;

    public UserTokenStore(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public void clearUserToken() {
        PrefsStorage.remove(this.context, "user_token");
    }

    @Override
    public void saveToken(String str) {
        PrefsStorage.put(this.context, "user_token", str);
    }

    @Override
    public String getUserToken() {
        String str = PrefsStorage.get(this.context, "user_token");
        // A missing or blank value comes back as null.
        if (str != null && !kotlin.text.StringsKt.isBlank(str)) {
            return str;
        }
        return null;
    }
}
