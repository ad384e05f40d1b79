/*
 * Screen where a logged-in user changes their password. The commit button runs checkInfo and then
 * calls doHandlerTask with Global.GET_CHANGE_PWD_CODE, the id each task callback here tests.
 * onTask sends the "user/changepassword" request with the stored user id and the three typed
 * fields. onAfterTask closes the screen only when JsonParseUtils.checkHttpResult accepts the
 * reply.
 */
package com.pelmezo.tinysix.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmezo.tinysix.R;
import com.pelmezo.tinysix.config.BasicSetting;
import com.pelmezo.tinysix.config.Global;
import com.pelmezo.tinysix.ui.base.BaseActivity;
import com.pelmezo.tinysix.utils.JsonParseUtils;
import com.pelmezo.tinysix.utils.NetAide;
import com.pelmezo.tinysix.utils.SettingUtils;
import com.pelmezo.tinysix.utils.StringUtils;
import com.pelmezo.tinysix.utils.ToastUtil;
import com.pelmezo.tinysix.utils.Utils;

public class ChangePwdActivity extends BaseActivity {

    private RelativeLayout button_left;
    private TextView titletext;
    private TextView setting_change_pwd_commit_tv;
    /**
     * Read unchanged in onTask. Before any request, the old field must be non-blank and the two
     * new fields must pass SettingUtils.checkPwd.
     */
    private EditText setting_change_pwd_old_et, setting_change_pwd_new_et, setting_change_pwd_new_confirm_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_setting_change_pwd;
    }

    @Override
    public void initView() {
        button_left = initRelative(R.id.button_left);
        titletext = initTv(R.id.titletext);
        setting_change_pwd_commit_tv = initTv(R.id.setting_change_pwd_commit_tv);
        setting_change_pwd_old_et = initEt(R.id.setting_change_pwd_old_et);
        setting_change_pwd_new_et = initEt(R.id.setting_change_pwd_new_et);
        setting_change_pwd_new_confirm_et = initEt(R.id.setting_change_pwd_new_confirm_et);
    }

    @Override
    public void initDataAfter() {
        titletext.setText("修改密码");
    }

    @Override
    public void initDataBefore() {

    }

    @Override
    public void setViewAction() {
        button_left.setOnClickListener(this);
        setting_change_pwd_commit_tv.setOnClickListener(this);

    }

    @Override
    public void onBeforeTask(int taskId, int position, boolean isRefresh) {
        // Only the change-password id gets a progress dialog. Any other id shows nothing.
        if (taskId == Global.GET_CHANGE_PWD_CODE) {
            Utils.showProgressDialog(mContext, R.string.please_wait, R.string.change_pwd_wait);
        }
    }

    @Override
    public Object onTask(int taskId, int position, boolean isRefresh, Object... params) throws Exception {
        // Stays null for any other task id, so onAfterTask then shows the network-failure toast.
        String httpResult = null;
        if (taskId == Global.GET_CHANGE_PWD_CODE) {
            NetAide.HttpArgs httpArgs = new NetAide.HttpArgs();
            httpArgs.put("r", "user/changepassword");
            // The user id comes from the BasicSetting instance for this context, not from the
            // screen.
            httpArgs.put("user_id", BasicSetting.getInstance(mContext).getUserId());
            // Sent exactly as typed. checkInfo trims the old password only to test it for
            // emptiness, so leading and trailing spaces still reach the server.
            httpArgs.put("old_password", setting_change_pwd_old_et.getText().toString());
            httpArgs.put("new_password", setting_change_pwd_new_et.getText().toString());
            httpArgs.put("new_password_repeat", setting_change_pwd_new_confirm_et.getText().toString());
            httpResult = NetAide.getJsonByPara(httpArgs);
        }
        // Dismisses the dialog when the request returns normally. If getJsonByPara throws, this
        // line is skipped and onTaskError dismisses it instead.
        Utils.dismissDialog();
        return httpResult;
    }

    @Override
    public void onAfterTask(int taskId, int position, boolean isRefresh, Object result) {
        // Checked before the task id, so a null or "" result ends every task here with the
        // network-failure toast.
        if (result == null || "".equals(result)) {
            ToastUtil.showLongToast(mContext, R.string.net_fail);
            return;
        }
        if (taskId == Global.GET_CHANGE_PWD_CODE) {
            initChangeJson((String) result);
        }
    }

    private void initChangeJson(String result) {
        // A rejected reply shows nothing here and leaves the screen open. Only an accepted reply
        // shows the success toast and closes.
        if (JsonParseUtils.checkHttpResult(result)) {
            ToastUtil.showShortToast(mContext, R.string.reset_pwd);
            finish();
        }
    }

    @Override
    public void onTaskError(int taskId, int position, boolean isRefresh, Exception ex) {
        ToastUtil.showLongToast(mContext, R.string.failed);
        Utils.dismissDialog();
    }

    /**
     * Returns true only when the trimmed old password is non-empty and SettingUtils.checkPwd
     * accepts the new and confirm fields. The first failure shows its toast and returns false.
     */
    protected boolean checkInfo() {
        if (StringUtils.isEmpty(setting_change_pwd_old_et.getText().toString().trim())) {
            ToastUtil.showShortToast(mContext, "请输入原来密码！");
            return false;
        }
        if (SettingUtils.checkPwd(mContext, setting_change_pwd_new_et, setting_change_pwd_new_confirm_et)) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // The back button just closes the screen. Commit starts the task only when checkInfo
        // passes, so invalid input never reaches the network.
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.setting_change_pwd_commit_tv:
                if (checkInfo()) {
                    doHandlerTask(Global.GET_CHANGE_PWD_CODE);
                }
                break;
        }
    }

}
