package com.syvinor.shake.internal;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

/**
 * Builds view models that need only the application (UseCaseFactory.applicationFactory).
 */
public final class AppViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    public AppViewModelFactory(Application application) {
        super(application);
    }
}
