/*
 * Copies view references from an inflated WnlActivity layout into that activity's fields, and
 * later clears them again. The constructor takes the activity and the root view to search. It
 * looks up each field's view by its resource id and stores the result straight into the activity's
 * field, and most lookups also cast it to the declared widget type. unbind undoes every assignment
 * and then drops its own reference to the activity, so it can succeed only once per binding
 * instance. Construct it after the layout has been set, and call unbind before the activity's
 * views are discarded.
 */
package com.torlevo.five.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlevo.five.R;
import com.torlevo.five.widget.MyGridView;

/**
 * The type parameter lets one binding fill any subclass of WnlActivity, because it only touches
 * fields that WnlActivity declares and the subclass inherits.
 */
public class WnlActivity_ViewBinding<T extends WnlActivity> implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null here is how unbind detects that it has already
   * run.
   */
  protected T target;

  /**
   * Must run on the UI thread, after the activity's content view exists. If any listed id is
   * missing from source, ButterKnife's Utils throws an IllegalStateException naming the field from
   * its description string. Construction then stops at that field, with the fields before it
   * already assigned.
   */
  @UiThread
  public WnlActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType both checks that the view exists and casts it to the given class; a
    // view of an incompatible class makes it throw, with the quoted field description in the
    // message.
    target.adLl = Utils.findRequiredViewAsType(source, R.id.ad_ll, "field 'adLl'", LinearLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.caiShen = Utils.findRequiredViewAsType(source, R.id.caiShen, "field 'caiShen'", TextView.class);
    target.chong = Utils.findRequiredViewAsType(source, R.id.chong, "field 'chong'", TextView.class);
    // The grid is looked up as the app's own MyGridView class, so the layout must declare
    // MyGridView or a subclass of it under cs_gv, not a plain GridView.
    target.csGv = Utils.findRequiredViewAsType(source, R.id.cs_gv, "field 'csGv'", MyGridView.class);
    target.dayofweek = Utils.findRequiredViewAsType(source, R.id.dayofweek, "field 'dayofweek'", TextView.class);
    target.huangdao = Utils.findRequiredViewAsType(source, R.id.huangdao, "field 'huangdao'", TextView.class);
    target.imgTime = Utils.findRequiredViewAsType(source, R.id.img_time, "field 'imgTime'", ImageView.class);
    target.imgToday = Utils.findRequiredViewAsType(source, R.id.img_today, "field 'imgToday'", ImageView.class);
    target.ji = Utils.findRequiredViewAsType(source, R.id.ji, "field 'ji'", TextView.class);
    target.jiShenyiqu = Utils.findRequiredViewAsType(source, R.id.jiShenyiqu, "field 'jiShenyiqu'", TextView.class);
    target.jieqi = Utils.findRequiredViewAsType(source, R.id.jieqi, "field 'jieqi'", TextView.class);
    target.jieri = Utils.findRequiredViewAsType(source, R.id.jieri, "field 'jieri'", TextView.class);
    target.jxzr = Utils.findRequiredViewAsType(source, R.id.jxzr, "field 'jxzr'", TextView.class);
    // The line fields are bound with findRequiredView, which checks presence but does no cast, so
    // these ids may belong to any View type.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line10 = Utils.findRequiredView(source, R.id.line10, "field 'line10'");
    target.line11 = Utils.findRequiredView(source, R.id.line11, "field 'line11'");
    target.line12 = Utils.findRequiredView(source, R.id.line12, "field 'line12'");
    target.line13 = Utils.findRequiredView(source, R.id.line13, "field 'line13'");
    target.line14 = Utils.findRequiredView(source, R.id.line14, "field 'line14'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line20 = Utils.findRequiredView(source, R.id.line20, "field 'line20'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
    target.line6 = Utils.findRequiredView(source, R.id.line6, "field 'line6'");
    target.line7 = Utils.findRequiredView(source, R.id.line7, "field 'line7'");
    target.line8 = Utils.findRequiredView(source, R.id.line8, "field 'line8'");
    target.line9 = Utils.findRequiredView(source, R.id.line9, "field 'line9'");
    target.ll10 = Utils.findRequiredViewAsType(source, R.id.ll10, "field 'll10'", LinearLayout.class);
    target.ll12 = Utils.findRequiredViewAsType(source, R.id.ll12, "field 'll12'", LinearLayout.class);
    target.ll21 = Utils.findRequiredViewAsType(source, R.id.ll21, "field 'll21'", LinearLayout.class);
    target.ll22 = Utils.findRequiredViewAsType(source, R.id.ll22, "field 'll22'", LinearLayout.class);
    target.ll23 = Utils.findRequiredViewAsType(source, R.id.ll23, "field 'll23'", LinearLayout.class);
    target.ll24 = Utils.findRequiredViewAsType(source, R.id.ll24, "field 'll24'", LinearLayout.class);
    target.ll31 = Utils.findRequiredViewAsType(source, R.id.ll31, "field 'll31'", LinearLayout.class);
    target.ll32 = Utils.findRequiredViewAsType(source, R.id.ll32, "field 'll32'", LinearLayout.class);
    target.ll33 = Utils.findRequiredViewAsType(source, R.id.ll33, "field 'll33'", LinearLayout.class);
    target.ll34 = Utils.findRequiredViewAsType(source, R.id.ll34, "field 'll34'", LinearLayout.class);
    target.ll35 = Utils.findRequiredViewAsType(source, R.id.ll35, "field 'll35'", LinearLayout.class);
    target.ll41 = Utils.findRequiredViewAsType(source, R.id.ll41, "field 'll41'", LinearLayout.class);
    target.ll42 = Utils.findRequiredViewAsType(source, R.id.ll42, "field 'll42'", LinearLayout.class);
    target.ll43 = Utils.findRequiredViewAsType(source, R.id.ll43, "field 'll43'", LinearLayout.class);
    target.llAfter = Utils.findRequiredViewAsType(source, R.id.ll_after, "field 'llAfter'", LinearLayout.class);
    target.llBefore = Utils.findRequiredViewAsType(source, R.id.ll_before, "field 'llBefore'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llSc = Utils.findRequiredViewAsType(source, R.id.ll_sc, "field 'llSc'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    // Unlike the neighbouring containers, ll_time2 must be a RelativeLayout; changing its type in
    // the layout without changing this class makes the cast fail at bind time.
    target.llTime2 = Utils.findRequiredViewAsType(source, R.id.ll_time2, "field 'llTime2'", RelativeLayout.class);
    target.nongLi = Utils.findRequiredViewAsType(source, R.id.nongLi, "field 'nongLi'", TextView.class);
    target.pzbj = Utils.findRequiredViewAsType(source, R.id.pzbj, "field 'pzbj'", TextView.class);
    // rl_content is cast to LinearLayout, while rl_nl below is cast to RelativeLayout; each must
    // match its declared type in the layout.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", LinearLayout.class);
    target.rlNl = Utils.findRequiredViewAsType(source, R.id.rl_nl, "field 'rlNl'", RelativeLayout.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.suiCi = Utils.findRequiredViewAsType(source, R.id.suiCi, "field 'suiCi'", TextView.class);
    target.taiShen = Utils.findRequiredViewAsType(source, R.id.taiShen, "field 'taiShen'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.time2 = Utils.findRequiredViewAsType(source, R.id.time2, "field 'time2'", TextView.class);
    target.titleJrbz = Utils.findRequiredViewAsType(source, R.id.title_jrbz, "field 'titleJrbz'", TextView.class);
    target.titleJxzr = Utils.findRequiredViewAsType(source, R.id.title_jxzr, "field 'titleJxzr'", TextView.class);
    target.titlePzbj = Utils.findRequiredViewAsType(source, R.id.title_pzbj, "field 'titlePzbj'", TextView.class);
    target.titleScjx = Utils.findRequiredViewAsType(source, R.id.title_scjx, "field 'titleScjx'", TextView.class);
    target.titleSfw = Utils.findRequiredViewAsType(source, R.id.title_sfw, "field 'titleSfw'", TextView.class);
    target.titleTs = Utils.findRequiredViewAsType(source, R.id.title_ts, "field 'titleTs'", TextView.class);
    target.titleWx = Utils.findRequiredViewAsType(source, R.id.title_wx, "field 'titleWx'", TextView.class);
    target.titleXsyj = Utils.findRequiredViewAsType(source, R.id.title_xsyj, "field 'titleXsyj'", TextView.class);
    target.titleXszr = Utils.findRequiredViewAsType(source, R.id.title_xszr, "field 'titleXszr'", TextView.class);
    target.titleZrxs = Utils.findRequiredViewAsType(source, R.id.title_zrxs, "field 'titleZrxs'", TextView.class);
    target.tvLunarHoliday2 = Utils.findRequiredViewAsType(source, R.id.tv_lunarHoliday2, "field 'tvLunarHoliday2'", TextView.class);
    target.tvLunarHoliday3 = Utils.findRequiredViewAsType(source, R.id.tv_lunarHoliday3, "field 'tvLunarHoliday3'", TextView.class);
    target.wuXing = Utils.findRequiredViewAsType(source, R.id.wuXing, "field 'wuXing'", TextView.class);
    target.xingZuo = Utils.findRequiredViewAsType(source, R.id.xingZuo, "field 'xingZuo'", TextView.class);
    target.xiongShenYiJi = Utils.findRequiredViewAsType(source, R.id.xiongShenYiJi, "field 'xiongShenYiJi'", TextView.class);
    target.xszr = Utils.findRequiredViewAsType(source, R.id.xszr, "field 'xszr'", TextView.class);
    target.yi = Utils.findRequiredViewAsType(source, R.id.yi, "field 'yi'", TextView.class);
    target.zysm = Utils.findRequiredViewAsType(source, R.id.zysm, "field 'zysm'", TextView.class);
  }

  /**
   * Clears every field that the constructor set, so the activity no longer holds its views;
   * subclasses that override it must call super, as the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field once, so the null check and all the clearing below work on the same activity
    // even though the field itself is nulled at the end.
    T target = this.target;
    // A second call, or any call after the reference was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor has a matching line here, in the same order; a field
    // added to one list must be added to the other.
    target.adLl = null;
    target.btnBack = null;
    target.caiShen = null;
    target.chong = null;
    target.csGv = null;
    target.dayofweek = null;
    target.huangdao = null;
    target.imgTime = null;
    target.imgToday = null;
    target.ji = null;
    target.jiShenyiqu = null;
    target.jieqi = null;
    target.jieri = null;
    target.jxzr = null;
    target.line1 = null;
    target.line10 = null;
    target.line11 = null;
    target.line12 = null;
    target.line13 = null;
    target.line14 = null;
    target.line2 = null;
    target.line20 = null;
    target.line3 = null;
    target.line4 = null;
    target.line5 = null;
    target.line6 = null;
    target.line7 = null;
    target.line8 = null;
    target.line9 = null;
    target.ll10 = null;
    target.ll12 = null;
    target.ll21 = null;
    target.ll22 = null;
    target.ll23 = null;
    target.ll24 = null;
    target.ll31 = null;
    target.ll32 = null;
    target.ll33 = null;
    target.ll34 = null;
    target.ll35 = null;
    target.ll41 = null;
    target.ll42 = null;
    target.ll43 = null;
    target.llAfter = null;
    target.llBefore = null;
    target.llContent = null;
    target.llSc = null;
    target.llTime = null;
    target.llTime2 = null;
    target.nongLi = null;
    target.pzbj = null;
    target.rlContent = null;
    target.rlNl = null;
    target.share = null;
    target.suiCi = null;
    target.taiShen = null;
    target.time = null;
    target.time2 = null;
    target.titleJrbz = null;
    target.titleJxzr = null;
    target.titlePzbj = null;
    target.titleScjx = null;
    target.titleSfw = null;
    target.titleTs = null;
    target.titleWx = null;
    target.titleXsyj = null;
    target.titleXszr = null;
    target.titleZrxs = null;
    target.tvLunarHoliday2 = null;
    target.tvLunarHoliday3 = null;
    target.wuXing = null;
    target.xingZuo = null;
    target.xiongShenYiJi = null;
    target.xszr = null;
    target.yi = null;
    target.zysm = null;

    // Dropping the activity reference last both releases it and arms the null check above for any
    // later call.
    this.target = null;
  }
}
