/*
 * Suspending wrapper around the activity's getHistoryData, callable from a coroutine.
 */
package com.cynemex.ai16.ui

suspend fun loadHistory(activity: ChatAiActivity) {
    activity.getHistoryData()
}
