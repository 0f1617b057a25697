/*
 * Tests the new-ticket form adapter with a form made of an e-mail field, a picker, an attachment
 * grid and an inspect button. The view model is given three cached files as attachments. Its form
 * rows are then bound in a RecyclerView inside a Robolectric activity, checked for their text, and
 * clicked to show that each event reaches the view model. relayout resubmits the rebuilt form and
 * waits for the list to match before idling.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.syvinor.shake.R
import com.syvinor.shake.form.ShakeAttachments
import com.syvinor.shake.form.ShakeEmail
import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.form.ShakeInspectButton
import com.syvinor.shake.form.ShakePicker
import com.syvinor.shake.form.ShakePickerItem
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.view.ScalingVideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/**
 * The tall screen lets every row and tile be laid out at once. findViewHolderForAdapterPosition
 * returns null for positions that are not laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2000dp")
class AttachmentAdapterTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each file is created in the cache directory and holds its own name as its content.
     */
    private fun cached(name: String) = File(app.cacheDir, name).apply { writeText(name) }

    @Test
    fun formRowsAndTilesBindFromTheirLayoutsAndTheirClicksReachTheViewModel() {
        val form = ShakeForm(mutableListOf(ShakeEmail("Email"), ShakePicker("Area", listOf(ShakePickerItem("Login"))),
            ShakeAttachments(), ShakeInspectButton()))
        val vm = ViewModelProvider(ViewModelStore(), NewTicketViewModelFactory(app, ShakeReport(), form, null,
            AttachmentFactory(app), null)).get(NewTicketViewModel::class.java)
        vm.addOtherAttachment(Uri.fromFile(cached("report.pdf")))
        vm.addScreenshotAttachment(cached("shot.png").path)
        vm.addVideoAttachment(cached("clip.mp4").path)

        val activity = Robolectric.setupActivity(Activity::class.java)
        val context = ContextThemeWrapper(activity, R.style.Theme_Shake)
        val adapter = AttachmentAdapter()
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        activity.setContentView(list)
        adapter.submitList(vm.formLiveData.value!!.items)
        // Idles the main looper for two seconds so the list and its tiles are laid out before rows
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        fun row(i: Int): View = list.findViewHolderForAdapterPosition(i)!!.itemView
        // Waits until the adapter's current list equals the rebuilt items, since submitList
        // applies changes after a diff.
        fun relayout() {
            adapter.submitList(vm.formLiveData.value!!.items)
            awaitMain { adapter.currentList == vm.formLiveData.value!!.items }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }

        // Positions used below: 0 is the title, 1 the e-mail field, 3 the picker, 4 the tile grid,
        // 5 the inspect button and 6 the logo.
        assertEquals("New ticket", (row(0) as TextView).text.toString())
        assertEquals("Email", (row(1) as TextInputLayout).hint.toString())
        assertEquals(View.GONE, row(2).findViewById<View>(R.id.shake_sdk_input_error)!!.visibility)
        assertEquals("Login", (row(3) as TextInputLayout).editText!!.text.toString())
        assertEquals("Inspect ticket", (row(5) as TextView).text.toString())
        assertEquals("Reports by Shake", (row(6) as TextView).text.toString())

        // Typing rebuilds the form; the field stays the one being typed in.
        val email = (row(1) as TextInputLayout).editText!!
        email.setText("jane@")
        relayout()
        // The same EditText instance stays bound after the rebuild, so focus and typing are not
        // lost.
        assertSame(email, (row(1) as TextInputLayout).editText)
        assertEquals("jane@", vm.formLiveData.value!!.items.filterIsInstance<TextInputItem>().single().textValue)

        val tiles = row(4) as RecyclerView
        fun tile(i: Int): View = tiles.findViewHolderForAdapterPosition(i)!!.itemView
        // Three attachments give four tiles. The click below shows that index 3 opens the file
        // picker.
        assertEquals(4, tiles.adapter!!.itemCount)
        // "report.pdf" is shown as the name "report" and the extension "pdf".
        assertEquals("report", tile(0).findViewById<TextView>(R.id.shake_sdk_attachment_file_name)!!.text.toString())
        assertEquals("pdf", tile(0).findViewById<TextView>(R.id.shake_sdk_attachment_file_ext)!!.text.toString())
        // The video tile previews the clip in a ScalingVideoView.
        assertTrue(tile(2).findViewById<View>(R.id.shake_sdk_video_preview) is ScalingVideoView)

        tile(1).performClick()
        // Clicking the screenshot tile publishes that attachment as the image event.
        assertEquals(vm.attachments[1], vm.imageEvent.value)
        tile(3).performClick()
        assertTrue(vm.filePickerEvent.value!!)
        row(5).performClick()
        assertTrue(vm.inspectEvent.value!!)
        // Removing the first tile drops the PDF. The remaining names are shown without extensions.
        tile(0).findViewById<View>(R.id.shake_sdk_remove_file)!!.performClick()
        assertEquals(listOf("shot", "clip"), vm.attachments.map { it.fileName })
    }
}
