/*
 * SQLite helper for the database all_cost_report.db, which holds one table of per-call cost
 * records keyed by call_id and ordered by clientTimestamp. A schema version change in either
 * direction drops the table and recreates it, so stored records do not survive a version change.
 * Package-private helpers insert rows, update them by call_id, delete them up to a call_id, and
 * read batches newer than a given call_id. MonitorProvider uses only the table name and the
 * helper's writable database, and issues its own SQL.
 */
package com.kwai.common.internal.monitor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kwai.common.internal.log.Flog;

import java.util.ArrayList;
import java.util.List;

public class ReportDB extends SQLiteOpenHelper {
    /**
     * Raising this value triggers onUpgrade, which discards all stored rows.
     */
    private static final int DB_VERSION = 3;
    private static final String DB_NAME = "all_cost_report.db";
    private static final String TAG = "ReportDB";
    static final String TABLE_NAME = "tb_cost";

    /**
     * _id is the row key; call_id is not unique, so updating or deleting by call_id can touch
     * several rows.
     */
    private String createTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (_id INTEGER PRIMARY KEY, "
            + "call_id INTEGER DEFAULT 0, clientTimestamp INTEGER DEFAULT 0, "
            + "appVersion VARCHAR, uid VARCHAR, errorCode VARCHAR, cmd VARCHAR, apnType VARCHAR, kwaiGameSDKVersion VARCHAR, cost VARCHAR, "
            + "remoteip VARCHAR)";

    private String dropTableSql = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public ReportDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration: existing rows are dropped and an empty table is created.
        db.execSQL(dropTableSql);
        db.execSQL(createTableSql);
        Flog.d("monitor", "onUpgrade create new Table success");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Failures are logged, not thrown; the finally block always ends the transaction begun
            // here, and the transaction is marked successful only when both statements ran.
            db.beginTransaction();
            db.execSQL(dropTableSql);
            db.execSQL(createTableSql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Flog.e(TAG, " onDowngrade " + e.getMessage());
        } catch (Throwable e) {
            Flog.e(TAG, " onDowngrade " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }


    long insert(ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the new row id, or -1 when SQLiteDatabase.insert fails.
        return db.insert(TABLE_NAME, null,
                values);
    }

    int update(long callId, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        // Updates every row carrying that call_id and returns the count.
        int rawsEffectived = db.update(ReportDB.TABLE_NAME, values, "call_id =?",
                new String[]{callId + ""});
        return rawsEffectived;
    }

    int delete(long callId) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with call_id at or below callId: with callId 10, rows 3, 7 and 10 go
        // and 11 stays. Both placeholders get the same value.
        int rawsEffectived = db.delete(ReportDB.TABLE_NAME, "call_id<? or call_id =?",
                new String[]{callId + "", callId + ""});
        return rawsEffectived;
    }

    /**
     * Returns rows whose call_id is greater than ignoreId, oldest clientTimestamp first; a limit
     * of 0 or less applies no SQL LIMIT.
     */
    List<ContentValues> getReportData(int limit, long ignoreId) {
        String limitSt = null;
        if (limit > 0) {
            // For example, limit 20 becomes the LIMIT clause "20".
            limitSt = limit + "";
        }
        Cursor cursor = null;
        List<ContentValues> list = new ArrayList<>();
        try {
            SQLiteDatabase dataBase = getReadableDatabase();
            cursor = dataBase.query(TABLE_NAME, new String[]{"call_id",
                            "clientTimestamp", "uid",
                            "cmd", "errorCode",
                            "cost", "appVersion", "kwaiGameSDKVersion", "apnType", "remoteip"}
                    , "call_id>?", new String[]{ignoreId + ""}, null, null, "clientTimestamp asc", limitSt);
            if (cursor != null && cursor.getCount() > 0) {
                int nColumn1 = cursor.getColumnIndex("call_id");
                int nColumn2 = cursor.getColumnIndex("clientTimestamp");
                int nColumn3 = cursor.getColumnIndex("uid");
                int nColumn4 = cursor.getColumnIndex("cmd");
                int nColumn5 = cursor.getColumnIndex("errorCode");
                int nColumn6 = cursor.getColumnIndex("cost");
                int nColumn7 = cursor.getColumnIndex("appVersion");
                int nColumn8 = cursor.getColumnIndex("kwaiGameSDKVersion");
                int nColumn9 = cursor.getColumnIndex("apnType");
                int nColumn10 = cursor.getColumnIndex("remoteip");
                while (cursor.moveToNext()) {
                    // The check runs before each add, so the loop stops once 51 rows are
                    // collected: sizes 0 to 50 each add a row, then size 51 returns. Any limit
                    // above 51 therefore still yields at most 51 rows.
                    if(list.size() > 50) return list;
                    try {
                        ContentValues values = new ContentValues();
                        values.put("call_id", cursor.getLong(nColumn1));
                        values.put("clientTimestamp", cursor.getLong(nColumn2));
                        values.put("uid", cursor.getString(nColumn3));
                        values.put("cmd", cursor.getString(nColumn4));
                        values.put("errorCode", cursor.getString(nColumn5));
                        values.put("cost", cursor.getInt(nColumn6));
                        values.put("appVersion", cursor.getString(nColumn7));
                        values.put("kwaiGameSDKVersion", cursor.getString(nColumn8));
                        values.put("apnType", cursor.getInt(nColumn9));
                        values.put("remoteip", cursor.getString(nColumn10));
                        list.add(values);
                    } catch (Exception ex) {
                    }
                }
            }
        } finally {
            // Also runs on the early return above, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

}
