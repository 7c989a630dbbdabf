// Stand-in for ActiveAndroid's From (com.activeandroid, not served by any registry): the FROM part
// of a Select or Delete, its WHERE taking the values as SQL parameters.
package com.activeandroid.query;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private String mWhere;
    private String mOrderBy;
    private final List<Object> mArgs = new ArrayList<>();

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        mWhere = mWhere == null ? clause : "(" + mWhere + ") AND (" + clause + ")";
        for (Object a : args) {
            mArgs.add(a);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    /** The matching rows of a Select; a Delete removes them and gives null. */
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(mType);
        String sql = " FROM " + ActiveAndroid.tableName(mType) + (mWhere == null ? "" : " WHERE " + mWhere);
        if (mDelete) {
            db.execSQL("DELETE" + sql, Update.bindable(mArgs));
            return null;
        }
        String[] args = new String[mArgs.size()];
        for (int i = 0; i < args.length; i++) {
            Object a = mArgs.get(i);
            args[i] = a instanceof Boolean ? ((Boolean) a ? "1" : "0") : String.valueOf(a);
        }
        return ActiveAndroid.load(mType, db.rawQuery("SELECT *" + sql + (mOrderBy == null ? "" : " ORDER BY " + mOrderBy), args));
    }
}
