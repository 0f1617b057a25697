/*
 * Runnable whose kind selects the work. Kind 0 logs and reschedules an upload retry on the main
 * handler; any other kind unregisters a Flutter texture.
 */
package com.syvinor.shake.internal;

import io.flutter.embedding.engine.FlutterJNI;

public final class DelayedAction implements Runnable {
   public final int kind;
   public final long value;
   public final Object target;

   public DelayedAction(int kind, long value, Object target) {
      this.kind = kind;
      this.value = value;
      this.target = target;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      long value = this.value;
      // kind 0 retries an upload after value seconds; otherwise value is a texture id
      switch (kind) {
         case 0:
            Logger.log("Upload failed, retrying in " + value);
            // value is in seconds, so value 5 posts the retry 5000 ms later. The RetryRunnable
            // gets this action as its target.
            ReportUploader.getMainHandler().postDelayed(new RetryRunnable(10, this), value * 1000L);
            System.out.println();
            return;
         default:
            FlutterJNI flutterJNI = (FlutterJNI)this.target;
            // If the engine is already detached, the texture is left alone rather than
            // unregistered.
            if (flutterJNI.isAttached()) {
               flutterJNI.unregisterTexture(value);
            }
            return;
      }
   }
}
