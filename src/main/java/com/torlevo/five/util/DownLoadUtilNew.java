/*
 * Runs an in-app update flow. Update stores the caller's activity, handler and version bean in
 * static fields and shows a notice dialog. Choosing update opens a progress dialog and starts a
 * worker thread that streams the APK into the download folder of external storage, reporting to a
 * private handler that moves the bar and, on completion, opens the package installer. Declining,
 * cancelling or an I/O failure instead posts MyRunnable, which after time milliseconds sends
 * message 0 to the caller's handler. All state is static, so a second flow overwrites the first
 * one's fields.
 */
package com.torlevo.five.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.ConstansJsonUrl;
import com.torlevo.five.model.resp.AppVersionBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownLoadUtilNew {
	/**
	 * Percent done, written by the download thread and read by handler when it gets DOWNLOAD.
	 */
	private static int progress;
	/**
	 * Set by the cancel button and cleared by downloadApk; the download loop checks it after each
	 * chunk is written.
	 */
	private static boolean cancelUpdate = false;
	
	private static Dialog mDownloadDialog;
	private static Context mContext;
	private static String mSavePath;
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static String apkName = "socool_jujia.apk";
	private static ProgressBar mProgress;
	
	public static Handler mHandler;
	/**
	 * Delay in milliseconds before the caller's handler gets message 0.
	 */
	public static int time = 1500;
	public static Activity mActivity;
	public static AppVersionBean.AppVersion bean;

	/**
	 * Call on the UI thread since it shows a dialog; bean must be non-null because its
	 * instructions and APK path are read later.
	 */
	public static void Update(Activity mActivity,Handler handler,AppVersionBean.AppVersion bean) {
		mHandler=handler;
		DownLoadUtilNew.mActivity = mActivity;
		DownLoadUtilNew.bean = bean;
		showNoticeDialog();
		
	}

	/**
	 * 显示软件更新通知对话框
	 */
	public static void showNoticeDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		builder.setPositiveButton(R.string.soft_update_updatebtn,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				});

		builder.setNegativeButton(R.string.soft_update_later,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mHandler.postDelayed(new MyRunnable(), time);
					}
				});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}
	
	
	static class MyRunnable implements Runnable {
		@Override
        public void run() {
			// The caller's handler gets message 0 from here on decline, cancel or I/O failure; a
			// finished download sends it nothing.
			mHandler.sendEmptyMessage(0);
        }

	}

	/**
	 * 显示软件下载对话框
	 */
	public static void showDownloadDialog() {
		// 创建进度条对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(R.string.soft_updating);
		final LayoutInflater inflater = LayoutInflater.from(mActivity);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		TextView updateInstructions = (TextView) v.findViewById(R.id.tv_updateInstructions);
		updateInstructions.setText(Html.fromHtml(bean.getUpdateInstructions()));

		builder.setView(v);
		builder.setNegativeButton(R.string.soft_update_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						cancelUpdate = true;
						mHandler.postDelayed(new MyRunnable(), time);
					}
				});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		// Outside taps are ignored, leaving the cancel button to stop the download.
		mDownloadDialog.setCanceledOnTouchOutside(false);

		downloadApk();
	}

	/**
	 * 下载apk文件
	 */
	private static void downloadApk() {
		// Cleared before the thread starts so a cancel from an earlier run does not stop this one.
		cancelUpdate = false;
		// 启动新线程下载软件
		new downloadApkThread().start();
	}

	/**
	 * 下载文件线程
	 */
	private static class downloadApkThread extends Thread {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				// 判断SD卡是否存在
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// Without mounted external storage nothing is downloaded and the thread only
					// dismisses the dialog.
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					mSavePath = sdpath + "download";
					String apkUrl = bean.getApkPath().trim();

					// The trimmed APK path from the bean is appended to a fixed base address and
					// passed through ConstansJsonUrl.route.
					URL url = new URL(ConstansJsonUrl.route("http://203.0.113.10/zzly_update/utils/upload/app/"+apkUrl));
					// 创建连接
					conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					is = conn.getInputStream();

					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}
					File apkFile = new File(mSavePath, apkName);
					fos = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						if (length > 0) {
							// Example: 512 of 2048 bytes gives (512 / 2048) * 100 = 25; with a
							// length of -1 or 0 progress is left as it was.
							progress = (int) (((float) count / length) * 100);
						}
						// 更新进度
						handler.sendEmptyMessage(DOWNLOAD);
						// A read of 0 or -1 counts as finished, and installation then runs on the
						// handler's thread.
						if (numread <= 0) {
							// 下载完成
							handler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				Log.e("downapk", e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				Log.e("downapk2", e.getMessage());
				e.printStackTrace();
				// Only I/O failures notify the caller here; a malformed URL is just logged.
				mHandler.postDelayed(new MyRunnable(), time);
			} finally {
				InputStreamTools.closeQuietly(fos);
				InputStreamTools.closeQuietly(is);
				if (conn != null) {
					conn.disconnect();
				}
			}
			// 取消下载对话框显示
			mDownloadDialog.dismiss();
		}
	};

	/**
	 * 安装APK文件
	 */
	private static void installApk() {
		File apkfile = new File(mSavePath, apkName);
		if (!apkfile.exists()) {
			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mActivity.startActivity(i);
	}
	
	/**
	 * 更新进度条的handler
	 */  
    
	private static Handler handler = new Handler() {
		// The handler comes from the no-argument constructor, so it runs on the looper of the
		// thread that initialises this class.
		@Override
		public void handleMessage(Message msg) {  
            switch (msg.what) {  
            case DOWNLOAD:  
                // 设置进度条  
                mProgress.setProgress(progress);  
                break;  
            case DOWNLOAD_FINISH:  
                // 安装文件  
                installApk();  
                break;  
            default:  
                break;  
            }  
        }  
	};

}
