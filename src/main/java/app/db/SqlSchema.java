package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds CREATE TABLE statements from table definitions, and answers whether a table has a column.
 */
public abstract class SqlSchema {

    public enum ColumnType {INTEGER, TEXT, REAL}

    public static final class Table {
        public final String name;
        public final List<String> columns = new ArrayList<>();

        public Table(String name) {
            this.name = name;
        }

        public Table column(String column, ColumnType type) {
            // Stores "name TYPE"; for example, column("a", INTEGER) adds "a INTEGER". Chained
            // calls keep insertion order, so constrainedColumn("b", TEXT, "NOT NULL") next gives
            // "(a INTEGER, b TEXT NOT NULL)".
            columns.add(column + " " + type.name());
            return this;
        }

        public Table constrainedColumn(String column, ColumnType type, String constraint) {
            columns.add(column + " " + type.name() + " " + constraint);
            return this;
        }

        public String createStatement() {
            // IF NOT EXISTS skips tables that are already present, so new columns on an existing
            // table are not added here. A table needs at least one column, since empty parentheses
            // are not valid SQLite.
            return "CREATE TABLE IF NOT EXISTS " + name + " (" + String.join(", ", columns) + ")";
        }
    }

    public static Table table(String name) {
        return new Table(name);
    }

    public static void createTables(SQLiteDatabase db, Table[] tables) {
        for (Table table : tables) {
            db.execSQL(table.createStatement());
        }
    }

    public static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        // table_info yields one row per column, with its name in the name column; an unknown table
        // gives no rows and so returns false. The cursor closes on every exit, including the early
        // return.
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                if (column.equals(cursor.getString(nameIndex))) {
                    return true;
                }
            }
        }
        return false;
    }
}
