/*
 * Signs a user in against the direct-entitlement endpoint and returns the parsed reply. getToken
 * reads the protocol version and the endpoint host from SettingsService. It puts the credentials
 * either in the query string or in an XML POST body built by DirectEntitlementParser, then appends
 * app and device identifiers from DeviceUtils. It opens the connection through HttpUtils and hands
 * a successful body to the parser. Missing credentials, a missing endpoint or no connection leave
 * the default response with code -1.
 */
package pl.evdedex.makro.google.play.entitlement;

import com.google.common.base.Strings;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

import pl.evdedex.makro.google.play.configuration.SettingsService;
import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;
import pl.evdedex.makro.google.play.signal.SignalFactory;
import pl.evdedex.makro.google.play.utils.DeviceUtils;
import pl.evdedex.makro.google.play.utils.HttpUtils;
import pl.evdedex.makro.google.play.utils.UriUtils;

@Singleton
public class DirectEntitlementService 
{
    /**
     * Collaborators are set once by the constructor and shared by every getToken call.
     */
    private HttpUtils _httpUtils;
    private SettingsService _settingsService;
    private DeviceUtils _deviceUtils;
    private DirectEntitlementParser _xmlParser;
    
    @Inject
    public DirectEntitlementService(SignalFactory signalFactory, HttpUtils httpUtils, SettingsService settingsService, DeviceUtils deviceUtils, DirectEntitlementParser xmlParser) 
    {
        _httpUtils = httpUtils;
        _settingsService = settingsService;
        _deviceUtils = deviceUtils;
        _xmlParser = xmlParser;
    }
    
    /**
     * Returns a response on every path that does not throw. When nothing was sent, it has code -1
     * and a null token. On a non-success status it holds only httpResponseCode. Otherwise it is
     * the parser's result. Exceptions from the connection or the parser propagate after the
     * connection is disconnected.
     */
    public DirectEntitlementResponse getToken(String username, String password) throws Exception 
    {
        HttpURLConnection connection = null;
        DirectEntitlementResponse response = new DirectEntitlementResponse();

        // Both credentials must be non-empty; otherwise no request is made and the default
        // response is returned.
        if (!Strings.isNullOrEmpty(username) && !Strings.isNullOrEmpty(password))
        {
            List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();

    		String requestMethod = "GET";
    		String requestContentType = "application/xml";
    		String requestBody = null;
    		final int directEntitlementVersion = _settingsService.getInteger( "Endpoints/DirectEntitlementVersion" );

    		// version 1 sends the credentials in the query string, version 2 posts them as XML
    		if (directEntitlementVersion == 1)
    		{
    		    queryStringParams.add(new BasicNameValuePair("emailAddress", username));
    		    queryStringParams.add(new BasicNameValuePair("password", password));
    		}
    		else if (directEntitlementVersion == 2)
    		{
    		    requestMethod = "POST";
    		    // requestContentType stays application/xml to match this body; version 1 passes
    		    // the same content type with a null body.
    		    requestBody = _xmlParser.createCredentialsPayload(username, password);
    		}

            // These three identifiers are added for every version after any credential parameters,
            // so in version 1 the query order is emailAddress, password, appId, appVersion, uuid.
            queryStringParams.add(new BasicNameValuePair("appId", _deviceUtils.getApplicationId())); 
            queryStringParams.add(new BasicNameValuePair("appVersion", _deviceUtils.getMarketingVersion())); 
    		queryStringParams.add(new BasicNameValuePair("uuid", _deviceUtils.getDeviceId()));

            try 
            {
                String hostname = _settingsService.getString( "Endpoints/DirectEntitlement" );
                if(!Strings.isNullOrEmpty(hostname))
                {
                    List<Header> customRequestHeaders = new ArrayList<Header>();
                    // Requests XML, the only format parseSignInResponse reads.
                    customRequestHeaders.add(new BasicHeader("Accept", "application/xml"));
                    
                    // combinePathParts joins the configured host and the fixed
                    // /SignInWithCredentials path; the parameters, body, headers, content type and
                    // method assembled above are all passed here.
                    connection = _httpUtils.createConnection(UriUtils.combinePathParts(hostname, "/SignInWithCredentials"), queryStringParams, requestBody, customRequestHeaders, requestContentType, requestMethod, 0L);
                    if(connection != null)
                    {
                        connection.connect();

                        // This status decides whether the body is parsed at all.
                        int httpResponseCode = connection.getResponseCode();

                        if(HttpUtils.isHttpSuccessful(httpResponseCode))
                        {
                            // parseSignInResponse closes this stream and replaces the default
                            // response, so httpResponseCode then comes from the body's result
                            // element, not from this HTTP status.
                            InputStream inputStream = connection.getInputStream();
                            response = _xmlParser.parseSignInResponse(inputStream);
                        }
                        else
                        {
                            // Only the status is kept and token and errorCode stay null; a 403
                            // reply, for example, gives httpResponseCode 403 and no token.
                            response.httpResponseCode = httpResponseCode;
                            DpsLog.e(DpsLogCategory.ENTITLEMENT, "Unsuccessful response code [%d] received from direct entitlement server.", httpResponseCode);
                        }
                    }
                    else
                    {
                        DpsLog.e(DpsLogCategory.ENTITLEMENT, "no connection available for host: %s", hostname);
                    }
                }
                else 
                {                
                    DpsLog.e(DpsLogCategory.ENTITLEMENT, "direct entitlement endpoint setting is null or empty, so no direct entitlement was attempted."); 
                }
            }
            finally 
            {
                if (connection != null)
                {
                    // Inside finally, so an opened connection is released even when connect,
                    // getResponseCode or parsing throws.
                    connection.disconnect();
                }
            }

            if (response == null)
            {
                response = new DirectEntitlementResponse();
            }
		}
		else
		{
		    DpsLog.e(DpsLogCategory.ENTITLEMENT, "username or password was null or empty");
		}

        return response;
    }

}
