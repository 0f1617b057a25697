/*
 * Drives NewTicketViewModel under Robolectric with a five-component form. It checks the rows built
 * from the form, email validation, picker selection, attachments and submission. Submission is
 * checked both at the submit listener and at the reports that reach Backend.standIn. A second test
 * covers the file-count and file-size limits. The submit listener lives in shared session state,
 * so it is cleared after each test.
 */
package com.syvinor.shake.internal

import android.net.Uri
import android.text.InputType
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.syvinor.shake.form.ShakeAttachments
import com.syvinor.shake.form.ShakeEmail
import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.form.ShakePicker
import com.syvinor.shake.form.ShakePickerItem
import com.syvinor.shake.form.ShakeTextInput
import com.syvinor.shake.form.ShakeTitle
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ShakeSubmitListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
class NewTicketViewModelTest {
    /**
     * sdk.app supplies the context and the cache directory for the test files.
     */
    private val sdk = Backend.wire()
    private val form = ShakeForm(mutableListOf(ShakeTitle("Title"), ShakeTextInput("Steps", "none"), ShakeEmail("Email"),
        ShakePicker("Area", listOf(ShakePickerItem("Login"), ShakePickerItem("Chat"))), ShakeAttachments()))
    /**
     * A fresh ViewModelStore gives each test instance its own view model.
     */
    private val vm = ViewModelProvider(ViewModelStore(), NewTicketViewModelFactory(sdk.app, ShakeReport(), form,
        ReportSubmitter(ReportUploader(sdk.app)), AttachmentFactory(sdk.app), null)).get(NewTicketViewModel::class.java)

    /**
     * Indexes count only rows of the requested type. For example, rows<TextInputItem>()[2] is the
     * email row, because title is [0] and steps is [1].
     */
    private inline fun <reified T> rows() = vm.formLiveData.value!!.items.filterIsInstance<T>()
    private fun strip() = rows<AttachmentsItem>().single()

    /**
     * Sets the file's length without writing content. The default is 3 bytes.
     */
    private fun file(name: String, size: Long = 3) = Uri.fromFile(File(sdk.app.cacheDir, name).also {
        RandomAccessFile(it, "rw").use { f -> f.setLength(size) }
    })

    @After
    fun forgetListener() = ShakeSessionState.getReportConfiguration().setShakeSubmitListener(null)

    @Test
    fun formKeepsAnswersAndSubmitSendsThemWithTheAttachments() {
        // The title gives both a TitleItem and a text input. Each of the three text inputs is
        // followed by a SpacerItem, and a LogoItem closes the list.
        assertEquals(listOf("TitleItem", "TextInputItem", "SpacerItem", "TextInputItem", "SpacerItem", "TextInputItem",
            "SpacerItem", "PickerComponent", "AttachmentsItem", "LogoItem"), vm.formLiveData.value!!.items.map { it.javaClass.simpleName })
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, rows<TextInputItem>()[2].inputType)
        rows<TextInputItem>()[0].let { it.onChanged(it, "Crash on login") }
        // An incomplete address reported as invalid disables submit and shows the error on the
        // spacer under the email row.
        rows<TextInputItem>()[2].let { it.onChanged(it, "jane@"); it.onCheckChanged(it, false) }
        assertFalse(vm.submitEnabled.value!!)
        assertTrue(rows<SpacerItem>()[2].isErrorVisible)
        rows<TextInputItem>()[2].let { it.onChanged(it, "jane@example.com"); it.onCheckChanged(it, true) }
        assertTrue(vm.submitEnabled.value!!)
        assertFalse(rows<SpacerItem>()[2].isErrorVisible)
        // The steps field keeps its initial value "none".
        assertEquals(listOf("Crash on login", "none", "jane@example.com"), rows<TextInputItem>().map { it.textValue })

        rows<PickerComponent>().single().let { it.onPressed(it) }
        // pickerEvent carries the pressed component, and index 1 picks the second item, "Chat".
        vm.onPickerItemSelected(vm.pickerEvent.value!!, 1)
        assertEquals(1, rows<PickerComponent>().single().selectedIndex)

        vm.addOtherAttachment(file("log.txt"))
        vm.addOtherAttachment(file("notes.txt"))
        // The strip lists attachments in the order they were added, then ends with an
        // IdentifiedCount entry.
        assertEquals(listOf("OtherAttachmentItem", "OtherAttachmentItem", "IdentifiedCount"), strip().items.map { it.javaClass.simpleName })

        var submitted: Pair<String, Map<String, String>>? = null
        ShakeSessionState.getReportConfiguration().shakeSubmitListener = ShakeSubmitListener { type, fields -> submitted = type to fields }
        vm.submitReport()
        // Answers are keyed by component kind, and the picker's value is the selected item's text.
        val answers = mapOf("title" to "Crash on login", "text_input" to "none", "email" to "jane@example.com", "picker" to "Chat")
        // The listener has already run by the time submitReport returns.
        assertEquals("feedback" to answers, submitted)
        assertTrue(vm.submittedEvent.value!!)
        awaitMain { Backend.standIn.issueReports.size == 1 }
        val sent = Backend.standIn.issueReports.single()
        // The backend receives the same answers as a list of label/value objects.
        assertEquals(answers, sent["custom_fields"].asJsonArray.associate { it.asJsonObject["label"].asString to it.asJsonObject["value"].asString })
        // Uploaded file URLs end with the original names, in the order the files were attached.
        assertEquals(listOf("log.txt", "notes.txt"), sent["files"].asJsonArray.map { it.asJsonObject["url"].asString.substringAfterLast('/') })
    }

    @Test
    fun tenFilesAndTenMegabytesEachAreTheLimitsEachWithItsEvent() {
        // A file of exactly 10 MiB is rejected and the event holds 10 MiB. One byte less is
        // accepted below, so the limit is strict.
        vm.addOtherAttachment(file("big.bin", 10L * 1024 * 1024))
        assertEquals(10L * 1024 * 1024, vm.fileTooLargeEvent.value)
        vm.addOtherAttachment(file("fits.bin", 10L * 1024 * 1024 - 1))
        repeat(8) { vm.addOtherAttachment(file("f$it.txt")) }
        // That is fits.bin plus eight small files; big.bin was never added.
        assertEquals(9, vm.attachments.size)
        strip().onFileAttach()
        assertTrue(vm.filePickerEvent.value!!)
        // Cleared so the assertNull below shows that the tenth file blocked the picker.
        vm.filePickerEvent.value = null
        vm.addOtherAttachment(file("tenth.txt"))
        strip().onFileAttach()
        assertTrue(vm.fileLimitEvent.value!!)
        assertNull(vm.filePickerEvent.value)
        // Removing index 0 (fits.bin) moves f0.txt to the front and frees a slot, so the picker
        // opens again.
        strip().onFileRemoved(0)
        assertEquals("f0.txt", File(vm.attachments[0].editingFile).name)
        strip().onFileAttach()
        assertTrue(vm.filePickerEvent.value!!)
    }
}
