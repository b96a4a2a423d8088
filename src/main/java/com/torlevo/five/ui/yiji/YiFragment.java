/*
 * Shows five grids of text cells, each filled from its own string-array resource, and opens a
 * time-selection screen for whichever cell is tapped. initView pairs each grid with its own
 * DataAdapter, and the adapters start empty. A Handler then fills all five adapters 200 ms later,
 * and each one redraws on its own through notifyDataSetChanged. A tap passes the cell's text, with
 * fixed flag and type strings, to NormalFragmentActivity.
 */
package com.torlevo.five.ui.yiji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.widget.MyGridView;

public class YiFragment extends BaseFragment {

  View mRootView;

  /**
   * Grid and adapter pair up by number in initView: 1 hunyi, 2 shenghuo, 3 gongshang, 4 jianzhu, 5
   * jishi.
   */
  private MyGridView gv_hunyi;
  private MyGridView gv_shenghuo;
  private MyGridView gv_gongshang;
  private MyGridView gv_jianzhu;
  private MyGridView gv_jishi;
  private DataAdapter mDataAdapter1;
  private DataAdapter mDataAdapter2;
  private DataAdapter mDataAdapter3;
  private DataAdapter mDataAdapter4;
  private DataAdapter mDataAdapter5;
  private String[] yijis;

  public static YiFragment newInstance() {
    return new YiFragment();
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    mRootView = super.onCreateView(inflater, container, savedInstanceState);

    return mRootView;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // In the fragment lifecycle onCreate runs before onCreateView, so the inherited layout field
    // is already set when super.onCreateView runs.
    layout = R.layout.yifragment;

  }

  @Override
  protected void initView(View view) {
    gv_hunyi = (MyGridView) view.findViewById(R.id.gv_hunyi);
    gv_shenghuo = (MyGridView) view.findViewById(R.id.gv_shenghuo);
    gv_gongshang = (MyGridView) view.findViewById(R.id.gv_gongshang);
    gv_jianzhu = (MyGridView) view.findViewById(R.id.gv_jianzhu);
    gv_jishi = (MyGridView) view.findViewById(R.id.gv_jishi);


    // Each adapter keeps the host activity. It uses it both to inflate cells and to start the next
    // activity when a cell is tapped.
    mDataAdapter1 = new DataAdapter(getActivity());
    gv_hunyi.setAdapter(mDataAdapter1);

    mDataAdapter2 = new DataAdapter(getActivity());
    gv_shenghuo.setAdapter(mDataAdapter2);

    mDataAdapter3 = new DataAdapter(getActivity());
    gv_gongshang.setAdapter(mDataAdapter3);

    mDataAdapter4 = new DataAdapter(getActivity());
    gv_jianzhu.setAdapter(mDataAdapter4);

    mDataAdapter5 = new DataAdapter(getActivity());
    gv_jishi.setAdapter(mDataAdapter5);
    // Fill the grids shortly after the view has been set up
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // The fragment can be detached during the 200 ms wait. getActivity() then returns null and
        // the resources cannot be reached, so the grids stay empty.
        if (getActivity() == null) {
          return;
        }


        // setYijis calls notifyDataSetChanged, so each grid shows its array as soon as it is set.
        mDataAdapter1.setYijis(getActivity().getResources().getStringArray(R.array.yiji_hunyi));
        mDataAdapter2.setYijis(getActivity().getResources().getStringArray(R.array.yiji_shenghuo));
        mDataAdapter3.setYijis(getActivity().getResources().getStringArray(R.array.yiji_gongshang));
        mDataAdapter4.setYijis(getActivity().getResources().getStringArray(R.array.yiji_jianzhu));
        mDataAdapter5.setYijis(getActivity().getResources().getStringArray(R.array.yiji_jishi));


      }
    }, 200);


  }

  /**
   * Caches a cell's TextView in the view's tag, so a recycled cell skips findViewById.
   */
  static class ViewHolder {
    TextView name;
  }

  class DataAdapter extends BaseAdapter {

    LayoutInflater inflater = null;
    Activity activity;
    String[] yijis;

    public DataAdapter(Activity activity) {

      this.activity = activity;
      inflater = LayoutInflater.from(activity);
    }

    public String[] getYijis() {
      return yijis;
    }

    public void setYijis(String[] yijis) {
      this.yijis = yijis;
      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      // yijis is null until the delayed fill runs, and a count of 0 keeps the grid empty in the
      // meantime.
      return yijis == null ? 0 : yijis.length;
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      if (convertView == null) {
        // A fresh cell gets a new holder stored as its tag, and a recycled convertView reads that
        // holder back in the else branch.
        convertView = inflater.inflate(R.layout.yiji_item, null);
        holder = new ViewHolder();
        holder.name = (TextView) convertView.findViewById(R.id.name);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      // obj is final so the click listener can capture it. For example, the cell at position 2
      // sends yijis[2] as the "name" extra.
      final  String obj = yijis[position];
      holder.name.setText(obj);

      // Colour and background are set on every bind, so a recycled cell never keeps a different
      // look.
      holder.name.setTextColor(0xffeb8042);
      holder.name.setBackgroundResource(R.drawable.btn_yi);


      // A new listener replaces the old one on each bind, so a recycled cell always launches with
      // the text it currently shows.
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {


          // The receiving activity gets three string extras: "flag", "name" (the tapped text) and
          // "type".
          Intent intent = new Intent();
          intent.putExtra("flag", "选择时间");
          intent.putExtra("name", obj);
          intent.putExtra("type", "宜");
          intent.setClass(activity, NormalFragmentActivity.class);

          activity.startActivity(intent);






        }
      });
      return convertView;
    }
  }


}
