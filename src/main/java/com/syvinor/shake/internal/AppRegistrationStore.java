/*
 * Stores one boolean, whether the app is registered, through PrefsStorage under the key
 * "app_is_registered", using the context given at construction. The generic setValue feeds into
 * the same write.
 */
package com.syvinor.shake.internal;

import android.content.Context;

public final class AppRegistrationStore implements StoredFlag {
   private final Context context;

   public void setRegistered(boolean value) {
      PrefsStorage.put(this.context, "app_is_registered", value);
   }

   @Override
   public void setValue(Object value) {
      // The value must be a Boolean: any other type throws ClassCastException, and null throws
      // NullPointerException while unboxing.
      this.setRegistered(((Boolean) value).booleanValue());
   }

   @Override
   public void clearRegistration() {
      PrefsStorage.remove(this.context, "app_is_registered");
   }

   @Override
   public Boolean isRegistered() {
      return PrefsStorage.get(this.context, "app_is_registered");
   }

   public AppRegistrationStore(Context context) {
      this.context = context;
   }
}
