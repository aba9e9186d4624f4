/*
 * Builds the XML credentials body and reads the sign-in reply for direct entitlement.
 * createCredentialsPayload escapes both values and drops them into a fixed credentials template.
 * parseSignInResponse walks the reply with the parser from the inherited createParser, copying the
 * result element's attributes and the authToken text into a DirectEntitlementResponse. It wraps
 * each I/O, XML or number failure in DirectEntitlementParserException.
 */
package pl.evdedex.makro.google.play.entitlement;

import com.google.common.escape.Escaper;
import com.google.common.xml.XmlEscapers;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import pl.evdedex.makro.google.play.utils.BaseXmlParser;

@Singleton
public class DirectEntitlementParser extends BaseXmlParser
{
    /**
     * Package-private and empty: the class has no fields of its own, so instances come from
     * injection, which also fills anything BaseXmlParser needs.
     */
    @Inject
    DirectEntitlementParser()
    {
    }
    
    public String createCredentialsPayload(String username, String password) throws DirectEntitlementParserException
    {
        Escaper xmlContentEscaper = XmlEscapers.xmlContentEscaper();
        
        String format = "<credentials><emailAddress>%s</emailAddress><password>%s</password></credentials>";

        // Null becomes an empty element rather than the text "null". Escaping turns &, < and >
        // into entities, so "a<b" is inserted as "a&lt;b" and cannot break the markup.
        username = xmlContentEscaper.escape(username != null ? username : "");
        password = xmlContentEscaper.escape(password != null ? password : "");

        return String.format((Locale) null, format, username, password);
    }
    
    /**
     * Fills the response only from the elements it finds, and a null stream yields the defaults
     * (code -1, null token and errorCode). The stream is closed here on every path, so callers
     * must not read it afterwards.
     */
    public DirectEntitlementResponse parseSignInResponse(InputStream stream) throws DirectEntitlementParserException
    {
        DirectEntitlementResponse response = new DirectEntitlementResponse();
        
        if (stream != null)
        {
            try
            {
                XmlPullParser parser = createParser(stream);
    
                // Reads events until the first END_TAG. Text and other event types are neither
                // END_TAG nor START_TAG and are passed over.
                while (true)
                {
                    int tag = parser.next();
                    if (tag == XmlPullParser.END_TAG)
                    {
                        break;
                    }
    
                    if (parser.getEventType() == XmlPullParser.START_TAG)
                    {
                        String name = parser.getName();
    
                        if (name.equals("result"))
                        {
                            // A missing or non-numeric httpResponseCode makes parseInt throw
                            // NumberFormatException: "200" gives 200, but an absent attribute
                            // fails and is reported as a parser exception below.
                            String sHttpResponseCode = parser.getAttributeValue(null, "httpResponseCode");
                            response.httpResponseCode = Integer.parseInt(sHttpResponseCode);
                            response.errorCode = parser.getAttributeValue(null, "errorCode");
                        }
                        else if (name.equals("authToken"))
                        {
                            // The value readXmlTextNoFail returns for this element becomes the
                            // token.
                            response.token = readXmlTextNoFail(parser);
                        }
                        else
                        {
                            // Every other element name goes to skipTag, so only result and
                            // authToken change the response.
                            skipTag(parser);
                        }
                    }
                }
    
            }
            catch (IOException ex)
            {
                // All three failure types are wrapped with the original as cause, so callers
                // handle one checked exception.
                throw new DirectEntitlementParserException(ex);
            }
            catch (XmlPullParserException ex)
            {
                throw new DirectEntitlementParserException(ex);
            }
            catch (NumberFormatException ex)
            {
                throw new DirectEntitlementParserException(ex);
            }
            finally
            {
                if (stream != null)
                {
                    try 
                    {
                        // Closing sits in finally so the stream is released on success and on
                        // failure, and a close error neither masks the result nor replaces a
                        // thrown exception.
                        stream.close();
                    } 
                    catch (Exception ex)
                    {
                        // closing errors are ignored
                    } 
                }
            }
        }

        return response;
    }
}
