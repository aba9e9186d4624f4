package pl.evdedex.makro.google.play.library.preview;

import android.content.Context;

import java.io.File;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.evdedex.makro.google.play.MainApplication;
import pl.evdedex.makro.google.play.distribution.DistributionService;
import pl.evdedex.makro.google.play.image.BitmapFactory;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.model.Orientation;
import pl.evdedex.makro.google.play.persistence.ApplicationOpenHelper;
import pl.evdedex.makro.google.play.signal.SignalFactory;
import pl.evdedex.makro.google.play.utils.FileUtils;
import pl.evdedex.makro.google.play.utils.concurrent.BackgroundExecutor;
import pl.evdedex.makro.google.play.utils.factories.StreamFactory;

/**
 * Create instances of complex dependencies for use in the {@link FolioPreviewProvider}.
 */
@Singleton
public class FolioPreviewProviderDependencyFactory
{
    // *************************************************************************
    // *** Members *************************************************************
    // *** Needed members (injectable) *****************************************
    // *************************************************************************
    /** Database helper for the disk cache's record manager */
    @Inject
    ApplicationOpenHelper _helper;

    // *************************************************************************
    // *** Members *************************************************************
    // *** Needed members ******************************************************
    // *************************************************************************
    /** Needed for creating signals */
    private final SignalFactory _signalFactory;

    /** Passed as a dependency for the disk cache */
    private final BackgroundExecutor _executor;

    /** Passed as a dependency for the disk cache */
    private final FileUtils _fileUtils;

    /** Passed as a dependency for the disk cache */
    private final BitmapFactory _bitmapFactory;

    /** Passed as a dependency for the disk cache */
    private final StreamFactory _streamFactory;

    /** Passed as a dependency for the remote loader */
    private final DistributionService _distributionService;

    // *************************************************************************
    // *** Lifecycle methods ***************************************************
    // *************************************************************************
    @Inject
    public FolioPreviewProviderDependencyFactory(SignalFactory signalFactory,
                                                 BackgroundExecutor executor,
                                                 FileUtils fileUtils,
                                                 BitmapFactory bitmapFactory,
                                                 StreamFactory streamFactory,
                                                 DistributionService distributionService)
    {
        // _helper is not set here. It is field-injected after this constructor returns, so no
        // create method may be called from the constructor.
        _signalFactory = signalFactory;
        _executor = executor;
        _fileUtils = fileUtils;
        _bitmapFactory = bitmapFactory;
        _streamFactory = streamFactory;
        _distributionService = distributionService;
    }

    // *************************************************************************
    // *** Creation methods ****************************************************
    // *************************************************************************
    /**
     * @return a cache directory to use, this really shouldn't change between creations
     */
    private static File getCacheDirectory()
    {
        // getDir creates the directory if it is missing, in the app's private storage. The fixed
        // name means every disk cache created here uses the same directory.
        return MainApplication.getAppContext().getDir("FolioPreviewProviderCache", Context.MODE_PRIVATE);
    }

    /**
     * @return a new disk cache
     */
    public PreviewCache createDiskCache()
    {
        // RecordManager receives _helper, which is null until field injection has run. Call this
        // only on a fully injected factory.
        return new DiskPreviewCache(getCacheDirectory(), 
        							new DiskPreviewCache.RecordManager(_helper),
                                    _fileUtils, 
                                    _streamFactory, 
                                    _bitmapFactory, 
                                    _executor);
    }

    /**
     * @return a new memory cache
     */
    public PreviewCache createMemoryCache()
    {
        // Each call returns a new instance. FolioPreviewProvider calls each cache and provider
        // method once, in its constructor.
        return new MemoryPreviewCache();
    }

    /**
     * @return a new {@link RemotePreviewProvider}
     */
    public PreviewProvider createRemotePreviewProvider()
    {
        // Shares this factory's bitmap factory with the disk cache.
        return new RemotePreviewProvider(_distributionService, _bitmapFactory);
    }

    /**
     * @param previewCache cache used for storing things
     * @param provider the {@link FolioPreviewProvider} essentially used as a pipe for getting previews
     * @param loadPriorityGenerator used to determine in what order things should be loaded during pre-caching
     * @param portraitWidth portrait width of preview
     * @param landscapeWidth landscape width of preview
     * @param folios folios to load
     * @param highPriorityOrientation orientation to load first
     * @return the prefetcher for the given parameters
     */
    public PreviewPrefetcher createPreviewPrefetcher(PreviewCache previewCache,
                                                     FolioPreviewProvider provider,
                                                     PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator,
                                                     int portraitWidth,
                                                     int landscapeWidth,
                                                     List<Folio> folios,
                                                     Orientation highPriorityOrientation)
    {
        // A new prefetcher is built on every call, so each reset gets a fresh one rather than a
        // reused, cancelled one. All prefetchers share this factory's signal factory and executor.
        return new PreviewPrefetcher(previewCache,
                                     provider,
                                     loadPriorityGenerator,
                                     portraitWidth,
                                     landscapeWidth,
                                     folios,
                                     highPriorityOrientation,
                                     _signalFactory,
                                     _executor);
    }
}
