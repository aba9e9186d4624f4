/*
 * Drives FolioActivity under Robolectric with folio folders written to a temporary folder. The
 * tests cover where a folio opens; moving by taps, the menu, the contents list and back; reopening
 * a paused folio from the library; refusing unreadable folios; orientation; and closing when
 * storage is unmounted. Helpers find views by position: the content frame's first child is the
 * drawer layout, whose child 0 is the page WebView and child 1 the contents list. Some loading
 * completes only later, so tests poll with waitFor, which idles the main looper between checks,
 * and the database is closed after each test.
 */
package pl.evdedex.makro.google.play.folioview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import pl.evdedex.makro.google.play.LibraryActivity;
import pl.evdedex.makro.google.play.MainApplication;
import pl.evdedex.makro.google.play.R;
import pl.evdedex.makro.google.play.TestBindings;
import pl.evdedex.makro.google.play.folioview.model.FolioViewModel;
import pl.evdedex.makro.google.play.folioview.toc.TocListView;
import pl.evdedex.makro.google.play.folioview.view.FolioDrawerLayout;
import pl.evdedex.makro.google.play.library.model.LibraryModel;
import pl.evdedex.makro.google.play.model.ContentImpl;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.utils.ModificationKey;

@RunWith(RobolectricTestRunner.class)
public class FolioActivityTest {
    /**
     * TemporaryFolder makes fresh folders for each test and deletes them afterwards, so folios
     * from different tests never share files.
     */
    @Rule
    public TemporaryFolder _temporaryFolder = new TemporaryFolder();

    @After
    public void closeDatabase() {
        // This runs after every test, whether it passed or failed, so the next test's application
        // opens its own database helper.
        TestBindings.closeDatabase();
    }

    /**
     * Makes a folio folder: Folio.xml with the given attributes, and articles a1, a2 and a3, each
     * with Article.xml (title "Article aN") and index.html, but those listed as missing.
     */
    private File makeFolio(String attributes, String... missingArticleXml) throws Exception {
        // For example, with attributes orientation="both" and a2 missing, folders a1 and a3 get
        // Article.xml and index.html while a2 gets only index.html; Folio.xml still lists all
        // three.
        File root = _temporaryFolder.newFolder();
        StringBuilder folioXml = new StringBuilder("<folio id=\"spring\" title=\"Spring\" " + attributes + ">");
        // The order here becomes the article order in Folio.xml and therefore the order of the
        // contents list, a1 to a3.
        for (String id : new String[] { "a1", "a2", "a3" }) {
            folioXml.append("<article id=\"").append(id).append("\"/>");
            File folder = new File(root, id);
            folder.mkdir();
            write(new File(folder, "index.html"), "<p>" + id + "</p>");
            // With no missing ids the varargs array is empty, so every article gets its
            // Article.xml.
            if (!java.util.Arrays.asList(missingArticleXml).contains(id)) {
                write(new File(folder, "Article.xml"), "<article title=\"Article " + id + "\" content=\"index.html\"/>");
            }
        }
        // The closing tag is appended only here, after the loop has added every article element.
        write(new File(root, "Folio.xml"), folioXml.append("</folio>").toString());
        return root;
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    /**
     * The folio_dir extra names a folder to open; the paused-folio test instead passes folioId
     * with the id from Folio.xml, spring.
     */
    private static Intent intent(String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class).putExtra(key, value);
    }

