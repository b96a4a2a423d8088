/*
 * Shows a full-width dialog whose grid lists six share targets and, on a tap, sends the dialog's
 * text, link, bitmap or file to the chosen one. onCreate registers the WeChat API, sizes the
 * window, builds the item list and hands it to the inner DataAdapter, which renders each ShareItem
 * through a ViewHolder. The click listener branches on the tapped item's label. The two WeChat
 * targets go through IWXAPI.sendReq, preferring the link, then the bitmap, then plain text. The
 * QQ, Qzone and Weibo targets get an ACTION_SEND intent aimed at their package, and the last item
 * copies the text.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlevo.five.R;
import com.torlevo.five.model.ShareItem;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.MyBitmapUtil;
import com.torlevo.five.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DialogNewShare extends Dialog {
	private GridView shareApp;
	private ArrayList<ShareItem> datas;
	private DataAdapter mDataAdapter;
	/**
	 * Activity that hosts the dialog; it supplies display metrics, toasts and startActivity for
	 * the intent-based targets.
	 */
	private Activity mContext;
	private IWXAPI api;
	/**
	 * Text sent to every target and used as the WeChat title and description; this default
	 * survives only when the dialog is built through the theme constructor alone.
	 */
	private String share_str="分享周易算命";
	/**
	 * Link to share; it must stay non-null because the click handler calls url.equals. The empty
	 * string means no link, which sends WeChat to the bitmap or text path and QQ or Qzone to the
	 * intent path.
	 */
	private String url="";
	/**
	 * Image for the WeChat branches; a too-tall image is replaced here by its cropped copy, so the
	 * crop persists for later taps.
	 */
	private Bitmap bitmap;
	private File file;

	//分享文字
	public DialogNewShare(Context context, String share_str,File file) {
		this(context, R.style.dialogAnim);
		// The cast throws ClassCastException if the context is not an Activity.
		this.mContext = (Activity) context;
		this.share_str = share_str;
		this.file=file;
	}
	
	public DialogNewShare(Context context, String share_str,File file,String url,Bitmap bitmap) {
		this(context, R.style.dialogAnim);
		this.mContext = (Activity) context;
		this.share_str = share_str;
		this.file=file;
		this.url=url;
		this.bitmap=bitmap;
	}
	
	/**
	 * Applies the theme; the content constructors delegate here first and then fill the fields
	 * that onCreate and the click handler read.
	 */
	public DialogNewShare(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_new_share);
		
		// Creates the WeChat API client and registers the same app id; isWXAppInstalled and
		// sendReq in the click handler use this instance.
		api=WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		DisplayMetrics dm=new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth=dm.widthPixels;
		int screenHeight=dm.heightPixels;
		getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p=getWindow().getAttributes();
		// Stretch the window to the full screen width and let its height follow the grid content.
		p.width =screenWidth;
		p.height =WindowManager.LayoutParams.WRAP_CONTENT;
		p.x=0;
		// WRAP_CONTENT is -2, so y works out to (screenHeight + 2) / 2; on a 1920 px screen that
		// is 961.
		p.y=(screenHeight-p.height)/2;
		
		this.getWindow().setAttributes(p);
		this.getWindow().setWindowAnimations(
				R.style.dialogAnim);
		this.setCanceledOnTouchOutside(true);
		shareApp=(GridView) findViewById(R.id.shareApp);
		// The adapter is attached before its list exists; getCount returns 0 until setDatas
		// supplies the items.
		mDataAdapter=new DataAdapter(mContext);
		shareApp.setAdapter(mDataAdapter);
		
		// The order here sets the grid order, and each name must match a string compared in
		// onItemClick, because the handler dispatches on the label, not the position.
		datas=new ArrayList<ShareItem>();
		ShareItem friendCircle=new ShareItem();
		friendCircle.setName("微信朋友圈");
		friendCircle.setResouceId(R.drawable.share_friends);
		datas.add(friendCircle);
		 
		ShareItem weixin=new ShareItem();
		weixin.setName("微信好友");
		weixin.setResouceId(R.drawable.share_weixin);
		datas.add(weixin);
		
		ShareItem qq=new ShareItem();
		qq.setName("QQ好友");
		qq.setResouceId(R.drawable.share_qq);
		datas.add(qq);
		
		ShareItem qqZone=new ShareItem();
		qqZone.setName("QQ空间");
		qqZone.setResouceId(R.drawable.share_qzone);
		datas.add(qqZone);
		
		ShareItem weibo=new ShareItem();
		weibo.setName("新浪微博");
		weibo.setResouceId(R.drawable.share_sina);
		datas.add(weibo);

		
		ShareItem copy=new ShareItem();
		copy.setName("复制内容");
		copy.setResouceId(R.drawable.share_weibo);
		datas.add(copy);
		
		
		mDataAdapter.setDatas(datas);
		
		shareApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Dispatch is by label text; an item whose name matches no branch does nothing.
				String name=datas.get(position).getName();
				
				if(name.equals("微信朋友圈")){
									
					// Without the WeChat client installed, the tap only shows a toast and no
					// request is built.
					if(!api.isWXAppInstalled()){
						Toast.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
						return;
					}
					// A non-empty url wins over bitmap and text: it is sent as a webpage whose
					// title and description are both share_str.
					if(!url.equals("")){
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = url;
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = share_str;
						msg.description =share_str;
																		
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("webpage");
						req.message = msg;
						// WXSceneTimeline posts to the Moments feed; the 微信好友 branch uses
						// WXSceneSession for a chat instead.
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
						api.sendReq(req);
						return;
					}else if(bitmap!=null){
						int width=bitmap.getWidth();
						// Images taller than three screen heights are cut to the top three screens
						// at full width before sending; with a 1920 px screen, a 7000 px tall
						// bitmap becomes 5760 px tall.
						if(bitmap.getHeight()>FunctionUtil.getScreenHeight(mContext)*3){
							
							bitmap=Bitmap.createBitmap(bitmap, 0, 0, width, FunctionUtil.getScreenHeight(mContext)*3);
							// The cropped image passes through MyBitmapUtil.addbackground before
							// being wrapped, and the field keeps that result.
							bitmap=MyBitmapUtil.addbackground(mContext, bitmap);
							WXImageObject mWXmImageObject=new WXImageObject(bitmap);
							WXMediaMessage msg = new WXMediaMessage();
							msg.mediaObject = mWXmImageObject;
							msg.description = share_str;
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = buildTransaction("img");
							req.message = msg;
							req.scene = SendMessageToWX.Req.WXSceneTimeline;
							api.sendReq(req);
							return;
						}else{
							WXImageObject mWXmImageObject=new WXImageObject(bitmap);
							WXMediaMessage msg = new WXMediaMessage();
							msg.mediaObject = mWXmImageObject;
							msg.description = share_str;
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = buildTransaction("img");
							req.message = msg;
							req.scene = SendMessageToWX.Req.WXSceneTimeline;
							api.sendReq(req);
							return;
						}
					}else{
						// With neither link nor bitmap, share_str goes out as a text message.
						WXTextObject text = new WXTextObject();
						text.text=share_str;
						WXMediaMessage msg = new WXMediaMessage();
						msg.mediaObject = text;
						msg.description = share_str;
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("text");
						req.message = msg;
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
						api.sendReq(req);
						return;

					}
					
				}else if(name.equals("微信好友")){
					
					if(!api.isWXAppInstalled()){
						Toast.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
						return;
					}
					if(!url.equals("")){
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = url;
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = share_str;
						msg.description =share_str;
																		
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("webpage");
						req.message = msg;
						req.scene =  SendMessageToWX.Req.WXSceneSession;
						api.sendReq(req);
						return;
					}else if(bitmap!=null){
						
						int width=bitmap.getWidth();
						// The chat path allows four screen heights instead of three; with a 1920
						// px screen the cut falls at 7680 px.
						if(bitmap.getHeight()>FunctionUtil.getScreenHeight(mContext)*4){
							
							bitmap=Bitmap.createBitmap(bitmap, 0, 0, width, FunctionUtil.getScreenHeight(mContext)*4);
							bitmap=MyBitmapUtil.addbackground(mContext, bitmap);
							WXImageObject mWXmImageObject=new WXImageObject(bitmap);
							WXMediaMessage msg = new WXMediaMessage();
							msg.mediaObject = mWXmImageObject;
							msg.description = share_str;
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = buildTransaction("img");
							req.message = msg;
							req.scene = SendMessageToWX.Req.WXSceneSession;
							api.sendReq(req);
							return;
						}else{
							WXImageObject mWXmImageObject=new WXImageObject(bitmap);
							WXMediaMessage msg = new WXMediaMessage();
							msg.mediaObject = mWXmImageObject;
							msg.description = share_str;
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = buildTransaction("img");
							req.message = msg;
							req.scene = SendMessageToWX.Req.WXSceneSession;
							api.sendReq(req);
							return;
						}
					}else{
					
						WXTextObject text = new WXTextObject();
						text.text=share_str;
						WXMediaMessage msg = new WXMediaMessage();
						msg.mediaObject = text;
						msg.description = share_str;
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("text");
						req.message = msg;
						req.scene = SendMessageToWX.Req.WXSceneSession;
						api.sendReq(req);
						return;
					}
					
				}else if(name.equals("QQ空间")){
					
					// A missing Qzone package ends the tap with a toast before any intent is
					// built.
					if(!FunctionUtil.isAvilible(mContext, "com.qzone")){
						Toast.makeText(mContext, "您还未安装QQ空间", Toast.LENGTH_SHORT).show();
						return;
					}
					
					if(!url.equals("")){
						// Share parameters are prepared but not sent
						final Bundle params=new Bundle();
						params.putInt("req_type",1);  
						params.putString("title", share_str);
						params.putString("summary", share_str);
					    params.putString("targetUrl", url);
					    ArrayList<String> mImageUrls=new ArrayList<String>();
					    params.putStringArrayList("imageUrl",mImageUrls);
						return;
					}else{
						// Without a link, an explicit ACTION_SEND intent for the Qzone package
						// carries share_str as EXTRA_TEXT and in a Kdescription extra.
						try {
							Intent shareIntent = new Intent();
							shareIntent.setPackage("com.qzone");
							shareIntent.setAction(Intent.ACTION_SEND);
							shareIntent.putExtra(Intent.EXTRA_SUBJECT,"QQ空间");
							shareIntent.putExtra(Intent.EXTRA_TEXT, share_str);
							shareIntent.putExtra("Kdescription", share_str);
							if (file != null) {
								shareIntent.setType("image/*");
								Uri uri = Uri.fromFile(file);
								shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
							} else {
								shareIntent.setType("text/plain");
							}
							mContext.startActivity(shareIntent);

						} catch (ActivityNotFoundException e) {
							// Raised when the package has no activity for ACTION_SEND; any other
							// failure shows its own message instead.
							Toast.makeText(mContext,"未安装QQ空间", Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							Toast.makeText(mContext,"分享失败:" + e.getMessage(), Toast.LENGTH_LONG).show();
						}
					}
					
				}else if(name.equals("QQ好友")){
					// Same install check and intent flow as the Qzone branch, aimed at the QQ
					// package.
					if(!FunctionUtil.isAvilible(mContext, "com.tencent.mobileqq")){
						Toast.makeText(mContext, "您还未安装QQ", Toast.LENGTH_SHORT).show();
						return;
					}
					if(!url.equals("")){
						// Share parameters are prepared but not sent
						final Bundle params=new Bundle();
					    params.putInt("req_type",1);
					    params.putString("title", share_str);
					    params.putString("summary", share_str);
					    params.putString("targetUrl", url);
						
						return;
						
					}else{
						try {
							Intent shareIntent = new Intent();
							shareIntent.setPackage("com.tencent.mobileqq");
							shareIntent.setAction(Intent.ACTION_SEND);
							shareIntent.putExtra(Intent.EXTRA_SUBJECT,"QQ好友");
							shareIntent.putExtra(Intent.EXTRA_TEXT, share_str);
							shareIntent.putExtra("Kdescription", share_str);
							if (file != null) {
								shareIntent.setType("image/*");
								Uri uri = Uri.fromFile(file);
								shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
							} else {
								shareIntent.setType("text/plain");
							}
							mContext.startActivity(shareIntent);

						} catch (ActivityNotFoundException e) {
							Toast.makeText(mContext,"未安装QQ", Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							Toast.makeText(mContext,"分享失败:" + e.getMessage(), Toast.LENGTH_LONG).show();
						}
					}
										
				}else if(name.equals("复制内容")){
					// Copies share_str through FunctionUtil.copy and confirms with a toast; this
					// target needs no app check.
					FunctionUtil.copy(share_str, mContext);
					ToastUtil.getInstance(mContext).showToast("复制成功,前去分享吧");
					return;
				}else if(name.equals("新浪微博")){
					
							// Weibo has no install check up front; a missing app is only detected
							// through the ActivityNotFoundException from startActivity.
							try {
								Intent shareIntent = new Intent();
								shareIntent.setPackage("com.sina.weibo");
								shareIntent.setAction(Intent.ACTION_SEND);
								shareIntent.putExtra(Intent.EXTRA_SUBJECT,"新浪微博");
								shareIntent.putExtra(Intent.EXTRA_TEXT, share_str);
								shareIntent.putExtra("Kdescription", share_str);
								if (file != null) {
									shareIntent.setType("image/*");
									Uri uri = Uri.fromFile(file);
									shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
								} else {
									shareIntent.setType("text/plain");
								}
								mContext.startActivity(shareIntent);

							} catch (ActivityNotFoundException e) {
								Toast.makeText(mContext,"未安装新浪微博", Toast.LENGTH_LONG).show();
							} catch (Exception e) {
								Toast.makeText(mContext,"分享失败:" + e.getMessage(), Toast.LENGTH_LONG).show();
							}
						
					}
				
			}
		});
	}

	/**
	 * Returns the type followed by the current time in milliseconds, or the time alone for a null
	 * type; "img" at 123456789 ms gives "img123456789". Two calls of the same type within one
	 * millisecond get the same id.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Grid adapter over the ShareItem list; its own datas and mContext fields shadow the dialog's
	 * fields of the same names.
	 */
	class DataAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		List<ShareItem> datas;

        private Context mContext;
		public List<ShareItem> getDatas() {
			return datas;
		}

		/**
		 * Replacing the list triggers notifyDataSetChanged so the grid redraws; the list is kept
		 * by reference.
		 */
		public void setDatas(List<ShareItem> datas) {
			this.datas = datas;
			notifyDataSetChanged();
		}

		public DataAdapter(Context context) {
			this.mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// Null-safe so the grid can lay out before setDatas runs; getItem and getView assume
			// the list is set.
			return datas != null ? datas.size() : 0;
		}

		public Object getItem(int position) {
			return datas.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A new row is inflated and its views cached in a ViewHolder tag once; recycled rows
			// read the tag instead of calling findViewById again.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.list_item_newshareapp, parent, false);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ShareItem share = datas.get(position);
			holder.name.setText(share.getName());
			// The icon is set as the ImageView background, not as its source image.
			holder.icon.setBackgroundResource(share.getResouceId());
			return convertView;
		}
	}

	/**
	 * Caches a row's name and icon views so getView skips lookups on recycled rows.
	 */
	static class ViewHolder {
		TextView name;
		ImageView icon;
	}

}
