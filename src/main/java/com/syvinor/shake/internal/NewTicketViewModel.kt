/*
 * Backs the new-ticket screen. It turns the configured ShakeForm's components into a list of form
 * items and keeps the user's answers, picker choices, validity and attachments in its own maps and
 * list. It republishes the whole FormState through formLiveData after every change. Text edits and
 * checkbox changes arrive through lambdas built into the items, and like picker choices and
 * attachment changes they update that state and then call rebuildForm. One-off requests such as
 * opening the file picker, hitting a limit or finishing a submit go out through separate event
 * fields. Submitting hands the report, attachments and current items to the optional submitter and
 * notifies the configured submit listener.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.net.Uri
import android.text.InputType
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.R
import com.syvinor.shake.form.ShakeAttachments
import com.syvinor.shake.form.ShakeEmail
import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.form.ShakeInspectButton
import com.syvinor.shake.form.ShakePicker
import com.syvinor.shake.form.ShakeTextInput
import com.syvinor.shake.form.ShakeTitle
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.ShakeReport
import kotlinx.coroutines.launch

/**
 * Any of the optional collaborators may be null. Without attachmentFactory, nothing is ever added
 * to attachments. Without submitter, a submit only marks the report, notifies the listener and
 * fires submittedEvent. Without unreadChat, nothing is collected.
 */
