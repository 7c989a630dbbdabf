// Stand-in for ActiveAndroid's Update (com.activeandroid, not served by any registry): UPDATE ... SET
// ... WHERE ..., the values bound as SQL parameters.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class Update {
    private final Class<? extends Model> mType;

    public Update(Class<? extends Model> table) {
        mType = table;
    }

    public Set set(String set, Object... args) {
        return new Set(set, args);
    }

    static Object[] bindable(List<Object> args) {
        Object[] out = new Object[args.size()];
        for (int i = 0; i < out.length; i++) {
            Object a = args.get(i);
            out[i] = a instanceof Boolean ? ((Boolean) a ? 1 : 0) : a;
        }
        return out;
    }

    public final class Set {
        private final String mSet;
        private String mWhere;
        private final List<Object> mArgs = new ArrayList<>();

        Set(String set, Object[] args) {
            mSet = set;
            for (Object a : args) {
                mArgs.add(a);
            }
        }

        public Set where(String where, Object... args) {
            mWhere = where;
            for (Object a : args) {
                mArgs.add(a);
            }
            return this;
        }

        public void execute() {
            ActiveAndroid.getDatabase(mType).execSQL("UPDATE " + ActiveAndroid.tableName(mType) + " SET " + mSet
                    + (mWhere == null ? "" : " WHERE " + mWhere), bindable(mArgs));
        }
    }
}
