/*
 * Caches folio previews on disk. Each preview is a PNG file in one folder, found through a
 * database record keyed by folio id, orientation, width and height, and the record also stores the
 * folio version the preview was made from. A read decodes the file only when that version matches
 * the folio's. A write saves a new file before it changes the record, and files that are replaced
 * or dropped are deleted on the background executor. The public methods are synchronized, so
 * lookups and updates of records never interleave.
 */
package pl.evdedex.makro.google.play.library.preview;

import android.graphics.Bitmap;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;
import pl.evdedex.makro.google.play.image.BitmapFactory;
import pl.evdedex.makro.google.play.image.RefCountedBitmap;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.persistence.ApplicationOpenHelper;
import pl.evdedex.makro.google.play.utils.FileUtils;
import pl.evdedex.makro.google.play.utils.concurrent.BackgroundExecutor;
import pl.evdedex.makro.google.play.utils.factories.StreamFactory;

/**
 * Keeps previews as PNG files in its folder, each with a {@link FolioPreviewRecord} that tells
 * which folio version it shows. A preview of another version than the folio's is not used.
 */
public class DiskPreviewCache implements PreviewCache
{
    /**
     * Reads and writes the preview records in the app's database.
     */
    static class RecordManager
    {
        private final ApplicationOpenHelper _helper;

        RecordManager(ApplicationOpenHelper helper)
        {
            _helper = helper;
        }

        FolioPreviewRecord getRecord(PreviewDescriptor descriptor) throws SQLException
        {
            // The query matches all four key fields. SelectArg passes the values as bound
            // arguments. queryForFirst gives null when no row matches, and only the first row when
            // several do.
            return getDao().queryBuilder().where()
                    .eq("folioId", new SelectArg(descriptor.folio.getId()))
                    .and().eq("orientation", new SelectArg(descriptor.orientation))
                    .and().eq("width", new SelectArg(descriptor.dimensions.width))
                    .and().eq("height", new SelectArg(descriptor.dimensions.height))
                    .queryForFirst();
        }

        List<FolioPreviewRecord> getRecords() throws SQLException
        {
            return getDao().queryForAll();
        }

        void saveRecord(FolioPreviewRecord record) throws SQLException
        {
            getDao().createOrUpdate(record);
        }

        void deleteRecord(FolioPreviewRecord record) throws SQLException
        {
            getDao().delete(record);
        }

        private Dao<FolioPreviewRecord, Integer> getDao() throws SQLException
        {
            return _helper.getDao(FolioPreviewRecord.class);
        }
    }

    private final File _folder;
    private final RecordManager _recordManager;
    private final FileUtils _fileUtils;
    private final StreamFactory _streamFactory;
    private final BitmapFactory _bitmapFactory;

    /** Deletes the files of dropped previews in the background */
    private final BackgroundExecutor _executor;

    public DiskPreviewCache(File folder,
                            RecordManager recordManager,
                            FileUtils fileUtils,
                            StreamFactory streamFactory,
                            BitmapFactory bitmapFactory,
                            BackgroundExecutor executor)
    {
        _folder = folder;
        _recordManager = recordManager;
        _fileUtils = fileUtils;
        _streamFactory = streamFactory;
        _bitmapFactory = bitmapFactory;
        _executor = executor;
    }

    @Override
    public synchronized RefCountedBitmap getPreview(PreviewDescriptor descriptor)
    {
        try
        {
            FolioPreviewRecord record = _recordManager.getRecord(descriptor);
            if(record == null)
            {
                return null;
            }
            // A differing version skips the decode: for example, record version 3 against folio
            // version 4 gives null, which leads to removal below.
            Bitmap bitmap = record.version == descriptor.folio.getVersion() ? decode(record.cachedImageFile) : null;
            if(bitmap != null)
            {
                // Each hit decodes a new bitmap, and the caller holds its first reference and must
                // release it.
                return new RefCountedBitmap(bitmap);
            }
            // an outdated or unreadable preview is dropped, so that it is fetched again
            removeRecord(record);
        }
        catch(SQLException e)
        {
            // A database error is logged and treated as a miss.
            DpsLog.e(DpsLogCategory.PREVIEW_IMAGES, e);
        }
        return null;
    }

