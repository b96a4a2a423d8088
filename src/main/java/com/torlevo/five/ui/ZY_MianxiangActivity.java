/*
 * Runs a five-step picker where the user chooses a face, eyebrow, eye, nose and mouth item, then
 * opens ZY_MianxiangResult with the choices. onCreate parses an XML asset into Item objects and
 * splits them by type into five lists. One GridView adapter is switched between those lists as the
 * step counter pos moves under the previous and next buttons. The fields item1 to item5, flag1 to
 * flag5 and pos1 to pos5 hold each step's chosen item, its toggle state and the grid index to
 * scroll back to. The adapter reads pos both when drawing the check mark and when recording a tap.
 * goResult collects the chosen items and passes them on.
 */
package com.torlevo.five.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.model.Item;
import com.torlevo.five.util.InputStreamTools;
import com.torlevo.five.xmlAdapter.XmlDOMUtil_mx;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ZY_MianxiangActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;
    private Button btn_pre, btn_result, btn_next;
    private GridView lv_data;
    private DataAdapter dataAdapter;
    /**
     * Holds the full parsed list once onCreate replaces it; datas1 to datas5 are the per-type
     * subsets in step order: face, eyebrow, eye, nose, mouth.
     */
    private ArrayList<Item> datas = new ArrayList<Item>();
    private ArrayList<Item> datas1 = new ArrayList<Item>();
    private ArrayList<Item> datas2 = new ArrayList<Item>();
    private ArrayList<Item> datas3 = new ArrayList<Item>();
    private ArrayList<Item> datas4 = new ArrayList<Item>();
    private ArrayList<Item> datas5 = new ArrayList<Item>();
    private XmlDOMUtil_mx xmlDOMUtil_mx;
    /**
     * Current step, kept between 1 and 5 by onClick; it starts at 1 to match the face list that
     * onCreate shows first.
     */
    private int pos = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zymianxiang);
        initViews();
        // Declared outside the try so the finally block can reach the stream whether opening or
        // parsing succeeded or threw.
        InputStream is = null;
        try {
            is = this.getAssets().open("db/data_mianxiang.xml");
            datas = xmlDOMUtil_mx.parserXml(is);
            // Each item lands in at most one list, matched by exact, case-sensitive type string;
            // an item whose type matches none of the five appears in no step.
            for (Item item : datas) {
                if (item.getType().equals("face")) {
                    datas1.add(item);
                }
                if (item.getType().equals("eyebrow")) {
                    datas2.add(item);
                }
                if (item.getType().equals("eye")) {
                    datas3.add(item);
                }
                if (item.getType().equals("nose")) {
                    datas4.add(item);
                }
                if (item.getType().equals("mouth")) {
                    datas5.add(item);
                }
            }
            // Only the step-one list is shown at first. On an IOException this line is skipped, so
            // the adapter keeps its initial empty list and the grid stays empty.
            dataAdapter.setItems(datas1);
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            InputStreamTools.closeQuietly(is);
        }
        // Set after the try block, so the step-one title appears even when loading failed.
        tv_title.setText("一、请选择对应的脸型");
    }

    private void initViews() {
        setToolbar("面相分析");
        lv_data = (GridView) findViewById(R.id.lv_data);
        // The adapter must exist before onCreate calls setItems, which is why onCreate calls
        // initViews before reading the asset.
        dataAdapter = new DataAdapter(this);
        lv_data.setAdapter(dataAdapter);

        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_pre = (Button) findViewById(R.id.btn_pre);
        btn_result = (Button) findViewById(R.id.btn_result);
        btn_next = (Button) findViewById(R.id.btn_next);
        // All three buttons share the activity's onClick, which tells them apart by view id.
        btn_pre.setOnClickListener(this);
        btn_result.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.normal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow closes this screen; the superclass handler is still called
        // afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Per-step selection state: itemN is the chosen item or null, flagN records that a choice is
     * active, and posN is the grid index of the last item chosen, used for scrolling back to it.
     */
    private Item item1, item2, item3, item4, item5;
    private boolean flag1, flag2, flag3, flag4, flag5;
    private int pos1, pos2, pos3, pos4, pos5;

    /**
     * Draws one step's items as grid cells and records taps into the step fields selected by the
     * outer pos.
     */
    class DataAdapter extends BaseAdapter {

        List<Item> items = new ArrayList<Item>();
        private Activity mContext;
        private LayoutInflater mInflater;

        public DataAdapter(Activity context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        public List<Item> getItems() {
            return items;
        }

        /**
         * Stores the given list reference rather than a copy, then asks the grid to redraw with
         * it.
         */
        public void setItems(List<Item> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list, so the grid shows nothing instead of failing.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = mInflater.inflate(R.layout.list_item_mianxiang2, null);
                holder = new ViewHolder();
                holder.img_item = (ImageView) view.findViewById(R.id.img_item);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.img_select = (ImageView) view.findViewById(R.id.img_select);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final Item item = items.get(i);
            final Resources r = mContext.getResources();
            String string = item.getImg();
            // The drawable is looked up by name as "mx_" plus the item's img value; for example
            // img "a1" gives the drawable mx_a1. getIdentifier returns 0 when no such drawable
            // exists.
            holder.img_item.setBackgroundResource(r.getIdentifier("mx_" + string, "drawable", mContext.getPackageName()));
            holder.tv_name.setText(item.getName());

            // The check mark shows only when the current step's chosen item has the same name as
            // this cell's item. Names are compared, not object references, so two items sharing a
            // name in one list would both appear marked.
            switch (pos) {
                case 1:
                    if (item1 != null) {
                        if (item1.getName().equals(item.getName())) {
                            holder.img_select.setVisibility(View.VISIBLE);
                        } else {
                            holder.img_select.setVisibility(View.GONE);
                        }
                    } else {
                        holder.img_select.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (item2 != null) {
                        if (item2.getName().equals(item.getName())) {
                            holder.img_select.setVisibility(View.VISIBLE);
                        } else {
                            holder.img_select.setVisibility(View.GONE);
                        }
                    } else {
                        holder.img_select.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if (item3 != null) {
                        if (item3.getName().equals(item.getName())) {
                            holder.img_select.setVisibility(View.VISIBLE);
                        } else {
                            holder.img_select.setVisibility(View.GONE);
                        }
                    } else {
                        holder.img_select.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    if (item4 != null) {
                        if (item4.getName().equals(item.getName())) {
                            holder.img_select.setVisibility(View.VISIBLE);
                        } else {
                            holder.img_select.setVisibility(View.GONE);
                        }
                    } else {
                        holder.img_select.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    if (item5 != null) {
                        if (item5.getName().equals(item.getName())) {
                            holder.img_select.setVisibility(View.VISIBLE);
                        } else {
                            holder.img_select.setVisibility(View.GONE);
                        }
                    } else {
                        holder.img_select.setVisibility(View.GONE);
                    }
                    break;
            }

            // A new listener is attached on every bind, replacing the one from the recycled view's
            // previous row, so the captured item and i always match this cell.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (pos) {
                        // Example on step 1 with nothing chosen: tapping index 3 sets item1 to
                        // that item, flag1 to true and pos1 to 3. Tapping index 3 again finds the
                        // same name with flag1 true, so it clears item1 and flag1 while pos1 stays
                        // 3. Tapping index 5 instead replaces the choice and sets pos1 to 5.
                        case 1:
                            if (item1 != null) {
                                if (item1.getName().equals(item.getName())) {
                                    if (!flag1) {
                                        flag1 = true;
                                        item1 = item;
                                        pos1 = i;
                                    } else {
                                        flag1 = false;
                                        item1 = null;
                                    }
                                } else {
                                    flag1 = true;
                                    item1 = item;
                                    pos1 = i;
                                }
                            } else {
                                flag1 = true;
                                item1 = item;
                                pos1 = i;
                            }
                            break;
                        case 2:
                            if (item2 != null) {
                                if (item2.getName().equals(item.getName())) {
                                    if (!flag2) {
                                        flag2 = true;
                                        item2 = item;
                                        pos2 = i;
                                    } else {
                                        flag2 = false;
                                        item2 = null;
                                    }
                                } else {
                                    flag2 = true;
                                    item2 = item;
                                    pos2 = i;
                                }
                            } else {
                                flag2 = true;
                                item2 = item;
                                pos2 = i;
                            }
                            break;
                        case 3:
                            if (item3 != null) {
                                if (item3.getName().equals(item.getName())) {
                                    if (!flag3) {
                                        flag3 = true;
                                        item3 = item;
                                        pos3 = i;
                                    } else {
                                        flag3 = false;
                                        item3 = null;
                                    }
                                } else {
                                    flag3 = true;
                                    item3 = item;
                                    pos3 = i;
                                }
                            } else {
                                flag3 = true;
                                item3 = item;
                                pos3 = i;
                            }
                            break;
                        case 4:
                            if (item4 != null) {
                                if (item4.getName().equals(item.getName())) {
                                    if (!flag4) {
                                        flag4 = true;
                                        item4 = item;
                                        pos4 = i;
                                    } else {
                                        flag4 = false;
                                        item4 = null;
                                    }
                                } else {
                                    flag4 = true;
                                    item4 = item;
                                    pos4 = i;
                                }
                            } else {
                                flag4 = true;
                                item4 = item;
                                pos4 = i;
                            }
                            break;
                        case 5:
                            if (item5 != null) {
                                if (item5.getName().equals(item.getName())) {
                                    if (!flag5) {
                                        flag5 = true;
                                        item5 = item;
                                        pos5 = i;
                                    } else {
                                        flag5 = false;
                                        item5 = null;
                                    }
                                } else {
                                    flag5 = true;
                                    item5 = item;
                                    pos5 = i;
                                }
                            } else {
                                flag5 = true;
                                item5 = item;
                                pos5 = i;
                            }
                            break;
                    }
                    // Redraws every cell so the check mark moves to the new choice or disappears.
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                // Going back stops at step 1; the toast and early return leave the title and grid
                // unchanged.
                if (pos != 1) {
                    pos--;
                } else {
                    toast("前面没有题目了");
                    return;
                }
                // After pos changes, this shows the new step's title and list and scrolls to that
                // step's last chosen index. posN starts at 0, so a step with no earlier choice
                // scrolls to the top.
                switch (pos) {
                    case 1:
                        tv_title.setText("一、请选择对应的脸型");
                        dataAdapter.setItems(datas1);
                        lv_data.requestFocus();
                        lv_data.smoothScrollToPosition(pos1);
                        break;
                    case 2:
                        tv_title.setText("二、请选择对应的眉型");
                        dataAdapter.setItems(datas2);
                        lv_data.requestFocus();
                        lv_data.smoothScrollToPosition(pos2);
                        break;
                    case 3:
                        tv_title.setText("三、请选择对应的眼型");
                        dataAdapter.setItems(datas3);
                        lv_data.requestFocus();
                        lv_data.smoothScrollToPosition(pos3);
                        break;
                    case 4:
                        tv_title.setText("四、请选择对应的鼻型");
                        dataAdapter.setItems(datas4);
                        lv_data.requestFocus();
                        lv_data.smoothScrollToPosition(pos4);
                        break;
                    case 5:
                        tv_title.setText("五、请选择对应的嘴型");
                        dataAdapter.setItems(datas5);
                        lv_data.requestFocus();
                        lv_data.smoothScrollToPosition(pos5);
                        break;
                }
                break;
            // Results can be requested from any step and include only the choices made so far.
            case R.id.btn_result:
                goResult();
                break;
            case R.id.btn_next:
                // Pressing next on step 5 opens the results instead of advancing, and pos stays at
                // 5.
                if (pos != 5) {
                    pos++;
                } else {
                    goResult();
                    return;
                }
                switch (pos) {
                    case 1:
                        tv_title.setText("一、请选择对应的脸型");
                        dataAdapter.setItems(datas1);
                        lv_data.requestFocus();
                        lv_data.smoothScrollToPosition(pos1);
                        break;
                    case 2:
                        tv_title.setText("二、请选择对应的眉型");
                        dataAdapter.setItems(datas2);
                        lv_data.requestFocus();
                        lv_data.smoothScrollToPosition(pos2);
                        break;
                    case 3:
                        tv_title.setText("三、请选择对应的眼型");
                        dataAdapter.setItems(datas3);
                        lv_data.requestFocus();
                        lv_data.smoothScrollToPosition(pos3);
                        break;
                    case 4:
                        tv_title.setText("四、请选择对应的鼻型");
                        dataAdapter.setItems(datas4);
                        lv_data.requestFocus();
                        lv_data.smoothScrollToPosition(pos4);
                        break;
                    case 5:
                        tv_title.setText("五、请选择对应的嘴型");
                        dataAdapter.setItems(datas5);
                        lv_data.requestFocus();
                        lv_data.smoothScrollToPosition(pos5);
                        break;
                }
                break;
        }
    }

    private void goResult() {
        // Chosen items are added in step order, and steps without a choice are skipped. For
        // example, if only face and nose are chosen, the list is [face item, nose item], so list
        // positions do not map directly to steps.
        ArrayList<Item> list = new ArrayList<Item>();
        if (item1 != null) {
            list.add(item1);
        }
        if (item2 != null) {
            list.add(item2);
        }
        if (item3 != null) {
            list.add(item3);
        }
        if (item4 != null) {
            list.add(item4);
        }
        if (item5 != null) {
            list.add(item5);
        }
        Intent intent = new Intent();
        // The whole list travels in the intent under the key "datas".
        intent.putExtra("datas", list);
        intent.setClass(this, ZY_MianxiangResult.class);
        startActivity(intent);
    }

    /**
     * Caches the three child views of one grid cell so a recycled cell needs no further
     * findViewById calls.
     */
    class ViewHolder {
        ImageView img_item, img_select;
        TextView tv_name;
    }

}
