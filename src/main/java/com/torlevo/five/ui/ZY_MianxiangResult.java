/*
 * Builds one text block from the face-reading choices in the datas extra. Each Item becomes its
 * bracketed Chinese type name followed by its explanation, and entries are separated by blank
 * lines. An absent or empty list shows a prompt to go back and choose.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.model.Item;

import java.util.ArrayList;

/**
 * 面相分析 result: the explanation of each feature chosen in ZY_MianxiangActivity (extra "datas",
 * 0 to 5 items in step order).
 */
public class ZY_MianxiangResult extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zy_mianxiangresult);
        setToolbar("面相分析结果");
        @SuppressWarnings("unchecked")
        ArrayList<Item> datas = (ArrayList<Item>) getIntent().getSerializableExtra("datas");
        StringBuilder sb = new StringBuilder();
        if (datas != null) {
            for (Item item : datas) {
                sb.append("【").append(typeName(item.getType())).append("】").append(item.getExplain()).append("\n\n");
            }
        }
        TextView tv_result = (TextView) findViewById(R.id.tv_result);
        // The length is checked before trim, and trim then removes the blank lines that follow the
        // last entry.
        tv_result.setText(sb.length() > 0 ? sb.toString().trim() : "您还没有选择任何面相，请返回选择。");
    }

    private String typeName(String type) {
        switch (type) {
            case "face":
                return "脸型";
            case "eyebrow":
                return "眉型";
            case "eye":
                return "眼型";
            case "nose":
                return "鼻型";
            default:
                // Every type other than the four cases above falls through to here, so an
                // unrecognised type is also labelled 嘴型.
                return "嘴型";
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
