package com.syvinor.shake.internal

/**
 * The rows one screen shows, in order.
 */
data class FormState(val items: MutableList<FormItem> = ArrayList())
