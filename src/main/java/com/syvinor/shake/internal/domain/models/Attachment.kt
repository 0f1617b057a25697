package com.syvinor.shake.internal.domain.models

import java.io.File
import java.io.Serializable

/**
 * A file attached to a new ticket. originalFile is where it came from (a path or a content uri);
 * editingFile is the local copy that is shown, marked up and sent.
 */
data class Attachment(
    val id: String,
    val originalFile: String,
    val editingFile: String,
    val mimeType: String,
    val isImage: Boolean = false,
    val isVideo: Boolean = false,
    val isOther: Boolean = false,
) : Serializable {
    val fileName: String get() = File(editingFile).nameWithoutExtension
    val fileExt: String get() = File(editingFile).extension
}
