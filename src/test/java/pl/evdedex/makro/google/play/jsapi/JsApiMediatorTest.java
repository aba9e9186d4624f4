/*
 * Tests how the JavaScript API mediators exchange JSON with web pages. The page's events come in
 * through out(), and the mediator answers by loading javascript:library.input(...) urls that carry
 * arrays of messages for a target such as _initialize or _update. RecordingWebView captures those
 * urls in order, so messages() and only() can parse them back. On readiness the library mediator
 * sends every service and then follows folio additions, changes and removals, while the reading
 * mediator follows the current folio. Some tests shrink the static MESSAGE_CHUNK_SIZE, so
 * restore() puts it back after each test, and the last test replays the urls into the real library
 * page.
 */
package pl.evdedex.makro.google.play.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import pl.evdedex.makro.google.play.MainApplication;
import pl.evdedex.makro.google.play.TestBindings;
import pl.evdedex.makro.google.play.content.HtmlAssetView;
import pl.evdedex.makro.google.play.foliomodel.SupportedOrientations;
import pl.evdedex.makro.google.play.folioview.model.FolioViewModel;
import pl.evdedex.makro.google.play.library.model.LibraryModel;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.utils.ModificationKey;

@RunWith(RobolectricTestRunner.class)
public class JsApiMediatorTest {
    /**
     * The order in which the _initialize message must list the services by path. libraryService is
     * second, which is why its folioMap is read at index 1.
     */
    private static final String[] SERVICES = { "authenticationService", "libraryService", "transactionService", "dialogService",
            "deviceService", "configurationService", "analyticsService", "settingsService" };

    private final ModificationKey _key = new ModificationKey();
    /**
     * Saved at construction so restore() can undo tests that shrink the chunk size, which is
     * shared by every mediator.
     */
    private final int _chunkSize = JsApiMediator.MESSAGE_CHUNK_SIZE;

    /**
     * A web view that keeps the urls it is asked to load.
     */
    static class RecordingWebView extends WebView {
        final List<String> _urls = new ArrayList<String>();

        RecordingWebView() {
            super(RuntimeEnvironment.getApplication());
        }

        /**
         * Records the url instead of loading it, so nothing runs in the view and each url stays
         * readable in call order.
         */
        @Override
        public void loadUrl(String url) {
            _urls.add(url);
        }
    }

    @After
    public void restore() {
        JsApiMediator.MESSAGE_CHUNK_SIZE = _chunkSize;
        TestBindings.closeDatabase();
    }

    private Folio folio(String id) {
        return new Folio(_key, id, id, "file:///folios/" + id, "Folio " + id, 1, 768, 1024, SupportedOrientations.BOTH, false);
    }

    /**
     * extra holds JSON members without braces. For type X and extra "a":1 the result is
     * {"event":{"type":"X","a":1}}.
     */
    private static String event(String type, String extra) {
        return "{\"event\":{\"type\":\"" + type + "\"," + extra + "}}";
    }

    private static void ready(JsApiMediator mediator, String api, String version) {
        // The bridge event comes first, then the API ready event. Its version picks the message
        // format, as longMessagesGoInPartsToNewerApis shows for 1.0 and 1.1.
        mediator.out(event("BridgeInitialized", "\"bridgeLocation\":\"library\""));
        mediator.out(event(api, "\"version\":\"" + version + "\",\"id\":\"page\""));
    }

    /**
     * @return the messages of a javascript:library.input(messages,'target') url
     */
    private static JSONArray messages(String url, String target) throws Exception {
        assertTrue(url, url.startsWith("javascript:library.input(") && url.endsWith(",'" + target + "')"));
        // The suffix ,'target') is the target's length plus 4 characters. For _update, 11
        // characters are cut from the end, leaving only the JSON array.
        return new JSONArray(url.substring("javascript:library.input(".length(), url.length() - target.length() - 4));
    }

    private static JSONObject only(JSONArray messages) throws Exception {
        assertEquals(1, messages.length());
        return messages.getJSONObject(0);
    }

