package com.syvinor.shake.internal

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.syvinor.shake.internal.domain.models.Attachment
import java.io.File
import java.io.InputStream

/**
 * Makes a new ticket's attachments: each source is copied into its own folder under
 * files/shake_attachments, and the copy is what is shown, marked up and sent. A source that can't
 * be read gives null.
 */
class AttachmentFactory(private val context: Context) {

    /** A file the user picked; its type decides whether it is an image, a video or another file. */
    fun createFromUri(uri: Uri): Attachment? {
        val name = displayName(uri) ?: uri.lastPathSegment ?: "file"
        val mime = context.contentResolver.getType(uri) ?: mimeOf(name, "application/octet-stream")
        return copy(uri.toString(), name, mime) { context.contentResolver.openInputStream(uri) }
    }

    /** A screenshot. */
    fun createFromPath(path: String): Attachment? =
        copy(path, File(path).name, mimeOf(path, "image/png")) { File(path).inputStream() }

    /** A screen recording. */
    fun createVideoFromPath(path: String): Attachment? =
        copy(path, File(path).name, mimeOf(path, "video/mp4")) { File(path).inputStream() }

    private fun copy(original: String, name: String, mime: String, open: () -> InputStream?): Attachment? = try {
        val target = File(File(context.filesDir, "shake_attachments/" + FileSizeUtil.generateSuffix()).apply { mkdirs() }, name)
        open()!!.use { input -> target.outputStream().use { input.copyTo(it) } }
        val image = mime.startsWith("image/")
        val video = mime.startsWith("video/")
        Attachment(FileSizeUtil.generateSuffix(), original, target.path, mime, image, video, !image && !video)
    } catch (e: Exception) {
        Logger.error("Could not attach $original", e)
        null
    }

    private fun displayName(uri: Uri): String? = try {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    } catch (e: Exception) {
        null
    }

    private fun mimeOf(name: String, fallback: String) =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(name).extension.lowercase()) ?: fallback
}