    /**
     * The condition is checked first, and the method returns at once if it holds. Otherwise it
     * idles the main looper so posted results are delivered, sleeps 20 ms and retries, failing
     * with "timed out" after 10 seconds.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String shownPage(FolioActivity activity) {
        // The WebView's last loaded URL is mapped to the folder holding the file, so
        // .../a2/index.html gives a2; the result is null when nothing has loaded yet.
        String url = shadowOf((WebView) page(activity)).getLastLoadedUrl();
        return url == null ? null : new File(Uri.parse(url).getPath()).getParentFile().getName();
    }

    private static FolioDrawerLayout drawer(FolioActivity activity) {
        return (FolioDrawerLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static View page(FolioActivity activity) {
        return drawer(activity).getChildAt(0);
    }

    private static TocListView toc(FolioActivity activity) {
        return (TocListView) drawer(activity).getChildAt(1);
    }

    /**
     * setup() runs create, start and resume. The wait ends when the third entry, a3, has its
     * title, so every Article.xml has been read before the test goes on.
     */
    private static FolioActivity open(File root) throws Exception {
        final FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, intent("folio_dir", root.getPath())).setup().get();
        waitFor(() -> toc(activity).getAdapter().getItem(2).getTitle() != null);
        return activity;
    }

    /**
     * setVolumeId takes the folio's own ModificationKey, which sits in a private field of
     * ContentImpl, so it is read by reflection.
     */
    private static ModificationKey keyOf(Folio folio) throws Exception {
        Field field = ContentImpl.class.getDeclaredField("modificationKey");
        field.setAccessible(true);
        return (ModificationKey) field.get(folio);
    }

    /**
     * Lets the drawer's animation run its course: time passes and frames are drawn.
     */
    private static void settle(FolioActivity activity) {
        // The bitmap takes the decor view's size, which must be non-zero, so call this only after
        // setup() has laid out the window. It runs two one-second rounds, each ending with a draw,
        // then a last idle for whatever the final frame posted.
        View decor = activity.getWindow().getDecorView();
        for (int frame = 0; frame < 2; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(FolioActivity activity) {
        // A down and an up at the same point 50 ms apart make a tap; the 500 ms idle lets any
        // delayed handling of the tap run before the test checks.
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void aFolioOpensAtItsFirstArticle() throws Exception {
        FolioActivity activity = open(makeFolio("orientation=\"both\""));

        // The folio opens at a1, lists all three articles with titles taken from Article.xml, and
        // starts with the action bar hidden.
        assertEquals("a1", shownPage(activity));
        assertEquals(3, toc(activity).getAdapter().getCount());
        assertEquals("Article a3", toc(activity).getAdapter().getItem(2).getTitle());
        assertFalse(activity.getActionBar().isShowing());

        // With binding="right" the folio opens at its last article, a3, instead.
        assertEquals("a3", shownPage(open(makeFolio("orientation=\"both\" binding=\"right\""))));
    }

    @Test
    public void theReaderMovesWithTapsTheMenuAndTheContents() throws Exception {
        FolioActivity activity = open(makeFolio("orientation=\"both\""));

        // Each tap toggles the action bar: it is shown after the first tap and hidden after the
        // second.
        tap(activity);
        assertTrue(activity.getActionBar().isShowing());
        tap(activity);
        assertFalse(activity.getActionBar().isShowing());

        // The menu key opens the contents drawer on the left, and settle lets the animation finish
        // before the check; the action_toc item then closes the drawer again.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        settle(activity);
        assertTrue(drawer(activity).isDrawerOpen(Gravity.LEFT));
        shadowOf(activity).clickMenuItem(R.id.action_toc);
        settle(activity);
        assertFalse(drawer(activity).isDrawerOpen(Gravity.LEFT));

        // The options menu is built into a RoboMenu so its items can be inspected; the activity
        // keeps these items, so later visibility changes show on them.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem back = menu.findItem(R.id.action_goback);
        assertFalse(back.isVisible());
        // Position 1 in the contents list is a2, and jumping there makes the back item visible.
        toc(activity).performItemClick(null, 1, 1);
        assertEquals("a2", shownPage(activity));
        assertTrue(back.isVisible());

        // Back returns to a1, the page before the jump, and hides the item again.
        shadowOf(activity).clickMenuItem(R.id.action_goback);
        assertEquals("a1", shownPage(activity));
        assertFalse(back.isVisible());

        // Home starts LibraryActivity, read from the next started activity the application
        // recorded.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(LibraryActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPausedFolioReopensFromTheLibraryWhereItWasLeft() throws Exception {
        ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, intent("folio_dir", makeFolio("orientation=\"both\"").getPath())).setup();
        waitFor(() -> toc(controller.get()).getAdapter().getItem(2).getTitle() != null);
        // Moving to a3 lets the later reopen show that the reading position was kept.
        toc(controller.get()).performItemClick(null, 2, 2);
        // Pausing records the folio in the library model; the wait ends once its id, spring, is
        // there.
        controller.pause();
        waitFor(() -> MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class).getFolios().containsKey("spring"));

        ((MainApplication) RuntimeEnvironment.getApplication()).onCreate();
        // After the application's onCreate runs again the library model still lists spring;
        // opening by folioId then shows a3, where the reader left.
        assertTrue(MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class).getFolios().containsKey("spring"));
        final FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, intent("folioId", "spring")).setup().get();
        waitFor(() -> "a3".equals(shownPage(activity)));
    }

    @Test
    public void anUnreadableFolioIsNotShown() throws Exception {
        String unavailable = RuntimeEnvironment.getApplication().getString(R.string.folio_unavailable_message);
        // Without an orientation attribute the activity finishes during create() itself; idling
        // the looper then delivers the toast.
        FolioActivity noOrientation = Robolectric.buildActivity(FolioActivity.class, intent("folio_dir", makeFolio("").getPath())).create().get();
        assertTrue(noOrientation.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(unavailable, ShadowToast.getTextOfLatestToast());

        // With a2's Article.xml missing the failure surfaces only later, so the test waits for
        // finishing; the toast count is cumulative and is now 2.
        final FolioActivity failedParse = Robolectric.buildActivity(FolioActivity.class, intent("folio_dir", makeFolio("orientation=\"both\"", "a2").getPath())).create().get();
        waitFor(failedParse::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(unavailable, ShadowToast.getTextOfLatestToast());

        File noFolioXml = _temporaryFolder.newFolder();
        File malformed = _temporaryFolder.newFolder();
        write(new File(malformed, "Folio.xml"), "<folio id=\"x\"");
        // A missing folio_dir extra, a folder without Folio.xml and a truncated Folio.xml each
        // make the activity finish within create().
        for (Intent intent : new Intent[] { new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class),
                intent("folio_dir", noFolioXml.getPath()), intent("folio_dir", malformed.getPath()) }) {
            assertTrue(Robolectric.buildActivity(FolioActivity.class, intent).create().get().isFinishing());
        }
    }

    @Test
    public void viewsAreBuiltOnlyInTheFoliosOrientation() throws Exception {
        // The device is in landscape and the folio is portrait-only, so the activity requests
        // sensor portrait and builds no drawer while the orientations do not match.
        RuntimeEnvironment.setQualifiers("+land");
        ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, intent("folio_dir", makeFolio("orientation=\"portrait\"").getPath())).create();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, controller.get().getRequestedOrientation());
        assertFalse(((android.view.ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0) instanceof FolioDrawerLayout);

        // Once the device is in portrait, the recreated activity builds its drawer.
        RuntimeEnvironment.setQualifiers("+port");
        controller.recreate();
        assertNotNull(drawer(controller.get()));
    }

    @Test
    public void aTurnedDeviceRecreatesTheViews() throws Exception {
        ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, intent("folio_dir", makeFolio("orientation=\"both\"").getPath())).setup();
        FolioActivity portrait = controller.get();

        // A configuration change to landscape makes the activity recreate itself, so after 100 ms
        // the controller holds a new instance.
        RuntimeEnvironment.setQualifiers("+land");
        portrait.onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        FolioActivity landscape = controller.get();
        assertNotSame(portrait, landscape);

        // Back in portrait, resuming after a pause also yields a new instance, with its drawer
        // built.
        RuntimeEnvironment.setQualifiers("+port");
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotSame(landscape, controller.get());
        assertNotNull(drawer(controller.get()));
    }

    @Test
    public void aFolioWhoseStorageGoesAwayIsClosed() throws Exception {
        // One the system destroyed without finishing no longer follows the storage.
        ActivityController<FolioActivity> destroyed = Robolectric.buildActivity(FolioActivity.class, intent("folio_dir", makeFolio("orientation=\"both\"").getPath())).setup().destroy();
        // The open folio is the view model's current folio; marking it as stored on volume
        // external makes storage broadcasts concern it.
        FolioActivity activity = open(makeFolio("orientation=\"both\""));
        Folio folio = MainApplication.getApplication().getApplicationGraph().get(FolioViewModel.class).getCurrentFolio();
        folio.setVolumeId(keyOf(folio), "external");

        // A mount broadcast leaves the folio open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // Unmounting finishes the activity that shows a folio on that volume.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(destroyed.get().isFinishing());
    }
}
