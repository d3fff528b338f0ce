/*
 * Opens the event database through SQLiteOpenHelper and creates or upgrades its schema by running
 * MIGRATIONS in list order, where the entry at index i moves the schema from version i to i + 1.
 */
package persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Collections;
import java.util.List;

/**
 * Opens the event database and upgrades it by running the migrations from the old version up.
 */
public final class EventStoreSchema extends SQLiteOpenHelper {
    public interface Migration {
        void upgrade(SQLiteDatabase db);
    }

    public static final List<Migration> MIGRATIONS = Collections.emptyList();

    public EventStoreSchema(Context context, String dbName, int schemaVersion) {
        super(context, dbName, null, schemaVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creation starts from version 0, so a new database goes through every migration in the
        // list.
        onUpgrade(db, 0, MIGRATIONS.size());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs indices from oldVersion up to but not including newVersion, capped at the list
        // size: an upgrade from 2 to 4 runs entries 2 and 3.
        for (int i = oldVersion; i < newVersion && i < MIGRATIONS.size(); i++) {
            MIGRATIONS.get(i).upgrade(db);
        }
    }
}
