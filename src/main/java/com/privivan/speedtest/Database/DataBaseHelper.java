/*
 * Keeps speed-test results in one SQLite table: an autoincrement id plus text columns for ping,
 * jitter, download, upload, time and type. Constructing the helper opens the database for writing
 * at once, so onCreate builds the table on first use. insertData adds a row, getAllData returns a
 * cursor over every row, and deleteData removes a row by id. Raising DATABASE_VERSION runs
 * onUpgrade, which drops and recreates the table and loses all saved results.
 */
package com.privivan.speedtest.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DataBaseHelper";

    private static final String DATABASE_NAME= "speedMeter";
    private static final String TABLE_DATA = "speedTestData";


    public static final String KEY_ID = "id";
    public static final String PING = "ping";
    public static final String JITTER = "jitter";
    public static final String DOWNLOAD = "download";
    public static final String UPLOAD = "upload";
    public static final String TIME = "time";
    public static final String TYPE = "type";



    private static final int DATABASE_VERSION = 1;

    private Context context;

    /**
     * Every measurement is stored as TEXT, so callers pass and read strings; only the id is
     * numeric.
     */
    private static final String CREATE_TABLE_ALL_APPS = "CREATE TABLE "
            + TABLE_DATA + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + PING
            + " TEXT," + JITTER + " TEXT," + DOWNLOAD + " TEXT," + UPLOAD + " TEXT,"
            + TIME + " TEXT," + TYPE+ " TEXT)";


    public DataBaseHelper( Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // Forces the database to open now, which runs onCreate if the table does not exist yet.
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_ALL_APPS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATA);
        onCreate(db);
    }

    public void insertData(String ping, String jitter, String donload, String upload, String time,String type){

        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(PING, ping);
        cv.put(JITTER, jitter);
        cv.put(DOWNLOAD, donload);
        cv.put(UPLOAD, upload);
        cv.put(TIME, time);
        cv.put(TYPE, type);

        // insert returns the new row id or -1 on failure; autoincrement ids start at 1, so a
        // result above 0 means the row was saved.
        if (db.insert(TABLE_DATA, null, cv) > 0) {
            Log.d(TAG, "insertData: save");



        }else {
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns every row with columns in table order; the caller owns the cursor and must close it.
     */
    public Cursor getAllData() {
        SQLiteDatabase db = getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_DATA;

        return db.rawQuery(selectQuery, null);
    }

    public void deleteData(String task_id){

        SQLiteDatabase db = getWritableDatabase();
        // The id is bound as a query argument; an id that matches no row deletes nothing.
        db.delete(TABLE_DATA,KEY_ID + "=?",new String[]{task_id});
    }

}
