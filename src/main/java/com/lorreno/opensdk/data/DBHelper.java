/*
 * Caches report log strings in a SQLite table in which each row holds a JSON array of entries and
 * an upload flag: 0 for pending, 1 for uploaded. saveDataToDB adds pending rows, getLogData reads
 * at most six pending rows, setIsUpLoad flags all pending rows together, and cleanLogData removes
 * the flagged ones. A single helper is built on the application context, which is found by
 * reflection.
 */
package com.lorreno.opensdk.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorreno.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DBHelper extends SQLiteOpenHelper {
    private static volatile DBHelper dbHelper;
    private static final String DB_NAME = "log_cache.db";
    private static final String TABLE_NAME = "t_log_cache";
    /**
     * The queries filter only on isUpLoaded; modify_time is written on insert but is not read
     * here.
     */
    private static final String TABLE_CREATE_SQL = "create table t_log_cache(" +
            "log_id integer primary key autoincrement, " +
            "log_content text, " +
            "modify_time integer, " +
            "isUpLoaded integer)";
    private static final String[] TABLE_COLUMNS = {"log_id", "log_content", "modify_time", "isUpLoaded"};
    private static final String TAG = "LCOpenSDK_SQLiteOpenHelper";

    private DBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /**
     * The application context is looked up through ActivityThread.currentApplication on every
     * call, even after the instance exists. If that reflection throws, the stack trace is printed
     * and the helper is built with a null context.
     */
    @SuppressLint("MissingPermission")
    public static DBHelper getInstance() {
        Context application = null;
        try {
            application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dbHelper == null)
            synchronized (DBHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new DBHelper(application);
                }
            }
        return dbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE_SQL);
    }

    /**
     * Deletes only rows already flagged as uploaded, then closes the database handle.
     */
    public void cleanLogData() {
        SQLiteDatabase db = this.getWritableDatabase();
        int delCount = db.delete(TABLE_NAME, "isUpLoaded = ?", new String[]{"1"});
        Logger.d(TAG, "========> cleanLogData from DataBase =========, delCount = " + delCount);
        db.close();
    }


    /**
     * Counts pending rows with a count query; the cursor is closed, but the database handle is
     * left open.
     */
    public int getDBCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        int totalCount = 0;
        Cursor cursor = db.rawQuery("select count(1) from t_log_cache where isUpLoaded=?" , new String[] {"0"});
        if(cursor.moveToFirst()) {
            totalCount = cursor.getInt(0);
        }

        Logger.d(TAG , "========> getCount from DataBase =========, totalCount = " + totalCount);
        cursor.close();

        return totalCount;
    }

    /**
     * Flattens the JSON arrays of up to six pending rows into one list of strings, in cursor
     * order. With eight pending rows the counter reaches 7 on the seventh row and the loop stops,
     * so six rows are read; rows are not flagged here. Content that is not a JSON array throws
     * JSONException.
     */
    public List<String> getLogData() throws JSONException {
        Logger.d(TAG, "========> getLogData from DataBase =========");
        List<String> result = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, "isUpLoaded = ?", new String[]{"0"}, null, null, null);
        int count = 0;
        while (cursor.moveToNext()) {
            count++;
            if (count > 6) {
                Logger.d(TAG, "========> getLogData from DataBase: has reached the limits =========");
                break;
            }
            String log = cursor.getString(cursor.getColumnIndex("log_content"));
            JSONArray jsonArray = new JSONArray(log);
            for (int i = 0; i < jsonArray.length(); i++) {
                result.add(jsonArray.getString(i));
            }
        }

        cursor.close();
        db.close();

        return result;
    }

    /**
     * Inserts one pending row stamped with the current time in milliseconds. Returns 1 on success,
     * or 0 when insert reports failure with -1.
     */
    public int saveDataToDB(String data) {
        Logger.d(TAG, "========> saveLogData to DataBase =========");
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("log_content", data);
        contentValues.put("isUpLoaded", 0);
        contentValues.put("modify_time", System.currentTimeMillis());

        long id = db.insert(TABLE_NAME, null, contentValues);
        db.close();

        return id == -1 ? 0 : 1;
    }

    /**
     * Flags every pending row as uploaded, including any that getLogData did not return, and
     * returns how many rows changed.
     */
    public int setIsUpLoad() {
        int setUpLoadCount;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("isUpLoaded", 1);
        setUpLoadCount = db.update(TABLE_NAME, contentValues, "isUpLoaded = ?", new String[]{"0"});
        Logger.d(TAG, "========> setIsUpLoad to DataBase =========, setUpLoadCount = " + setUpLoadCount);
        return setUpLoadCount;
    }

    /**
     * The database is at version 1, and nothing is migrated on upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }
}
