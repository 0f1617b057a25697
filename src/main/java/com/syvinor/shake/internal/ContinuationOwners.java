package com.syvinor.shake.internal;

import kotlin.coroutines.Continuation;

// The owners that SuspendTaskContinuation, SuspendCallContinuation2, StatefulContinuation and
// ConditionalSuspendAction resume. Nothing in the SDK creates one yet; the issue that brings their
// use cases fills them in.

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
