/*
 * Two-outcome callback; PublicDialog type 6 calls ok("") to exit, cancel() to continue.
 */
package com.cynemex.ai16.entity;

public interface IDialogCallBack2 {
    void cancel();
    void ok(String index);

}
