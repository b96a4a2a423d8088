/*
 * Shows a reading for one birth moment, which arrives as year, month, day, hour and minute strings
 * plus a name and sex in the intent extras. onCreate binds the views, parses the date into ints
 * for Luozhuangdizhang.sound, and fills five content blocks from DataResult calls. It then calls
 * DataResult.birth_era and reads DataResult's static gongli, nongli, bazi and wuxing strings. Each
 * of these is split into four columns, and the element characters are counted into a summary line.
 * Sharing goes through the menu or five row layouts, and each path starts a ShareTask with the
 * application's shareStr and ll_content.
 */
package com.torlevo.five.ui.zysm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.Luozhuangdizhang;
import com.torlevo.five.sqllite.zysm.ZysmTimeUtil;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;

import java.util.Calendar;

public class CoreResult extends BaseActivity implements View.OnClickListener {
  private TextView f_scbz_txt_gong1;
  private TextView f_scbz_txt_gong2;
  private TextView f_scbz_txt_gong3;
  private TextView f_scbz_txt_gong4;
  private TextView f_scbz_txt_nong1;
  private TextView f_scbz_txt_nong2;
  private TextView f_scbz_txt_nong3;
  private TextView f_scbz_txt_nong4;
  private TextView f_scbz_txt_bazi1;
  private TextView f_scbz_txt_bazi2;
  private TextView f_scbz_txt_bazi3;
  private TextView f_scbz_txt_bazi4;
  private TextView f_scbz_txt_wux1;
  private TextView f_scbz_txt_wux2;
  private TextView f_scbz_txt_wux3;
  private TextView f_scbz_txt_wux4;
  private TextView f_scbz_txt_nayin1;
  private TextView f_scbz_txt_nayin2;
  private TextView f_scbz_txt_nayin3;
  private TextView f_scbz_txt_nayin4;
  private TextView f_scbz_txt_bzwxgs;




  private TextView tv_name;


  private TextView tv_sex;


  private TextView tv_shengxiao;


  private TextView tv_xingzuo;


  private TextView tv_brithDay;


  private TextView tv_age;


  private TextView mContent1;


  private TextView mContent2;


  private TextView mContent3;


  private TextView mContent4;


  private TextView mContent5;


  private RelativeLayout rl_pyq;


  private RelativeLayout rl_weixin;


  private RelativeLayout rl_qq;


  private RelativeLayout rl_qzone;


  private RelativeLayout rl_more;
  private LinearLayout ll_content;


  String year;

  String day;

  String month;

  String hour;

  String minute;

  Luozhuangdizhang mLuozhuangdizhang;
  private String[] nayins;
  /**
   * Element counters for the five element characters. They start at 0 and are raised only by the
   * loop in onCreate.
   */
  private int huoNum = 0;
  private int jinNum = 0;

