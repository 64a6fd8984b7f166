/*
 * Shows a dialog with an error message and a seconds countdown, and closes it after ten ticks or
 * when its button is pressed. A Handler message 0 drives the countdown by rescheduling itself each
 * second. dismiss cancels the countdown and, only for the listener variant of show, reports the
 * close through BackOrTimeoutListener. realease drops the handler.
 */
package com.brirafen.basiclib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brirafen.basiclib.R;

public class PasswordOvertimeDialog extends Dialog {

    private Context mContext;

    private TextView tv_timer;
    private TextView tv_alert1;
    private Button btnBack;

    /**
     * Seconds left, reset to 10 by each show.
     */
    private int time = 10;

    /**
     * Set by show, and true only for the listener variant, so dismiss calls back only then.
     */
    private boolean isNeedFeedback;

    private BackOrTimeoutListener backOrTimeoutListener;

    public interface BackOrTimeoutListener{
        void onBackOrTimeout();
    }

    /**
     * Created during field initialisation, so it binds to the looper of the thread that constructs
     * the dialog. Trace: one second after show, time goes from 10 to 9 and "9s" is shown; the
     * tenth tick reaches 0 and dismisses.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){

                time--;
                if (time <= 0) {
                    dismiss();
                } else {
                    tv_timer.setText(time + "s");
                    sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    public PasswordOvertimeDialog(Context context) {
        super(context, R.style.Dialog_loading);
        mContext = context;
        init();
    }

    private void init() {
        View dialogView = View.inflate(getContext(), R.layout.dialog_password_overtime, null);
        setContentView(dialogView);

        tv_timer = dialogView.findViewById(R.id.tv_timer);
        tv_alert1 = dialogView.findViewById(R.id.tv_alert1);

        btnBack = dialogView.findViewById(R.id.btn_confirm);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()){
                    dismiss();
                }
            }
        });

    }

    public void show(String errorMsg) {
        super.show();
        if (!"".equals(errorMsg)) {
            tv_alert1.setText(errorMsg);
        }
        // Pending ticks are cleared before restarting, so calling show again while the dialog is
        // open does not run two countdowns at once.
        mHandler.removeMessages(0);
        time = 10;
        tv_timer.setVisibility(View.VISIBLE);
        tv_timer.setText(time + "s");
        isNeedFeedback = false;
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    public void show(String errorMsg, BackOrTimeoutListener listener) {
        super.show();
        if (!"".equals(errorMsg)) {
            tv_alert1.setText(errorMsg);
        }
        time = 10;
        tv_timer.setVisibility(View.VISIBLE);
        tv_timer.setText(time + "s");
        isNeedFeedback = true;
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 1000);
        this.backOrTimeoutListener = listener;
    }

    @Override
    public void dismiss() {
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
        // Both the button and the timeout pass through here, so the listener fires for either.
        if (isNeedFeedback && backOrTimeoutListener != null) {
            backOrTimeoutListener.onBackOrTimeout();
        }
        super.dismiss();
    }

    public void realease() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }
}
