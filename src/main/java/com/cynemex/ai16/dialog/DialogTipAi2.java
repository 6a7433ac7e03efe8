package com.cynemex.ai16.dialog;

/** Tells that the text failed the content audit; it closes only by its button, which runs the callback. */
public class DialogTipAi2 extends BaseTipDialog {
    public static DialogTipAi2 newInstance() {
        DialogTipAi2 dialog = build(new DialogTipAi2());
        // Back presses do not close it either, so the button is the only way out.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    void setup() {
        fill("温馨提示", false, DialogTipAi3.WARNING, null, null, "我知道了");
    }
}
