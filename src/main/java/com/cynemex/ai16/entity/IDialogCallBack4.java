/*
 * Callback delivering a string map and model id, both declared @NotNull, or a cancel.
 */
package com.cynemex.ai16.entity;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface IDialogCallBack4 {
    void ok(@NotNull Map<String,String> map,@NotNull String modelId);
    void cancel();
}
