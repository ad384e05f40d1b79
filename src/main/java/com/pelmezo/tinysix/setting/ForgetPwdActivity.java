/*
 * Password-reset screen in two requests. First, a phone number is sent to "user/verify" for an SMS
 * code. Then the code and a new password typed twice are sent to "user/resetpassword". The code
 * button's countdown is driven by the MyCount timer created in initView. That timer shares
 * Global.activationCount with MyCount.onTick. The code returned by the verify reply is kept in
 * dynamicStr, and checkInfo checks the typed code against it before the reset request may start.
 */
package com.pelmezo.tinysix.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmezo.tinysix.R;
import com.pelmezo.tinysix.config.Global;
import com.pelmezo.tinysix.ui.base.BaseActivity;
import com.pelmezo.tinysix.utils.JsonParseUtils;
import com.pelmezo.tinysix.utils.NetAide;
import com.pelmezo.tinysix.utils.SettingUtils;
import com.pelmezo.tinysix.utils.ToastUtil;
import com.pelmezo.tinysix.utils.Utils;

public class ForgetPwdActivity extends BaseActivity {

    private RelativeLayout button_left;
    /**
     * Built in initView for 61 seconds with 1-second ticks. onDestroy requires it to be non-null.
     */
    private MyCount myCount;
    private TextView titletext;
    private TextView setting_forget_dy_tv;
    private TextView setting_forget_pwd_commit_tv;
    private EditText setting_forget_phone_et, setting_forget_pwd_et, setting_forget_pwd_confirm_et,
            setting_forget_dy_et;
    /**
     * Stays null until a verify reply passes checkHttpResult. checkInfo hands it to
     * SettingUtils.checkDyn.
     */
    private String dynamicStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks that write into this screen's button. It also refills the shared
        // counter, so the next code request here or on the registration screen starts from
        // Global.count.
        myCount.cancel();
        Global.activationCount = Global.count;
        super.onDestroy();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_setting_forget_pwd;
    }

    @Override
    public void initView() {
        button_left = initRelative(R.id.button_left);
        titletext = initTv(R.id.titletext);
        setting_forget_dy_tv = initTv(R.id.setting_forget_dy_tv);

        setting_forget_phone_et = initEt(R.id.setting_forget_phone_et);
        setting_forget_pwd_et = initEt(R.id.setting_forget_pwd_et);
        setting_forget_pwd_confirm_et = initEt(R.id.setting_forget_pwd_confirm_et);
        setting_forget_dy_et = initEt(R.id.setting_forget_dy_et);

        setting_forget_pwd_commit_tv = initTv(R.id.setting_forget_pwd_commit_tv);
        // 61 × 1000 ms at 1000 ms per tick. MyCount.onTick shows whole seconds left minus one on
        // setting_forget_dy_tv.
        myCount = new MyCount(61 * 1000, 1000, setting_forget_dy_tv);
    }

    @Override
    public void initDataAfter() {
        titletext.setText("忘记密码");

    }

    @Override
    public void initDataBefore() {

    }

    @Override
    public void setViewAction() {
        button_left.setOnClickListener(this);
        setting_forget_dy_tv.setOnClickListener(this);
        setting_forget_pwd_commit_tv.setOnClickListener(this);
    }

    @Override
    public void onBeforeTask(int taskId, int position, boolean isRefresh) {
        // Each of the two requests gets its own progress message. Other ids show no dialog.
        if (taskId == Global.GET_DYNAMIC_CODE) {
            Utils.showProgressDialog(mContext, R.string.please_wait, R.string.get_activation);
        } else if (taskId == Global.GET_FORGET_CODE) {
            Utils.showProgressDialog(mContext, R.string.please_wait, R.string.change_pwd_wait);
        }
    }

    @Override
    public Object onTask(int taskId, int position, boolean isRefresh, Object... params) throws Exception {
        // Remains null for an unrecognised id, which onAfterTask reports as a network failure.
        String httpResult = null;
        if (taskId == Global.GET_DYNAMIC_CODE) {
            NetAide.HttpArgs httpArgs = new NetAide.HttpArgs();
            httpArgs.put("r", "user/verify");
            httpArgs.put("mobile", setting_forget_phone_et.getText().toString());
            httpResult = NetAide.getJsonByPara(httpArgs);
            // Runs only after the verify call returns without throwing, so a failed call starts no
            // countdown. If the shared counter is already 0, the label, counter and clickability
            // are restored and the timer is cancelled. Otherwise the countdown starts.
            if (Global.activationCount == 0) {
                setting_forget_dy_tv.setText("免费获取");
                Global.activationCount = Global.count;
                setting_forget_dy_tv.setClickable(true);
                myCount.cancel();
            } else {
                myCount.start();
            }
        } else if (taskId == Global.GET_FORGET_CODE) {
            NetAide.HttpArgs httpArgs = new NetAide.HttpArgs();
            httpArgs.put("r", "user/resetpassword");
            httpArgs.put("mobile", setting_forget_phone_et.getText().toString());
            httpArgs.put("validate", setting_forget_dy_et.getText().toString());
            httpArgs.put("new_password", setting_forget_pwd_et.getText().toString());
            httpArgs.put("new_password_repeat", setting_forget_pwd_confirm_et.getText().toString());
            httpResult = NetAide.getJsonByPara(httpArgs);
        }
        // Dismisses the dialog on the normal path. When the request throws, onTaskError dismisses
        // it.
        Utils.dismissDialog();
        return httpResult;
    }

    @Override
    public void onAfterTask(int taskId, int position, boolean isRefresh, Object result) {
        // A null or "" reply ends either task with the network-failure toast. For a code request,
        // the countdown may already be running at this point.
        if (result == null || "".equals(result)) {
            ToastUtil.showLongToast(mContext, R.string.net_fail);
            return;
        }

        if (taskId == Global.GET_DYNAMIC_CODE) {
            initDynamicJson((String) result);
        } else if (taskId == Global.GET_FORGET_CODE) {
            initForgetJson((String) result);
        }
    }

    /**
     * On a rejected reply, dynamicStr keeps its earlier value, which is null if no code was ever
     * accepted.
     */
    protected void initDynamicJson(String result) {
        if (JsonParseUtils.checkHttpResult(result)) {
            ToastUtil.showShortToast(mContext, "短信已发出，请注意查收短信验证码！");
            dynamicStr = JsonParseUtils.getDynamicCode(result);
        }
    }

    /**
     * Only an accepted reset reply shows the success toast and closes the screen. A rejected one
     * leaves the form in place.
     */
    protected void initForgetJson(String result) {
        if (JsonParseUtils.checkHttpResult(result)) {
            ToastUtil.showShortToast(mContext, R.string.reset_pwd);
            finish();
        }
    }

    @Override
    public void onTaskError(int taskId, int position, boolean isRefresh, Exception ex) {
        ToastUtil.showLongToast(mContext, R.string.failed);
        Utils.dismissDialog();
        // onClick disabled the code button when it started the request. On failure it is enabled
        // again here, because no countdown will re-enable it.
        if (taskId == Global.GET_DYNAMIC_CODE) {
            setting_forget_dy_tv.setClickable(true);
        }
    }

    /**
     * The checks short-circuit in order: phone, then the password pair, then the typed code
     * against dynamicStr. The first failure stops the rest. If no code was ever fetched, checkDyn
     * receives null as the expected code.
     */
    protected boolean checkInfo() {
        if (SettingUtils.checkMobile(mContext, setting_forget_phone_et)
                && SettingUtils.checkPwd(mContext, setting_forget_pwd_et, setting_forget_pwd_confirm_et)
                && SettingUtils.checkDyn(mContext, setting_forget_dy_et, dynamicStr)) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.setting_forget_dy_tv:
                // The phone format is checked before any request. Right after the task is started,
                // the button is made unclickable. It is re-enabled only when the counter reaches
                // zero, the task fails, or the zero-counter branch in onTask runs.
                if (Utils.isMobileNO(setting_forget_phone_et.getText().toString())) {
                    doHandlerTask(Global.GET_DYNAMIC_CODE);
                    setting_forget_dy_tv.setClickable(false);
                } else {
                    ToastUtil.showShortToast(mContext, "请输入正确的手机号！");
                }
                break;
            case R.id.setting_forget_pwd_commit_tv:
                if (checkInfo()) {
                    doHandlerTask(Global.GET_FORGET_CODE);
                }
                break;
        }
    }
}
