// Replacement of the LitePal library (LitePal), written from the app's callers.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the object store: remembers the application context and opens the SQLite database
 * named in assets/litepal.xml, with a table for each class listed there:
 * <pre>
 * &lt;litepal&gt;&lt;dbname value="name"/&gt;&lt;version value="1"/&gt;
 *   &lt;list&gt;&lt;mapping class="a.b.Model"/&gt;&lt;/list&gt;&lt;/litepal&gt;
 * </pre>
 */
public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * The database, opened on first use; the tables of the listed classes are created if missing.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            String dbName = null;
            int version = 1;
            final List<String> classNames = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(parser.getName())) {
                        dbName = parser.getAttributeValue(null, "value");
                    } else if ("version".equals(parser.getName())) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                    } else if ("mapping".equals(parser.getName())) {
                        classNames.add(parser.getAttributeValue(null, "class").trim());
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            }
            if (dbName == null) {
                throw new IllegalStateException("assets/litepal.xml names no dbname");
            }
            if (!dbName.endsWith(".db")) {
                dbName = dbName + ".db";
            }
            // onCreate and onUpgrade are empty here, and tables are only made in onOpen with
            // CREATE TABLE IF NOT EXISTS. Raising the version in litepal.xml therefore neither
            // adds nor drops columns of existing tables, unlike real LitePal, which alters its
            // tables to match the models on a version change.
            helper = new SQLiteOpenHelper(context, dbName, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    for (String name : classNames) {
                        try {
                            db.execSQL(DataSupport.createTableSql(Class.forName(name)));
                        } catch (ClassNotFoundException e) {
                            throw new IllegalStateException("litepal.xml maps a missing class " + name, e);
                        }
                    }
                }
            };
        }
        return helper.getWritableDatabase();
    }
}
