package com.syvinor.shake.internal;

import kotlin.coroutines.Continuation;

// The owners that SuspendTaskContinuation, SuspendCallContinuation, StatefulContinuation and
// ConditionalSuspendAction resume. Nothing in the SDK subclasses or creates them, so those
// continuations are never built.

abstract class SuspendTaskRunner extends SuspendTask {
}

abstract class SuspendCall extends SuspendTask {
}

abstract class TextUseCase {
    abstract Object run(String text, Continuation continuation);
}

abstract class ActionTarget {
    abstract Object run();

    static Object run(ActionTarget target) {
        return target.run();
    }
}
