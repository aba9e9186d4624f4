/*
 * Serves as the value key for preview caches and lookups. Equality and hashing use the folio, the
 * orientation and the width and height rather than the Dimensions object, so two descriptors built
 * separately with the same numbers find the same entry.
 */
package pl.evdedex.makro.google.play.library.preview;

import com.google.common.base.Objects;

import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.model.Orientation;

/**
 * Names one preview image: a folio's page in an orientation at a size.
 */
public class PreviewDescriptor
{
    /**
     * Width and height of a preview, in pixels.
     */
    public static class Dimensions
    {
        public final int width;
        public final int height;

        public Dimensions(int width, int height)
        {
            this.width = width;
            this.height = height;
        }
    }

    public final Folio folio;
    public final Orientation orientation;
    public final Dimensions dimensions;

    public PreviewDescriptor(Folio folio, Orientation orientation, Dimensions dimensions)
    {
        this.folio = folio;
        this.orientation = orientation;
        this.dimensions = dimensions;
    }

    @Override
    public boolean equals(Object other)
    {
        if(!(other instanceof PreviewDescriptor))
        {
            return false;
        }
        PreviewDescriptor descriptor = (PreviewDescriptor) other;
        // Dimensions has no equals of its own, so sizes are compared field by field, and a null
        // dimensions here throws.
        return Objects.equal(folio, descriptor.folio) && orientation == descriptor.orientation &&
               dimensions.width == descriptor.dimensions.width && dimensions.height == descriptor.dimensions.height;
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(folio, orientation, dimensions.width, dimensions.height);
    }

    @Override
    public String toString()
    {
        // Gives the text that log messages print for a descriptor: the folio id, the orientation,
        // then width x height.
        return String.format("%s %s %sx%s", folio.getId(), orientation, dimensions.width, dimensions.height);
    }
}
