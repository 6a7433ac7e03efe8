/*
 * Builds a callback handing ensureUsePay the activity plus sendAfterPay's send callback.
 */
package com.cynemex.ai16.ui

import com.cynemex.ai16.ext.ensureUsePay

fun ensurePaySend(activity: ChatAiActivity): () -> Unit = {
    ensureUsePay(activity, sendAfterPay(activity))
}
