package com.cynemex.ai16.dialog;

/** Asks before leaving the app; the callback runs on "退出". */
public class DialogExit extends BaseTipDialog {
    public static DialogExit newInstance() {
        return build(new DialogExit());
    }

    @Override
    void setup() {
        // No input is shown, so the callback receives "1".
        fill("提示", false, "确定要退出应用吗？", null, "取消", "退出");
    }
}
