/*
 * Turns a CountDownTimer into a seconds countdown written into a TextView. Each tick it also
 * lowers the shared Global.activationCount. When that counter reaches zero, it restores the "免费获取"
 * label, refills the counter from Global.count and makes the view clickable again.
 */
package com.pelmezo.tinysix.setting;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.pelmezo.tinysix.config.Global;

public class MyCount extends CountDownTimer {

    private TextView dynamicTextView;

    public MyCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public MyCount(long millisInFuture, long countDownInterval, TextView tv) {
        super(millisInFuture, countDownInterval);
        this.dynamicTextView = tv;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: with 30,500 ms left, 30500 / 1000 = 30, and minus 1 shows "29秒". The reset to
        // the clickable label is done here when the shared counter reaches zero, not in the empty
        // onFinish.
        long showNum = millisUntilFinished / 1000 - 1;
        dynamicTextView.setText(showNum + "秒");
        Global.activationCount--;
        if (Global.activationCount == 0) {
            dynamicTextView.setText("免费获取");
            Global.activationCount = Global.count;
            dynamicTextView.setClickable(true);
        }
    }
}
