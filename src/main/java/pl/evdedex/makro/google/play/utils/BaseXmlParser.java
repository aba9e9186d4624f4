package pl.evdedex.makro.google.play.utils;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base of the app's pull parsers.
 */
public class BaseXmlParser
{
    protected XmlPullParser createParser(InputStream stream) throws XmlPullParserException
    {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, null);
        return parser;
    }

    /**
     * Reads the text of the element whose start tag the parser is on, leaving the parser on its end
     * tag.
     *
     * @return the text, or null when the element holds more than text or the XML breaks off
     */
    protected String readXmlTextNoFail(XmlPullParser parser)
    {
        String text = null;
        try
        {
            text = parser.nextText();
        }
        catch (XmlPullParserException e)
        {
            text = null;
        }
        catch (IOException e)
        {
            text = null;
        }
        return text;
    }

    /**
     * Skips the element whose start tag the parser is on, with all it holds, leaving the parser on
     * its end tag.
     */
    protected void skipTag(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        int depth = 1;
        while (depth > 0)
        {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG)
            {
                depth++;
            }
            else if (event == XmlPullParser.END_TAG)
            {
                depth--;
            }
            else if (event == XmlPullParser.END_DOCUMENT)
            {
                throw new XmlPullParserException("Unexpected end of document in " + parser.getName());
            }
        }
    }
}
