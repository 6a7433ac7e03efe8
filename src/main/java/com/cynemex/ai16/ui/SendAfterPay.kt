/*
 * Builds a callback that hides the keyboard for editText, then calls sendData.
 */
package com.cynemex.ai16.ui

import utils.KeyboardUtils

fun sendAfterPay(activity: ChatAiActivity): () -> Unit = {
    KeyboardUtils.hideKeyboard(activity.viewBinding.editText)
    activity.sendData()
}
