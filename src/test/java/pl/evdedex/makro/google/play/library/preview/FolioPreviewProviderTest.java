/*
 * Tests the folio preview provider end to end against a server process started by StandIn on a
 * temporary folder, which serves the previews/<folioId>/portrait.png files written there. Each
 * test asks for 96x128 portrait previews, checks the 30x40 bitmaps that come back, counts
 * downloads from the request log and inspects the disk cache through its database records.
 * Together the tests cover one download shared by several futures, reference-counted release and
 * recycling, serving from disk after a restart, memory prefetching, cancellation, version changes
 * and trimming. Recycling and caching happen asynchronously, so those results are polled with
 * waitUntil rather than checked once.
 */
package pl.evdedex.makro.google.play.library.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.evdedex.makro.google.play.MainApplication;
import pl.evdedex.makro.google.play.StandIn;
import pl.evdedex.makro.google.play.TestBindings;
import pl.evdedex.makro.google.play.foliomodel.SupportedOrientations;
import pl.evdedex.makro.google.play.image.RefCountedBitmap;
import pl.evdedex.makro.google.play.library.preview.FolioPreviewProvider.RequestFuture;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.model.Orientation;
import pl.evdedex.makro.google.play.persistence.ApplicationOpenHelper;
import pl.evdedex.makro.google.play.utils.ModificationKey;

@RunWith(RobolectricTestRunner.class)
public class FolioPreviewProviderTest {
    private File _folder;
    private Process _server;

    @Before
    public void startStandIn() throws Exception {
        _folder = Files.createTempDirectory("stand-in").toFile();
        _server = StandIn.start(_folder);
    }

    @After
    public void stopStandIn() throws Exception {
        // The restart test stops the server itself and clears the field, so stopping is skipped in
        // that case.
        if (_server != null) {
            StandIn.stop(_server);
        }
        TestBindings.closeDatabase();
    }

    /** Gives the stand-in a 30x40 portrait preview of each folio. */
    private void servePreviews(String... folioIds) throws Exception {
        for (String folioId : folioIds) {
            File file = new File(_folder, "previews/" + folioId + "/portrait.png");
            file.getParentFile().mkdirs();
            // A blank 30x40 image. assertServed expects these dimensions even though every request
            // asks for 96x128.
            ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        }
    }

    private int downloads(String folioId) throws Exception {
        // Counts the request line's occurrences in the log. The limit of -1 keeps trailing empty
        // pieces, so a log holding two requests splits into 3 pieces and gives 2. The & after the
        // id stops an id from matching a longer id that starts with it.
        return StandIn.log(_folder).split("/distribution/preview\\?folioId=" + folioId + "&", -1).length - 1;
    }

    private static Folio folio(String id, int version) {
        return new Folio(new ModificationKey(), id, id, null, id, version, 768, 1024, SupportedOrientations.BOTH, false);
    }

    private static FolioPreviewProvider provider() {
        // Looked up on each call rather than kept, so the restart test gets whatever the
        // re-created application provides.
        return MainApplication.getApplication().getApplicationGraph().get(FolioPreviewProvider.class);
    }

    /** Requests the folio's portrait preview at the width the tests cache, 96x128. */
    private static RequestFuture submit(FolioPreviewProvider provider, Folio folio) {
        // A fresh generator on each call, so every request gets the generator's first DISPLAY
        // priority.
        RequestFuture future = provider.getPreviewFuture(
                new PreviewDescriptor(folio, Orientation.PORTRAIT, new PreviewDescriptor.Dimensions(96, 128)),
                new PreviewLoadPriority.PreviewLoadPriorityGenerator(PreviewLoadPriority.LoadReason.DISPLAY).next());
        provider.submit(future);
        return future;
    }

    private static RefCountedBitmap get(RequestFuture future) throws Exception {
        // Waits at most 20 s; a TimeoutException fails the test.
        return future.get(20, TimeUnit.SECONDS);
    }

    private static void assertServed(RefCountedBitmap bitmap) {
        assertNotNull(bitmap);
        assertEquals(30, bitmap.getBitmap().getWidth());
        assertEquals(40, bitmap.getBitmap().getHeight());
    }

