/*
 * Keeps a viewing history of at most ten rooms, one row per room number. Row ids order entries by
 * recency. save deletes any row for the same room before inserting, so a revisited room moves to
 * the top, and loadAll reads rows newest first. Each instance opens a writable database in its
 * constructor, and the caller must close it.
 */
package com.milazo.live.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HistoryStore {
	private static String DB_NAME = "jjh.db";
	private static int DB_VERSION = 1;
	private HistoryDbHelper helper;
	private SQLiteDatabase db;

	/**
	 * Returns the new row id, or -1 if SQLite rejects the insert; _id is left out so SQLite
	 * assigns the next one.
	 */
	private Long insertRecord(AnalyticsEvent event) {
		ContentValues values = new ContentValues();
		values.put("showcover", event.getShowCover());
		values.put("nickname", event.getNickname());
		values.put("starlevel", event.getStarLevel());
		values.put("viewernum", event.getViewerNum());
		values.put("playedtime", event.getPlayedTime());
		values.put("roomnumber", event.getRoomNumber());
		return db.insert("history", "_id", values);
	}

	public HistoryStore(Context context) {
		helper = new HistoryDbHelper(this, context, DB_NAME, DB_VERSION);
		db = helper.getWritableDatabase();
	}

	public final void close() {
		db.close();
		helper.close();
	}

	public final void save(AnalyticsEvent event) {
		String roomNumber = event.getRoomNumber();
		Boolean value = false;
		// String.valueOf turns a null room number into the text "null", and that text is what gets
		// matched.
		Cursor cursor = db.query("history", null, "roomnumber=?",
				new String[] { String.valueOf(roomNumber) }, null, null, null);
		value = cursor.moveToFirst();
		cursor.close();
		// Deleting and then reinserting gives the room a fresh, highest _id, so it sorts first in
		// loadAll. The count is unchanged, so no trimming is needed.
		if (value) {
			String roomNumberToDelete = event.getRoomNumber();
			db.delete("history", "roomnumber=?",
					new String[] { String.valueOf(roomNumberToDelete) });
			insertRecord(new AnalyticsEvent(event.getShowCover(), event.getNickname(), event.getStarLevel(),
					event.getViewerNum(), event.getPlayedTime(), event.getRoomNumber()));
		} else {
			insertRecord(new AnalyticsEvent(event.getShowCover(), event.getNickname(), event.getStarLevel(),
					event.getViewerNum(), event.getPlayedTime(), event.getRoomNumber()));
			// keep at most ten entries, dropping the oldest one
			if (loadAll().size() > 10) {
				// Example: with ids 1 to 10 stored, the new row gets 11, the count reaches 11 and
				// row 1 is removed.
				db.delete("history",
						"_id=(select min(_id) from history)", null);
			}
		}
	}

	public final List<Map<String, String>> loadAll() {
		// A descending _id puts the most recently saved room first.
		Cursor cursor = db.rawQuery("select * from history order by _id DESC",
				new String[0]);
		List<Map<String, String>> records = new ArrayList<Map<String, String>>();
		while (cursor.moveToNext()) {
			Map<String, String> record = new HashMap<String, String>();
			record.put("showcover",
					cursor.getString(cursor.getColumnIndex("showcover")));
			record.put("nickname",
					cursor.getString(cursor.getColumnIndex("nickname")));
			record.put("starlevel",
					cursor.getString(cursor.getColumnIndex("starlevel")));
			record.put("viewernum",
					cursor.getString(cursor.getColumnIndex("viewernum")));
			record.put("playedtime",
					cursor.getString(cursor.getColumnIndex("playedtime")));
			record.put("roomnumber",
					cursor.getString(cursor.getColumnIndex("roomnumber")));
			records.add(record);
		}
		cursor.close();
		return records;
	}

}
