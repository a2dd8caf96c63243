/*
 * Exposes the cost-report table kept by ReportDB through a content provider, so that callers can
 * insert, query, update and delete rows by URI. attachInfo runs before onCreate: it initializes
 * CheckManager, builds the authority from the package name plus ".monitor", publishes the static
 * content URI and registers that single path with the matcher. onCreate then creates the helper.
 * Every operation first checks the URI against the one match code and returns null or 0 when it
 * differs. Database errors are caught, logged under "monitor" and turned into that same null or 0
 * result.
 */
package com.kwai.common.internal.monitor;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.CheckManager;

import java.util.ArrayList;
import java.util.List;

public class MonitorProvider extends ContentProvider {
    private static final String STRING_MONITOR_LOG = "MONITOR_LOG";
    private static final int INT_MONITOR_LOG = 0x1;
    /**
     * Starts at NO_MATCH, so any URI not registered in attachInfo matches as -1 and is rejected.
     */
    private final UriMatcher mURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private ReportDB db;
    /**
     * Static and null until attachInfo has run; the last provider instance to attach sets it.
     */
    private static Uri contentUri;

    public static Uri getContentUri() {
        return contentUri;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        CheckManager.getInstance().init(context);
        String uriAuthority = context.getPackageName() + ".monitor";
        MonitorProvider.contentUri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + uriAuthority
                + "/" + ReportDB.TABLE_NAME);
        // Only the bare table path is registered, so a URI with an appended id such as
        // .../tb_cost/5 does not match and every method rejects it.
        mURIMatcher.addURI(uriAuthority, ReportDB.TABLE_NAME, INT_MONITOR_LOG);
    }

    @Override
    public boolean onCreate() {
        db = new ReportDB(getContext());
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri ret = null;
        if (uri != null) {
            if (mURIMatcher.match(uri) != INT_MONITOR_LOG) {
                return ret;
            }
            try {
                SQLiteDatabase wdb = db.getWritableDatabase();
                long insertId = wdb.insert(ReportDB.TABLE_NAME, null, values);
                // SQLiteDatabase.insert returns -1 on failure, and that -1 is appended to the URI
                // as-is.
                ret = ContentUris.withAppendedId(getContentUri(), insertId);
            } catch (Throwable e) {
                Flog.e("monitor", e.getMessage());
            }
        }
        return ret;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri == null) {
            return null;
        }
        Cursor cursorDb = null;
        MatrixCursor cursor = null;
        try {
            if (mURIMatcher.match(uri) != INT_MONITOR_LOG) {
                return null;
            }
            SQLiteDatabase rdb = db.getWritableDatabase();
            // The rows are copied into a MatrixCursor so the returned cursor stays usable after
            // the finally block closes this database cursor.
            cursorDb = rdb.query(ReportDB.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
            if (cursorDb == null) {
                return cursor;
            } else {
                // The MatrixCursor takes the caller's projection as its column names, but every
                // row always carries the ten values in the fixed order below. The projection must
                // therefore name exactly these ten columns in this order, or each row fails inside
                // the inner catch and the result is empty.
                cursor = new MatrixCursor(projection, cursorDb.getCount());
                int nColumn1 = cursorDb.getColumnIndex("call_id");
                int nColumn2 = cursorDb.getColumnIndex("clientTimestamp");
                int nColumn3 = cursorDb.getColumnIndex("uid");
                int nColumn4 = cursorDb.getColumnIndex("cmd");
                int nColumn5 = cursorDb.getColumnIndex("errorCode");
                int nColumn6 = cursorDb.getColumnIndex("cost");
                int nColumn7 = cursorDb.getColumnIndex("appVersion");
                int nColumn8 = cursorDb.getColumnIndex("kwaiGameSDKVersion");
                int nColumn9 = cursorDb.getColumnIndex("apnType");
                int nColumn10 = cursorDb.getColumnIndex("remoteip");
                while (cursorDb != null && cursorDb.moveToNext()) {
                    // A row that cannot be read, or whose width differs from the projection, is
                    // dropped without logging.
                    try {
                        List<Object> values = new ArrayList<Object>();
                        values.add(cursorDb.getLong(nColumn1));
                        values.add(cursorDb.getLong(nColumn2));
                        values.add(cursorDb.getString(nColumn3));
                        values.add(cursorDb.getString(nColumn4));
                        values.add(cursorDb.getString(nColumn5));
                        // cost and apnType are declared VARCHAR but are read as ints, so SQLite
                        // converts the stored text.
                        values.add(cursorDb.getInt(nColumn6));
                        values.add(cursorDb.getString(nColumn7));
                        values.add(cursorDb.getString(nColumn8));
                        values.add(cursorDb.getInt(nColumn9));
                        values.add(cursorDb.getString(nColumn10));
                        cursor.addRow(values);
                    } catch (Exception e) {

                    }
                }
                return cursor;
            }
        } catch (Throwable e) {
            // After a failure the returned cursor is null, or holds whatever rows were copied
            // before the error.
            Flog.e("monitor", e.getMessage());
        } finally {
            if (cursorDb != null) {
                cursorDb.close();
            }
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        if (uri != null) {
            if (mURIMatcher.match(uri) != INT_MONITOR_LOG) {
                return 0;
            }
            try {
                SQLiteDatabase db2 = this.db.getWritableDatabase();
                // where and whereArgs are passed straight through, so a null where updates every
                // row. The method returns the number of rows changed.
                return db2.update(ReportDB.TABLE_NAME, values, where, whereArgs);
            } catch (Throwable e) {
                Flog.e("monitor", e.getMessage());
            }
        }

        return 0;
    }

    @Override
    public String getType(Uri uri) {
        if (mURIMatcher.match(uri) != INT_MONITOR_LOG) {
            return null;
        }
        // Returns the fixed constant for the one registered URI, not a MIME type.
        return STRING_MONITOR_LOG;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (uri != null) {
            if (mURIMatcher.match(uri) != INT_MONITOR_LOG) {
                return 0;
            }
            try {
                SQLiteDatabase wdb = db.getWritableDatabase();
                // A null selection deletes every row, and the method returns how many rows were
                // removed.
                int rawsEffectived = wdb.delete(ReportDB.TABLE_NAME, selection, selectionArgs);
                return rawsEffectived;
            } catch (Throwable e) {
                Flog.e("monitor", e.getMessage());
            }
        }
        return 0;
    }

}
