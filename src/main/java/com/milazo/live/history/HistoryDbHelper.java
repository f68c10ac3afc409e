/*
 * SQLiteOpenHelper for the history database, whose single table stores six text columns per viewed
 * room, keyed by an integer _id.
 */
package com.milazo.live.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class HistoryDbHelper extends SQLiteOpenHelper {
	final HistoryStore store;

	public HistoryDbHelper(HistoryStore historystore, Context context,
			String name, int version) {
		super(context, name, null, version);
		store = historystore;
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
		// An integer primary key _id aliases the SQLite rowid. Inserts without an _id therefore
		// get increasing values, which HistoryStore uses to order entries by recency.
		database.execSQL("CREATE TABLE IF NOT EXISTS history(_id integer primary key,showcover varchar,nickname varchar,starlevel varchar,viewernum varchar,playedtime varchar,roomnumber varchar)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		database.execSQL("DROP TABLE IF EXISTShistory");
		database.execSQL("CREATE TABLE IF NOT EXISTS history(_id integer primary key,showcover varchar,nickname varchar,starlevel varchar,viewernum varchar,playedtime varchar,roomnumber varchar)");
	}

}
