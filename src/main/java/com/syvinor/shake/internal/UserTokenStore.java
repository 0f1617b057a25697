package com.syvinor.shake.internal;

import android.content.Context;

/**
 * All three methods use the single preference key "user_token".
 */
public final class UserTokenStore implements TokenStorage<String> {

    private final Context context;

    public UserTokenStore(Context context) {
        ee.d_2.s(context, "context");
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
        // A missing value, or one for which te.i_2.X0 holds, comes back as null.
        if (str != null && !te.i_2.X0(str)) {
            return str;
        }
        return null;
    }
}
