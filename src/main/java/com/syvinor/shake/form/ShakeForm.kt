package com.syvinor.shake.form

import android.graphics.drawable.Drawable
import java.util.concurrent.atomic.AtomicInteger

/**
 * The new-ticket form: its components, top to bottom. Labels and texts come as a string resource
 * (label, text) or as plain text (labelValue, textValue); icons likewise.
 */
class ShakeForm(val components: MutableList<ShakeFormComponent> = ArrayList())

/**
 * A form component; id is unique in the process, and answers are kept under it.
 */
abstract class ShakeFormComponent(val type: String) {
    val id: Int = nextId.incrementAndGet()

    private companion object {
        val nextId = AtomicInteger()
    }
}

/** The ticket's description, a multi-line text field. */
class ShakeTitle @JvmOverloads constructor(
    val labelValue: String? = null,
    val initialValue: String? = null,
    val required: Boolean = true,
    val label: Int? = null,
    val key: String = "title",
) : ShakeFormComponent("title")

/** A multi-line text field. */
class ShakeTextInput @JvmOverloads constructor(
    val labelValue: String? = null,
    val initialValue: String? = null,
    val required: Boolean = false,
    val label: Int? = null,
    val key: String = "text_input",
) : ShakeFormComponent("text_input")

/** An email field, checked when it loses focus. */
class ShakeEmail @JvmOverloads constructor(
    val labelValue: String? = null,
    val initialValue: String? = null,
    val required: Boolean = false,
    val label: Int? = null,
    val key: String = "email",
) : ShakeFormComponent("email")

/** A choice of one of items; the first is chosen until the user picks another. */
class ShakePicker @JvmOverloads constructor(
    val labelValue: String? = null,
    val items: List<ShakePickerItem> = ArrayList(),
    val label: Int? = null,
    val key: String = "picker",
) : ShakeFormComponent("picker")

class ShakePickerItem @JvmOverloads constructor(
    val textValue: String? = null,
    val key: String = textValue ?: "",
    val tag: String? = null,
    val text: Int? = null,
    val icon: Int? = null,
    val iconValue: Drawable? = null,
)

/** The button that opens what the ticket will carry. */
class ShakeInspectButton : ShakeFormComponent("inspect")

/** The attachments strip. */
class ShakeAttachments : ShakeFormComponent("attachments")
