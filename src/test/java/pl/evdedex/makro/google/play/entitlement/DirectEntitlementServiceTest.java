/*
 * Signs in through DirectEntitlementService against a local HTTP server process that StandIn
 * starts once for the class, then reads that server's log to see which requests arrived and what
 * they carried. The accounts are written to accounts.properties in the served folder before the
 * server starts. The tests cover the default XML post, the query-string variant chosen by a
 * setting, missing credentials or endpoint, an error status, the response parser on its own, and
 * Entitlement equality.
 */
package pl.evdedex.makro.google.play.entitlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.evdedex.makro.google.play.MainApplication;
import pl.evdedex.makro.google.play.StandIn;
import pl.evdedex.makro.google.play.TestBindings;

@RunWith(RobolectricTestRunner.class)
public class DirectEntitlementServiceTest {
    private static File _folder;
    private static Process _server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        _folder = Files.createTempDirectory("stand-in").toFile();
        // Two accounts are written in properties form; the second password holds XML markup
        // characters, so signing in with it shows they reach the server unchanged.
        Files.write(new File(_folder, "accounts.properties").toPath(),
                "reader@example.com=secret\nescaped@example.com=a<b&c\"d\n".getBytes("UTF-8"));
        // start returns only once the server log says it is listening, so the first request cannot
        // race the server's start.
        _server = StandIn.start(_folder);
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        StandIn.stop(_server);
    }

    private static DirectEntitlementResponse signIn(String username, String password) throws Exception {
        // Each call looks the service up in the application graph and returns the parsed response
        // of one sign-in request.
        return MainApplication.getApplication().getApplicationGraph().get(DirectEntitlementService.class).getToken(username, password);
    }

    private static void assertSignedIn(DirectEntitlementResponse response) throws Exception {
        assertEquals(200, response.httpResponseCode);
        assertNotNull(response.token);
        // The token must appear in the server's log line, which makes it the one this server
        // issued.
        assertTrue(StandIn.log(_folder).contains("with token " + response.token));
    }

    private static void assertRefused(DirectEntitlementResponse response) {
        assertEquals(401, response.httpResponseCode);
        assertNull(response.token);
        // A refusal is a 401 with no token and the error code parsed from the response body.
        assertEquals("InvalidCredentials", response.errorCode);
    }

    @Test
    public void version2PostsTheCredentialsAsXml() throws Exception {
        assertSignedIn(signIn("reader@example.com", "secret"));
        assertSignedIn(signIn("escaped@example.com", "a<b&c\"d"));
        assertRefused(signIn("reader@example.com", "wrong"));
        // The prefix stops right after appVersion=, so the check passes for any version value;
        // here the query starts with appId, whereas version 1's starts with emailAddress.
        assertTrue(StandIn.log(_folder).contains("POST /entitlement/SignInWithCredentials?appId=pl.evdedex.makro.google.play&appVersion="));
    }

    @Test
    public void version1SendsTheCredentialsInTheQuery() throws Exception {
        TestBindings.setSetting("Endpoints/DirectEntitlementVersion", "1");

        assertSignedIn(signIn("reader@example.com", "secret"));
        assertRefused(signIn("reader@example.com", "wrong"));
        assertTrue(StandIn.log(_folder).contains("GET /entitlement/SignInWithCredentials?emailAddress=reader%40example.com&password=wrong&appId="));
    }

    @Test
    public void missingCredentialsOrEndpointSendNothing() throws Exception {
        // This snapshot of the log is taken before the calls; an equal log afterwards means none
        // of the three sign-ins reached the server.
        String log = StandIn.log(_folder);
        // A code of -1 means no HTTP exchange took place: an empty username or a null password
        // stops the request before it is sent.
        assertEquals(-1, signIn("", "secret").httpResponseCode);
        assertEquals(-1, signIn("reader@example.com", null).httpResponseCode);

        // An empty endpoint setting also yields -1 and no token.
        TestBindings.setSetting("Endpoints/DirectEntitlement", "");
        DirectEntitlementResponse response = signIn("reader@example.com", "secret");
        assertEquals(-1, response.httpResponseCode);
        assertNull(response.token);
        assertEquals(log, StandIn.log(_folder));
    }

    @Test
    public void anUnsuccessfulStatusIsTheResponseCode() throws Exception {
        // The server answers this path with 404, per the assertion; the status passes through as
        // httpResponseCode, and no token is set.
        TestBindings.setSetting("Endpoints/DirectEntitlement", "http://localhost:" + StandIn.PORT + "/nowhere/");

        DirectEntitlementResponse response = signIn("reader@example.com", "secret");
        assertEquals(404, response.httpResponseCode);
        assertNull(response.token);
    }

    @Test(expected = DirectEntitlementParserException.class)
    public void aResultWithoutResponseCodeFailsTheParse() throws Exception {
        // Here the parser runs on its own: a result that has a token but no response code element
        // is rejected by exception rather than read as a success.
        new DirectEntitlementParser().parseSignInResponse(new ByteArrayInputStream("<result><authToken>t</authToken></result>".getBytes("UTF-8")));
    }

    @Test
    public void entitlementsAreEqualByAllTheirValues() {
        Entitlement entitlement = entitlement("product", "subscriber");
        Entitlement same = entitlement("product", "subscriber");

        assertEquals(entitlement, same);
        assertEquals(entitlement.hashCode(), same.hashCode());
        // Each compared instance differs in one value: a changed subscriber breaks equality, a
        // changed product changes the hash, and a String is never equal.
        assertNotEquals(entitlement, entitlement("product", "other"));
        assertNotEquals(entitlement.hashCode(), entitlement("other", "subscriber").hashCode());
        assertFalse(entitlement.equals("product"));
        assertTrue(entitlement.toString().contains("productId=product"));
        assertTrue(entitlement.toString().contains("subscriberId=subscriber"));
    }

    /**
     * Type and subscriber type are fixed, so only the two arguments vary between instances.
     */
    private static Entitlement entitlement(String productId, String subscriberId) {
        Entitlement entitlement = new Entitlement();
        entitlement.productId = productId;
        entitlement.type = "subscription";
        entitlement.subscriberId = subscriberId;
        entitlement.subscriberType = "user";
        return entitlement;
    }
}
