/*
 * Builds a callback passing the activity and ensurePaySend's callback to getAiUseCount.
 */
package com.cynemex.ai16.ui

import com.cynemex.ai16.ext.getAiUseCount

fun checkUseCount(activity: ChatAiActivity): () -> Unit = {
    getAiUseCount(activity, ensurePaySend(activity))
}
