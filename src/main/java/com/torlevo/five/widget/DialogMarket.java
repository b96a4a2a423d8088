/*
 * Shows a dialog with a grid of the app stores from a fixed list that are installed on the device,
 * and awards points after the user opens a store. The constructor's init sizes the window, fills
 * the candidate list and starts a background scan of installed packages behind a loading dialog.
 * When the scan ends, the matches are turned into MarketApp entries in the shared datas list,
 * which the adapter renders. Tapping a tile opens a fixed app's store page in that store, then
 * requests 5 points. The points success callback records the rating state and closes the dialog.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.model.MarketApp;
import com.torlevo.five.ui.BaseDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DialogMarket extends BaseDialog implements AppClient.AddPointsSuccess {
    /**
     * Written by the background task off the UI thread and read only in onPostExecute, after
     * doInBackground has assigned it.
     */
    List<PackageInfo> installedPkgs;
    private FragmentActivity mActivity;

    private DialogLoading mLoadingDialog;
    /**
     * Candidate store package names. The matching loop walks this list in its outer loop, so the
     * tiles follow this order and not the order of installed packages.
     */
    ArrayList<String> pkgs = new ArrayList<String>();

    /**
     * Recreated empty by filterInstalledPkgs and filled by the task. It is handed to the adapter
     * by reference, and the click listener indexes it by grid position, so both always see the
     * same entries.
     */
    private ArrayList<MarketApp> datas;
    private DataAdapter mDataAdapter;

    private GridView gv_market;

    private int loginId;

    /**
     * Label of the last tapped store, used in the points description; it stays empty until a tile
     * is clicked.
     */
    private String marketName = "";

    public DialogMarket(FragmentActivity activity, int loginId) {
        super(activity, R.style.actionapp);
        this.mActivity = activity;
        this.loginId = loginId;
        init(activity);
    }

    /**
     * Does nothing while the activity is missing or finishing. Any earlier loading dialog is
     * dismissed first, so only the newest one is tracked for hideProgress. commitAllowingStateLoss
     * lets the fragment be added even after the activity has saved its state.
     */
    public void showProgress(String message) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissAllowingStateLoss();
        }

        mLoadingDialog = new DialogLoading();
        Bundle args = new Bundle();
        args.putString("message", message);
        mLoadingDialog.setArguments(args);
        FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(mLoadingDialog, "dialog_fragment");
        ft.commitAllowingStateLoss();
    }

    public void hideProgress() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The order matters: the adapter must be attached and pkgs filled before filterInstalledPkgs
     * starts the scan that reads both.
     */
    private void init(Activity activity) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_market);
        gv_market = (GridView) findViewById(R.id.gv_market);

        mDataAdapter = new DataAdapter(mActivity);
        gv_market.setAdapter(mDataAdapter);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);
        // The dialog takes eight ninths of the screen width; for example 1080 px gives 1080 * 8 /
        // 9 = 960 px. The height wraps the grid.
        wl.width = d.widthPixels * 8 / 9;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);

        pkgs.add("com.qihoo.appstore");// 360手机助手
        pkgs.add("com.tencent.android.qqdownloader");// 应用宝
        pkgs.add("com.hiapk.marketpho");// 安卓市场
        pkgs.add("cn.goapk.market");// goapk
        pkgs.add("com.baidu.appsearch");// 百度手机助手
        pkgs.add("com.xiaomi.market");// 小米
        pkgs.add("com.huawei.appmarket");// 华为
        pkgs.add("com.wandoujia.phoenix2");// 豌豆荚
        pkgs.add("com.dragon.android.pandaspace");// 91搜索
        pkgs.add("com.yingyonghui.market");// 应用汇
        pkgs.add("com.mappn.gfan");// GFan
        pkgs.add("com.pp.assistant");// pp助手
        pkgs.add("com.oppo.market"); // OPPO
        pkgs.add("cn.goapk.market"); // 安智
        pkgs.add("zte.com.market"); // 中兴
        pkgs.add("com.yulong.android.coolmart"); // 酷派
        pkgs.add("com.lenovo.leos.appstore");// 联想
        pkgs.add("com.coolapk.market"); // 酷安
        pkgs.add("com.meizu.mstore"); // 魅族
        pkgs.add("com.bbk.appstore"); // vivo
        pkgs.add("com.gionee.aora.market"); // 金立
        pkgs.add("com.smartisan.appstore"); // 锤子
        pkgs.add("com.letv.app.appstore"); // 乐视

        // Returns at once and runs the scan asynchronously, so the grid starts empty and fills in
        // onPostExecute.
        filterInstalledPkgs(mActivity, pkgs);

        gv_market.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The position maps straight into datas because the adapter holds the same list.
                MarketApp app = datas.get(position);
                marketName = app.getName();
                launchAppDetail("com.asuhd.iaushdiuashodhi.shengxiao",
                        app.getPackageName());
            }
        });

    }

    /**
     * Called by AppClient once the points request succeeds; it stores "0" as the rating flag and
     * closes the dialog.
     */
    @Override
    public void addPointsSuccessCallBack() {
        ZFiveApplication.getInstance().setGoodComment(mActivity, "0");
        dismiss();
    }

    /**
     * Loads the installed package list off the UI thread, then intersects it with pkgs on the UI
     * thread, where loading labels and icons and updating the adapter happen.
     */
    public class ProgressBarAsyncTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... arg0) {
            PackageManager pm = mActivity.getPackageManager();
            installedPkgs = pm.getInstalledPackages(0);
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            hideProgress();
            int installedSize = installedPkgs.size();
            int pkgsSize = pkgs.size();
            // Runs in time pkgs × installed packages. For each candidate, the inner loop looks for
            // an installed package with the same applicationInfo package name.
            for (int i = 0; i < pkgsSize; i++) {
                for (int j = 0; j < installedSize; j++) {
                    String installedName = "";
                    String localName = pkgs.get(i);
                    // If reading applicationInfo fails, installedName stays empty, and the isEmpty
                    // check then skips that package.
                    try {
                        installedName = installedPkgs.get(j).applicationInfo.packageName;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(installedName)
                            && installedName.equals(localName)) {
                        MarketApp app = new MarketApp();
                        PackageInfo info = installedPkgs.get(j);
                        app.setPackageName(info.packageName);
                        app.setName(info.applicationInfo.loadLabel(
                                mActivity.getPackageManager()).toString());
                        app.setIcon(info.applicationInfo
                                .loadIcon(mActivity.getPackageManager()));
                        datas.add(app);
                        // Stops at the first match, so each candidate entry adds at most one tile.
                        break;
                    }
                }
            }
            // Re-setting the same list triggers notifyDataSetChanged so the grid redraws with the
            // appended entries.
            mDataAdapter.setDatas(datas);
        }

        @Override
        protected void onPreExecute() {
            showProgress("");
        }
    }

    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (!TextUtils.isEmpty(appPkg)) {
                Uri uri = Uri.parse("market://details?id=" + appPkg);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!TextUtils.isEmpty(marketPkg)) {
                    intent.setPackage(marketPkg);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
                // The request id joins loginId and the current millisecond time, for example
                // 42_1700000000000, so each tap sends a distinct id.
                AppClient.getInstance().AddPoints(this, mActivity, loginId,
                        loginId + "_" + new Date().getTime(), 5, marketName
                                + "市场好评得5积分");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Finds activities declaring the app market category through the package manager instead of
     * using the fixed list. A null context or no matches yields an empty list.
     */
    public ArrayList<MarketApp> queryInstalledMarketPkgs(Context context) {
        ArrayList<MarketApp> pkgs = new ArrayList<MarketApp>();
        if (context == null) {
            return pkgs;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        PackageManager pManager = context.getPackageManager();
        List<ResolveInfo> infos = pManager.queryIntentActivities(intent, 0);
        if (infos == null || infos.size() == 0) {
            return pkgs;
        }
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            MarketApp app = new MarketApp();
            try {
                ResolveInfo info = infos.get(i);
                Drawable icon = info.loadIcon(pManager);
                app.setPackageName(info.activityInfo.packageName);
                // The cast throws if the label is not a String; the catch then skips only that
                // entry.
                String label = (String) info.loadLabel(pManager);
                app.setName(label);
                app.setIcon(icon);
                pkgs.add(app);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pkgs;
    }

    /**
     * Always resets datas first, so the grid is empty when context or input is null or empty, and
     * no task runs in that case.
     */
    public void filterInstalledPkgs(Context context, ArrayList<String> input) {
        datas = new ArrayList<MarketApp>();
        if (context == null || input == null || input.size() == 0) {
            return;
        }
        new ProgressBarAsyncTask().execute(1);
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
    }

    class DataAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private Context mContext;
        List<MarketApp> datas;

        public List<MarketApp> getDatas() {
            return datas;
        }

        public void setDatas(List<MarketApp> datas) {
            this.datas = datas;
            super.notifyDataSetChanged();
        }

        public DataAdapter(Context c) {
            mContext = c;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list counts as zero items, so the grid is safe to draw before setDatas is
            // called.
            return datas != null ? datas.size() : 0;
        }

        @Override
        public Object getItem(int position) {

            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 每显示一个Item都会先调一次这个方法,获取View信息
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches a holder only for new views; recycled views reuse the holder
            // stored in their tag.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.list_item_newshareapp, parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                // 把每个Item缓存起来
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 添加UI显示
            MarketApp app = datas.get(position);

            holder.name.setText(app.getName());
            // The icon is set as the background, so it stretches to the ImageView's bounds.
            holder.icon.setBackgroundDrawable(app.getIcon());
            return convertView;
        }

    }
}
