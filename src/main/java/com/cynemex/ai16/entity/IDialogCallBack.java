/*
 * Single-method callback; PublicDialog passes "1" to ok on confirm.
 */
package com.cynemex.ai16.entity;

public interface IDialogCallBack {
    void ok(String index);

}
