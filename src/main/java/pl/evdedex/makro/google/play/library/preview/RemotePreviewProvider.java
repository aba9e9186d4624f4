/*
 * Downloads a preview's encoded image for the descriptor's folio id, orientation, width and
 * height, decodes it and wraps it in a new counted bitmap whose reference goes to the caller. No
 * bytes, a failed decode or an IOException yields null.
 */
package pl.evdedex.makro.google.play.library.preview;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;
import pl.evdedex.makro.google.play.distribution.DistributionService;
import pl.evdedex.makro.google.play.image.BitmapFactory;
import pl.evdedex.makro.google.play.image.RefCountedBitmap;

/**
 * Gets previews from the distribution server.
 */
public class RemotePreviewProvider implements PreviewProvider
{
    private final DistributionService _distributionService;
    private final BitmapFactory _bitmapFactory;

    public RemotePreviewProvider(DistributionService distributionService, BitmapFactory bitmapFactory)
    {
        _distributionService = distributionService;
        _bitmapFactory = bitmapFactory;
    }

    @Override
    public RefCountedBitmap getPreview(PreviewDescriptor descriptor) throws InterruptedException
    {
        try
        {
            byte[] image = _distributionService.getPreview(descriptor.folio.getId(),
                                                           descriptor.orientation,
                                                           descriptor.dimensions.width,
                                                           descriptor.dimensions.height);
            Bitmap bitmap = image == null ? null : _bitmapFactory.decodeStream(new ByteArrayInputStream(image));
            return bitmap == null ? null : new RefCountedBitmap(bitmap);
        }
        catch(IOException e)
        {
            // I/O failures are logged and turned into the same null as a missing image, while an
            // InterruptedException still propagates to the caller.
            DpsLog.e(DpsLogCategory.PREVIEW_IMAGES, e);
            return null;
        }
    }
}
