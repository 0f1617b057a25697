/*
 * Uploads a report by passing the params to the repository's upload use case.
 */
package com.syvinor.shake.internal

internal suspend fun ReportRepository.uploadReport(params: UploadUseCase.UploadParams) {
    uploadUseCase().upload(params)
}
