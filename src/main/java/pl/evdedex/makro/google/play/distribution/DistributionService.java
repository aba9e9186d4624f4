/*
 * Downloads a folio's preview image from the distribution service. getPreview builds the address
 * from the "Endpoints/Distribution" setting plus a "preview" part and sends the folio id,
 * lower-cased orientation, width and height as query pairs on a GET through HttpUtils. It then
 * reads the whole body into memory. A non-success status is logged and gives null. Once the
 * connection exists, it is disconnected on every way out, and the body stream is closed before
 * that.
 */
package pl.evdedex.makro.google.play.distribution;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import pl.evdedex.makro.google.play.auth.AuthenticationProvider;
import pl.evdedex.makro.google.play.configuration.SettingsService;
import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;
import pl.evdedex.makro.google.play.model.Orientation;
import pl.evdedex.makro.google.play.utils.HttpUtils;
import pl.evdedex.makro.google.play.utils.UriUtils;

/**
 * The distribution service's requests: the folios' preview images.
 */
@Singleton
public class DistributionService implements AuthenticationProvider
{
    private final SettingsService _settingsService;
    private final HttpUtils _httpUtils;

    @Inject
    public DistributionService(SettingsService settingsService, HttpUtils httpUtils)
    {
        _settingsService = settingsService;
        _httpUtils = httpUtils;
    }

    /**
     * Downloads a folio's preview image.
     *
     * @return the image file's bytes, or null when the server answers without one
     * @throws InterruptedException when the thread is interrupted during the download
     */
    public byte[] getPreview(String folioId, Orientation orientation, int width, int height) throws IOException, InterruptedException
    {
        // If the setting is absent, getString returns null and that null is what goes to
        // combinePathParts.
        String url = UriUtils.combinePathParts(_settingsService.getString("Endpoints/Distribution"), "preview");
        List<NameValuePair> query = Arrays.<NameValuePair>asList(
                new BasicNameValuePair("folioId", folioId),
                new BasicNameValuePair("orientation", orientation.name().toLowerCase(Locale.US)),
                new BasicNameValuePair("width", String.valueOf(width)),
                new BasicNameValuePair("height", String.valueOf(height)));
        HttpURLConnection connection = _httpUtils.createConnection(url, query, null, null, null, "GET", 0L);
        try
        {
            // Sends the request and waits for the status; an IOException here leaves through the
            // finally, which still disconnects.
            int responseCode = connection.getResponseCode();
            if(!HttpUtils.isHttpSuccessful(responseCode))
            {
                DpsLog.w(DpsLogCategory.PREVIEW_IMAGES, "No preview of %s %s: HTTP %s", folioId, orientation, responseCode);
                return null;
            }
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            InputStream stream = connection.getInputStream();
            try
            {
                // read returns -1 at end of stream; for example, a 20000-byte body needs at least
                // three reads: 8192, 8192 and 3616.
                for(int count = stream.read(buffer); count >= 0; count = stream.read(buffer))
                {
                    // interrupted() also clears the flag; the check runs only between reads, so a
                    // blocked read is not cut short, and the bytes read so far are dropped.
                    if(Thread.interrupted())
                    {
                        throw new InterruptedException();
                    }
                    image.write(buffer, 0, count);
                }
            }
            finally
            {
                stream.close();
            }
            // An empty body gives an empty array, not null.
            return image.toByteArray();
        }
        finally
        {
            connection.disconnect();
        }
    }
}
