/*
 * Downloads an APK from a given URL into a fixed file on external storage while a non-cancellable
 * horizontal progress dialog shows the percentage, then launches the system installer on it. A
 * background thread runs the download and reports through a Handler. After each read it writes the
 * shared progress field and sends DOWN_UPDATE. At end of stream it sends DOWN_OVER, whose handling
 * dismisses the dialog, records the file path in default shared preferences and starts the
 * install. Static helpers start install or uninstall intents, check whether a package is
 * installed, read the current process name, fetch a page's text and create directories.
 */
package com.torlevo.five.haoyun;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Window;

import com.torlevo.five.util.InputStreamTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class UpdateManager {

    private static final String TAG = "UpdateManager";

    private String apkUrl;
    /**
     * Base directory under the external storage root; the download creates it with mkdir, which
     * makes only this last level.
     */
    public static final String MAIN_PATH = Environment.getExternalStorageDirectory().toString() + "/yiqicai/";
    /**
     * Fixed target path, so each download overwrites the same file; DOWN_OVER stores this path in
     * preferences under the key "saveFileName".
     */
    private static final String saveFileName = MAIN_PATH + "haocai.apk";
    /* 进度条与通知ui刷新的handler和msg常量 */
    private ProgressDialog mProgressDialog;
    /**
     * Read and write external storage permissions, the ones that cover files under MAIN_PATH.
     */
    public static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };

    /**
     * Message code sent after every read so the handler copies progress into the dialog; the
     * message itself carries no value.
     */
    private static final int DOWN_UPDATE = 1;

    /**
     * Message code sent once, when a read returns no more bytes; its handling dismisses the dialog
     * and starts the install.
     */
    private static final int DOWN_OVER = 2;

    private Activity mContext;

    /**
     * Checked after each written chunk; while it is false the loop keeps reading until end of
     * stream.
     */
    private boolean interceptFlag = false;

    private Thread downLoadThread;

    /**
     * Percentage from 0 to 100, written by the download thread and read by mHandler when
     * DOWN_UPDATE arrives.
     */
    private int progress;

    /**
     * url is the APK address the download thread opens; context is used for preferences and the
     * install intent.
     */
    public UpdateManager(Activity context, String url) {
        this.mContext = context;
        this.apkUrl = url;
    }


    /**
     * 显示更新程序对话框，供主程序调用
     */
    public void showDownloadDialog(Activity mContext) {
        // The dialog is created once per instance and the field is never cleared on dismissal, so
        // later calls on the same instance start no new download.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            // requestWindowFeature has to come before show(), since window features cannot change
            // once the dialog's window is set up.
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setTitle("发现新版本");
            mProgressDialog.setMessage("更新中...");
            mProgressDialog.show();
            // 不可以退出
            mProgressDialog.setCancelable(false);

            // Started only after the dialog exists, because the handler sets progress on
            // mProgressDialog and dismisses it.
            downloadApk();
        }

    }

    /**
     * 下载apk
     */
    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 安装apk
     */
    public static void installApk(Activity mContext, String url) {
        // Returns silently if the file is absent, for example when the download never reached
        // DOWN_OVER.
        File file = new File(url);
        if (!file.exists()) {
            return;
        }
        // The authority is the current process name plus ".FileProvider"; on API 24+ it must match
        // a FileProvider declared for the app or getUriForFile fails.
        install(mContext, file, getPackageName(mContext) + ".FileProvider");
    }

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * UpdateManager; that thread needs a Looper, and all dialog work runs on it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgressDialog.setProgress(progress);
                    break;
                case DOWN_OVER:
                    mProgressDialog.dismiss();
                    // commit() writes synchronously, so the path is saved before the install
                    // intent starts.
                    PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("saveFileName", saveFileName).commit();
                    installApk(mContext, saveFileName);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 下载apk的runnable
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(apkUrl);
                Log.i("news", apkUrl + "");
                conn = (HttpURLConnection) url.openConnection();
                // This is -1 when the server sends no length; progress is then never recomputed
                // and the bar stays at its last value.
                int length = conn.getContentLength();
                is = conn.getInputStream();

                File file = new File(MAIN_PATH);
                if (!file.exists()) {
                    // mkdir creates only the final folder and relies on the external storage root
                    // already existing.
                    file.mkdir();
                }
                String apkFile = saveFileName;
                File ApkFile = new File(apkFile);
                fos = new FileOutputStream(ApkFile);

                int count = 0;
                byte buf[] = new byte[1024];
                do {
                    int numread = is.read(buf);
                    count += numread;
                    // 计算进度条位置
                    if (length > 0) {
                        // Example: with length 1,024,000 and count 512,000, (512000 / 1024000) *
                        // 100 gives progress 50.
                        progress = (int) (((float) count / length) * 100);
                    }
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // DOWN_UPDATE is sent before this check, so the bar gets one last refresh
                    // before DOWN_OVER; a non-positive read marks end of stream.
                    if (numread <= 0) {
                        // 下载完成通知安装
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);

                // Closed here on the normal path; the finally block closes both again quietly so a
                // thrown exception still releases them.
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // On a bad URL or an I/O failure the dialog is dismissed and no install is
                // attempted.
                dismissProgressDialog();
            } catch (IOException e) {
                e.printStackTrace();
                dismissProgressDialog();
            } finally {
                InputStreamTools.closeQuietly(fos);
                InputStreamTools.closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    /**
     * Posts the dismissal through mHandler so it runs on the handler's thread instead of the
     * download thread.
     */
    private void dismissProgressDialog() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.dismiss();
            }
        });
    }


    public static void install(Context context, File file, String provider) {
        Uri data;
        // API 24 and above need a content URI from FileProvider; older versions accept a plain
        // file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(context, provider, file);
        } else {
            data = Uri.fromFile(file);
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity Context start the installer; the read grant lets the
        // installer open the content URI.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.addCategory(Intent.CATEGORY_DEFAULT);
        installIntent.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(installIntent);
    }

    /**
     * @param context     applicationContext
     * @param packageName 包名
     */
    public static void unInstall(Context context, String packageName) {
        // Builds the "package:<name>" URI that ACTION_DELETE uses to open the system uninstall
        // prompt.
        Uri packageURI = Uri.fromParts("package", packageName, null);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }

    /**
     * 判断apk是否存在
     *
     * @param context     applcationContext
     * @param packageName 包名 查看清单文件下的注册的包名
     */
    public static boolean isExist(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        // Flag 0 asks for basic PackageInfo only; a null list leaves installedPackages empty, so
        // the result is false.
        final List<PackageInfo> packageInfos = manager.getInstalledPackages(0);
        List<String> installedPackages = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                installedPackages.add(packName);
            }
        }
        return installedPackages.contains(packageName);
    }

    /**
     * 获取app包名
     *
     * @param context
     * @return
     */
    public static String getPackageName(Context context) {
        // Returns the name of the running process whose pid is this process's, or "" if none
        // matches.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return "";
    }

    /**
     * 获取网页源码
     *
     * @param strUrl
     * @return
     */
    public static String getPageGoToSource(String strUrl) {
        StringBuffer strBuff = new StringBuffer();
        BufferedReader reader = null;
        try {
            URL url = new URL(strUrl);
            reader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so the lines are joined with no separator.
                strBuff.append(line);
            }
            reader.close();
        } catch (Exception e) {
            // Any failure, such as a bad URL, network or decoding error, yields null rather than a
            // partial string; finally still closes the reader.
            return null;
        } finally {
            InputStreamTools.closeQuietly(reader);
        }
        return strBuff.toString();
    }

    /**
     * 检查指定目录是否存在，不存在自动创建
     */
    public static void createDirFile(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            // mkdirs also creates any missing parent folders.
            file.mkdirs();
        }
    }


}