    private static FolioPreviewRecord record(String folioId) throws Exception {
        List<FolioPreviewRecord> records = MainApplication.getApplication().getApplicationGraph().get(ApplicationOpenHelper.class)
                .getDao(FolioPreviewRecord.class).queryForEq("folioId", folioId);
        // null when the disk cache holds no record for the folio.
        return records.isEmpty() ? null : records.get(0);
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Checks the condition at once and then every 50 ms, failing with "timed out" once 20 s
        // have passed.
        for (long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    @Test
    public void futuresForOneDescriptorShareOneDownloadAndTheLastReleaseRecyclesIt() throws Exception {
        servePreviews("shared");
        FolioPreviewProvider provider = provider();
        Folio folio = folio("shared", 1);
        RequestFuture first = submit(provider, folio);
        RequestFuture second = submit(provider, folio);

        // Both futures for one descriptor must return the very same bitmap from a single download.
        RefCountedBitmap bitmap = get(first);
        assertServed(bitmap);
        assertSame(bitmap, get(second));
        assertEquals(1, downloads("shared"));

        // The bitmap is held once per future. The first release leaves it alive, and the second,
        // through the other future, recycles it, though not synchronously.
        bitmap.release();
        assertFalse(bitmap.getBitmap().isRecycled());
        get(second).release();
        waitUntil(() -> bitmap.getBitmap().isRecycled());
    }

    @Test
    public void aFutureThatMeetsAFinishingFulfillerGetsANewOne() throws Exception {
        servePreviews("finishing");
        FolioPreviewProvider provider = provider();
        PreviewDescriptor descriptor = new PreviewDescriptor(folio("finishing", 1), Orientation.PORTRAIT, new PreviewDescriptor.Dimensions(96, 128));
        PreviewLoadPriority.PreviewLoadPriorityGenerator priorities = new PreviewLoadPriority.PreviewLoadPriorityGenerator(PreviewLoadPriority.LoadReason.DISPLAY);
        RequestFuture first = provider.getPreviewFuture(descriptor, priorities.next());
        RequestFuture late = provider.getPreviewFuture(descriptor, priorities.next());
        // The late future is submitted while the first one's fulfiller has finished but not yet
        // announced it.
        first.getDoneSignal().add(future -> {
            // Submitting from another thread while this listener parks 300 ms puts late in front
            // of a fulfiller that has finished. The provider must give late a fulfiller of its
            // own, hence the second download.
            new Thread(() -> provider.submit(late)).start();
            LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(300));
        });
        provider.submit(first);

        get(first).release();
        assertServed(get(late));
        assertEquals(2, downloads("finishing"));
    }

    @Test
    public void aPreviewCachedOnDiskIsServedFromDiskAfterARestart() throws Exception {
        servePreviews("restart");
        FolioPreviewProvider provider = provider();
        Folio folio = folio("restart", 1);
        // Disk caching covers the listed folios at the cached portrait width, which matches the
        // 96-pixel request width.
        provider.setFoliosToCacheOnDisk(Arrays.asList(folio));
        provider.setPortraitWidthToCache(96);
        get(submit(provider, folio)).release();
        // Both the record and its image file must exist before the restart.
        waitUntil(() -> record("restart") != null && record("restart").cachedImageFile.isFile());

        // With the server gone and the application re-created, only the disk cache can serve the
        // preview.
        StandIn.stop(_server);
        _server = null;
        ((MainApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertServed(get(submit(provider(), folio("restart", 1))));
    }

    @Test
    public void listedFoliosArePrefetchedIntoMemoryUntilTheMemoryCacheIsCleared() throws Exception {
        servePreviews("autumn", "winter");
        FolioPreviewProvider provider = provider();
        Folio winter = folio("winter", 1);
        provider.setFoliosToCacheInMemory(Arrays.asList(folio("autumn", 1), winter));
        provider.setHighPriorityPrefetchingOrientation(Orientation.PORTRAIT);
        provider.setPortraitWidthToCache(96);
        // Prefetching starts by itself once the list, orientation and width are set; one download
        // per folio shows both were fetched.
        waitUntil(() -> downloads("autumn") == 1 && downloads("winter") == 1);

        // With the server's previews gone, only memory can serve one.
        for (File folioFolder : new File(_folder, "previews").listFiles()) {
            new File(folioFolder, "portrait.png").delete();
        }
        RefCountedBitmap[] served = new RefCountedBitmap[1];
        // Polled until a request succeeds. The assignment keeps the served bitmap for the checks
        // after the loop.
        waitUntil(() -> (served[0] = get(submit(provider, winter))) != null);
        assertServed(served[0]);

        served[0].release();
        waitUntil(() -> {
            // Called again on each poll until the released bitmap is found recycled.
            provider.stopCachingAndClearMemoryCache();
            return served[0].getBitmap().isRecycled();
        });
        // With memory cleared and no files on the server, the request now yields null.
        assertNull(get(submit(provider, winter)));
    }

    @Test
    public void aCancelledFutureHoldsNoBitmapAndAMissingPreviewIsNull() throws Exception {
        servePreviews("cancelled");
        FolioPreviewProvider provider = provider();
        // A folio with no served file gives a null result rather than an exception.
        assertNull(get(submit(provider, folio("missing", 1))));

        Folio folio = folio("cancelled", 1);
        RequestFuture cancelled = submit(provider, folio);
        RequestFuture kept = submit(provider, folio);
        // Cancelling one of two futures must leave the shared load running for the other. The
        // bitmap recycling after the kept future's release shows the cancelled one holds no
        // reference.
        assertTrue(cancelled.cancel(false));
        RefCountedBitmap bitmap = get(kept);
        assertServed(bitmap);
        bitmap.release();
        waitUntil(() -> bitmap.getBitmap().isRecycled());
    }

    @Test
    public void aChangedVersionIsFetchedAgainAndTrimmingDropsTheFoliosNotListed() throws Exception {
        servePreviews("trimmed", "versioned");
        FolioPreviewProvider provider = provider();
        Folio trimmed = folio("trimmed", 1);
        Folio versioned = folio("versioned", 1);
        provider.setFoliosToCacheOnDisk(Arrays.asList(trimmed, versioned));
        provider.setPortraitWidthToCache(96);
        get(submit(provider, trimmed)).release();
        get(submit(provider, versioned)).release();
        waitUntil(() -> record("trimmed") != null && record("versioned") != null);

        // The same id at version 2 is a different preview, so it is downloaded again even though
        // version 1 is cached.
        Folio newVersioned = folio("versioned", 2);
        provider.setFoliosToCacheOnDisk(Arrays.asList(trimmed, newVersioned));
        get(submit(provider, newVersioned)).release();
        assertEquals(2, downloads("versioned"));
        waitUntil(() -> record("versioned") != null && record("versioned").version == 2);

        File trimmedFile = record("trimmed").cachedImageFile;
        // trimCache keeps only the listed folios: the trimmed folio's record goes at once and its
        // file is removed later.
        MainApplication.getApplication().getApplicationGraph().get(FolioPreviewProviderDependencyFactory.class)
                .createDiskCache().trimCache(Arrays.asList(newVersioned));
        assertNull(record("trimmed"));
        assertEquals(2, record("versioned").version);
        waitUntil(() -> !trimmedFile.exists());
    }
}
