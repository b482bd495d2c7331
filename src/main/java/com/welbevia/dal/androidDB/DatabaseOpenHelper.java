/*
 * Prepares the app's SQLite database by copying a prebuilt file from the assets into the app's
 * database path. It then opens that file directly with SQLiteDatabase.openDatabase. createDatabase
 * probes the path with checkDatabase and copies only when that open fails; openDataBase then opens
 * the file read-write. The db field is shared by checkDatabase, openDataBase and close, so it can
 * still hold the closed handle left by the probe. onCreate and onUpgrade are empty, so no schema
 * is created or migrated here.
 */
package com.welbevia.dal.androidDB;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    /**
     * The app's database file for databaseName, as the context gives it.
     */
    private String path;
    private String databaseName;
    private Context context;
    protected SQLiteDatabase db;

    public DatabaseOpenHelper(Context context,
                              String databaseName,
                              SQLiteDatabase.CursorFactory factory,
                              int version) {
        super(context, databaseName, factory, version);
        this.context = context;
        this.databaseName = databaseName;
        // The path is worked out once, from the same name that copyDatabase reads from the assets.
        this.path = context.getDatabasePath(databaseName).getPath();
    }

    /**
     * getWritableDatabase runs first so the database directory and file exist, and its connection
     * is closed before the copy overwrites the file with the asset.
     */
    public void createDatabase() {
        boolean dbExists = this.checkDatabase();
        if (!dbExists) {
            this.getWritableDatabase();
            this.close();
            this.copyDatabase();
        }
    }


    @Override
    public void onCreate(SQLiteDatabase database) {

    }


    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    /**
     * Returns true when the file at path opens read-write, and closes that probe connection at
     * once. If the open throws, db keeps its earlier value, which is null on a new helper, so a
     * missing file reads as absent.
     */
    private boolean checkDatabase() {
        try {
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException sqle) {
            Log.w("checkDatabase", "File not present");
            sqle.printStackTrace();
        }
        if (db != null) {
            db.close();
        }

        return db != null;
    }

    /**
     * Streams the asset named databaseName over the file at path in 1024-byte chunks. read returns
     * -1 at the end of the stream, which ends the loop. The streams are flushed and closed only
     * after a complete copy. On IOException both stream references are logged and the exception is
     * not rethrown.
     */
    public void copyDatabase() {
        InputStream fileis = null;
        OutputStream dbos = null;

        try {
            fileis = context.getAssets().open(databaseName);
            dbos = new FileOutputStream(path);

            byte[] buff = new byte[1024];
            int length;
            while ((length = fileis.read(buff)) > 0) {
                dbos.write(buff, 0, length);
            }

            dbos.flush();
            dbos.close();
            fileis.close();

        } catch (IOException e) {
            Log.w("copyDatabase", "Error in copying database" +
                    fileis + "  " + dbos);
            e.printStackTrace();
        }
    }

    /**
     * Opens the file read-write and stores the handle in db. If the open throws, the failure is
     * logged and db is returned unchanged, so the caller gets whatever handle db last held.
     */
    public SQLiteDatabase openDataBase() {
        try {
            db = SQLiteDatabase.openDatabase(path,null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLException e) {
            Log.e("DatabaseManager", "openDataBASe");

        }
        return db;
    }

    /**
     * Closes the helper's own connection, created through getWritableDatabase, and then the
     * directly opened db if one was ever assigned.
     */
    @Override
    public synchronized void close() {
        super.close();
        if (db != null) {
            db.close();
        }
    }
}
