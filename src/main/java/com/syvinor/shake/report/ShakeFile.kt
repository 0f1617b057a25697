package com.syvinor.shake.report

import java.io.File
import java.io.Serializable

/**
 * A file attached to a report, under the name it is sent with.
 */
class ShakeFile(val name: String, var file: File) : Serializable {
    fun exists() = file.exists()
}
