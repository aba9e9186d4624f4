package pl.evdedex.makro.google.play.utils;

public final class UriUtils
{
    private UriUtils()
    {
    }

    /**
     * Joins the parts with exactly one slash between each two, whatever slashes they end or start
     * with: ("http://host/a/", "/b") gives "http://host/a/b".
     */
    public static String combinePathParts(String... parts)
    {
        StringBuilder result = new StringBuilder();
        for (String part : parts)
        {
            if (result.length() == 0)
            {
                result.append(part);
                continue;
            }
            while (result.length() > 0 && result.charAt(result.length() - 1) == '/')
            {
                result.setLength(result.length() - 1);
            }
            int start = 0;
            while (start < part.length() && part.charAt(start) == '/')
            {
                start++;
            }
            result.append('/').append(part, start, part.length());
        }
        return result.toString();
    }
}
