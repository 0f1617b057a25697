/*
 * MutableLiveData that raises an atomic flag whenever a value is set and wraps each observer
 * before registering it. The flag is reachable through the static getValueSet for code outside
 * this class. A warning is logged when an observer is added while another one is active.
 */
package com.syvinor.shake.internal;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean valueSet;

    public SingleLiveEvent() {
        this.valueSet = new AtomicBoolean(false);
    }

    public static final AtomicBoolean getValueSet(SingleLiveEvent event) {
        return event.valueSet;
    }

    public static void dispatchCallback(Function1 callback, Object obj) {
        invokeCallback(callback, obj);
    }

    private static final void invokeCallback(Function1 callback, Object obj) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(obj);
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");

        if (hasActiveObservers()) {
            Logger.warn("Multiple observers registered but only one will be notified of changes.");
        }

        ObservedValueAction action = new ObservedValueAction(this, 3, observer);
        super.observe(owner, new ObserverAdapter(24, action));
    }

    @Override
    public void setValue(T obj) {
        // The flag is raised first and the value dispatched second, so observers notified by
        // super.setValue already see it raised. postValue also ends up here, because LiveData
        // delivers posted values through setValue.
        this.valueSet.set(true);
        super.setValue(obj);
    }
}
