/*
 * Builds a confirmation dialog whose message, icon and button handlers are chosen by an integer
 * type. A factory method creates the instance and stores the type, and the caller attaches a
 * callback. When the dialog library asks for the content, createView reads type and the callback
 * fields in one pass and binds each button to one of the private handlers. Confirm handlers report
 * "1" through callback.ok, and cancel handlers only dismiss. Only type 6 can instead report both
 * choices through callback2.
 */
package com.cynemex.ai16.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.naningjianyan.xinrui.R;
import com.cynemex.ai16.entity.IDialogCallBack;
import com.cynemex.ai16.entity.IDialogCallBack2;

/**
 * 自定义公共dialog弹窗
 */
public class PublicDialog extends AbsBaseCircleDialog {
    /**
     * Confirm buttons of every type call ok("1") on this field when tapped, except type 6 when
     * callback2 was set, so it must be assigned before the user confirms.
     */
    public IDialogCallBack callback;//点击确定回调
    /**
     * Only type 6 reads this field, and only once while createView builds the buttons.
     */
    public IDialogCallBack2 callback2;
    /**
     * Set by the factory methods on each instance; the switch in createView picks the message, icon and
     * button wiring from it.
     */
    public int type;

    /**
     * Returns this so the call can be chained straight onto newInstance, which setCallback2 cannot
     * do.
     */
    public PublicDialog setCallback(IDialogCallBack callback) {
        this.callback = callback;
        return this;
    }

    public static PublicDialog newInstance(int type) {
        PublicDialog publicDialog = new PublicDialog();
        publicDialog.type = type;
        // Cancelling stays allowed, but a touch outside the dialog does not close it; the radius
        // of 10 rounds the corners.
        publicDialog.setCancelable(true);
        publicDialog.setCanceledOnTouchOutside(false);
        publicDialog.setRadius(10);

        publicDialog.setBackgroundColor(Color.parseColor("#00000000"));// 透明背景
        return publicDialog;
    }

    public static PublicDialog newInstanceWithText(int type, String text) {
        PublicDialog publicDialog = new PublicDialog();
        publicDialog.type = type;
        publicDialog.setRadius(10);
        publicDialog.setCancelable(true);
        publicDialog.setCanceledOnTouchOutside(false);
        publicDialog.setBackgroundColor(Color.parseColor("#00000000"));// 透明背景
        return publicDialog;
    }

    /**
     * Set this before the dialog is shown: createView checks it once, and a value set after the
     * view exists changes no button wiring.
     */
    public void setCallback2(IDialogCallBack2 callback2) {
        this.callback2 = callback2;
    }

    /**
     * Runs when the dialog library builds the content view, so changes to type, callback or
     * callback2 after that point do not rewire the buttons.
     */
    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing false returns the layout unattached, and the dialog library takes it as this
        // method's result.
        View rootView = layoutInflater.inflate(R.layout.dialog_public, viewGroup, false);


