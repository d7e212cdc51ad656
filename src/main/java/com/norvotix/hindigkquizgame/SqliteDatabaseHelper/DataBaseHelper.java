/*
 * Opens one SQLite database through a shared helper and, when the database file does not exist
 * yet, builds it by running an SQL script from the assets. getInstance keeps the first helper it
 * creates, so a later call with a different name still returns that first database. Each query
 * method opens the database with getReadableDatabase, which runs onCreate on first use, then reads
 * every row of one table into a list of models. The version is fixed at 1 and onUpgrade does
 * nothing, so once a database exists its script never runs again.
 */
package com.norvotix.hindigkquizgame.SqliteDatabaseHelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvotix.hindigkquizgame.model.AllDBDataModel;
import com.norvotix.hindigkquizgame.model.CurrentAffairsQueModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The main questions and the current-affairs questions. On first open the database is built from
 * the SQL script in the assets named after it ("name.sql"), one statement per ';' at a line end.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Set by the first getInstance call and never replaced afterwards.
     */
    private static DataBaseHelper instance;

    private final Context context;
    private final String name;

    /**
     * Package-private so the easy-question subclass can pass its own name. Version 1 means
     * onCreate runs only when no database file exists yet.
     */
    DataBaseHelper(Context context, String name) {
        super(context, name, null, 1);
        this.context = context;
        this.name = name;
    }

    public static synchronized DataBaseHelper getInstance(Context context, String name) {
        if (instance == null) {
            // Holds the application context, not the caller's, because this object outlives any
            // single screen.
            instance = new DataBaseHelper(context.getApplicationContext(), name);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With DATABASE_NAME the asset opened is "hindi_gk_questions.db.sql". The stream is closed
        // on every path by try-with-resources.
        try (InputStream in = context.getAssets().open(name + ".sql")) {
            ByteArrayOutputStream script = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the script in 8 KB chunks and stops once read returns -1 at the end of the
            // stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                script.write(buffer, 0, n);
            }
            // Splits only at a ';' followed by optional whitespace and then a newline or the end
            // of the text. For example, "CREATE TABLE q(a);\nINSERT INTO q VALUES('x;y');" gives
            // two statements, each without its ending ';', and the ';' inside 'x;y' stays in
            // place.
            for (String statement : script.toString(StandardCharsets.UTF_8.name()).split(";\\s*(\\n|$)")) {
                // Skips pieces that are only whitespace, such as what follows the last statement.
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // A missing or unreadable script makes this first open fail instead of leaving an
            // empty database behind.
            throw new IllegalStateException("No script for database " + name, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Rows of the questions table; correct_answer is the right option as "1"-"4". */
    public List<AllDBDataModel> getAllQuestions() {
        List<AllDBDataModel> list = new ArrayList<>();
        // Columns are read by position in the order they are selected, 0 to 5. The cursor is
        // closed even if a row fails to read.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT question, answer_one, answer_two,"
                + " answer_three, answer_four, correct_answer FROM questions", null)) {
            while (cursor.moveToNext()) {
                list.add(new AllDBDataModel(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5)));
            }
        }
        // The list is empty if the table has no rows.
        return list;
    }

    /** Rows of the current_affairs table: the question, its four options in one text, the answer. */
    public List<CurrentAffairsQueModel> getAllCAQuestions() {
        List<CurrentAffairsQueModel> list = new ArrayList<>();
        // Like getAllQuestions: columns 0-2 map to the model's question, options and answer text,
        // and the cursor is closed by try-with-resources.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT questions, options, answers FROM current_affairs", null)) {
            while (cursor.moveToNext()) {
                list.add(new CurrentAffairsQueModel(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return list;
    }
}
