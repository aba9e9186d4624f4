/*
 * Checks that the running application has built its dependency graph and wired its start-up
 * pieces: shared bindings, database tables, the launcher's library page, image cache file naming,
 * the settings-driven choice of authentication provider, and field injection. Bindings the graph
 * offers no direct entry point for are read through TestBindings.fromApplicationGraph, which
 * injects a new holder on each call. TestBindings.setSetting changes a setting by writing into the
 * settings map before the binding that reads it is requested.
 */
package pl.evdedex.makro.google.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.lang.reflect.Field;

import javax.inject.Inject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.evdedex.makro.google.play.content.HtmlAssetView;
import pl.evdedex.makro.google.play.distribution.DistributionService;
import pl.evdedex.makro.google.play.entitlement.EntitlementService;
import pl.evdedex.makro.google.play.folioview.FolioActivity;
import pl.evdedex.makro.google.play.jsapi.LibraryApiMediator;
import pl.evdedex.makro.google.play.library.HtmlLibraryView;
import pl.evdedex.makro.google.play.library.operation.StackDownloadManager;
import pl.evdedex.makro.google.play.library.preview.FolioPreviewRecord;
import pl.evdedex.makro.google.play.model.Article;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.signal.collection.SignalingHashMap;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void theApplicationBuildsItsGraph() throws Exception {
        // MainApplication's static accessor must return the very instance Robolectric created,
        // since every graph lookup below goes through it.
        assertSame(RuntimeEnvironment.getApplication(), MainApplication.getApplication());
        // the statics were injected: a signaling map gets its signals from the injected factory
        new SignalingHashMap<String, Folio>().getAddSignal();

        // Two holders are injected separately, so a binding that is the same object in both is
        // shared by the application graph rather than built per injection.
        TestBindings first = TestBindings.fromApplicationGraph();
        TestBindings second = TestBindings.fromApplicationGraph();
        assertTrue(first.imageLoader.isInited());
        assertSame(first.scheduledExecutor, second.scheduledExecutor);
        assertTrue(first.downloadManager instanceof StackDownloadManager);
        assertSame(first.downloadManager, second.downloadManager);
        assertSame(first.openHelper, second.openHelper);
        // The helper has created a table for each of the three entity classes as part of start-up.
        assertTrue(first.openHelper.getDao(Folio.class).isTableExists());
        assertTrue(first.openHelper.getDao(Article.class).isTableExists());
        assertTrue(first.openHelper.getDao(FolioPreviewRecord.class).isTableExists());
        assertNotNull(first.connectivityManager);
        assertNotNull(first.resources);
        // With the shipped settings the provider is EntitlementService;
        // theContentViewerSettingPicksTheDistributionService covers the other branch.
        assertTrue(first.authenticationProvider instanceof EntitlementService);
    }

    @Test
    public void theLauncherShowsTheLibraryPage() {
        // This is the launch intent the package manager resolves for this package, as the home
        // screen would send it; setup() then takes the activity through create, start and resume.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class, launcher).setup().get();

        // The library view is the first child of the content frame, and its shadow records both
        // the last URL loaded and the JavaScript interfaces added by name.
        HtmlLibraryView view = (HtmlLibraryView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(HtmlLibraryView.LIBRARY_PAGE, shadowOf(view).getLastLoadedUrl());
        assertTrue(shadowOf(view).getJavascriptInterface(HtmlAssetView.JS_INTERFACE) instanceof LibraryApiMediator);
    }

    @Test
    public void imageCacheFilesAreNamedWithoutTheQuery() {
        DiscCacheAware cache = TestBindings.fromApplicationGraph().imageLoader.getDiscCache();

        // File names ignore the query: a.png?v=1 and a.png?v=2 map to one file, while b.png?v=1
        // maps to another, so only the part before the query decides the name.
        assertEquals(cache.get("http://host/a.png?v=1"), cache.get("http://host/a.png?v=2"));
        assertTrue(!cache.get("http://host/a.png?v=1").equals(cache.get("http://host/b.png?v=1")));
    }

    @Test
    public void theContentViewerSettingPicksTheDistributionService() throws Exception {
        // The value is written into the settings map before any provider is requested in this
        // test, so the next injection chooses by the new value.
        TestBindings.setSetting("ContentViewer", "true");

        assertTrue(TestBindings.fromApplicationGraph().authenticationProvider instanceof DistributionService);
    }

    @Test
    public void activitiesAndMediatorsAreInjected() throws Exception {
        // The activity is built with new and never created by Robolectric, so non-null @Inject
        // fields right after construction show that injection happens at construction, not in
        // onCreate.
        assertInjected(new FolioActivity(), FolioActivity.class);
        assertInjected(new LibraryApiMediator(new WebView(RuntimeEnvironment.getApplication())), LibraryApiMediator.class);
    }

    /**
     * getDeclaredFields covers only fields declared by the given class, not inherited ones;
     * setAccessible lets package-private or private fields be read, and each failure is reported
     * under the field's name.
     */
    private static void assertInjected(Object object, Class<?> type) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Inject.class)) {
                field.setAccessible(true);
                assertNotNull(field.getName(), field.get(object));
            }
        }
    }
}
