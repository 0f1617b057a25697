/*
 * Wraps one call to ChatNotifier.notifyChat, for a given notifier and notification, as a coroutine
 * body that takes a scope and a continuation. invoke builds a fresh copy bound to the given
 * continuation and runs it at once. The body has no suspension point, so it finishes in one step
 * and returns Unit.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.chat.ChatNotification;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ChatNotificationCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda
    implements kotlin.jvm.functions.Function2<Object, Object, Object> {
  public final ChatNotification $notification;
  public final ChatNotifier this$0;

  public ChatNotificationCoroutine(
      ChatNotifier chatNotifier, ChatNotification chatNotification, Continuation continuation) {
    super(2, continuation);
    this.this$0 = chatNotifier;
    this.$notification = chatNotification;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    return new ChatNotificationCoroutine(this.this$0, this.$notification, continuation);
  }

  @Override
  public final Object invoke(
      Object obj, Object obj2) {
    return ((ChatNotificationCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2))
        .invokeSuspend(
            Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failed result handed in is rethrown before notifyChat runs.
    kotlin.ResultKt.throwOnFailure(obj);
    ChatNotifier.notifyChat(this.this$0, this.$notification);
    return Unit.INSTANCE;
  }
}
