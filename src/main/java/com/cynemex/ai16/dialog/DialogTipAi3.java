package com.cynemex.ai16.dialog;

/**
 * Progress shown while the input is audited and the result screen is prepared;
 * {@link #showSensitiveWarning} turns it into the audit warning, whose button runs the callback.
 */
public class DialogTipAi3 extends BaseTipDialog {
    static final String WARNING = "您输入的内容包含敏感词，请修改后再试。";
    private boolean warning;

    public static DialogTipAi3 newInstance() {
        return build(new DialogTipAi3());
    }

    public void showSensitiveWarning() {
        warning = true;
        // Before the view exists only the flag is set and createView builds the warning;
        // afterwards the view is refilled at once.
        if (rootView != null) setup();
    }

    @Override
    void setup() {
        if (warning) {
            fill("温馨提示", false, WARNING, null, null, "我知道了");
        } else {
            fill(null, true, "正在检测内容，请稍候…", null, null, null);
        }
    }
}
