/*
 * Test screen that requests a bank list over the network and prints the raw response text into one
 * text view. initView binds that view and then starts the task by its id. The before, task, after
 * and error callbacks each act only on that id: they show a toast, do the request, display the
 * result string, or show a failure toast.
 */
package com.pelmezo.tinysix;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelmezo.tinysix.bean.BankBean;
import com.pelmezo.tinysix.ui.base.BaseActivity;
import com.pelmezo.tinysix.utils.NetAide;
import com.pelmezo.tinysix.utils.ToastUtil;

import java.util.ArrayList;

public class TestActivity extends BaseActivity
{
    
    /**
     * Task id that initView passes to doHandlerTask and that the callbacks compare against; other
     * ids fall through untouched.
     */
    private final int GET_AVALIABLE_BANKLIST = 101;
    
    private TextView tv_all;
    
    private ArrayList<BankBean> bankBeans = new ArrayList<BankBean>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public int setLayoutId()
    {
        return R.layout.activity_test;
    }
    
    @Override
    public void initView()
    {
        tv_all = initTv(R.id.tv_all);
        // The text view must be bound before the task starts, since initJson writes to it.
        doHandlerTask(GET_AVALIABLE_BANKLIST);
        
    }
    
    @Override
    public void initDataAfter()
    {
      
        
    }
    
    @Override
    public void initDataBefore()
    {
        
    }
    
    @Override
    public void setViewAction()
    {
        
    }
    
    @Override
    public void onBeforeTask(int taskId, int num, boolean isShowDlg)
    {
        
        if (taskId == GET_AVALIABLE_BANKLIST)
        {
            ToastUtil.showShortToast(mContext, "正在请求银行列表");
            Log.e("e", "onBeforeTask");
        }
    }
    
    @Override
    public Object onTask(int taskId, int num, boolean isShowDlg, Object... params) throws Exception
    {
        String result = null;
        if (taskId == GET_AVALIABLE_BANKLIST)
        {
            Log.e("e", "onTask");
            result = NetAide.getJsonByPara(new NetAide.HttpArgs(), "");
        }
        // Any other task id returns null, which onAfterTask skips.
        return result;
    }
    
    @Override
    public void onAfterTask(int taskId, int num, boolean isShowDlg, Object result)
    {
        Log.e("e", "onAfterTask");
        if (result != null)
        {
            // The cast expects the result to be a String, as onTask returns.
            initJson((String)result);
        }
    }
    
    @Override
    public void onTaskError(int taskId, int num, boolean isShowDlg, Exception exception)
    {
        ToastUtil.showLongToast(mContext, "请求失败");
    }
    
    @Override
    public void onClick(View view)
    {
        
    }
    
    public void initJson(String result)
    {
    
        Log.e("e", "initJson---->" + result);
        tv_all.setText(result);
        
    }
}
