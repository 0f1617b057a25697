package com.syvinor.shake.internal

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Uploads a crash report file (CrashReportWriter's zip) to the backend; true when it was taken.
 */
class UploadUseCase(private val ticketRepository: TicketRepository) {
    class UploadParams(val file: File)

    suspend fun upload(params: UploadParams): Boolean = withContext(Dispatchers.IO) {
        ticketRepository.mapCrashFile(params.file).execute().isSuccessful
    }
}

/**
 * The crash reports' side of the backend.
 */
class ReportRepository(private val uploadUseCase: UploadUseCase) {
    fun uploadUseCase() = uploadUseCase
}
