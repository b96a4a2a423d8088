/*
 * Installs a name database, shipped zipped as a raw resource, into the app's name.db and hands out
 * connections to it. InstallDatabase opens name.db through a helper whose create and upgrade hooks
 * do nothing. If the file is under 40960 bytes it counts as not installed, and DBDialogTask unzips
 * the resource over it on a background thread; otherwise the listener is called at once.
 * getDataBase opens or reopens a writable connection and returns null after a failed extraction.
 * The raw resource id is static, so every instance shares it.
 */
package com.torlevo.five.sqllite.name;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 初始化数据数据库
 * 使用以zip压缩的Raw资源数据库文件
 *
 * @usage     1，将压缩数据库文件放入raw资源目录
 *            2，创建数据库实例后，调用InstallDatabase
 *
 */
public class DBNameSourse {
	private static final int DATABASE_VERSION = 1; 		//当你升级数据库的时候，请修改版本号

	private static final String DATABASE_NAME = "name.db";
	protected OnDBInstalledListener onDBInstalledListener;

	public interface OnDBInstalledListener{
		void OnDBInstalled();
	}

	public void setOnDBInstalledListener(OnDBInstalledListener onDBInstalledListener){
		this.onDBInstalledListener = onDBInstalledListener;
	}
	private final Context mCtx;
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	private boolean mFailed;

	/**
	 * Static, so the id set by the two-argument constructor also applies to instances built later
	 * with the one-argument one.
	 */
	private static int mDBRawResource = 0;

	public DBNameSourse(Context ctx, int db){
		mCtx = ctx;
		mDBRawResource = db;
	}

	/**
	 * Depends on a previous two-argument constructor call having set the static resource id.
	 */
	public DBNameSourse(Context ctx) {
		this.mCtx = ctx;
		if ( mDBRawResource == 0) {
			Exception e = new Exception("必须指定以zip压缩的数据库Raw文件");
		}
	}

	public static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {												// 当有新安装的时候，此语句被激活;
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	/**
	 * 数据库文件尚未安装时解压安装，否则直接通知安装完成
	 */
	public void InstallDatabase() {
		mDbHelper = new DatabaseHelper(mCtx);
		SQLiteDatabase checkDB = null;
		// getReadableDatabase creates name.db if it is missing, so the file exists when its size
		// is checked.
		checkDB = mDbHelper.getReadableDatabase(); 					// 取得一个只读的数据库连接
		File CheckDBSize=new File(checkDB.getPath());
		// A file smaller than 40960 bytes is treated as not installed and is overwritten with the
		// extracted copy.
		if( CheckDBSize.length()<40960){
			// 当数据库文件没有被安装到目标目录时的初始化
			DBDialogTask dbtask= new DBDialogTask();
			// Extraction runs in the background and the listener fires only in onPostExecute,
			// after the copy ends. Callers must wait for it before querying.
			// The open connection is closed first so later connections read the copied file.
			mDbHelper.close();
			dbtask.execute(CheckDBSize.getPath());	//开始解压安装数据库
		}else{

			if (this.onDBInstalledListener != null ){
				this.onDBInstalledListener.OnDBInstalled();
			}

		}
	}


	/**
	 * The helper must already exist, so call this only after InstallDatabase or getDataBase.
	 */
	public void close() {
		mDbHelper.close();
	}

	/**
	 * 提供一个自动重新连接的接口
	 */
	public SQLiteDatabase getDataBase() {
		// Every path through the body returns, so the loop runs once. Any exception while opening
		// gives null to the caller instead of being thrown.
		while (true) {
			try {

				// Once an extraction has failed, no connection is opened on this instance.
				if ( mFailed ) { return null; }

				if ( mDbHelper == null ) { mDbHelper = new DatabaseHelper(mCtx); }

				if ( mDb == null ) { mDb = mDbHelper.getWritableDatabase(); }

				// A cached connection closed by close() is reopened through the helper, not
				// returned closed.
				if (!mDb.isOpen()) 	{ mDb = mDbHelper.getWritableDatabase(); }

				return mDb;

			} catch (Exception e) {
				return null;
			}
		}
	}


	/**
	 * 数据库安装进程
	 */
	class DBDialogTask extends AsyncTask<String, Integer, Integer> {
		/**
		 * Uncompressed size of the zip entry, which ZipEntry reports as -1 when it is unknown. It
		 * becomes the task result.
		 */
		int StreamLen;		//输入流的长度
		ProgressDialog m_pDialog;

		@Override
		protected Integer doInBackground(String... databasePath) {
			// The path of the file the helper opened, so the copy replaces name.db in place.
			String szDBpath = databasePath[0];		//目标数据库路径
			int count;
			byte data[] = new byte[1024];
			InputStream myInput;
			FileOutputStream myOutput = null;
			ZipInputStream zinstream = null;
			myInput = mCtx.getResources().openRawResource(mDBRawResource);	//以zip压缩格式存放的数据库文件
			try
			{
				myOutput = new FileOutputStream(szDBpath);
				zinstream = new ZipInputStream(new BufferedInputStream(myInput));
				// Only the first entry in the zip is extracted, and it becomes the whole database
				// file.
				ZipEntry zentry = zinstream.getNextEntry();
				BufferedInputStream zin = new BufferedInputStream(zinstream);
				int total = 0;
				StreamLen=(int) zentry.getSize(); 						//获得数据库文件流的大小
				while ((count = zin.read(data)) != -1) 					//读取数据库流的数据并写到磁盘
				{
					myOutput.write(data, 0, count);
					total+=count; 										//总共完成的流大小
					// Reports the running byte count, for example 1024 then 2048. onProgressUpdate
					// only passes it to super.
					publishProgress(total);
				}
				myOutput.flush();
				myOutput.close();
			}catch (IOException e)
			{
				e.printStackTrace();
				// Sets the flag so getDataBase returns null, and deletes the partial file, so a
				// later size check will extract again.
				mFailed = true;
				new File(szDBpath).delete();
			}finally
			{
				try {
					if (myOutput != null) { myOutput.close(); }
					// Closing the zip stream also closes the raw stream inside it. The raw stream
					// is closed directly only if the zip stream was never built.
					if (zinstream != null) { zinstream.close(); } else { myInput.close(); }
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// onPostExecute notifies the listener either way; after a failed copy getDataBase
			// returns null.
			return StreamLen;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// AsyncTask runs this on the UI thread, so the listener's callback can touch views.
			if (DBNameSourse.this.onDBInstalledListener != null ){
				DBNameSourse.this.onDBInstalledListener.OnDBInstalled();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}
}
