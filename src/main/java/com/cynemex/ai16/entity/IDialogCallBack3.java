/*
 * Callback reporting either an index string or a ModelInfo object.
 */
package com.cynemex.ai16.entity;

public interface IDialogCallBack3 {
    void ok(String index);
    void beanBack(ModelInfo info);


}
