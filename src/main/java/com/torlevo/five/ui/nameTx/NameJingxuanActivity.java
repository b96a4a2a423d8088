/*
 * Lets the user pick a name category and opens ArticleElevenActivity for it. The intent carries
 * the typed surname, the category title, its table name and the chosen element filter. names and
 * tables are parallel arrays read at the clicked position. The spinner listener keeps limerick
 * current, so each click sends the latest choice.
 */
package com.torlevo.five.ui.nameTx;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * 好名精选: the user may enter a surname and a five-element filter, then picks a category; each
 * category is one table of the name database, listed by ArticleElevenActivity.
 */
public class NameJingxuanActivity extends BaseActivity {

    /**
     * names and tables must keep the same order, because one list position indexes both. tables
     * needs at least as many entries as names, since the list shows names.
     */
    private String[] names = {"好听的名字", "双胞胎男孩名字", "双胞胎女孩名字", "龙凤胎名字", "五行好名", "五行吉祥字"};
    private String[] tables = {"articleOne", "articleSeven", "articleEight", "articleNine", "articleEleven", "articleThirteen"};
    /**
     * Position 0 (不限) is turned into an empty limerick, and the other positions pass the element
     * character itself.
     */
    private String[] fives = {"不限", "金", "木", "水", "火", "土"};
    /** Empty means no filter; ArticleElevenActivity needs a non-null value. */
    private String limerick = "";
    private EditText et_xing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.namejingxuanactivity);
        setToolbar("好名精选");
        et_xing = (EditText) findViewById(R.id.et_xing);
        MaterialSpinner sp_five = (MaterialSpinner) findViewById(R.id.sp_five);
        sp_five.setItems(fives);
        sp_five.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Choosing 不限 after an element sets the filter back to empty instead of keeping
                // the old element.
                limerick = position == 0 ? "" : item;
            }
        });
        ListView lv_cate = (ListView) findViewById(R.id.lv_cate);
        lv_cate.setAdapter(new ArrayAdapter<String>(this, R.layout.list_starfeature_item, names));
        lv_cate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The surname is read and trimmed at click time, so it is empty when nothing was
                // typed.
                intent.putExtra("xing", et_xing.getText().toString().trim());
                intent.putExtra("name", names[position]);
                intent.putExtra("tableName", tables[position]);
                intent.putExtra("limerick", limerick);
                intent.setClass(NameJingxuanActivity.this, ArticleElevenActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
