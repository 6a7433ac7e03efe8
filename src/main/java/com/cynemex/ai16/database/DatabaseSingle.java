package com.cynemex.ai16.database;

import androidx.room.Room;

import com.cynemex.ai16.MyApplication;

/**
 * Holds the app's one Room database, opened on first use.
 */
public class DatabaseSingle {
    /**
     * Created eagerly; the database itself opens only on the first getDb.
     */
    public static final DatabaseSingle instance = new DatabaseSingle();

    private AppDatabase db;

    public static DatabaseSingle getInstance() {
        return instance;
    }

    /**
     * Kotlin's `db` reads this getter, since the field is private.
     */
    public synchronized AppDatabase getDb() {
        // synchronized so two threads cannot both build and open the file.
        if (db == null) {
            // Renaming "ai16.db" opens a new, empty database file.
            db = Room.databaseBuilder(MyApplication.getInstance(), AppDatabase.class, "ai16.db").build();
        }
        return db;
    }
}
