// Stand-in for the device's media store, the provider behind MediaStore (authority "media"),
// which Robolectric lacks: its images table keeps each picture's path (_data) and date taken, in
// an in-memory database, and answers the picker's queries on it. Start registers it for
// -Dmedia=<folder>; the picker test registers it too.
package com.youku.planet.stub.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaProvider extends ContentProvider {
    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE images (_data TEXT, datetaken INTEGER)");
        return true;
    }

    /**
     * Any uri hits the images table; insert returns it unchanged. The device's media store routes
     * by uri and returns the new row's.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return mDb.query("images", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        mDb.insert("images", null, values);
        return uri;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
