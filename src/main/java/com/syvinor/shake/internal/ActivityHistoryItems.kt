package com.syvinor.shake.internal

// The activity history rows (ActivityHistoryAdapter): each holder shows its text and runs onClick
// on a tap, which publishes the event's detail.

class UserActionRowItem(val content: String, val icon: Int, val onClick: () -> Unit) :
    FormItem(content.hashCode(), 17, "")

class NetworkRowItem(
    val content: String,
    val statusCode: String,
    // A colour resource for both texts
    val textColor: Int,
    // In sp
    val textSize: Float,
    val onClick: () -> Unit
) : FormItem(content.hashCode(), 18, "")

class SystemEventComponent(val content: String, val onClick: () -> Unit) :
    FormItem(content.hashCode(), 19, "")

class NotificationRowItem(val content: String?, val onClick: () -> Unit) :
    FormItem(content.hashCode(), 20, "")

class LogRowItem(val content: String?, val level: String?, val onClick: () -> Unit) :
    FormItem(content.hashCode(), 21, "")

class ConsoleRowItem(val text: String, val onClick: () -> Unit) : FormItem(text.hashCode(), 22, "")

class ActivityRowItem(val content: String, val onClick: () -> Unit) : FormItem(content.hashCode(), 23, "")

/**
 * One switch of the activity history filter (ToggleBottomSheet); id is the filter's number.
 */
class FilterOption(val id: Int, val textRes: Int, val isChecked: Boolean)
