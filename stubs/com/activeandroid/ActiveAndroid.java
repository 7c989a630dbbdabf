// Stand-in for ActiveAndroid (com.activeandroid, not served by any registry): a small working
// replacement over the platform SQLiteDatabase. Tables are made from the @Table/@Column classes
// the first time they are used; the database is "Application.db", as in ActiveAndroid.
package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ActiveAndroid {
    private static Context sContext;
    private static SQLiteDatabase sDb;
    private static final Set<Class<?>> sTables = new HashSet<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        open(context.getApplicationContext());
    }

    private static void open(Context context) {
        if (sDb != null && sDb.isOpen()) {
            sDb.close();
        }
        sContext = context;
        sDb = context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
        sTables.clear();
    }

    /** The database, with the table of the given model class made if it is not there yet. */
    public static synchronized SQLiteDatabase getDatabase(Class<?> type) {
        Context app = currentApplication();
        // ActiveAndroid keeps the database that initialize opened. This stub instead reopens it
        // whenever the running Application differs from the one it opened with. It then empties
        // the set of made tables, so CREATE TABLE IF NOT EXISTS runs again for each class.
        if (sDb == null || !sDb.isOpen() || (app != null && app != sContext)) {
            open(app != null ? app : sContext);
        }
        if (sTables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(type)) {
                Class<?> t = f.getType();
                sql.append(", ").append(f.getAnnotation(Column.class).name()).append(
                        t == double.class || t == float.class || t == Double.class || t == Float.class ? " REAL"
                                : t == String.class ? " TEXT" : " INTEGER");
            }
            sDb.execSQL(sql.append(")").toString());
        }
        return sDb;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static String tableName(Class<?> type) {
        // A class without @Table throws a NullPointerException here, whereas ActiveAndroid names
        // the table after the class's simple name.
        return type.getAnnotation(Table.class).name();
    }

    static List<Field> columns(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        return out;
    }

    static ContentValues values(Model m) throws IllegalAccessException {
        ContentValues v = new ContentValues();
        for (Field f : columns(m.getClass())) {
            String name = f.getAnnotation(Column.class).name();
            Object o = f.get(m);
            if (o == null) {
                v.putNull(name);
            } else if (o instanceof Boolean) {
                v.put(name, (Boolean) o ? 1 : 0);
            } else if (o instanceof Number) {
                if (o instanceof Double || o instanceof Float) {
                    v.put(name, ((Number) o).doubleValue());
                } else {
                    v.put(name, ((Number) o).longValue());
                }
            } else {
                v.put(name, o.toString());
            }
        }
        return v;
    }

    /** Every row of the cursor as an object of the model class. */
    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> load(Class<?> type, Cursor c) {
        List<T> out = new ArrayList<>();
        try {
            List<Field> fields = columns(type);
            while (c.moveToNext()) {
                T m = (T) type.getDeclaredConstructor().newInstance();
                m.mId = c.getLong(c.getColumnIndex("Id"));
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getAnnotation(Column.class).name());
                    Class<?> t = f.getType();
                    if (i < 0 || (c.isNull(i) && !t.isPrimitive())) {
                        continue;
                    }
                    if (t == int.class || t == Integer.class) {
                        f.set(m, c.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(m, c.getLong(i));
                    } else if (t == double.class || t == Double.class) {
                        f.set(m, c.getDouble(i));
                    } else if (t == float.class || t == Float.class) {
                        f.set(m, c.getFloat(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(m, c.getInt(i) != 0);
                    } else {
                        f.set(m, c.getString(i));
                    }
                }
                out.add(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return out;
    }
}
