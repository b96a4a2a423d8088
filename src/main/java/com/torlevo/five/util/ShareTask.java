/*
 * Builds a share image in the background and then hands it, or the plain share text, to a target
 * chosen by type. doInBackground picks a source bitmap and adds a background to it. The source is
 * the bitmap passed in, a render of mView, or a screenshot of the activity. It saves the result
 * and keeps both the bitmap and the saved file in fields. onPostExecute then reads type on the UI
 * thread and calls one of the share methods, which read those fields. The WX api object is also
 * created in doInBackground, so the public share methods only work after the task has run.
 */
package com.torlevo.five.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.torlevo.five.widget.DialogLoading;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class ShareTask extends AsyncTask<String, String, String> {

	private Activity mActivity;
	/**
	 * The four str_ values are matched with equals against type in onPostExecute; any other type,
	 * including the default empty string, falls through to the system chooser.
	 */
	public static String	str_pyq	   = "朋友圈";
	public static String	str_weixin	= "微信好友";
	public static String	str_qq	   = "QQ好友";
	public static String	str_qzone	= "QQ空间";

	/**
	 * Only the four-argument constructor that takes a type sets this, so tasks built by the other
	 * constructors always end in the chooser sharing shareStr as text.
	 */
	private String	 type	= "";
	private IWXAPI	 api;
	private DialogLoading	mDialog;
	/**
	 * Starts as the caller's bitmap (only the url constructor sets it) and is replaced in
	 * doInBackground by the version with a background; the WX share methods may crop and replace
	 * it again.
	 */
	Bitmap	bitmap;
	Bitmap	share_bp;
	Bitmap	share_bp2;
	/**
	 * Saved copy of the final bitmap; the QQ and QZone intents attach this file, while the WX
	 * methods send the bitmap object itself.
	 */
	File	share_file;
	private View	mView;
	String	url	= "";
	String	shareStr;

	public ShareTask(Activity mActivity, String shareStr) {
		this.mActivity = mActivity;
		this.shareStr = shareStr;
	}

	public ShareTask(Activity mActivity, String shareStr, View mView) {
		this.mActivity = mActivity;
		this.shareStr = shareStr;
		this.mView = mView;
	}

	public ShareTask(Activity mActivity, String shareStr, View mView,
			String type) {
		this.mActivity = mActivity;
		this.shareStr = shareStr;
		this.mView = mView;
		this.type = type;
	}

	public ShareTask(Activity mActivity, String shareStr, String url,
			Bitmap bitmap) {
		this.mActivity = mActivity;
		this.shareStr = shareStr;
		this.url = url;
		this.bitmap = bitmap;
	}

	@Override
	protected String doInBackground(String... arg0) {
		// Created here rather than in a constructor, so api stays null until the task has run.
		api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		if (mView != null) {//分享view
			// A bitmap given by the caller wins over rendering mView; the branches differ only in
			// where the bitmap comes from when none was given.
			if (bitmap != null) {
				share_bp = MyBitmapUtil.addbackground(mActivity, bitmap);
				bitmap = share_bp;
			} else {
				share_bp2 = MyBitmapUtil.convertMeasureBitmap(mView, mActivity);
				share_bp = MyBitmapUtil.addbackground(mActivity, share_bp2);
				bitmap = share_bp;
			}
		} else {//全屏截图
			if (bitmap != null) {
				share_bp = MyBitmapUtil.addbackground(mActivity, bitmap);
				bitmap = share_bp;
			} else {
				share_bp2 = MyBitmapUtil.shotScreen(mActivity);
				share_bp = MyBitmapUtil.addbackground(mActivity, share_bp2);
				bitmap = share_bp;
			}
		}

		// The saved path is turned back into a File so the QQ intents can attach it as a stream.
		String path  = MyBitmapUtil.saveImage(bitmap);
		share_file = MyBitmapUtil.getFile(path);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Runs on the UI thread after doInBackground returns, so bitmap, share_file and api are
		// already set when a share method runs.
		if (type.equals(str_pyq)) {
			sharePyq();
		} else if (type.equals(str_weixin)) {
			shareWeixin();
		} else if (type.equals(str_qq)) {
			shareQQ();
		} else if (type.equals(str_qzone)) {
			shareQZone();
		} else {
			Intent mIntent = new Intent();
			mIntent.setAction(Intent.ACTION_SEND);
			mIntent.setType("text/plain");
			mIntent.putExtra(Intent.EXTRA_SUBJECT, shareStr);
			mIntent.putExtra(Intent.EXTRA_TEXT, shareStr);
			// Wrapping in a chooser lets the user pick any app that accepts text/plain; no image
			// is attached on this path.
			mIntent = Intent.createChooser(mIntent, "周易算命");
			mActivity.startActivity(mIntent);
		}
	}

	public void sharePyq() {
		if (bitmap != null) {//图片
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			// Images taller than three screen heights are cut to their top part; e.g. with a 1920
			// px screen a 7000 px image becomes 5760 px tall, then gets a background added again.
			if ((h > FunctionUtil.getScreenHeight(mActivity) * 3)) {
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, w,
						FunctionUtil.getScreenHeight(mActivity) * 3);
				bitmap = MyBitmapUtil.addbackground(mActivity, bitmap);
				WXImageObject imgObj = new WXImageObject(bitmap);
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				msg.description = shareStr;
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("img");
				req.message = msg;
				// Timeline scene here, session scene in shareWeixin; the two methods otherwise
				// differ only in the crop limit.
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				api.sendReq(req);
			} else {
				WXImageObject imgObj = new WXImageObject(bitmap);
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				msg.description = shareStr;
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("img");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				api.sendReq(req);
			}

		} else {//文字
			// Text branch, taken only when bitmap is null at this point.
			WXTextObject textObj = new WXTextObject();
			textObj.text = shareStr;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = shareStr;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);
		}
	}

	public void shareWeixin() {
		if (bitmap != null) {//图片
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			// The limit here is four screen heights, e.g. 7680 px on a 1920 px screen, so a 7000
			// px image is sent uncropped.
			if ((h > FunctionUtil.getScreenHeight(mActivity) * 4)) {
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, w,
						FunctionUtil.getScreenHeight(mActivity) * 4);
				bitmap = MyBitmapUtil.addbackground(mActivity, bitmap);
				WXImageObject imgObj = new WXImageObject(bitmap);
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				msg.description = shareStr;
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("img");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				api.sendReq(req);
			} else {
				WXImageObject imgObj = new WXImageObject(bitmap);
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				msg.description = shareStr;
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("img");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				api.sendReq(req);
			}
		} else {//文字
			WXTextObject textObj = new WXTextObject();
			textObj.text = shareStr;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = shareStr;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
		}
	}

	public void shareQQ() {
		try {
			Intent it = new Intent();
			// Pinning the package makes startActivity throw ActivityNotFoundException when that
			// app is absent, which the first catch turns into a toast.
			it.setPackage("com.tencent.mobileqq");
			it.setAction(Intent.ACTION_SEND);
			it.putExtra(Intent.EXTRA_SUBJECT, "QQ好友");
			// 描述
			it.putExtra(Intent.EXTRA_TEXT, shareStr);

			it.putExtra("Kdescription", shareStr);

			// With a saved file the intent is sent as an image with the file URI in EXTRA_STREAM;
			// otherwise only the text extras go out.
			if (share_file != null) {
				it.setType("image/*");
				it.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(share_file));
			} else {
				it.setType("text/plain");
			}
			mActivity.startActivity(it);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mActivity, "未安装QQ", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(mActivity, "分享失败:" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public void shareQZone() {
		try {
			Intent it = new Intent();
			// Same intent shape as shareQQ, aimed at the com.qzone package with its own subject
			// and missing-app message.
			it.setPackage("com.qzone");
			it.setAction(Intent.ACTION_SEND);
			it.putExtra(Intent.EXTRA_SUBJECT, "QQ空间");
			it.putExtra(Intent.EXTRA_TEXT, shareStr);

			it.putExtra("Kdescription", shareStr);

			if (share_file != null) {
				it.setType("image/*");
				it.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(share_file));
			} else {
				it.setType("text/plain");
			}
			mActivity.startActivity(it);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mActivity, "未安装QQ空间", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(mActivity, "分享失败:" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/** 
	 * 构造一个用于请求的唯一标识 
	 *  
	 * @param type 
	 *            分享的消息类型 
	 */
	private String buildTransaction(final String type) {
		// Appends the current time in milliseconds to the message kind, e.g. "img" followed by the
		// millis; two calls in the same millisecond give the same value, and a null type yields
		// just the millis.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
}
