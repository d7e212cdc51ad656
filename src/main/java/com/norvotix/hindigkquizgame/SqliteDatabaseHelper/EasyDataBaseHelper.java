package com.norvotix.hindigkquizgame.SqliteDatabaseHelper;

import android.content.Context;

/**
 * The easy questions, asked as questions 1 and 2: a questions table of the same shape as the main
 * database's, built and read the same way.
 */
public class EasyDataBaseHelper extends DataBaseHelper {
    private static EasyDataBaseHelper instance;

    private EasyDataBaseHelper(Context context, String name) {
        super(context, name);
    }

    public static synchronized EasyDataBaseHelper getInstance(Context context, String name) {
        if (instance == null) {
            instance = new EasyDataBaseHelper(context.getApplicationContext(), name);
        }
        return instance;
    }
}