  String mName = "";
  String mSex = "";
  private int muNum = 0;
  private int shuiNum = 0;
  private int tuNum = 0;

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
      case android.R.id.home:
        finish();
        break;
      case R.id.share:
        // Same ShareTask arguments as the rl_more row: no channel constant, only the text and the
        // content layout.
        new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content).execute("");

        break;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.coreresult);

    setToolbar("周易论命");

    // initView must come after setContentView, because findViewById searches the content view set
    // there.
    initView();
    Bundle bundle = getIntent().getExtras();
    // Every extra is a string. The five date fields must be numeric text for the parseInt calls
    // below and at later points.
    year = bundle.getString("syear");
    day = bundle.getString("sday");
    month = bundle.getString("smonth");
    hour = bundle.getString("shour");
    minute = bundle.getString("sminute");
    mName = bundle.getString("mName");
    mSex = bundle.getString("mSex");
    mLuozhuangdizhang = new Luozhuangdizhang();
    // If parsing or sound fails, the exception is caught and nayins stays null. The nayin views
    // are then skipped by the check further down.
    try {

      int year2 = Integer.parseInt(year);
      int month2 = Integer.parseInt(month);
      int day2 = Integer.parseInt(day);
      int hour2 = Integer.parseInt(hour);
      int minute2 = Integer.parseInt(minute);
      nayins = mLuozhuangdizhang.sound(year2, month2, day2, hour2,
              minute2);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // One try covers every view update. Views filled before a failing step keep their text, and
    // all later steps are skipped.
    try {
      mContent1.setText(DataResult.out_character(year, month, day, hour, minute));


      mContent2.setText(DataResult.in_character(year, month, day, hour, minute));


      mContent3.setText(DataResult.liunianyun(year, month, day, hour, minute));


      mContent4.setText(DataResult.shisheng(year, month, day, hour, minute));


      // Only this block is trimmed of leading and trailing whitespace.
      mContent5.setText(DataResult.kumahua(year, month, day, hour, minute).trim());


      // birth_era's return value is not used. The static fields read next are read only after this
      // call with the same five inputs.
      DataResult.birth_era(year, month, day, hour, minute);

      // Each string is split on two spaces. Indexes 0 to 3 are then read, so each must give at
      // least four pieces, one per column view.
      String[] gong = DataResult.gongli.split("  ");
      String[] nong = DataResult.nongli.split("  ");
      String[] bazi = DataResult.bazi.split("  ");
      String[] wuxin = DataResult.wuxing.split("  ");
      String shengxiao = DataResult.shengxiao;
      // The month number alone picks the season name used at the end of the summary.
      String sijie = ZysmTimeUtil.getJijie(Integer.parseInt(month));
      // The first character of the third wuxing piece goes into the summary as rizhu[0].
      char[] rizhu = wuxin[2].toCharArray();
      // All four pieces are joined and counted one character at a time. For example, "火土" "金水"
      // "木木" "土火" gives huo 2, jin 1, mu 2, shui 1, tu 2, and any other character is ignored.
      char[] wuxinResilt = (wuxin[0] + wuxin[1] + wuxin[2] + wuxin[3]).toCharArray();
      // Count how often each of the five elements appears
      for (int i = 0; i < wuxinResilt.length; i++) {
        if (("" + wuxinResilt[i]).equals("火")) {
          huoNum++;
        } else if (("" + wuxinResilt[i]).equals("金")) {
          jinNum++;
        } else if (("" + wuxinResilt[i]).equals("木")) {
          muNum++;
        } else if (("" + wuxinResilt[i]).equals("水")) {
          shuiNum++;
        } else if (("" + wuxinResilt[i]).equals("土")) {
          tuNum++;
        }
      }
      // Age is the current calendar year minus the birth year. Month and day are not compared, so
      // the result is the same before or after the birthday.
      int year2 = Calendar.getInstance().get(Calendar.YEAR);

      tv_name.setText("姓名：" + mName);


      tv_sex.setText("性别：" + mSex);


      tv_shengxiao.setText("属相：" + shengxiao);


      tv_xingzuo.setText("星座：" + TimeUtil.getConstellation(Integer.parseInt(month), Integer.parseInt(day)));


      tv_brithDay.setText("出生：" + year + "年" + month + "月" + day + "日" + hour + "时");


      tv_age.setText("今年：" + (year2 - Integer.parseInt(year)) + "岁");
      // The summary line joins the five counts, the zodiac sign, the first character of rizhu and
      // the season.
      String summaryStr = "    八字五行个数：" + huoNum+"个火,"
              +jinNum+"个金,"
              +muNum+"个木,"
              +shuiNum+"个水,"
              +tuNum+"个土"
              + ",本命属"+shengxiao
              + ",日主天干"+rizhu[0]+",生于"+sijie+"季。";


      f_scbz_txt_gong1.setText(gong[0]);
      f_scbz_txt_gong2.setText(gong[1]);
      f_scbz_txt_gong3.setText(gong[2]);
      f_scbz_txt_gong4.setText(gong[3]);
      f_scbz_txt_nong1.setText(nong[0]);
      f_scbz_txt_nong2.setText(nong[1]);
      f_scbz_txt_nong3.setText(nong[2]);
      f_scbz_txt_nong4.setText(nong[3]);


      f_scbz_txt_bazi1.setText(bazi[0]);
      f_scbz_txt_bazi2.setText(bazi[1]);
      f_scbz_txt_bazi3.setText(bazi[2]);
      f_scbz_txt_bazi4.setText(bazi[3]);

      f_scbz_txt_wux1.setText(wuxin[0]);
      f_scbz_txt_wux2.setText(wuxin[1]);
      f_scbz_txt_wux3.setText(wuxin[2]);
      f_scbz_txt_wux4.setText(wuxin[3]);
      f_scbz_txt_bzwxgs.setText(summaryStr);


      // nayins is null when the earlier parse or sound call failed. Otherwise indexes 0 to 3 fill
      // the four nayin views.
      if (nayins != null) {
        f_scbz_txt_nayin1.setText(nayins[0]);
        f_scbz_txt_nayin2.setText(nayins[1]);
        f_scbz_txt_nayin3.setText(nayins[2]);
        f_scbz_txt_nayin4.setText(nayins[3]);
      }
    } catch (Exception e) {

    }


  }

  @Override
  public void onClick(View v) {
    // Four rows pass a ShareTask channel constant. rl_more passes none, like the share menu item.
    switch (v.getId()) {
      case R.id.rl_pyq:
        new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_pyq).execute("");


        break;
      case R.id.rl_weixin:
        new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_weixin).execute("");


        break;
      case R.id.rl_qq:

        new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qq).execute("");


        break;
      case R.id.rl_qzone:

        new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qzone).execute("");


        break;
      case R.id.rl_more:

        new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content).execute("");


        break;
    }
  }

  /**
   * Binds every view this activity writes to. It also registers the activity as the click handler
   * for the five share rows, which route to onClick.
   */
  protected void initView() {

    f_scbz_txt_gong1 = (TextView) findViewById(R.id.f_scbz_txt_gong1);
    f_scbz_txt_gong2 = (TextView) findViewById(R.id.f_scbz_txt_gong2);
    f_scbz_txt_gong3 = (TextView) findViewById(R.id.f_scbz_txt_gong3);
    f_scbz_txt_gong4 = (TextView) findViewById(R.id.f_scbz_txt_gong4);
    f_scbz_txt_nong1 = (TextView) findViewById(R.id.f_scbz_txt_nong1);
    f_scbz_txt_nong2 = (TextView) findViewById(R.id.f_scbz_txt_nong2);
    f_scbz_txt_nong3 = (TextView) findViewById(R.id.f_scbz_txt_nong3);
    f_scbz_txt_nong4 = (TextView) findViewById(R.id.f_scbz_txt_nong4);
    f_scbz_txt_bazi1 = (TextView) findViewById(R.id.f_scbz_txt_bazi1);
    f_scbz_txt_bazi2 = (TextView) findViewById(R.id.f_scbz_txt_bazi2);
    f_scbz_txt_bazi3 = (TextView) findViewById(R.id.f_scbz_txt_bazi3);
    f_scbz_txt_bazi4 = (TextView) findViewById(R.id.f_scbz_txt_bazi4);
    f_scbz_txt_wux1 = (TextView) findViewById(R.id.f_scbz_txt_wux1);
    f_scbz_txt_wux2 = (TextView) findViewById(R.id.f_scbz_txt_wux2);
    f_scbz_txt_wux3 = (TextView) findViewById(R.id.f_scbz_txt_wux3);
    f_scbz_txt_wux4 = (TextView) findViewById(R.id.f_scbz_txt_wux4);
    f_scbz_txt_nayin1 = (TextView) findViewById(R.id.f_scbz_txt_nayin1);
    f_scbz_txt_nayin2 = (TextView) findViewById(R.id.f_scbz_txt_nayin2);
    f_scbz_txt_nayin3 = (TextView) findViewById(R.id.f_scbz_txt_nayin3);
    f_scbz_txt_nayin4 = (TextView) findViewById(R.id.f_scbz_txt_nayin4);
    f_scbz_txt_bzwxgs = (TextView) findViewById(R.id.f_scbz_txt_bzwxgs);
    ll_content = (LinearLayout) findViewById(R.id.ll_content);





    tv_name = (TextView) findViewById(R.id.tv_name);


    tv_sex = (TextView) findViewById(R.id.tv_sex);


    tv_shengxiao = (TextView) findViewById(R.id.tv_shengxiao);


    tv_xingzuo = (TextView) findViewById(R.id.tv_xingzuo);


    tv_brithDay = (TextView) findViewById(R.id.tv_brithDay);


    tv_age = (TextView) findViewById(R.id.tv_age);


    mContent1 = (TextView) findViewById(R.id.mContent1);


    mContent2 = (TextView) findViewById(R.id.mContent2);


    mContent3 = (TextView) findViewById(R.id.mContent3);


    mContent4 = (TextView) findViewById(R.id.mContent4);


    mContent5 = (TextView) findViewById(R.id.mContent5);


    rl_pyq = (RelativeLayout) findViewById(R.id.rl_pyq);


    rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);


    rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);


    rl_qzone = (RelativeLayout) findViewById(R.id.rl_qzone);


    rl_more = (RelativeLayout) findViewById(R.id.rl_more);
    rl_pyq.setOnClickListener(this);
    rl_weixin.setOnClickListener(this);
    rl_qq.setOnClickListener(this);
    rl_qzone.setOnClickListener(this);
    rl_more.setOnClickListener(this);
  }
}
