/*
 * Opens the app's SQLite database through OrmLite and, when the database file is first created,
 * builds the Folio, Article and FolioPreviewRecord tables from their annotated classes. The name
 * and version handed to the superclass decide which file is opened and when onUpgrade is called.
 */
package pl.evdedex.makro.google.play.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;
import pl.evdedex.makro.google.play.library.preview.FolioPreviewRecord;
import pl.evdedex.makro.google.play.model.Article;
import pl.evdedex.makro.google.play.model.Folio;

/**
 * The app's database: the library's folios and articles, and the records of the preview disk
 * cache.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "folios.db";
    /**
     * Raising this makes existing installs call onUpgrade, whose body changes no tables.
     */
    private static final int DATABASE_VERSION = 1;

    public ApplicationOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Folio.class);
            TableUtils.createTable(connectionSource, Article.class);
            TableUtils.createTable(connectionSource, FolioPreviewRecord.class);
        } catch (SQLException e) {
            // A failed table is only logged, so the database can be left without the tables after
            // it, and onCreate is not called again for that file.
            DpsLog.e(DpsLogCategory.DATABASE, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // there is only the first version
    }
}
