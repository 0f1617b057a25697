package com.syvinor.shake.internal

import android.content.Context

/**
 * The host app's name, as its launcher shows it (the activity history's export file name).
 */
object AppNameProvider {
    fun appName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()
}
