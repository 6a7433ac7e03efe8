package com.cynemex.ai16.dialog;

/** Progress while a writing is generated. */
public class DialogCreation extends BaseTipDialog {
    public static DialogCreation newInstance() {
        return build(new DialogCreation());
    }

    @Override
    void setup() {
        // No buttons are shown, so the callback never runs from this dialog.
        fill(null, true, "正在创作中，请稍候…", null, null, null);
    }
}