    @Test
    public void theLibraryApiInitializesAllServicesAndFollowsTheFolios() throws Exception {
        folio("first").persist();
        folio("second").persist();
        ((MainApplication) RuntimeEnvironment.getApplication()).onCreate();
        RecordingWebView webView = new RecordingWebView();
        LibraryApiMediator mediator = new LibraryApiMediator(webView);

        // Both events arrive in one JSON array, so out() accepts a batch as well as a single
        // event.
        mediator.out("[" + event("BridgeInitialized", "\"bridgeLocation\":\"library\"") + "," + event("LibraryAPIReady", "\"version\":\"1.1\",\"id\":\"page\"") + "]");
        JSONArray init = messages(webView._urls.get(0), "_initialize");
        assertEquals(1, webView._urls.size());
        assertEquals(SERVICES.length, init.length());
        for (int i = 0; i < SERVICES.length; i++) {
            assertEquals(SERVICES[i], init.getJSONObject(i).getString("path"));
        }
        JSONArray folioMap = init.getJSONObject(1).getJSONObject("update").getJSONArray("folioMap");
        assertEquals(2, folioMap.length());
        // The order of folioMap isn't fixed, so the entry is picked by id before its title is
        // checked.
        assertEquals("Folio second", (folioMap.getJSONObject(0).getString("id").equals("second") ? folioMap.getJSONObject(0) : folioMap.getJSONObject(1)).getString("title"));

        LibraryModel library = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
        // Each library change must add exactly one url. An addition comes under folioMap with an
        // add list, a property change under folioMap['id'] with the full update, and a removal as
        // a remove list of ids.
        library.getFolios().put("third", folio("third"));
        JSONObject added = only(messages(webView._urls.get(1), "_update"));
        assertEquals("libraryService.folioMap", added.getString("path"));
        assertEquals("third", added.getJSONArray("add").getJSONObject(0).getString("id"));

        Folio third = library.getFolios().get("third");
        third.setInstalled(_key, true);
        JSONObject changed = only(messages(webView._urls.get(2), "_update"));
        assertEquals("libraryService.folioMap['third']", changed.getString("path"));
        assertEquals("Folio third", changed.getJSONObject("update").getString("title"));

        library.getFolios().remove("third");
        JSONObject removed = only(messages(webView._urls.get(3), "_update"));
        assertEquals("third", removed.getJSONArray("remove").getString(0));
        // Changing the removed folio must send nothing, so the mediator stops following a folio
        // once it leaves the library.
        third.setInstalled(_key, false);
        assertEquals(4, webView._urls.size());
    }