    @Override
    public synchronized void cachePreview(RefCountedBitmap bitmap, PreviewDescriptor descriptor)
    {
        File file = null;
        try
        {
            FolioPreviewRecord record = _recordManager.getRecord(descriptor);
            // A preview of the same version already exists, so the given bitmap is not written
            // again.
            if(record != null && record.version == descriptor.folio.getVersion())
            {
                return;
            }
            // The new file is written before the record changes, so a failed write leaves the old
            // record and its file as they were.
            file = File.createTempFile("preview", ".png", _folder);
            OutputStream stream = _streamFactory.createFileOutputStream(file);
            try
            {
                // A false result from compress becomes an IOException, so that the catch below
                // deletes the partly written file.
                if(!bitmap.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream))
                {
                    throw new IOException("Could not write the preview of " + descriptor);
                }
            }
            finally
            {
                stream.close();
            }

            File replacedFile = null;
            // With no record yet, a new one takes the descriptor's key fields; otherwise the
            // existing record is reused, and its old file is remembered for deletion.
            if(record == null)
            {
                record = new FolioPreviewRecord();
                record.folioId = descriptor.folio.getId();
                record.orientation = descriptor.orientation;
                record.width = descriptor.dimensions.width;
                record.height = descriptor.dimensions.height;
            }
            else
            {
                replacedFile = record.cachedImageFile;
            }
            record.version = descriptor.folio.getVersion();
            record.cachedImageFile = file;
            _recordManager.saveRecord(record);
            // The old file is deleted only after the save succeeds. If saveRecord throws, the
            // record still points at the old file, which is kept, and the new file is deleted in
            // the catch.
            if(replacedFile != null)
            {
                deleteFileInBackground(replacedFile);
            }
        }
        catch(IOException | SQLException e)
        {
            DpsLog.e(DpsLogCategory.PREVIEW_IMAGES, e);
            // The new file is removed on failure so that no file is left on disk without a record.
            if(file != null)
            {
                _fileUtils.deleteFile(file);
            }
        }
    }

    @Override
    public synchronized void trimCache(List<Folio> folios)
    {
        Set<String> folioIds = new HashSet<String>();
        // The list is locked only while its ids are copied, so writers holding the same lock can't
        // change it during the iteration; the database work below runs without that lock.
        synchronized(folios)
        {
            for(Folio folio : folios)
            {
                folioIds.add(folio.getId());
            }
        }
        try
        {
            for(FolioPreviewRecord record : _recordManager.getRecords())
            {
                // Records of folios missing from the list are removed along with their files; for
                // example, with folios A and B kept, a record for C is dropped.
                if(!folioIds.contains(record.folioId))
                {
                    removeRecord(record);
                }
            }
        }
        catch(SQLException e)
        {
            DpsLog.e(DpsLogCategory.PREVIEW_IMAGES, e);
        }
    }

    /**
     * Returns null when opening or closing the file throws IOException, or when the stream holds
     * no image; getPreview then treats the preview like an outdated one.
     */
    private Bitmap decode(File file)
    {
        try
        {
            InputStream stream = _streamFactory.createFileInputStream(file);
            try
            {
                return _bitmapFactory.decodeStream(stream);
            }
            finally
            {
                stream.close();
            }
        }
        catch(IOException e)
        {
            DpsLog.e(DpsLogCategory.PREVIEW_IMAGES, e);
            return null;
        }
    }

    private void removeRecord(FolioPreviewRecord record) throws SQLException
    {
        // The record is deleted first, so if that throws, the file stays and the record still
        // points at it.
        _recordManager.deleteRecord(record);
        deleteFileInBackground(record.cachedImageFile);
    }

    private void deleteFileInBackground(final File file)
    {
        // Deletion is handed to the executor so that callers, which hold the cache's lock, do not
        // wait for it.
        _executor.execute(new Runnable() {
            @Override
            public void run()
            {
                _fileUtils.deleteFile(file);
            }
        });
    }
}
