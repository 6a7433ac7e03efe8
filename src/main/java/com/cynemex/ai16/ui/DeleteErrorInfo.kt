/*
 * Suspending wrapper that lets coroutines call the activity's deleteErrorInfoDatabase.
 */
package com.cynemex.ai16.ui

suspend fun deleteErrorInfo(activity: ChatAiActivity) {
    activity.deleteErrorInfoDatabase()
}
