/*
 * Adapts the background-and-request screen for a two-step first fill: the background part first,
 * then the request part. A LoginBean passed in the intent opens the screen in editing mode. After
 * a successful background upload, uploadSuccess switches to the request part with a fresh
 * Global.settingCurrentInfoIdBean. After the request part, it sets the result to Global.OK and
 * finishes.
 */
package com.pelmezo.tinysix.setting;

import android.view.View;

import com.pelmezo.tinysix.R;
import com.pelmezo.tinysix.bean.LoginBean;
import com.pelmezo.tinysix.bean.SettingCurrentInfoIdBean;
import com.pelmezo.tinysix.config.Global;
import com.pelmezo.tinysix.utils.ToastUtil;

public class FirstBackgroundAndReqestActivity extends BackgroundAndReqestActivity {

    private LoginBean loginBean;

    @Override
    public void initDataAfter() {

        // With no LoginBean extra, none of the editing setup below runs.
        loginBean = (LoginBean) getIntent().getSerializableExtra(Global.LOGIN_BEAN);
        if (loginBean != null) {
            isEditing = true;
            btn_edit_save.setBackgroundResource(R.drawable.setting_save);
            showSpinner();
            hideBacReqVale();
            getIndustryInfo();
        }

    }

    @Override
    protected void uploadSuccess() {
        saveResetInfo();
        // isBackgroud decides which part just uploaded. true means the background part, so the
        // screen moves on to the request part instead of closing.
        if (isBackgroud) {
            ToastUtil.showShortToast(mContext, R.string.background_success);
            Global.settingCurrentInfoIdBean = new SettingCurrentInfoIdBean();
            toRequest();
            // 显示期望薪水编辑框
            showSalaryEditText();
        } else {
            ToastUtil.showShortToast(mContext, R.string.req_success);
            setResult(Global.OK);
            finish();
        }
    }

    /**
     * Hides the background salary row and shows the request salary row with its edit box in place
     * of its text view.
     */
    protected void showSalaryEditText() {
        setting_background_salary_ll.setVisibility(View.GONE);
        setting_reqest_salary_ll.setVisibility(View.VISIBLE);
        setting_reqest_hope_salary_tv.setVisibility(View.GONE);
        setting_reqest_hope_salary_et.setVisibility(View.VISIBLE);
    }

    @Override
    protected void firstAction() {
        // Clearing the flag sends a later uploadSuccess down the request branch. It then finishes
        // instead of advancing again.
        isBackgroud = false;
        setting_back_req_job_name_spinner.initSpinner();
        setting_back_req_job_type_spinner.initSpinner();
        setting_back_req_company_type_spinner.initSpinner();

        setting_back_req_sub_job_spinner.initSpinner();
        setting_back_req_job_spinner.initSpinner();

        getIndustryInfo();
    }

}