internal class NewTicketViewModel(
    application: Application,
    val report: ShakeReport,
    private val form: ShakeForm,
    private val submitter: ReportSubmitter?,
    private val attachmentFactory: AttachmentFactory?,
    private val unreadChat: UnreadChatSource?
) : AndroidViewModel
    (application) {

    // Holds the complete item list of the screen; each rebuildForm call replaces it with a new
    // FormState rather than patching items.
    val formLiveData = MutableLiveData<FormState>()

    // Set when the attach action is under the count limit, asking the screen to open a file
    // chooser.
    val filePickerEvent = SingleLiveEvent<Boolean>()

    // Each of these three carries the attachment whose view was pressed, chosen by the list index
    // that view reports.
    val videoEvent = SingleLiveEvent<Attachment>()
    val imageEvent = SingleLiveEvent<Attachment>()
    val otherEvent = SingleLiveEvent<Attachment>()

    // Carries the pressed PickerComponent; onPickerItemSelected is the method that records a
    // choice for it and rebuilds.
    val pickerEvent: MutableLiveData<PickerComponent> = SingleLiveEvent()
    val inspectEvent = SingleLiveEvent<Boolean>()
    val closeEvent = SingleLiveEvent<Boolean>()

    // Carries the size limit in bytes, which the dialog shows.
    val fileTooLargeEvent = SingleLiveEvent<Long>()
    // Set instead of filePickerEvent when attachments already hold ten or more entries.
    val fileLimitEvent = SingleLiveEvent<Boolean>()

    // Set only while the stored flag checked in showDrawingPromptIfNeeded is still unset.
    val drawingPromptEvent = SingleLiveEvent<Boolean>()
    val cancelEvent = SingleLiveEvent<Boolean>()
    // Set at the end of submitReport, whether or not a submitter is present.
    val submittedEvent = SingleLiveEvent<Boolean>()

    // Stays unset until a text field changes; after that it is false while any recorded field
    // validity is false.
    val submitEnabled = MutableLiveData<Boolean>()

    // Generic answer storage keyed by component id
    val attachments: ArrayList<Attachment> = arrayListOf()
    // Answers typed or drafted, keyed by component id; rebuildForm prefers them over each
    // component's initialValue, so they survive every rebuild.
    private val textValues = HashMap<Int, String>()
    // Email checkbox states by item id; an entry of false makes the email error spacer visible,
    // and a missing entry counts as valid.
    private val validityMap = HashMap<Int, Boolean>()
    private val pickerSelections = HashMap<Int, Int>()  // componentId -> selected index
    // Track per-field validity (only populated when explicitly validated)
    private val validityByField = HashMap<Int, Boolean>()

    // Runs rebuildForm first so formLiveData has a value, then the screenshot and video adders
    // each rebuild again on success. The unread-chat collector runs in viewModelScope, so it stops
    // when the view model is cleared, and it writes each emitted value to cancelEvent.
    init {
        rebuildForm()
        showDrawingPromptIfNeeded()
        loadDraft()
        // The draft's screenshot and screen recording (ShakeSession) are the first attachments.
        report.localScreenshot?.let { addScreenshotAttachment(it) }
        report.localVideo?.let { addVideoAttachment(it) }
        // The toolbar badge shows while chat messages are unread.
        unreadChat?.let { unread -> viewModelScope.launch { unread.observeUnreadChat().collect { cancelEvent.value = it } } }
    }

    // The names the new ticket screen (NewTicketFragment) reads these by
    val formState get() = formLiveData
    // Each alias returns the very object stored in the field it names, so observing or setting
    // either one reaches the same observers.
    val attachmentSelected get() = videoEvent
    val openAttachment get() = otherEvent
    val removeAttachment get() = imageEvent
    val showAddAttachmentDialog get() = filePickerEvent
    val showAttachmentOptions get() = pickerEvent
    val filePickerResult get() = inspectEvent
    val screenRecordResult get() = submittedEvent
    val toolbarBadgeVisible get() = cancelEvent
    val attachmentCountLimitReached get() = fileLimitEvent
    val attachmentSizeLimitReached get() = fileTooLargeEvent
    val showDrawingInfo get() = drawingPromptEvent
    val logoClicked get() = closeEvent
    // addAttachment goes through addOtherAttachment, so it gets that method's size check and
    // factory call.
    fun initialize() = rebuildForm()
    fun submit() = submitReport()
    fun addAttachment(uri: Uri) = addOtherAttachment(uri)

    // The draft's description and email fill the first title and email fields, unless they
    // already hold an answer; initialize (rebuildForm) shows them.
    fun setDescription(description: String) = setDraftAnswer(form.components.firstOrNull { it is ShakeTitle }?.id, description)

    fun setEmail(email: String) = setDraftAnswer(form.components.firstOrNull { it is ShakeEmail }?.id, email)

    // Writes only when there is a matching component, non-empty text and no answer yet, so the
    // first value wins and anything already typed is kept; it does not rebuild the form by itself.
    private fun setDraftAnswer(componentId: Int?, text: String) {
        if (componentId != null && text.isNotEmpty() && componentId !in textValues) textValues[componentId] = text
    }

    // -------------------------------------------------------------------------
    // Form builder
    // -------------------------------------------------------------------------

    fun rebuildForm() {
        // Items go in a fixed order: the title header, then one or two items per form component in
        // the form's order, then the logo last.
        val items = mutableListOf<FormItem>()

        // Header
        items.add(
            TitleItem(
                resId = R.string.shake_sdk_new_ticket_title,
            )
        )

        // Dynamic form items
        for (component in form.components) {
            // Components of any other type match no branch and produce no item.
            when (component) {
                is ShakeTitle -> {
                    val value = textValues[component.id] ?: component.initialValue
                    // The onChanged lambda stores the text and then judges it. Blank text is valid
                    // only when the field is optional; other text is checked by the item's
                    // validator, or counts as valid when there is none. It then recomputes
                    // submitEnabled and rebuilds. Example: clearing a required title records
                    // false, so submitEnabled stays false until a later change records it valid.
                    items.add(TextInputItem(
                        key = component.key,
                        label = component.label,
                        labelValue = component.labelValue,
                        textValue = value,
                        minLines = 1,
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                        isRequired = component.required,
                        componentId = component.id,
                        onChanged = { item, text ->
                            textValues[item.id] = text
                            val valid = if (text.isNullOrBlank()) !item.isRequired else item.validator?.invoke(text) ?: true
                            validityByField[item.id] = valid
                            submitEnabled.value = !validityByField.containsValue(false)
                            rebuildForm()
                        },
                        type = component.type
                    ))
                    items.add(SpacerItem())
                }
                is ShakeTextInput -> {
                    val value = textValues[component.id] ?: component.initialValue
                    // Built exactly like the title item with the same change handling; the two
                    // differ only in the component type they come from.
                    items.add(
                        TextInputItem(
                            key = component.key,
                            label = component.label,
                            labelValue = component.labelValue,
                            textValue = value,
                            minLines = 1,
                            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                            isRequired = component.required,
                            componentId = component.id,
                            onChanged = { item, text ->
                                textValues[item.id] = text
                                val valid = if (text.isNullOrBlank()) !item.isRequired else item.validator?.invoke(text) ?: true
                                validityByField[item.id] = valid
                                submitEnabled.value = !validityByField.containsValue(false)
                                rebuildForm()
                            },
                            type = component.type
                        )
                    )
                    items.add(SpacerItem())
                }
                is ShakeEmail -> {
                    // The email item adds the isEmail validator, so a non-blank entry counts as
                    // valid only when that check passes; its check-change lambda records the box
                    // state in validityMap and rebuilds.
                    val value = textValues[component.id] ?: component.initialValue
                    val item = TextInputItem(
                        key = component.key,
                        label = component.label,
                        labelValue = component.labelValue,
                        textValue = value,
                        maxLines = 1,
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                        isRequired = component.required,
                        validator = Validators::isEmail,
                        componentId = component.id,
                        onChanged = { item, text ->
                            textValues[item.id] = text
                            val valid = if (text.isNullOrBlank()) !item.isRequired else item.validator?.invoke(text) ?: true
                            validityByField[item.id] = valid
                            submitEnabled.value = !validityByField.containsValue(false)
                            rebuildForm()
                        },
                        onCheckChanged = { item, isChecked ->
                            validityMap[item.id] = isChecked
                            rebuildForm()
                        },
                        type = component.type
                    )
                    // Read after the item is built; with no recorded check state the error stays
                    // hidden.
                    val isValid = validityMap[item.id] ?: true
                    items.add(item)
                    // Unlike the other inputs, the email spacer carries the error text and is
                    // shown only when validityMap holds false for this item.
                    items.add(SpacerItem(resId = R.string.shake_sdk_new_ticket_email_error, isVisible = !isValid, componentId = item.id))
                }
                is ShakePicker -> {
                    // Each entry's index equals its position in component.items, so it lines up
                    // with the selectedIndex passed below.
                    val pickerItems = component.items.mapIndexed { index, item ->
                        PickerItemState(
                            index = index,
                            icon = item.icon,
                            iconValue = item.iconValue,
                            key = item.key,
                            text = item.text,
                            textValue = item.textValue,
                            tag = item.tag
                        )
                    }
                    // Without a stored choice the first entry is preselected; onPickerItemSelected
                    // stores the choice under the picker's id, and it is read back here by
                    // component id.
                    val selectedIdx = pickerSelections[component.id] ?: 0
                    val picker = PickerComponent(
                        key = component.key,
                        labelValue = component.labelValue,
                        label = component.label,
                        items = pickerItems,
                        selectedIndex = selectedIdx,
                        componentId = component.id,
                        type = component.type,
                        onPressed = { p -> onPickerPressed(p) }
                    )
                    items.add(picker)
                }
                is ShakeInspectButton -> {
                    items.add(
                        ActionItem(
                            R.string.shake_sdk_new_ticket_button_inspect,
                            { onInspectAction() },
                            component.id,
                            component.type
                        )
                    )
                }
                is ShakeAttachments -> {
                    // Rebuilt from the current attachments list on every rebuild, so additions and
                    // removals show up at once.
                    val attachmentItems = buildAttachmentItems()
                    items.add(
                        AttachmentsItem(
                            items = attachmentItems,
                            onFileAttach = { onFileAttachAction() },
                            onFileRemoved = { onFileRemoved(it) },
                            onImagePressed = { onImageAttachmentPressed(it) },
                            onVideoPressed = { onVideoAttachmentPressed(it) },
                            onOtherPressed = { onOtherAttachmentPressed(it) },
                            componentId = component.id,
                            type = component.type
                        )
                    )
                }
            }
        }

        // Built-in logo
        items.add(LogoItem(
            resId = R.string.shake_sdk_logo_text,
            resLogoId = R.drawable.shake_sdk_ic_logo_small,
            onTap = { onCloseAction() }
        ))

        // Setting value must happen on the main thread, so every caller of rebuildForm, including
        // the item lambdas, must run there.
        formLiveData.value = FormState(items = items)
    }

    // Maps each attachment to a view item by its kind, then appends one extra trailing entry after
    // them.
    private fun buildAttachmentItems(): List<BlankAttachmentItem> {
        val attachmentViewItems = attachments.map { attachment ->
            var item: BlankAttachmentItem = BlankAttachmentItem()
            // The checks run in turn and a later match overwrites an earlier one, so other beats
            // image and image beats video; an attachment with none of the flags stays a
            // BlankAttachmentItem.
            if (attachment.isVideo) {
                item = VideoAttachmentItem(id = attachment.id, data = attachment.copy())
            }
            if (attachment.isImage) {
                item = ImageAttachmentItem(id = attachment.id, data = attachment.copy())
            }
            if (attachment.isOther) {
                item = OtherAttachmentItem(id = attachment.id, data = attachment.copy())
            }
            item
        }.toMutableList()

        // Appended after all attachments, so indexes 0 to size-1 still match positions in
        // attachments for the index handlers.
        attachmentViewItems.add(
            IdentifiedCount("", 0)
        )

        return attachmentViewItems
    }

    // -------------------------------------------------------------------------
    // Handlers
    // -------------------------------------------------------------------------

    @Suppress("UNUSED")
    private fun onImageAttachmentPressed(index: Int) {
        // The index must lie within attachments, or the list access throws; the same holds for the
        // other and video handlers below.
        Logger.log("Image attachment pressed: $index")
        imageEvent.value = attachments[index]
    }

    @Suppress("UNUSED")
    private fun onOtherAttachmentPressed(index: Int) {
        Logger.log("Other attachment pressed: $index")
        otherEvent.value = attachments[index]
    }

    @Suppress("UNUSED")
    private fun onVideoAttachmentPressed(index: Int) {
        Logger.log("Video attachment pressed: $index")
        videoEvent.value = attachments[index]
    }

    @Suppress("UNUSED")
    private fun onInspectAction() {
        Logger.log("Inspect button pressed")
        inspectEvent.value = true
    }

    @Suppress("UNUSED")
    private fun onCloseAction() {
        closeEvent.value = true
    }

    @Suppress("UNUSED")
    private fun onFileAttachAction() {
        Logger.log("File attach pressed")
        // Counts every attachment, including the screenshot and video added at init. Example: with
        // 10 entries the picker is not requested and fileLimitEvent fires instead.
        if (attachments.count() >= 10) {
            Logger.warn("File number limit reached.")
            fileLimitEvent.value = true
            return
        }
        filePickerEvent.value = true
    }

    @Suppress("UNUSED")
    private fun onFileRemoved(index: Int) {
        Logger.log("File removed pressed: $index")
        // Removing shifts later attachments down by one, and the rebuild regenerates the view
        // items so their indexes match the list again.
        attachments.removeAt(index)

        rebuildForm()
    }

    @Suppress("UNUSED")
    fun addOtherAttachment(uri: Uri) {
        // The size is read before any attachment is created, so an oversized file never reaches
        // the factory.
        val fileSize = FileSizeUtil.getFileSize(getApplication(), uri)

        // File size limit is 10MB
        if (fileSize >= 10 * 1024 * 1024) {
            Logger.warn("File size is too large.")
            // The limit sent is 10 * 1024 * 1024 = 10485760 bytes; a file of exactly that size is
            // already rejected by the >= check above.
            fileTooLargeEvent.value = 10L * 1024 * 1024
            return
        }

        Logger.log("Adding other attachment: $uri")
        // A null factory or a null result leaves attachments and the form unchanged.
        val attachment = attachmentFactory?.createFromUri(uri)
        attachment?.let {
            attachments.add(attachment)
            rebuildForm()
        }
    }

    // Duplicates are found by an originalFile equal to the given path, so a second call with the
    // same path returns before the factory is asked.
    @Suppress("UNUSED")
    fun addVideoAttachment(videoPath: String) {
        // Prevent duplicate attachments
        if (attachments.any { it.originalFile == videoPath })
            return

        Logger.log("Adding video attachment: $videoPath")
        val attachment = attachmentFactory?.createVideoFromPath(videoPath)
        attachment?.let {
            attachments.add(attachment)

            rebuildForm()
        }
    }

    // Same flow as addVideoAttachment, but the factory's createFromPath builds the attachment.
    @Suppress("UNUSED")
    fun addScreenshotAttachment(imagePath: String) {
        // Prevent duplicate attachments
        if (attachments.any { it.originalFile == imagePath })
            return

        Logger.log("Adding screenshot attachment: $imagePath")
        val attachment = attachmentFactory?.createFromPath(imagePath)
        attachment?.let {
            attachments.add(attachment)
            rebuildForm()
        }
    }

    @Suppress("UNUSED")
    private fun onPickerPressed(picker: PickerComponent) {
        Logger.log("Picker pressed")
        pickerEvent.value = picker
    }

    @Suppress("UNUSED")
    fun onPickerItemSelected(picker: PickerComponent, index: Int) {
        Logger.log("Picker item selected")
        // Stores the choice and rebuilds, so the new PickerComponent carries it as selectedIndex.
        pickerSelections[picker.id] = index
        rebuildForm()
    }

    // Marks the report as user-reported before handing it over, so the submitter sees the flag
    // set.
    @Suppress("UNUSED")
    fun submitReport() {
        Logger.log("Send button pressed")
        report.isUserReported = true
        // The items passed are whatever FormState was last published, or null if none has been.
        submitter?.submit(report, attachments, formLiveData.value?.items)

        val reportType = if (report.isCrashReport) "crash" else "feedback"
        // associate keeps the last pair for a repeated label, null labels or values are replaced
        // by empty strings, and with no custom fields the map is empty. Example: two fields
        // labelled Device give one key holding the second value.
        val customFields = report.customFields?.associate { Pair(it.label ?: "", it.value ?: "") }
            ?: mapOf()

        // The listener is looked up at submit time and skipped when no configuration or listener
        // is set.
        ShakeSessionState.getReportConfiguration()?.shakeSubmitListener?.onShakeSubmit(
            reportType,
            customFields
        )

        submittedEvent.value = true
    }

    // The preference is written before the event is set, so the prompt is requested once per
    // stored flag, not once per view model.
    fun showDrawingPromptIfNeeded() {
        if (!PrefsStorage.getBoolean(getApplication(), "is_drawing_prompt_shown")) {
            PrefsStorage.putBoolean(getApplication(), "is_drawing_prompt_shown", true)
            drawingPromptEvent.value = true
        }
    }

    private fun loadDraft() {
        viewModelScope.launch {}
    }

    // ReflectiveActionAdapter's steps
    companion object {
        @JvmStatic
        fun callOnFileRemovePressed(viewModel: NewTicketViewModel, index: Int) = viewModel.onFileRemoved(index)

        @JvmStatic
        fun callOnVideoAttachmentPressed(viewModel: NewTicketViewModel, index: Int) = viewModel.onVideoAttachmentPressed(index)

        @JvmStatic
        fun callOnImageAttachmentPressed(viewModel: NewTicketViewModel, index: Int) = viewModel.onImageAttachmentPressed(index)

        @JvmStatic
        fun callOnOtherAttachmentPressed(viewModel: NewTicketViewModel, index: Int) = viewModel.onOtherAttachmentPressed(index)
    }
}
