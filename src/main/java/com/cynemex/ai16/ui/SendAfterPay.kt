package com.cynemex.ai16.ui

import util.KeyboardUtils

/**
 * Returns a callback that closes the keyboard before sending the typed message.
 */
fun sendAfterPay(activity: ChatAiActivity): () -> Unit = {
    KeyboardUtils.hideSoftInput(activity.viewBinding.editText, activity)
    activity.sendData()
}
