package pl.evdedex.makro.google.play.utils;

import java.util.Locale;

/**
 * A version of the form major.minor, compared part by part.
 */
public class Version implements Comparable<Version> {
    private final int _major;
    private final int _minor;

    public Version(int major, int minor) {
        _major = major;
        _minor = minor;
    }

    /**
     * Reads "major.minor"; a missing minor part is 0 and parts after it are ignored.
     *
     * @throws NumberFormatException when a part is not a number
     */
    public static Version fromString(String version) {
        String[] parts = version.trim().split("\\.");
        return new Version(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
    }

    @Override
    public int compareTo(Version other) {
        return _major != other._major ? Integer.compare(_major, other._major) : Integer.compare(_minor, other._minor);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%d.%d", _major, _minor);
    }
}