    @Test
    public void badMessagesAndActionsAreLoggedOrSkipped() throws Exception {
        RecordingWebView webView = new RecordingWebView();
        LibraryApiMediator mediator = new LibraryApiMediator(webView);
        ready(mediator, "LibraryAPIReady", "1.1");

        // Truncated JSON must be logged as a parse error and dropped without a reply.
        mediator.out("{\"event\":");
        // None of the three actions may load a url. Only the jump addressed to libraryService logs
        // the unknown-action message, while the jump to an unknown destination does not.
        mediator.out(event("LibraryAPIActions", "\"actions\":[{\"destination\":\"nowhere\",\"action\":\"jump\"},"
                + "{\"destination\":\"libraryService\",\"action\":\"jump\"},{\"destination\":\"libraryService\",\"action\":\"call\"}]"));
        assertEquals(1, webView._urls.size());
        int parseErrors = 0;
        int unknownActions = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            parseErrors += item.msg.startsWith("Can't parse JSON data from bridge: {\"event\":") ? 1 : 0;
            unknownActions += item.msg.equals("Unknown JS action: jump") ? 1 : 0;
        }
        assertEquals(1, parseErrors);
        assertEquals(1, unknownActions);
    }

    @Test
    public void longMessagesGoInPartsToNewerApis() throws Exception {
        JsApiMediator.MESSAGE_CHUNK_SIZE = 100;
        RecordingWebView whole = new RecordingWebView();
        ready(new LibraryApiMediator(whole), "LibraryAPIReady", "1.0");
        RecordingWebView parts = new RecordingWebView();
        ready(new LibraryApiMediator(parts), "LibraryAPIReady", "1.1");

        String message = messages(whole._urls.get(0), "_initialize").toString();
        assertEquals(1, whole._urls.size());
        // The number of parts is the message length divided by 100, rounded up: a 250-character
        // message gives (250 + 99) / 100 = 3 urls.
        assertEquals((message.length() + 99) / 100, parts._urls.size());
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < parts._urls.size(); i++) {
            String url = parts._urls.get(i);
            // Each part url ends with the target, the part's zero-based index and the total count.
            // It carries its piece as a quoted JSON string, which JSONTokener decodes.
            String suffix = ",'_initialize'," + i + "," + parts._urls.size() + ")";
            assertTrue(url, url.startsWith("javascript:library.input(\"") && url.endsWith(suffix));
            joined.append(new JSONTokener(url.substring("javascript:library.input(".length(), url.length() - suffix.length())).nextValue());
        }
        // The pieces, joined in index order, must equal the whole message taken from the version
        // 1.0 url.
        assertEquals(message, joined.toString());
    }

    @Test
    public void articlePagesGetTheReadingService() throws Exception {
        FolioViewModel viewModel = MainApplication.getApplication().getApplicationGraph().get(FolioViewModel.class);
        // The current folio is set before the page exists, and the initialize message must already
        // carry it.
        viewModel.setCurrentFolio(folio("spring"));
        WebView page = new HtmlAssetView(RuntimeEnvironment.getApplication());
        // HtmlAssetView registers its mediator as the page's JavaScript interface, and the shadow
        // hands that instance back so the test can feed it events.
        JsApiMediator mediator = (JsApiMediator) shadowOf(page).getJavascriptInterface(HtmlAssetView.JS_INTERFACE);

        ready(mediator, "ReadingAPIReady", "1.1");
        JSONObject init = only(messages(shadowOf(page).getLastLoadedUrl(), "_initialize"));
        assertEquals("readingService", init.getString("path"));
        assertEquals("spring", init.getJSONObject("update").getJSONObject("currentFolio").getString("id"));

        viewModel.setCurrentFolio(folio("summer"));
        JSONObject update = only(messages(shadowOf(page).getLastLoadedUrl(), "_update"));
        assertEquals("summer", update.getJSONObject("update").getJSONObject("currentFolio").getString("id"));
    }

    @Test
    public void theLibraryPageShowsTheFoliosInABrowser() throws Exception {
        // A chunk size of 200 makes the page reassemble multi-part messages as well as apply
        // updates.
        JsApiMediator.MESSAGE_CHUNK_SIZE = 200;
        folio("first").persist();
        RecordingWebView webView = new RecordingWebView();
        ready(new LibraryApiMediator(webView), "LibraryAPIReady", "1.1");
        LibraryModel library = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
        library.getFolios().put("second", folio("second"));
        library.getFolios().put("third", folio("third"));
        library.getFolios().remove("first");
        // Each of the three changes adds one url, so more than four urls means the initialize
        // message itself came in several parts.
        assertTrue(webView._urls.size() > 4);

        // the page with a bridge that answers its API ready event with what the app sent
        StringBuilder replay = new StringBuilder();
        for (String url : webView._urls) {
            // Dropping the javascript: scheme turns each url into a plain library.input(...)
            // statement, run in the order the app sent them.
            replay.append(url.substring("javascript:".length())).append(";\n");
        }
        String bridge = "<script>window.nativeBridge = { out: function (json) {\n"
                + "if (JSON.parse(json).event.type === 'LibraryAPIReady') { setTimeout(function () {\n" + replay + "}, 0); } } };</script>";
        File folder = Files.createTempDirectory("library-page").toFile();
        File page = new File(folder, "library.html");
        String html = new String(Files.readAllBytes(new File("src/main/assets/library.html").toPath()), "UTF-8");
        // The bridge script goes right after <head>, so window.nativeBridge exists before the
        // page's own scripts send LibraryAPIReady. The asset path is resolved against the working
        // directory.
        Files.write(page.toPath(), html.replace("<head>", "<head>" + bridge).getBytes("UTF-8"));

        // --virtual-time-budget lets the page's timers, including the replay's setTimeout, run for
        // up to 5 s of virtual time before --dump-dom prints the resulting DOM. Errors go to
        // chromium.log in the temp folder.
        Process chromium = new ProcessBuilder("chromium", "--headless", "--no-sandbox", "--disable-gpu", "--no-first-run",
                "--disable-background-networking", "--disable-component-update", "--disable-sync", "--user-data-dir=" + new File(folder, "profile"),
                "--virtual-time-budget=5000", "--dump-dom", page.toURI().toString()).redirectError(new File(folder, "chromium.log")).start();
        // Standard output is read to its end before waitFor, so a full pipe cannot stall the
        // process.
        String dom = new String(chromium.getInputStream().readAllBytes(), "UTF-8");
        assertTrue(chromium.waitFor(60, TimeUnit.SECONDS));
        // The list must show second before third, and first must be gone.
        assertTrue(dom, dom.contains("<li id=\"folio-second\">Folio second</li><li id=\"folio-third\">Folio third</li>"));
        assertFalse(dom.contains("folio-first"));
    }
}
