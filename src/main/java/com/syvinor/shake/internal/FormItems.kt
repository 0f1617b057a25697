/*
 * Defines the new-ticket form's rows as FormItem subclasses. Each row fixes its viewType (heading
 * 11, text input 1, error spacer 2, picker 3, attachments 4, logo 5) and passes a component id and
 * a type tag on as FormItem's id and tag. Holders read the fields and report user actions through
 * the lambdas. The picker states and attachment tiles are plain holders, not rows.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import com.syvinor.shake.internal.domain.models.Attachment

// The rows of the new-ticket form (AttachmentAdapter picks each one's holder by viewType).

/** A heading: a string resource or plain text (HeadingViewHolder). */
class TitleItem @JvmOverloads constructor(resId: Int? = null, val title: String? = null) :
    FormItem(resId ?: 0, 11, "") {
    /**
     * This is kept as given, null included, while the id given to FormItem falls back to 0, so
     * FormItemDiffCallback treats every text-only heading as the same entry.
     */
    val titleRes: Int? = resId
}

class TextInputItem(
    val key: String,
    val label: Int?,
    val labelValue: String?,
    val textValue: String?,
    val minLines: Int = 1,
    val maxLines: Int = Int.MAX_VALUE,
    val inputType: Int,
    val isRequired: Boolean,
    val validator: ((String) -> Boolean)? = null,
    componentId: Int,
    val onChanged: (TextInputItem, String) -> Unit,
    val onCheckChanged: (TextInputItem, Boolean) -> Unit = { _, _ -> },
    type: String,
) : FormItem(componentId, 1, type)

/** The error line under a field (InputErrorViewHolder); with no error it takes no space. */
class SpacerItem(resId: Int? = null, isVisible: Boolean = false, componentId: Int = -1) :
    FormItem(componentId, 2, "") {
    // With the defaults (no resource, hidden, id -1), every bare spacer is the same entry to
    // FormItemDiffCallback.
    val errorRes: Int? = resId
    val isErrorVisible: Boolean = isVisible
}

class PickerItemState(
    index: Int,
    icon: Int?,
    iconValue: Drawable?,
    val key: String,
    text: Int?,
    textValue: String?,
    val tag: String?,
) {
    val id: Int = index
    val iconRes: Int? = icon
    val icon: Drawable? = iconValue
    val textRes: Int? = text
    val text: String? = textValue
}

class PickerComponent(
    val key: String,
    labelValue: String?,
    label: Int?,
    val items: List<PickerItemState>,
    val selectedIndex: Int,
    componentId: Int,
    type: String,
    val onPressed: (PickerComponent) -> Unit,
) : FormItem(componentId, 3, type) {
    val title: String? = labelValue
    val titleRes: Int? = label
}

class AttachmentsItem(
    val items: List<BlankAttachmentItem>,
    val onFileAttach: () -> Unit,
    val onFileRemoved: (Int) -> Unit,
    val onImagePressed: (Int) -> Unit,
    val onVideoPressed: (Int) -> Unit,
    val onOtherPressed: (Int) -> Unit,
    componentId: Int,
    type: String,
) : FormItem(componentId, 4, type)

/**
 * Every logo row has id -1 and viewType 5, so any two logos count as the same entry.
 */
class LogoItem(val resId: Int, val resLogoId: Int, val onTap: () -> Unit) : FormItem(-1, 5, "")

/** A tile of the attachments strip; a plain one shows nothing. */
open class BlankAttachmentItem @JvmOverloads constructor(val id: String = "", val count: Int = 0)

/**
 * Only the id is passed on, so count stays 0 for image, video and other tiles, and the attachment
 * is held in the subclass.
 */
class ImageAttachmentItem(id: String, data: Attachment) : BlankAttachmentItem(id) {
    val attachment: Attachment = data
}

class VideoAttachmentItem(id: String, data: Attachment) : BlankAttachmentItem(id) {
    val attachment: Attachment = data
}

class OtherAttachmentItem(id: String, data: Attachment) : BlankAttachmentItem(id) {
    val attachment: Attachment = data
}
