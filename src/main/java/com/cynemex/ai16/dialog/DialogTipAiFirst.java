package com.cynemex.ai16.dialog;

/** Shown once on first start: what to keep in mind about AI answers. */
public class DialogTipAiFirst extends BaseTipDialog {
    public static DialogTipAiFirst newInstance() {
        return build(new DialogTipAiFirst());
    }

    @Override
    void setup() {
        // Only the right button shows; with no input the callback gets "1".
        fill("使用提示", false, "回答内容由人工智能生成，可能不准确，仅供参考，请注意甄别。请勿输入违法违规内容或个人隐私信息。", null, null, "我知道了");
    }
}
