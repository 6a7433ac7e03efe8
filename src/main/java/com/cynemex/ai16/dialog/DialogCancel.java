package com.cynemex.ai16.dialog;

/** Asks for the reason of deleting the account; the callback gets the typed text. */
public class DialogCancel extends BaseTipDialog {
    public static DialogCancel newInstance() {
        return build(new DialogCancel());
    }

    @Override
    void setup() {
        // The hint shows the input; the callback may get an empty string.
        fill("注销账号", false, null, "请输入注销原因", "取消", "确定");
    }
}
