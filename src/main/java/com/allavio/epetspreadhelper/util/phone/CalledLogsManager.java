/*
 * Loads the whole system call log through a support-library CursorLoader, hands each row to an
 * OnLoadCallRecords listener as a CallRecordInfo, then hands over the full list. Building the
 * manager starts loader 0 at once, so the listener should be set right after construction, before
 * results arrive. Rows that arrive with no listener set are only logged. Each finished load
 * rebuilds the same list, newest calls first.
 */
package com.allavio.epetspreadhelper.util.phone;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通话信息的管理类
 */
public class CalledLogsManager implements
		LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * 系统的应用上下文
	 */
	private Context context;
	/**
	 * 记录信息
	 */
	private List<CallRecordInfo> recordInfos;
	/**
	 * 当前的位置
	 */
	private int position = 0;
	/**
	 * URI地址
	 */
	private Uri url = CallLog.Calls.CONTENT_URI;
	/**
	 * 电话记录加载到后的回调
	 */
	private OnLoadCallRecords loadCallRecords;

	public final String[] CALLLOG_PROJECTION = new String[] { Calls._ID,
			Calls.NUMBER, Calls.CACHED_NAME, Calls.TYPE, Calls.DATE };

	public CalledLogsManager(Context context, LoaderManager loaderManager) {
		super();
		// With a null argument no loader starts and the list stays null, so no records are ever
		// delivered.
		if (loaderManager == null || context == null) {
			Log.w("print", "Context和LoaderManager不能传递null");
			return;
		}
		url = CallLog.Calls.CONTENT_URI;
		position = 0;
		this.context = context;
		recordInfos = new ArrayList<CallRecordInfo>();
		// restartLoader drops any earlier loader with id 0 and its data, so a second manager on
		// the same LoaderManager replaces the first one's query.
		loaderManager.restartLoader(0, null, this);
	}

	public void setOnLoadListener(OnLoadCallRecords loadCallRecords) {
		this.loadCallRecords = loadCallRecords;
	}

	/**
	 * 通话记录加载中的回调
	 * 
	 * @param posi
	 *            当前记录的位置
	 * @param info
	 *            通话记录
	 */
	private void LodaRecord(int posi, CallRecordInfo info) {
		if (loadCallRecords != null)
			loadCallRecords.LoadRecord(posi, info);
		else
			Log.w("print", "请设置回调：LoadCallRecords.LodaRecord(int,CallRecordInfo)");
	}

	/**
	 * 通话记录加载完成后的回调
	 * 
	 * @param total_num
	 *            总记录数
	 * @param infos
	 *            所有记录
	 */
	private void LodaRecorded(int total_num, List<CallRecordInfo> infos) {
		if (loadCallRecords != null)
			loadCallRecords.LoadRecorded(total_num, infos);
		else
			Log.w("print",
					"请设置回调：LoadCallRecords.LodaRecord(int,List<CallRecordInfo>)");
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// A null projection returns every column, which the DURATION read below needs because
		// CALLLOG_PROJECTION does not include it. The sort order puts the newest calls first.
		return new CursorLoader(context, url, null, null, null, "date DESC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> arg0, Cursor data) {
		// A missing cursor and an empty log both report a total of 0 with a null list, not an
		// empty one.
		if (data == null)
			LodaRecorded(0, null);
		else {
			if (data.getCount() == 0) {
				LodaRecorded(0, null);
			} else {
				// A reload after the call log changed delivers the whole log again, so the list
				// starts empty.
				position = 0;
				recordInfos.clear();
				while (data.moveToNext()) {
					// position is incremented before the callback, so positions start at 1 and the
					// final value equals the row count. Three rows give LoadRecord positions 1, 2
					// and 3, then LoadRecorded(3, list).
					position++;
					CallRecordInfo info = new CallRecordInfo();
					info.setNumber(data.getString(data
							.getColumnIndexOrThrow(Calls.NUMBER)));
					info.setName(data.getString(data
							.getColumnIndexOrThrow(Calls.CACHED_NAME)));
					info.setData(data.getString(data
							.getColumnIndexOrThrow(Calls.DATE)));
					info.setDuration(data.getString(data
							.getColumnIndexOrThrow(Calls.DURATION)));
					info.setType(data.getInt(data
							.getColumnIndexOrThrow(Calls.TYPE)));
					LodaRecord(position, info);
					recordInfos.add(info);
				}
				// The list passed on is the manager's own, so the next load clears and refills
				// what the listener holds.
				LodaRecorded(position, recordInfos);
				// From API 14 on, the loader owns and closes the cursor, so it is closed here only
				// on older versions.
				if (Build.VERSION.SDK_INT < 14 && data != null) {
					data.close();
				}
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
	}

	public void onDestory() {
		if (null != recordInfos) {
			// The list handed earlier to LoadRecorded is this same object, so it is emptied for
			// the listener too.
			recordInfos.clear();
			recordInfos = null;
		}
	}
}
