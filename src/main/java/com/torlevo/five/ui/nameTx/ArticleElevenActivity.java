/*
 * Shows a grid of names read from one table of a local SQLite database, chosen by intent extras.
 * onCreate reads the surname, title, table name and a query value from the intent and picks one of
 * two adapters by table name. It then shows a progress indicator and asks DBNameSourse to install
 * the database. The install callback hides the progress, takes the database, loads names through
 * NameDb and feeds them to whichever adapter was chosen. Tapping an item, except in three
 * paired-name tables, opens NameResultActivity with the tapped text, and the database handle is
 * closed in onDestroy.
 */
package com.torlevo.five.ui.nameTx;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.sqllite.name.DBNameSourse;
import com.torlevo.five.sqllite.name.Name;
import com.torlevo.five.sqllite.name.NameDb;
import com.torlevo.five.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ArticleElevenActivity extends BaseActivity {

    private GridView gv;
    private DataAdapter mAdapter;
    private DataAdapter2 mAdapter2;
    ArrayList<Name> names;
    public SQLiteDatabase db;
    public String xing_str;
    private Button next;
    /**
     * These defaults are replaced in onCreate by intent extras, and getStringExtra yields null
     * when an extra is absent.
     */
    private String limerick="金";
    private String name="";
    private String  tableName="articleEleven";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // db stays null until the install callback runs, so this guard covers leaving the screen
        // before installation finishes.
        if (db!=null){
            db.close();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makenameresult);
        //接收传递过来的姓字和字行
        xing_str=getIntent().getStringExtra("xing");
        name=getIntent().getStringExtra("name");
        // This extra must be present, since tableName is dereferenced with equals right below.
        tableName=getIntent().getStringExtra("tableName");
        limerick=getIntent().getStringExtra("limerick");
        next=(Button)findViewById(R.id.next);
        next.setVisibility(View.GONE);
        gv =(GridView) findViewById(R.id.gv);

        // The four tables listed here get DataAdapter2's single-column rows with an explanation
        // line; every other table gets DataAdapter's three-column grid of bare names. Only one
        // adapter is created, so the same test is repeated wherever an adapter is used.
        if(tableName.equals("articleOne")||tableName.equals("articleSeven")||tableName.equals("articleEight")||tableName.equals("articleNine")){
            mAdapter2=new DataAdapter2(this);
            gv.setAdapter(mAdapter2);
            gv.setNumColumns(1);
        }else{
            //设置适配器
            mAdapter=new DataAdapter(this);
            gv.setAdapter(mAdapter);
            gv.setNumColumns(3);//设置列数
        }
        showProgress("");
        setToolbar(name);
        //创建数据库
        if (db==null){
            final DBNameSourse dBNameSourse=new DBNameSourse(this,R.raw.name);
            dBNameSourse.setOnDBInstalledListener(new DBNameSourse.OnDBInstalledListener() {
                @Override
                public void OnDBInstalled() {
                    // Runs once the database is installed; setDatas calls notifyDataSetChanged, so
                    // the grid fills without further work.
                    hideProgress();
                    db=dBNameSourse.getDataBase();
                    if (db!=null){
                        // Loads rows of tableName, passing limerick to NameDb unchanged.
                        names = NameDb.getInstance(ArticleElevenActivity.this).getNames(db, tableName, limerick);
                        // Same four-table test as when the adapter was attached, so names reach
                        // the adapter that actually exists; the other field is null.
                        if(tableName.equals("articleOne")||tableName.equals("articleSeven")||tableName.equals("articleEight")||tableName.equals("articleNine")){
                            mAdapter2.setDatas(names);
                        }else{
                            mAdapter.setDatas(names);//刷新数据显示
                        }
                    }
                }
            });
            dBNameSourse.InstallDatabase();
        }
        // The three paired-name tables get no click listener; articleOne uses DataAdapter2 but
        // stays clickable.
        if (!tableName.equals("articleSeven")&&!tableName.equals("articleEight")&&!tableName.equals("articleNine"))
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent=new Intent();
                // The extra is the displayed text of the tapped row, read back from its demoName
                // view, so it already carries the surname prefix.
                intent.putExtra("txname", ((TextView)view.findViewById(R.id.demoName)).getText().toString());
                intent.setClass(ArticleElevenActivity.this,NameResultActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Holds the list passed to setDatas; getCount returns 0 while that list is null, so the grid
     * can be attached before the database has loaded.
     */
    class DataAdapter extends BaseAdapter{
        private List<Name> datas;
        String itemname="";
        private LayoutInflater mInflater;
        public DataAdapter(Context context){
            mInflater=LayoutInflater.from(context);
        }

        public List<Name> getDatas() {
            return datas;
        }
        public void setDatas(List<Name> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return datas!=null?datas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
//每一个试图的映射
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            //声明一个试图
            View view;

            //声明一个视图持有者
            ViewHolder viewHolder;

            // Rows are recycled: a row is inflated and its ViewHolder stored as the tag only when
            // convertView is null, and a recycled row reuses the holder from its tag, which avoids
            // findViewById on every bind.
            if (convertView==null){
                //第三个参数是指定容器，在第一次布局没有数据的情况下作为容器；
                //有数据的情况下将数据再回去；
                viewHolder=new ViewHolder();

                view=mInflater.inflate(R.layout.list_namegrid_item, parent, false);
                //把这个试图的各个控件管理对象管理起来，然后放在view里
                viewHolder.name=(TextView)view.findViewById(R.id.demoName);
                //把viewHolder绑定到view上；
                view.setTag(viewHolder);
            }else{
                view =convertView;
//                从view中拿出数据；
                viewHolder=(ViewHolder)view.getTag();
            }
//            为各个控制器赋值；
            Name name=datas.get(position);
            // articleThirteen rows show the word column and every other table the name column,
            // each trimmed and prefixed with the surname; with surname "A" and name " B " the row
            // shows "AB".
            switch (tableName) {
                case "articleThirteen":
                    // itemname is an adapter field but is rewritten before each use, so no value
                    // carries over between rows.
                    itemname = xing_str + name.getWord().trim();
                    break;
                default:
                    itemname = xing_str + name.getName().trim();
                    break;
            }

            viewHolder.name.setText(itemname);

            return view;
        }
        class ViewHolder{
            //里面放一组控制器；
            TextView name;

        }
    }

    /**
     * Same recycling and null-list handling as DataAdapter, but each row also fills a second
     * TextView with the record's explanation.
     */
    class DataAdapter2 extends BaseAdapter{
        private List<Name> datas;
        String itemname="";
        private LayoutInflater mInflater;
        public DataAdapter2(Context context){
            mInflater=LayoutInflater.from(context);
        }

        public List<Name> getDatas() {
            return datas;
        }
        public void setDatas(List<Name> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return datas!=null?datas.size() : 0;
        }
        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
//每一个试图的映射
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            //声明一个试图
            View view;

            //声明一个视图持有者
            DataAdapter2.ViewHolder viewHolder;

            if (convertView==null){
                //第三个参数是指定容器，在第一次布局没有数据的情况下作为容器；
                //有数据的情况下将数据再回去；
                viewHolder=new DataAdapter2.ViewHolder();

                view=mInflater.inflate(R.layout.list_namegrid2_item, parent, false);
                //把这个试图的各个控件管理对象管理起来，然后放在view里
                viewHolder.name=(TextView)view.findViewById(R.id.demoName);
                viewHolder.tv_explain=(TextView)view.findViewById(R.id.tv_explain);

                //把viewHolder绑定到view上；
                view.setTag(viewHolder);
            }else{

                view =convertView;
//                从view中拿出数据；
                viewHolder=(DataAdapter2.ViewHolder)view.getTag();
            }
//            为各个控制器赋值；
            Name name=datas.get(position);
            // For the three paired tables each row stacks two surname-prefixed names on separate
            // lines; surname "A" with names "B" and "C" gives "AB\nAC". articleOne, the fourth
            // table routed here, shows one name.
            if (tableName.equals("articleSeven")||tableName.equals("articleEight")||tableName.equals("articleNine")){
                itemname=xing_str + name.getNameOne().trim() + "\n" + xing_str + name.getNameTwo().trim();
            }else{
                itemname=xing_str+name.getName().trim();
            }
            viewHolder.name.setText(itemname);
            // The explanation is shown exactly as stored, without trimming.
            viewHolder.tv_explain.setText(name.getExplain());
            return view;
        }
        class ViewHolder{
            //里面放一组控制器；
            TextView name;
            TextView tv_explain;
        }
    }
}
