/*
 * List adapter that turns job beans into rows and opens a job detail screen when a row is tapped.
 * getView inflates or recycles a row, caches its child views in a ViewHolder tag, and fills them
 * from the bean at that position. The isJobList flag chooses between showing the company name and
 * a fixed invitation text. A tap posts the row position to a Handler, which looks the bean up in
 * the current list and passes it, serialized in a Bundle, to the detail activity.
 */
package com.pelmezo.tinysix.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmezo.tinysix.R;
import com.pelmezo.tinysix.bean.JobBean;
import com.pelmezo.tinysix.job.JobDetailActivity;
import com.pelmezo.tinysix.utils.Utils;

import java.util.List;

/**
 * 职位列表适配器
 */
public class JobAdapter extends BaseAdapter {

    private Context mContext;
    private List<JobBean> list;
    LayoutInflater inflater = null;
    /**
     * Set once in the constructor; true hides the function_id view and shows the company name,
     * false shows a fixed prompt instead.
     */
    private boolean isJobList;  //是否是职位列表
    
    public JobAdapter(Context context,List<JobBean> list,boolean isJobList) {
        super();
        this.mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
        this.isJobList = isJobList;
    }

    public int getCount() {
        return list.size();
    }

    /**
     * Returns the position itself, boxed as an Integer, not the JobBean; callers must index the
     * list themselves.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public void setData(List<JobBean> jobBeans) {
        // The adapter shares the caller's list rather than copying it.
        list = jobBeans;
        notifyDataSetChanged();
    }
    
    public View getView(final int position, View convertView, ViewGroup parent) {
        JobBean jobBean = list.get(position);
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so one is inflated, its views are
        // looked up once and stored as the tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.job_list_item, null);
            viewHolder = new ViewHolder();
            
            viewHolder.ll_item = (LinearLayout)convertView.findViewById(R.id.ll_item);
            viewHolder.job_name = (TextView)convertView.findViewById(R.id.job_name);
            viewHolder.company_type_name = (Button)convertView.findViewById(R.id.company_type_name);
            viewHolder.function_id = (TextView)convertView.findViewById(R.id.function_id);
            viewHolder.function_name = (TextView)convertView.findViewById(R.id.function_name);
            viewHolder.annual_income = (TextView)convertView.findViewById(R.id.annual_income);
            viewHolder.create_time = (TextView)convertView.findViewById(R.id.create_time);
            viewHolder.job_address = (TextView)convertView.findViewById(R.id.job_address);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.job_name.setText(jobBean.getJob_name());
        viewHolder.company_type_name.setText(jobBean.getCompany_type_name());
        viewHolder.create_time.setText(jobBean.getCreate_time());
        viewHolder.annual_income.setText(jobBean.getAnnual_income());
        viewHolder.job_address.setText(jobBean.getJob_address());
        if(isJobList){
            viewHolder.function_id.setVisibility(View.GONE);
            viewHolder.function_name.setText(jobBean.getCompany_name());
        }else{
            viewHolder.function_name.setText("亲，匹配度超高喔。一起去看看职位详情吧！");
        }
        
        
        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the one it first showed.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = position;
                handler.sendMessage(msg);              
            }
        });
        return convertView;
    }
    
    // 点击条目后打开职位详情
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The bean is read from the list at handling time, so if setData has swapped the list
            // since the tap, the index points into the new list.
            if (msg.what == 0) {
                int postion = msg.arg1;
                JobBean jobBean = list.get(postion);
                Bundle bundle = new Bundle();
                // Works because JobBean implements Serializable; whoever reads this Bundle has to
                // use the key jobBean.
                bundle.putSerializable("jobBean", jobBean);
                Utils.startActivity(mContext, JobDetailActivity.class,bundle);
            }
        }
    };

    class ViewHolder {
        LinearLayout ll_item;
        TextView job_name; //职位名称
        Button company_type_name; //企业类型
        TextView function_id;
        TextView function_name; //公司名称或者进去看看
        TextView annual_income; //年薪
        TextView create_time;  //创建时间
        TextView job_address;  //上班地点
    }
}