        ImageView img = rootView.findViewById(R.id.imgSet);
        View imgclick = rootView.findViewById(R.id.imgClicks2);
        TextView tvnoclicks = rootView.findViewById(R.id.tvnoclicks);
        TextView tv = rootView.findViewById(R.id.tvContext);
        TextView tvClicks = rootView.findViewById(R.id.tvClickYes);
        // The close icon dismisses the dialog for every type without calling either callback, so
        // closing this way reports nothing.
        imgclick.setOnClickListener(v -> this.dismiss());
        // 有专属按钮处理的类型直接返回，其余类型使用默认的按钮处理
        switch (type) {

            // Like types 13, 15, 9, 3, 7 and 91, this case breaks out to the shared wiring at the
            // end, where confirm reports ok("1") and cancel only dismisses.
            case 1:
                img.setImageResource(R.mipmap.imgset3);
                tv.setText("是否删除收藏记录？");
                tvClicks.setText("是");
                tvnoclicks.setText("否 ");
                break;

            // Types that never call img.setImageResource, such as this one, keep whatever image
            // dialog_public defines.
            case 13:
                tv.setText("保存和导出文件需要文件存储权限，是否现在去获取？");
                tvClicks.setText("是");
                tvnoclicks.setText("否 ");
                break;

            // With callback2, exit sends ok("") and continue sends cancel(), each after
            // dismissing; without it, exit sends ok("1") to callback and continue only dismisses.
            case 6:
                tv.setText("退出页面，即放弃本次操作");
                tvClicks.setText("退出");
                tvnoclicks.setText("继续操作 ");
                if (callback2 != null) {
                    tvClicks.setOnClickListener(v -> this.onExitWithCallback(v));
                    tvnoclicks.setOnClickListener(v -> this.onContinueWithCallback(v));
                } else {
                    tvnoclicks.setOnClickListener(v -> this.onContinueNoCallback(v));
                    tvClicks.setOnClickListener(v -> this.onExitNoCallbackConfirm(v));
                }
                return rootView;

            case 10:
                img.setImageResource(R.mipmap.imgset3);
                tv.setText("是否清空所有记录？");
                tvClicks.setText("删除");
                tvnoclicks.setText("暂不");
                tvnoclicks.setOnClickListener(v -> this.onClearAllCancel(v));
                tvClicks.setOnClickListener(v -> this.onClearAllConfirm(v));
                return rootView;

            case 15://授权
                tv.setText("获得文件存储权限才可以正常访问相册图片，请授予存储权限~");
                tvClicks.setText("获取权限");
                tvnoclicks.setText("取消");
                break;

            case 2://退出
                tv.setText("是否退出应用？");
                tvClicks.setText("退出");
                tvnoclicks.setText("取消");
                tvnoclicks.setOnClickListener(v -> this.onExitCancel(v));
                tvClicks.setOnClickListener(v -> this.onExitConfirm(v));
                return rootView;

            case 8:
                tv.setText("是否清空所有历史记录？");
                img.setImageResource(R.mipmap.imgset3);
                tvClicks.setText("删除");
                tvnoclicks.setText("暂不");
                tvnoclicks.setOnClickListener(v -> this.onClearHistoryCancel(v));
                tvClicks.setOnClickListener(v -> this.onClearHistoryConfirm(v));
                return rootView;

            case 5:
                tv.setText("是否清空所有记录？");
                img.setImageResource(R.mipmap.imgset3);
                tvClicks.setText("删除");
                tvnoclicks.setText("暂不");
                tvnoclicks.setOnClickListener(v -> this.onClearRecordsCancel(v));
                tvClicks.setOnClickListener(v -> this.onClearRecordsConfirm(v));
                return rootView;

            case 14://清除上下文关联
                tv.setText("是否删除上下文关联？");
                img.setImageResource(R.mipmap.imgset3);
                tvClicks.setText("删除");
                tvnoclicks.setText("暂不");
                tvnoclicks.setOnClickListener(v -> this.onUnlinkContextCancel(v));
                tvClicks.setOnClickListener(v -> this.onUnlinkContextConfirm(v));
                return rootView;

            case 156:
                tv.setText("是否清除此应用历史记录？");
                img.setImageResource(R.mipmap.imgset3);
                tvClicks.setText("删除");
                tvnoclicks.setText("暂不");
                tvnoclicks.setOnClickListener(v -> this.onDismissClearAppHistory(v));
                tvClicks.setOnClickListener(v -> this.onConfirmClearAppHistory(v));
                return rootView;

            case 9:
                img.setImageResource(R.mipmap.imgset3);
                tv.setText("是否删除此应用？");
                tvClicks.setText("是");
                tvnoclicks.setText("否");
                break;

            case 3:
                tv.setText("你还未同意并勾选用户协议 ！");
                tvClicks.setText("知道了");
                // The cancel button is hidden, leaving a single acknowledgement; the shared wiring
                // below still gives it a listener, but a GONE view is not shown to tap.
                tvnoclicks.setVisibility(View.GONE);
                break;

            case 4:
                tv.setText("是否注销账号？注销后将\n会清除该账号所有数据！");
                tvClicks.setText("注销");
                tvnoclicks.setText("暂不");
                tvnoclicks.setOnClickListener(v -> this.onLogoutCancel(v));
                tvClicks.setOnClickListener(v -> this.onLogoutConfirm(v));
                return rootView;

            case 7://去登陆功能
                tv.setText("还未登录，是否立即登录？");
                tvClicks.setText("去登录");
                tvnoclicks.setText("返回");
                break;

            case 12://退出账号
                tv.setText("是否退出账户？");
                tvClicks.setText("退出账号");
                tvnoclicks.setText("继续使用");
                tvnoclicks.setOnClickListener(v -> this.onLogoutAccountCancel(v));
                tvClicks.setOnClickListener(v -> this.onLogoutAccountConfirm(v));
                return rootView;

            case 11:
                tv.setText("是否清空所有记录");
                img.setImageResource(R.mipmap.imgset3);
                tvClicks.setText("删除");
                tvnoclicks.setText("暂不");
                tvnoclicks.setOnClickListener(v -> this.onClearAllRecordsCancel(v));
                tvClicks.setOnClickListener(v -> this.onClearAllRecordsConfirm(v));
                return rootView;
            case 102://清除单个历史记录
                tv.setText("是否删除该记录？");
                img.setImageResource(R.mipmap.imgset3);
                tvClicks.setText("删除");
                tvnoclicks.setText("暂不");
                tvnoclicks.setOnClickListener(v -> this.onDeleteRecordCancel(v));
                tvClicks.setOnClickListener(v -> this.onDeleteRecordConfirm(v));
                return rootView;
            case 91://删除会话
                img.setImageResource(R.mipmap.imgset3);
                tv.setText("是否删除此对话？");
                tvClicks.setText("是");
                tvnoclicks.setText("否");
                break;
            // Any unlisted type keeps the layout's own text and image and gets the shared button
            // wiring.
            default:
                break;
        }
        // In the shared confirm handler, callback.ok runs before dismiss, the reverse of most
        // dedicated confirm handlers.
        tvClicks.setOnClickListener(v -> this.onDefaultConfirm(v));
        tvnoclicks.setOnClickListener(v -> this.onDefaultCancel(v));
        return rootView;
    }

    /**
     * Handlers for type 6 with callback2: both dismiss first and then report, and the exit path
     * passes an empty string rather than "1".
     */
    private void onContinueWithCallback(View v) {
        dismiss();
        callback2.cancel();
    }

    private void onExitWithCallback(View v) {
        dismiss();
        callback2.ok("");
    }

    /**
     * Cancel-side handlers like this one only dismiss, so no callback learns that the user
     * declined.
     */
    private void onContinueNoCallback(View v) {
        dismiss();
    }

    private void onDismissClearAppHistory(View v) {
        dismiss();
    }

    private void onUnlinkContextCancel(View v) {
        dismiss();
    }

    /**
     * Dedicated confirm handlers like this one request dismiss() before calling callback.ok("1").
     */
    private void onUnlinkContextConfirm(View v) {
        dismiss();
        callback.ok("1");
    }

    private void onClearAllRecordsCancel(View v) {
        dismiss();
    }

    private void onClearAllRecordsConfirm(View v) {
        dismiss();
        callback.ok("1");
    }

    private void onDeleteRecordCancel(View v) {
        dismiss();
    }

    private void onDeleteRecordConfirm(View v) {
        dismiss();
        callback.ok("1");
    }

    /**
     * Handles the type 6 exit when callback2 was null at view creation; it reports through
     * callback with "1" instead.
     */
    private void onExitNoCallbackConfirm(View v) {
        dismiss();
        callback.ok("1");
    }

    private void onClearRecordsCancel(View v) {
        dismiss();
    }

    private void onClearRecordsConfirm(View v) {
        dismiss();
        callback.ok("1");
    }

    private void onClearHistoryCancel(View v) {
        dismiss();
    }

    private void onClearHistoryConfirm(View v) {
        dismiss();
        callback.ok("1");
    }

    private void onClearAllCancel(View v) {
        dismiss();
    }

    private void onClearAllConfirm(View v) {
        dismiss();
        callback.ok("1");
    }

    private void onConfirmClearAppHistory(View v) {
        dismiss();
        callback.ok("1");
    }

    private void onLogoutCancel(View v) {
        dismiss();
    }

    private void onLogoutConfirm(View v) {
        dismiss();
        callback.ok("1");
    }

    private void onExitCancel(View v) {
        dismiss();
    }

    private void onExitConfirm(View v) {
        dismiss();
        callback.ok("1");
    }

    private void onLogoutAccountCancel(View v) {
        dismiss();
    }

    /**
     * Reports before dismissing, the same order as onDefaultConfirm and the reverse of the other
     * dedicated confirm handlers.
     */
    private void onLogoutAccountConfirm(View v) {
        callback.ok("1");
        dismiss();
    }

    private void onDefaultConfirm(View v) {
        callback.ok("1");
        dismiss();
    }

    private void onDefaultCancel(View v) {
        dismiss();
    }

}
