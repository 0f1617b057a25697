/*
 * Fetches the data source's form state and publishes it through its formStateEvent.
 */
package com.syvinor.shake.internal

internal suspend fun loadDataSource(dataSource: ReportDataSource) {
    dataSource.formStateEvent.value = dataSource.fetchFormState()
}
