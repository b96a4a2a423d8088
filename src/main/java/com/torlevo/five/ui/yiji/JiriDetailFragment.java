/*
 * Shows one 宜 or 忌 activity name with its annotation, lets the user pick a start and an end date,
 * and lists the days in that range returned by the server. When the activity is created, it
 * requests the annotation for the name. Both pickers report to onDateTimeSet, which reads the flag
 * field to choose whether the start or the end label and date string change. Submit checks both
 * strings and sends type 0 for 宜 or 1 for anything else. The returned days fill the list through
 * WnlAdapter, and each row opens WnlActivity for its date.
 */
package com.torlevo.five.ui.yiji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespWnl;
import com.torlevo.five.model.resp.RespWnljs;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.WnlActivity;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogJieriDateTimePicker;

import java.util.ArrayList;
import java.util.Calendar;

public class JiriDetailFragment extends BaseFragment implements View.OnClickListener,DialogJieriDateTimePicker.OnDateTimeSetListener{
    private LinearLayout starttimell,endtimell;
    private Button submit;
    private TextView tv_startTime,tv_endTime,tv_name;
    /**
     * Set by the row tapped just before a picker opens; onDateTimeSet reads it to decide which end
     * of the range to write.
     */
    private String flag="start";
    private ListView lv_sc;
    private WnlAdapter wnlAdapter;
    /**
     * Holds the last annotation response from WnlXs.
     */
    RespWnljs mRespWnljs;
    /**
     * These are set through newInstance and also kept in the arguments, so they are restored when
     * the system recreates the fragment. Without arguments they stay "".
     */
    private String name="",type="",str_startTime,str_endTime;
    public static JiriDetailFragment newInstance(String name,String type) {
        JiriDetailFragment jiriDetailFragment=new JiriDetailFragment();
        jiriDetailFragment.name=name;
        jiriDetailFragment.type=type;
        Bundle args=new Bundle();
        args.putString("name",name);
        args.putString("type",type);
        jiriDetailFragment.setArguments(args);
        return jiriDetailFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null) {
            name=getArguments().getString("name");
            type=getArguments().getString("type");
        }
        // The layout id is stored here, before the view is created.
        layout=R.layout.yidetailfragment;
    }

    private void initViews(View view){
        submit=(Button)view.findViewById(R.id.submit);
        starttimell=(LinearLayout) view.findViewById(R.id.starttimell);
        endtimell=(LinearLayout) view.findViewById(R.id.endtimell);
        tv_startTime=(TextView) view.findViewById(R.id.tv_startTime);
        tv_endTime=(TextView) view.findViewById(R.id.tv_endTime);
        lv_sc=(ListView) view.findViewById(R.id.lv_sc);
        tv_name=(TextView) view.findViewById(R.id.tv_name);
        starttimell.setOnClickListener(this);
        endtimell.setOnClickListener(this);
        submit.setOnClickListener(this);

        // The adapter starts with no data; rows appear only after a successful submit.
        wnlAdapter = new WnlAdapter(getActivity());
        lv_sc.setAdapter(wnlAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bare name shows first; WnlXs replaces it with name plus annotation when its response
        // arrives.
        tv_name.setText(name);
        WnlXs(name);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.endtimell:
                flag="end";
                Calendar calendar1=Calendar.getInstance();
                // Calendar months are zero-based, so one is added before passing: Calendar.MONTH 2
                // is passed as 3.
                new DialogJieriDateTimePicker(getActivity(),calendar1.get(Calendar.YEAR),(calendar1.get(Calendar.MONTH)+1),calendar1.get(Calendar.DAY_OF_MONTH),calendar1.get(Calendar.HOUR_OF_DAY),0,this).show();
                break;
            case R.id.starttimell:
                flag="start";
                Calendar calendar2=Calendar.getInstance();
                new DialogJieriDateTimePicker(getActivity(),calendar2.get(Calendar.YEAR),(calendar2.get(Calendar.MONTH)+1),calendar2.get(Calendar.DAY_OF_MONTH),calendar2.get(Calendar.HOUR_OF_DAY),0,this).show();
                break;
            case R.id.submit:
                // Both strings stay null until a date is picked, and a lunar date that fails to
                // convert nulls them again, so submit stops here with a toast.
                if(TextUtils.isEmpty(str_startTime)) {
                    toast("请输入开始时间");
                    return;
                }
                if(TextUtils.isEmpty(str_endTime)) {
                    toast("请输入结束时间");
                    return;
                }

                // Any type other than 宜, including 忌, sends 1.
                if (type.equals("宜")) {
                    WnlJx(0, name, str_startTime, str_endTime);
                }else {
                    WnlJx(1, name, str_startTime, str_endTime);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateTimeSet(int type, int year, int month, int day,int hour,boolean leapMonth) {
        if (flag.equals("start")) {
            if (type==0){
                tv_startTime.setText("公历"+year+"年"+ month+"月"+day+"日"+hour+"时");
                String nian=year+"";
                // Month and day are zero-padded to two digits: month 3 and day 12 give "03" and
                // "12", so the string ends in -03-12, while 11 stays "11".
                String yue= month>9?month+"":"0"+month;
                String ri= day>9?day+"":"0"+day;
                str_startTime=nian+"-"+yue+"-"+ri;
            }else{
                if (leapMonth) {
                    tv_startTime.setText("农历" + year + "年" + month + "闰月" + day + "日" + hour + "时");
                }else {
                    tv_startTime.setText("农历" + year + "年" + month + "月" + day + "日" + hour + "时");
                }
                // If conversion fails, the label above is already updated and str_startTime is
                // cleared, so submit rejects it.
                try {
                    // lunarToSolar turns the lunar date, leap flag included, into a Calendar; its
                    // MONTH is zero-based, hence the +1 below.
                    Calendar calendar = luozhuangLunar.lunarToSolar(year,month,day, leapMonth);
                    String nian = calendar.get(Calendar.YEAR) + "";
                    String yue = calendar.get(Calendar.MONTH)+1 > 9 ? (calendar.get(Calendar.MONTH)+1) + "" : "0" + (calendar.get(Calendar.MONTH)+1);
                    String ri = calendar.get(Calendar.DAY_OF_MONTH) > 9 ? calendar.get(Calendar.DAY_OF_MONTH) + "" : "0" + calendar.get(Calendar.DAY_OF_MONTH);
                    str_startTime = nian + "-" + yue + "-" + ri;
                } catch (Exception e) {
                    // 农历无法转换时清空开始时间
                    str_startTime = null;
                }
            }
        }else if(flag.equals("end")){
            if (type==0){
                tv_endTime.setText("公历"+year+"年"+ month+"月"+day+"日"+hour+"时");
                String nian=year+"";
                String yue= month>9?month+"":"0"+month;
                String ri= day>9?day+"":"0"+day;
                str_endTime=nian+"-"+yue+"-"+ri;
            }else{
                if (leapMonth) {
                    tv_endTime.setText("农历" + year + "年" + month + "闰月" + day + "日" + hour + "时");
                }else {
                    tv_endTime.setText("农历"+year+"年"+ month+"月"+day+"日"+hour+"时");
                }
                // Same as the start branch. On failure str_endTime is cleared.
                try {
                    Calendar calendar= luozhuangLunar.lunarToSolar(year,month,day, leapMonth);
                    String nian=calendar.get(Calendar.YEAR)+"";
                    String yue= calendar.get(Calendar.MONTH)+1>9?(calendar.get(Calendar.MONTH)+1)+"":"0"+(calendar.get(Calendar.MONTH)+1);
                    String ri= calendar.get(Calendar.DAY_OF_MONTH)>9? calendar.get(Calendar.DAY_OF_MONTH)+"":"0"+ calendar.get(Calendar.DAY_OF_MONTH);
                    str_endTime=nian+"-"+yue+"-"+ri;
                } catch (Exception e) {
                    // 农历无法转换时清空结束时间
                    str_endTime = null;
                }
            }
        }
    }

    @Override
    protected void initView(View view) {
        initViews(view);
    }

    /**
     * 获取吉日详情
     */
    private void WnlXs(String name) {
        // Progress shows before the request; both callbacks hide it.
        showProgress("");
        RequestCenter.newInstance().WnlXs(getActivity(),name, new DisposeDataListener() {
            @Override
            public void onSuccess(Object respObj) {
                // If the activity is gone or finishing when the response arrives, the callback
                // returns before touching any view.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideProgress();
                mRespWnljs = (RespWnljs) respObj;
                // Only the first item's annotation is used; an empty or null list leaves the bare
                // name.
                if (mRespWnljs.getDataList() != null && mRespWnljs.getDataList().size() > 0) {
                    // The label becomes the name, a full-width colon, then the annotation.
                    tv_name.setText(JiriDetailFragment.this.name+"："+((RespWnljs.Wnljs) mRespWnljs.getDataList().get(0)).getAnnotation());

                }

            }
            @Override
            public void onFailure(Object respObj) {
                hideProgress();
            }
        }, RespWnljs.class);
    }
    /**
     * 宜忌计算基本
     */
    private void WnlJx( int type,String name ,String startTime ,String endTime) {
        showProgress("");
        // The request carries the 0 or 1 type, the name and the two date strings, and the response
        // is parsed as RespWnl.
        RequestCenter.newInstance().WnlJx(getActivity(),type,name,startTime,endTime, new DisposeDataListener() {
            @Override
            public void onSuccess(Object respObj) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideProgress();
                respWnl = (RespWnl) respObj;
                ArrayList<RespWnl.WnlBean> wnlBeanArrayList = respWnl.getDataList();
                // An empty or null list keeps the rows from the previous query on screen.
                if(wnlBeanArrayList != null && wnlBeanArrayList.size()>0){
                    wnlAdapter.setData(wnlBeanArrayList);
                }
            }
            @Override
            public void onFailure(Object respObj) {
                hideProgress();
            }
        }, RespWnl.class);
    }
    RespWnl respWnl;

    class WnlAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        private Activity mContext;

        /**
         * Null until the first successful query; getCount treats null as zero rows.
         */
        ArrayList<RespWnl.WnlBean> data;

        public ArrayList<RespWnl.WnlBean> getData() {
            return data;
        }

        public void setData(ArrayList<RespWnl.WnlBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public WnlAdapter(Activity context) {
            this.mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the bean.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ItemViewHolder holder;
            if (view == null) {
                view = mInflater.inflate(R.layout.list_item_yi,null);
                holder = new ItemViewHolder();
                holder.tv_riqi = (TextView) view.findViewById(R.id.tv_riqi);
                holder.tv_week = (TextView) view.findViewById(R.id.tv_week);
                holder.tv_nongli = (TextView) view.findViewById(R.id.tv_nongli);
                holder.tv_ganzhi = (TextView) view.findViewById(R.id.tv_ganzhi);
                holder.tv_ji = (TextView) view.findViewById(R.id.tv_ji);
                holder.tv_xiong = (TextView) view.findViewById(R.id.tv_xiong);
                holder.rl_content =(LinearLayout) view.findViewById(R.id.rl_content);
                view.setTag(holder);
            } else {
                holder = (ItemViewHolder) view.getTag();
            }
            // The ListView calls getView only for positions below getCount, so data is non-null
            // here.
            final RespWnl.WnlBean wnlBean = data.get(i);

            // Appending "" makes a null result show as the text "null" rather than throwing.
            final String rqstr=TimeUtil.formatTimeWn2(wnlBean.getRiqi())+"";
            holder.tv_riqi.setText(rqstr);

            String weekstr=wnlBean.getWeek()+"";
            holder.tv_week.setText(weekstr);

            holder.tv_nongli.setText(wnlBean.getNongli()+"");
            holder.tv_ganzhi.setText(wnlBean.getGanzhi()+"");
            // tv_ji receives the getYi value and tv_xiong receives getJi.
            holder.tv_ji.setText(wnlBean.getYi()+"");
            holder.tv_xiong.setText(wnlBean.getJi()+"");

            // Saturday and Sunday rows colour the date and weekday with txtscolor; both colours
            // are set on every bind so a reused row never keeps the weekend colour.
            if(weekstr.equals("星期天")||weekstr.equals("星期六")){
                holder.tv_week.setTextColor(mContext.getResources().getColor(R.color.txtscolor));
                holder.tv_riqi.setTextColor(mContext.getResources().getColor(R.color.txtscolor));
            }else{
                holder.tv_week.setTextColor(mContext.getResources().getColor(R.color.txtcolor));
                holder.tv_riqi.setTextColor(mContext.getResources().getColor(R.color.txtcolor));
            }

            holder.rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent();
                    // The row passes its formatted date string as the "time" extra to WnlActivity.
                    intent.putExtra("time",rqstr);
                    intent.setClass(mContext, WnlActivity.class);
                    mContext.startActivity(intent);
                }
            });
            return view;
        }

        class ItemViewHolder {
            TextView tv_riqi,tv_week,tv_nongli,tv_ganzhi,tv_ji,tv_xiong;
            LinearLayout rl_content;
        }

    }
}
