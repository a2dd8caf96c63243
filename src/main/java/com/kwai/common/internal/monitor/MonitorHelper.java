/*
 * Stores monitoring records (command, error code, cost, versions, network type) and uploads them
 * in batches as JSON to the monitor URL. insert and report hand work to a single UploadTask
 * HandlerThread whose handler runs inserts, uploads and deletes one at a time, while
 * ReportDBHelper writes either through MonitorProvider's content URI or, when that fails, a local
 * ReportDB used only in the main process. An upload reads a batch, posts it, and on an accepted
 * response deletes the sent rows and reads the next batch, until nothing is left. Then, or after a
 * failed request, a delayed RELEASE quits the thread, and the next insert or report starts a new
 * one. init must run first, since db is set only there.
 */
package com.kwai.common.internal.monitor;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MonitorHelper {

    public static final boolean DEBUG = false;

    public static final boolean HTTP = false;

    public static final String TAG = "monitor";

    /**
     * Batch limit handed to getReportData; the provider path stops only after collecting more than
     * this, so a batch holds up to 51 rows.
     */
    static final int REPORT_COUNT = 50;

    /**
     * These names serve as the stored column names and, except call_id, as the JSON keys of each
     * uploaded record; call_id is used only to select and delete rows.
     */
    public static final String COLUMN_UID = "uid";

    public static final String COLUMN_CODE = "errorCode";

    public static final String COLUMN_COST = "cost";

    public static final String COLUMN_PATH = "cmd";

    public static final String COLUMN_CALL_ID = "call_id";

    public static final String COLUMN_TIME_STAMP = "clientTimestamp";

    public static final String COLUMN_APP_VERSION = "appVersion";

    public static final String COLUMN_SDK_VERSION = "kwaiGameSDKVersion";

    public static final String COLUMN_APN_TYPE = "apnType";

    public static final String COLUMN_REMOTE_IP = "remoteip";


    /**
     * Guards the check-and-create of uploadTask in insert and report so two callers do not start
     * two threads.
     */
    private static final Object lock = new Object();

    /**
     * Created unstarted at class load; init starts it, RELEASE quits it and sets it to null, and
     * insert or report then build and start a fresh one.
     */
    private static UploadTask uploadTask = new UploadTask();

    /**
     * Upload payload built once by initDefault with device fields and then reused; gid and
     * monitorInfos are overwritten on each upload.
     */
    private static JSONObject json;

    private static ReportDBHelper db;

    /**
     * Delay of 5 minutes (300000 ms) before the first upload that each new thread schedules in the
     * main process.
     */
    private static final int REPORT_INTERVAL = 300000;

    /**
     * Idle time of 1 minute (60000 ms) before RELEASE checks whether the thread can quit.
     */
    private static final int DELAY_MILLIS = 60000;

    /**
     * Replaces db and starts the thread if it is not running; isAlive is false for the unstarted
     * instance created at class load, so the first init starts it.
     */
    public static void init(Context context) {

        db = new ReportDBHelper();

        if (uploadTask == null) {
            uploadTask = new UploadTask();
        }
        if (!uploadTask.isAlive()) {
            uploadTask.start();
        }
    }

    /**
     * Device fields do not change between uploads, so they are filled only when json is first
     * needed.
     */
    private static void initDefault() {

        json = new JSONObject();

        try {

            Flog.encode(DataUtil.getDeviceId() + " " + DataUtil.getKanasId() + " "
                    + DataUtil.getOaId());

            json.put("model", DataUtil.getDeviceModel());
            json.put("deviceId", DataUtil.getDeviceId());
            json.put("oaid", DataUtil.getOaId());
            json.put("clientType", "Android");

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * The record is queued to the upload thread; if the thread was released, a new one is created
     * and the record is queued from its onLooperPrepared, after the superclass has created the
     * handler and scheduled the delayed upload.
     */
    public static void insert(final ContentValues p) {
        synchronized (lock) {
            if (uploadTask == null) {
                uploadTask = new UploadTask() {
                    @Override
                    protected void onLooperPrepared() {
                        super.onLooperPrepared();
                        uploadTask.insert(p);
                    }
                };
                uploadTask.start();
            } else {
                uploadTask.insert(p);
            }
        }
    }

    /**
     * Same pattern as insert, but requests an upload; the UPLOAD message does nothing while a
     * batch is already in flight.
     */
    public static void report() {
        synchronized (lock) {
            if (uploadTask == null) {
                uploadTask = new UploadTask() {
                    @Override
                    protected void onLooperPrepared() {
                        super.onLooperPrepared();
                        uploadTask.upload();
                    }
                };
                uploadTask.start();
            } else {
                uploadTask.upload();
            }
        }
    }

    /**
     * Sends one record at once without storing it, with call_id left out as in batch uploads;
     * insertImpl uses it when the record cannot be stored.
     */
    private static void reportHttpCost(ContentValues param) {

        List<JSONObject> jsonObjectList = new ArrayList<>();
        JSONObject trueJson = new JSONObject();

        Set<String> keys = param.keySet();
        for (String key : keys) {
            try {
                if (!COLUMN_CALL_ID.equals(key)) {
                    trueJson.put(key, param.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        jsonObjectList.add(trueJson);

        reportHttpCost(jsonObjectList);
    }


    /**
     * An empty list sends nothing. Every record gets the game app id, the current game id as uid
     * (replacing any stored uid), the system version and the channel before being added to
     * monitorInfos.
     */
    private static void reportHttpCost(List<JSONObject> jsonObjectList) {

        if (jsonObjectList.size() <= 0) {
            return;
        }

        if (json == null) {
            initDefault();
        }

        JSONArray monitorArray = new JSONArray();

        for (JSONObject jsonObject : jsonObjectList) {
            try {
                jsonObject.put("gameAppId", GlobalData.getPropertieByKey("kwai_app_id", ""));
                String gameId = KwaiUserDispatcher.getInstance().getGameId();
                jsonObject.put("uid", gameId);
                jsonObject.put("systemVersion", DataUtil.getSystemVersion());
                jsonObject.put("packageChannel", CommonConfig.getInstance().getChannel());
                monitorArray.put(jsonObject);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        try {
            // gid is written only when known; since json is reused, an earlier gid stays in place
            // otherwise.
            if (!TextUtils.isEmpty(DataUtil.getGlobalId())) {
                json.put("gid", DataUtil.getGlobalId());
            }
            json.put("monitorInfos", monitorArray);
        } catch (JSONException e) {

            e.printStackTrace();
        }

        MediaType jsonMediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(jsonMediaType, json.toString());
        Request.Builder builder = OkHttpManager.getDefaultRequestBuild().post(body)
                .url(KwaiGameConstant.getMonitorUrl());
        Call call = OkHttpManager.getOkHttpClient(null)
                .newCall(builder.build());
        // The callback runs off the upload thread and reaches the task only through delete and
        // cancel, which post DELETE and RELEASE messages, so storage work stays on the task's
        // thread.
        call.enqueue(new OkHttpManager.OkHttpCallBack("monitor", new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                // A failed request ends the batch: isUpload is cleared and the rows stay stored
                // for a later upload, with RELEASE due in DELAY_MILLIS.
                uploadTask.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response != null && response.isSuccessful()) {

                    try {
                        ResponseBody responseBody = response.body();

                        if (responseBody != null) {
                            String responStr = responseBody.string();

                            if (!TextUtils.isEmpty(responStr)) {
                                JSONObject resJson = new JSONObject(responStr);

                                int status = resJson.optInt("status", -1);

                                // Status 0 deletes the sent rows and returns early; deleteImpl
                                // then sends the next batch, so cancel is skipped.
                                if (status == 0) {
                                    uploadTask.delete();
                                    return;
                                } else {
                                    // Otherwise, result 99999 also has the rows deleted, but
                                    // control still falls through to cancel below, which clears
                                    // isUpload and reschedules RELEASE.
                                    int result = resJson.optInt("result", -1);

                                    if (result == 99999) {
                                        uploadTask.delete();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Reached for every response not accepted with status 0; apart from the 99999
                // case, the sent rows stay stored.
                uploadTask.cancel();
            }
        }));
    }

    /**
     * Failures are logged and swallowed so the upload thread keeps running.
     */
    private static void delete(long id) {

        try {
            db.delete(id);
        } catch (Throwable e) {
            Flog.e(MonitorHelper.TAG, e.getMessage());
        }

    }

    private static List<ContentValues> getReportData(int count, long id) {

        return db.getReportData(count, id);
    }

    /**
     * Picks a storage path once, at construction: the content provider if a probe delete succeeds,
     * otherwise a local ReportDB.
     */
    public static class ReportDBHelper {

        private ReportDB db;

        private ContentResolver mResolver = GlobalData.getContext().getContentResolver();

        ReportDBHelper() {
            try {
                // The probe deletes rows with call_id -1 or below; any exception switches to the
                // local database by nulling the resolver.
                delete(-1);
            } catch (Exception e) {
                e.printStackTrace();

                mResolver = null;
                db = new ReportDB(GlobalData.getContext());
            }
        }

        int delete(long id) {

            // The local path runs only in the main process; elsewhere, or on an error, it reports
            // 0. getReportData, insert and update follow the same rule.
            if (mResolver == null) {
                if (db == null || !AllInSdkUtil.isMainProcess(GlobalData.getContext())) {
                    return 0;
                }

                try {
                    return db.delete(id);
                } catch (Throwable e) {
                    Flog.e(MonitorHelper.TAG, e.getMessage());
                    return 0;
                }
            } else {

                if (MonitorProvider.getContentUri() == null) {
                    return 0;
                }

                // Removes every row with call_id up to and including id; for id 120, rows 118 and
                // 120 both go while 121 stays. Exceptions here are not caught, which the
                // constructor's probe relies on.
                return mResolver.delete(MonitorProvider.getContentUri(),
                        COLUMN_CALL_ID + "<? or " + COLUMN_CALL_ID + " =?",
                        new String[] {
                                "" + id, "" + id
                        });
            }
        }


        /**
         * The provider path returns rows with call_id greater than id, oldest clientTimestamp
         * first; report passes id 0.
         */
        List<ContentValues> getReportData(int count, long id) {

            if (mResolver == null) {
                if (db == null || !AllInSdkUtil.isMainProcess(GlobalData.getContext())) {
                    return new ArrayList<>();
                }
                return db.getReportData(count, id);
            } else {
                List<ContentValues> prams = new ArrayList<>();
                Cursor cursor = null;
                try {

                    cursor = mResolver.query(MonitorProvider.getContentUri(), new String[] {
                                    COLUMN_CALL_ID, COLUMN_TIME_STAMP, COLUMN_UID, COLUMN_PATH,
                                    COLUMN_CODE, COLUMN_COST, COLUMN_APP_VERSION, COLUMN_SDK_VERSION,
                                    COLUMN_APN_TYPE, COLUMN_REMOTE_IP
                            },
                            COLUMN_CALL_ID + ">?", new String[] {
                                    "" + id
                            }, COLUMN_TIME_STAMP + " asc");
                    // A null or empty cursor gives an empty list, which makes report clear
                    // isUpload and send nothing.
                    if (cursor != null && cursor.getCount() > 0) {
                        int idxId = cursor.getColumnIndex(COLUMN_CALL_ID);
                        int idxStamp = cursor.getColumnIndex(COLUMN_TIME_STAMP);
                        int idxUid = cursor.getColumnIndex(COLUMN_UID);
                        int idxPath = cursor.getColumnIndex(COLUMN_PATH);
                        int idxCode = cursor.getColumnIndex(COLUMN_CODE);
                        int idxCost = cursor.getColumnIndex(COLUMN_COST);
                        int idxAppVersion = cursor.getColumnIndex(COLUMN_APP_VERSION);
                        int idxSdVsersion = cursor.getColumnIndex(COLUMN_SDK_VERSION);
                        int idxApnType = cursor.getColumnIndex(COLUMN_APN_TYPE);
                        int idxRemoteIp = cursor.getColumnIndex(COLUMN_REMOTE_IP);

                        boolean ok = cursor.moveToNext();
                        while (ok) {
                            // The check runs before adding, so the loop stops once count + 1 rows
                            // are held; with REPORT_COUNT 50 a batch has up to 51 rows.
                            if (prams.size() > count) {
                                break;
                            }
                            ContentValues values = new ContentValues();
                            values.put(COLUMN_CALL_ID, cursor.getLong(idxId));
                            values.put(COLUMN_TIME_STAMP, cursor.getLong(idxStamp));
                            values.put(COLUMN_UID, cursor.getString(idxUid));
                            values.put(COLUMN_PATH, cursor.getString(idxPath));
                            values.put(COLUMN_CODE, cursor.getString(idxCode));
                            values.put(COLUMN_COST, cursor.getInt(idxCost));
                            values.put(COLUMN_APP_VERSION, cursor.getString(idxAppVersion));
                            values.put(COLUMN_SDK_VERSION, cursor.getString(idxSdVsersion));
                            values.put(COLUMN_APN_TYPE, cursor.getInt(idxApnType));
                            values.put(COLUMN_REMOTE_IP, cursor.getString(idxRemoteIp));
                            prams.add(values);
                            ok = cursor.moveToNext();
                        }
                    }
                } catch (Throwable t) {
                    // A failure partway returns the rows read so far; the finally block closes the
                    // cursor either way.
                    t.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                return prams;
            }
        }

        /**
         * Returns the new row id, or 0 when the local path is skipped or fails; on the provider
         * path the id is parsed from the returned Uri, and errors reach the caller, where
         * insertImpl catches them.
         */
        long insert(ContentValues p) {

            if (mResolver == null) {
                if (db == null || !AllInSdkUtil.isMainProcess(GlobalData.getContext())) {
                    return 0;
                }

                try {
                    return db.insert(p);
                } catch (Throwable e) {
                    Flog.e(MonitorHelper.TAG, e.getMessage());
                    return 0;
                }

            } else {
                return ContentUris.parseId(mResolver.insert(MonitorProvider.getContentUri(), p));
            }

        }

        /**
         * Changes the single row whose call_id equals id and returns the number of rows changed, 0
         * on the skipped or failed local path.
         */
        int update(long id, ContentValues p) {

            if (mResolver == null) {
                if (db == null || !AllInSdkUtil.isMainProcess(GlobalData.getContext())) {
                    return 0;
                }

                try {
                    return db.update(id, p);
                } catch (Throwable e) {
                    Flog.e(MonitorHelper.TAG, e.getMessage());
                    return 0;
                }
            }

            return mResolver.update(MonitorProvider.getContentUri(), p, COLUMN_CALL_ID + " =?",
                    new String[] {
                            "" + id
                    });
        }
    }


    /**
     * Worker thread whose handler runs UPLOAD, INSERT, DELETE and RELEASE messages one at a time
     * in order, so storage and upload steps never overlap each other.
     */
    public static class UploadTask extends HandlerThread implements Handler.Callback {

        private static final int RELEASE = -1;

        private static final int UPLOAD = 1;

        private static final int DELETE = 2;

        private static final int INSERT = 3;

        private Handler mHandler;

        /**
         * True from the start of a batch until the server reply is handled or no rows remain;
         * while set, UPLOAD does nothing and RELEASE is deferred.
         */
        private volatile boolean isUpload = false;

        /**
         * Last call_id of the batch in flight, set before the request is sent so delete removes
         * rows up to and including it.
         */
        private volatile long tempId;

        UploadTask() {
            super("monitor_upload");
        }

        @Override
        protected void onLooperPrepared() {
            // Creates the handler first, since uploadDelay uses mHandler directly; outside the
            // main process no upload is scheduled here.
            super.onLooperPrepared();

            handler();

            if (AllInSdkUtil.isMainProcess(GlobalData.getContext())) {
                uploadDelay(REPORT_INTERVAL);
            }
        }

        /**
         * Synchronized lazy creation lets callers on other threads use the handler right after
         * start(); HandlerThread.getLooper waits until the looper is ready.
         */
        private synchronized Handler handler() {
            if (mHandler == null) {
                mHandler = new Handler(getLooper(), this);
            }
            return mHandler;
        }

        /**
         * Uses mHandler directly, so it must only be called after handler() has run.
         */
        void uploadDelay(int time) {
            Message m = mHandler.obtainMessage(UPLOAD);
            mHandler.sendMessageDelayed(m, time);
        }

        void upload() {
            Message m = handler().obtainMessage(UPLOAD);
            handler().sendMessage(m);
        }

        /**
         * Ends the current batch and restarts the one-minute RELEASE countdown; removing first
         * keeps a single RELEASE pending.
         */
        void cancel() {
            isUpload = false;
            mHandler.removeMessages(RELEASE);
            mHandler.sendEmptyMessageDelayed(RELEASE, DELAY_MILLIS);
        }

        /**
         * Reads tempId now, so the DELETE message targets the batch that was just sent.
         */
        void delete() {
            Message m = mHandler.obtainMessage(DELETE);
            m.obj = tempId;
            mHandler.sendMessage(m);
        }

        void insert(ContentValues p) {
            // Dropping a pending RELEASE keeps the thread alive while this record is written.
            handler().removeMessages(RELEASE);
            Message m = handler().obtainMessage(INSERT);
            m.obj = p;
            handler().sendMessage(m);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD:
                    uploadImpl();
                    break;

                case INSERT:
                    insertImpl((ContentValues) msg.obj);
                    break;

                case DELETE:
                    deleteImpl((long) msg.obj);
                    break;

                case RELEASE:
                    if (uploadTask != null) {
                        // Work is still queued or a batch is in flight, so the release is pushed
                        // back another DELAY_MILLIS.
                        if (mHandler != null
                                && (mHandler.hasMessages(UPLOAD) || mHandler.hasMessages(INSERT)
                                || mHandler.hasMessages(DELETE) || isUpload)) {
                            mHandler.removeMessages(RELEASE);
                            mHandler.sendEmptyMessageDelayed(RELEASE, DELAY_MILLIS);
                            break;
                        }
                        // quitSafely (API 18 and up) still runs messages already due; older
                        // versions only have quit, which drops all pending messages.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            uploadTask.quitSafely();
                        } else {
                            uploadTask.quit();
                        }
                        // Once this is null, the next insert or report builds and starts a new
                        // thread under lock.
                        uploadTask = null;
                    }
                    break;
            }
            return true;
        }

        /**
         * Removes the sent rows, then at once sends the next batch. With 120 stored rows and
         * batches of up to 51, batches of 51, 51 and 18 go out; the fourth read finds none, so
         * isUpload is cleared and RELEASE is scheduled.
         */
        private void deleteImpl(long id) {

            MonitorHelper.delete(id);

            if (report() <= 0) {
                isUpload = false;
                mHandler.removeMessages(RELEASE);
                mHandler.sendEmptyMessageDelayed(RELEASE, DELAY_MILLIS);
            }
        }

        /**
         * Stamps the record with app version, SDK version and network subtype at write time, on
         * the upload thread.
         */
        private static void insertImpl(ContentValues p) {
            p.put(COLUMN_APP_VERSION, DataUtil.getAppVersionName());
            p.put(COLUMN_SDK_VERSION, DataUtil.getSDKVersion());

            int networkType = NetworkUtil.getActiveNetworkSubType(GlobalData.getContext());
            p.put(COLUMN_APN_TYPE, networkType);

            long result;

            try {
                result = MonitorHelper.db.insert(p);
            } catch (Throwable e) {
                Flog.e(MonitorHelper.TAG, e.getMessage());
                result = 0;
            }

            long id = p.getAsLong(MonitorHelper.COLUMN_CALL_ID);

            // A result of 0 means nothing was stored (local path outside the main process, or a
            // caught error), so one more attempt is made; a throw in that attempt becomes -1.
            if (result == 0) {

                try {
                    result = MonitorHelper.db.insert(p);
                } catch (Throwable e) {
                    Flog.e(MonitorHelper.TAG, e.getMessage());
                    result = -1;
                }

                if (result == -1) {
                    // storing failed twice, send this record directly
                    reportHttpCost(p);
                }
            }

        }

        /**
         * Skipped while a batch is in flight, so repeated report calls and the delayed startup
         * upload cannot send the same rows twice.
         */
        private void uploadImpl() {
            if (isUpload) {
                return;
            }

            isUpload = true;

            report();
        }


        /**
         * Reads rows with call_id above 0, strips call_id from each, remembers the last row's id
         * in tempId and posts them; the returned row count tells deleteImpl whether anything was
         * sent.
         */
        private int report() {

            List<ContentValues> data = MonitorHelper.getReportData(REPORT_COUNT, 0);

            // With no rows, the flag is cleared and no request is made.
            if (data.size() <= 0) {
                isUpload = false;
                return 0;
            }

            List<JSONObject> jsonObjectList = new ArrayList<>();

            long lastId = -1;

            for (ContentValues values : data) {

                JSONObject trueJson = new JSONObject();

                Set<String> keys = values.keySet();
                for (String key : keys) {
                    try {
                        if (!COLUMN_CALL_ID.equals(key)) {
                            trueJson.put(key, values.get(key));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                jsonObjectList.add(trueJson);

            }

            if (data.size() > 0) {
                ContentValues eValues = data.get(data.size() - 1);
                // Rows come sorted by timestamp, so this is the call_id of the newest row in the
                // batch.
                lastId = eValues.getAsLong(MonitorHelper.COLUMN_CALL_ID);
            }

            tempId = lastId;

            MonitorHelper.reportHttpCost(jsonObjectList);

            return data.size();
        }

        private static void updateImpl(long id, ContentValues p) {

            try {
                MonitorHelper.db.update(id, p);
            } catch (Throwable e) {
                Flog.e(MonitorHelper.TAG, e.getMessage());
            }
        }

    }
}
