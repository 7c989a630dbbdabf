// Stand-in for ActiveAndroid's Model (com.activeandroid, not served by any registry): a row of the
// class's @Table, saved through the platform SQLiteDatabase.
package com.activeandroid;

public abstract class Model {
    Long mId;

    /** Inserts the row, or updates it when it was loaded or saved before; gives its id. */
    public final Long save() {
        try {
            android.database.sqlite.SQLiteDatabase db = ActiveAndroid.getDatabase(getClass());
            android.content.ContentValues v = ActiveAndroid.values(this);
            String table = ActiveAndroid.tableName(getClass());
            if (mId == null || db.update(table, v, "Id=?", new String[]{String.valueOf(mId)}) == 0) {
                mId = db.insert(table, null, v);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return mId;
    }
}
