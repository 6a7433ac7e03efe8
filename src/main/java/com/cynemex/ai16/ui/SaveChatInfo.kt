/*
 * Suspending wrapper passing one ChatInfo to the activity's setDatabase.
 */
package com.cynemex.ai16.ui

import com.cynemex.ai16.database.entity.ChatInfo

suspend fun saveChatInfo(activity: ChatAiActivity, info: ChatInfo) {
    activity.setDatabase(info)
}
