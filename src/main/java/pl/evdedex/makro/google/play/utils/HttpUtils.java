/*
 * Builds HttpURLConnection requests: createConnection appends URL-encoded query parameters, sets
 * the method, headers and If-Modified-Since, and writes an optional UTF-8 body before returning
 * the connection for the caller to read. isHttpSuccessful treats only 2xx response codes as
 * success.
 */
package pl.evdedex.makro.google.play.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

@Singleton
public class HttpUtils
{
    private static final String ENCODING = "UTF-8";

    @Inject
    public HttpUtils()
    {
    }

    public static boolean isHttpSuccessful(int httpResponseCode)
    {
        // 200 through 299 pass; 304 Not Modified, which If-Modified-Since can bring back, counts
        // as not successful.
        return httpResponseCode >= 200 && httpResponseCode < 300;
    }

    /**
     * Opens a connection to the url with the query parameters appended, the headers set and the
     * body, when there is one, written as the given content type. ifModifiedSince is sent only
     * when it is above 0.
     */
    public HttpURLConnection createConnection(String url, List<NameValuePair> queryParams, String body, List<Header> headers,
                                              String contentType, String method, long ifModifiedSince) throws IOException
    {
        StringBuilder query = new StringBuilder();
        if (queryParams != null)
        {
            for (NameValuePair pair : queryParams)
            {
                // Each pair becomes name=value joined by &; a null name or value encodes as empty,
                // so the pair (a, null) gives a=.
                query.append(query.length() == 0 ? "" : "&").append(encode(pair.getName())).append('=').append(encode(pair.getValue()));
            }
        }
        // A url that already has a query gets & instead of ?: a url p?x=1 with the pair (a, b)
        // becomes p?x=1&a=b.
        String fullUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;

        HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl).openConnection();
        connection.setRequestMethod(method);
        if (headers != null)
        {
            for (Header header : headers)
            {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
        }
        if (ifModifiedSince > 0)
        {
            connection.setIfModifiedSince(ifModifiedSince);
        }
        if (body != null)
        {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            // Getting the output stream connects, so the method and all request properties must be
            // set before this point.
            OutputStream output = connection.getOutputStream();
            try
            {
                output.write(body.getBytes(ENCODING));
            }
            finally
            {
                output.close();
            }
        }
        return connection;
    }

    private static String encode(String value) throws IOException
    {
        // URLEncoder turns spaces into +, the form encoding used in query strings.
        return value == null ? "" : URLEncoder.encode(value, ENCODING);
    }
}
