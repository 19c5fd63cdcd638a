package appbase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the named database file of the app; the schema comes with the file. The boolean that
 * callers pass is not used by this helper.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private final Context context;
    private final String name;

    public DatabaseHelper(Context context, String name, boolean flag) {
        super(context, name, null, 1);
        this.context = context;
        this.name = name;
    }

    public boolean databaseExists() {
        return context.getDatabasePath(name).exists();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
