/*
 * Supplies the application-wide objects for a Dagger graph. It binds the MainApplication under
 * three types, plus its ObjectGraph and Resources, and provides singletons for the database
 * helper, downloads, animation, connectivity, authentication, image loading and scheduled work.
 * The @Module annotation lists every class the graph may inject and the classes that get static
 * injection, and marks the module as a library. Most providers read the MainApplication given to
 * the one-argument constructor. Three of them call that application's getApplicationGraph(), so
 * the graph must already be stored there when they run.
 */
package pl.evdedex.makro.google.play;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

import pl.evdedex.makro.google.play.analytics.AnalyticsAppStartCloseMonitor;
import pl.evdedex.makro.google.play.analytics.AnalyticsFolioController;
import pl.evdedex.makro.google.play.analytics.AnalyticsOverlayTrackingMonitor;
import pl.evdedex.makro.google.play.analytics.OmnitureTracker;
import pl.evdedex.makro.google.play.analytics.TrackerService;
import pl.evdedex.makro.google.play.analytics.TrackerServiceUtils;
import pl.evdedex.makro.google.play.analytics.overlays.OverlayStartTracker;
import pl.evdedex.makro.google.play.analytics.overlays.OverlayTracker;
import pl.evdedex.makro.google.play.analytics.overlays.VideoOverlayTracker;
import pl.evdedex.makro.google.play.auth.AuthProgressDialogFactory;
import pl.evdedex.makro.google.play.auth.AuthenticationFragment;
import pl.evdedex.makro.google.play.auth.AuthenticationHandler;
import pl.evdedex.makro.google.play.auth.AuthenticationHandlerFactory;
import pl.evdedex.makro.google.play.auth.AuthenticationProvider;
import pl.evdedex.makro.google.play.configuration.SettingsService;
import pl.evdedex.makro.google.play.content.AssetView;
import pl.evdedex.makro.google.play.content.ContentFactory;
import pl.evdedex.makro.google.play.content.CrossfadeView;
import pl.evdedex.makro.google.play.content.HtmlAssetView;
import pl.evdedex.makro.google.play.content.MediaPlaybackManager;
import pl.evdedex.makro.google.play.content.MemoryManager;
import pl.evdedex.makro.google.play.content.RendererFactory;
import pl.evdedex.makro.google.play.content.delegates.ContentLifecycleDelegateFactory;
import pl.evdedex.makro.google.play.content.overlays.AnimatorSetFactory;
import pl.evdedex.makro.google.play.content.overlays.BackgroundAudioService;
import pl.evdedex.makro.google.play.content.overlays.ButtonOverlayView;
import pl.evdedex.makro.google.play.content.overlays.CrossfadeOverlayView;
import pl.evdedex.makro.google.play.content.overlays.CustomVideoControls;
import pl.evdedex.makro.google.play.content.overlays.CustomVideoView;
import pl.evdedex.makro.google.play.content.overlays.FullscreenCustomVideoControls;
import pl.evdedex.makro.google.play.content.overlays.FullscreenVideoActivity;
import pl.evdedex.makro.google.play.content.overlays.ImageOverlayView;
import pl.evdedex.makro.google.play.content.overlays.ImagePanOverlayView;
import pl.evdedex.makro.google.play.content.overlays.ImageSequenceOverlayView;
import pl.evdedex.makro.google.play.content.overlays.MultiStateOverlayView;
import pl.evdedex.makro.google.play.content.overlays.ScrollableFrameOverlayView;
import pl.evdedex.makro.google.play.content.overlays.SlideshowAnimator;
import pl.evdedex.makro.google.play.content.overlays.VideoOverlayView;
import pl.evdedex.makro.google.play.content.overlays.binding.OverlayActionTasks;
import pl.evdedex.makro.google.play.content.overlays.binding.OverlayBindingActionService;
import pl.evdedex.makro.google.play.content.overlays.web.WebOverlayView;
import pl.evdedex.makro.google.play.distribution.DistributionService;
import pl.evdedex.makro.google.play.entitlement.DirectEntitlementParser;
import pl.evdedex.makro.google.play.entitlement.DirectEntitlementService;
import pl.evdedex.makro.google.play.entitlement.EntitlementService;
import pl.evdedex.makro.google.play.entitlement.EntitlementXmlParser;
import pl.evdedex.makro.google.play.foliomodel.parser.FolioXmlReader;
import pl.evdedex.makro.google.play.folioview.FolioActivity;
import pl.evdedex.makro.google.play.folioview.controller.ArticleContentViewController;
import pl.evdedex.makro.google.play.folioview.controller.ArticleViewController;
import pl.evdedex.makro.google.play.folioview.controller.FolioViewController;
import pl.evdedex.makro.google.play.folioview.controller.FolioViewUtils;
import pl.evdedex.makro.google.play.folioview.controller.NavigationController;
import pl.evdedex.makro.google.play.folioview.controller.ViewControllerFactory;
import pl.evdedex.makro.google.play.folioview.model.ContentViewModel;
import pl.evdedex.makro.google.play.folioview.model.FolioViewModel;
import pl.evdedex.makro.google.play.folioview.model.VideoOverlayViewModel;
import pl.evdedex.makro.google.play.folioview.toc.TocListAdapter;
import pl.evdedex.makro.google.play.folioview.toc.TocListItemView;
import pl.evdedex.makro.google.play.folioview.toc.TocListView;
import pl.evdedex.makro.google.play.folioview.view.ArticleInfoView;
import pl.evdedex.makro.google.play.folioview.view.ScrollView2D;
import pl.evdedex.makro.google.play.image.BitmapFactory;
import pl.evdedex.makro.google.play.image.BitmapPool;
import pl.evdedex.makro.google.play.jsapi.AnalyticsApi;
import pl.evdedex.makro.google.play.jsapi.ConfigurationApi;
import pl.evdedex.makro.google.play.jsapi.DeviceApi;
import pl.evdedex.makro.google.play.jsapi.DialogApi;
import pl.evdedex.makro.google.play.jsapi.FolioDataApi;
import pl.evdedex.makro.google.play.jsapi.JsApiMediator;
import pl.evdedex.makro.google.play.jsapi.LibraryApi;
import pl.evdedex.makro.google.play.jsapi.LibraryApiMediator;
import pl.evdedex.makro.google.play.jsapi.ReadingApi;
import pl.evdedex.makro.google.play.jsapi.ReadingApiMediator;
import pl.evdedex.makro.google.play.jsapi.SettingsApi;
import pl.evdedex.makro.google.play.jsapi.TransactionApi;
import pl.evdedex.makro.google.play.library.CoverGridView;
import pl.evdedex.makro.google.play.library.CoverView;
import pl.evdedex.makro.google.play.library.EntitlementBannerView;
import pl.evdedex.makro.google.play.library.FolioOpenController;
import pl.evdedex.makro.google.play.library.HtmlLibraryView;
import pl.evdedex.makro.google.play.library.PreviewCachingStrategyFactory;
import pl.evdedex.makro.google.play.library.model.LibraryModel;
import pl.evdedex.makro.google.play.library.model.LibraryViewModel;
import pl.evdedex.makro.google.play.library.operation.ArticleParse;
import pl.evdedex.makro.google.play.library.operation.BaseFolioDownload;
import pl.evdedex.makro.google.play.library.operation.BaseSectionDownload;
import pl.evdedex.makro.google.play.library.operation.DownloadManager;
import pl.evdedex.makro.google.play.library.operation.FolioArchive;
import pl.evdedex.makro.google.play.library.operation.FolioDownload;
import pl.evdedex.makro.google.play.library.operation.FolioParse;
import pl.evdedex.makro.google.play.library.operation.FolioPurchase;
import pl.evdedex.makro.google.play.library.operation.FolioUpdate;
import pl.evdedex.makro.google.play.library.operation.GetFolioInfo;
import pl.evdedex.makro.google.play.library.operation.LibraryUpdate;
import pl.evdedex.makro.google.play.library.operation.LoadPreview;
import pl.evdedex.makro.google.play.library.operation.OperationFactory;
import pl.evdedex.makro.google.play.library.operation.OperationManager;
import pl.evdedex.makro.google.play.library.operation.PartDownload;
import pl.evdedex.makro.google.play.library.operation.PersistenceUtils;
import pl.evdedex.makro.google.play.library.operation.RegisterReceipt;
import pl.evdedex.makro.google.play.library.operation.SectionDownload;
import pl.evdedex.makro.google.play.library.operation.SectionUpdate;
import pl.evdedex.makro.google.play.library.operation.SignIn;
import pl.evdedex.makro.google.play.library.operation.SignOut;
import pl.evdedex.makro.google.play.library.operation.StackDownloadManager;
import pl.evdedex.makro.google.play.library.operation.Subscribe;
import pl.evdedex.makro.google.play.library.operation.ViewFolio;
import pl.evdedex.makro.google.play.library.preview.FolioPreviewProvider;
import pl.evdedex.makro.google.play.library.preview.FolioPreviewProviderDependencyFactory;
import pl.evdedex.makro.google.play.library.settings.SettingsActivity;
import pl.evdedex.makro.google.play.library.settings.SettingsFragment;
import pl.evdedex.makro.google.play.library.settings.StorageSelectorFragment;
import pl.evdedex.makro.google.play.logging.LoggingService;
import pl.evdedex.makro.google.play.model.Article;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.model.FolioFactory;
import pl.evdedex.makro.google.play.model.OtherFolioPart;
import pl.evdedex.makro.google.play.model.Section;
import pl.evdedex.makro.google.play.model.Subscription;
import pl.evdedex.makro.google.play.net.HttpUrlConnectionFactory;
import pl.evdedex.makro.google.play.pdf.MuPdfLibrary;
import pl.evdedex.makro.google.play.pdf.PdfManager;
import pl.evdedex.makro.google.play.persistence.ApplicationOpenHelper;
import pl.evdedex.makro.google.play.persistence.ModelObjectCache;
import pl.evdedex.makro.google.play.persistence.PersistenceManager;
import pl.evdedex.makro.google.play.persistence.UpgradeHelper;
import pl.evdedex.makro.google.play.placeholder.SdcardBrowserActivity;
import pl.evdedex.makro.google.play.purchasing.PurchasingServiceFactory;
import pl.evdedex.makro.google.play.signal.SignalFactory;
import pl.evdedex.makro.google.play.signal.collection.SignalingArrayList;
import pl.evdedex.makro.google.play.signal.collection.SignalingHashMap;
import pl.evdedex.makro.google.play.utils.ActivityLifecycleService;
import pl.evdedex.makro.google.play.utils.AlertUtils;
import pl.evdedex.makro.google.play.utils.BitmapUtils;
import pl.evdedex.makro.google.play.utils.DeviceUtils;
import pl.evdedex.makro.google.play.utils.ExternalIntentHandler;
import pl.evdedex.makro.google.play.utils.FileUtils;
import pl.evdedex.makro.google.play.utils.FolioDescriptorUtils;
import pl.evdedex.makro.google.play.utils.HttpUtils;
import pl.evdedex.makro.google.play.utils.JsonUtils;
import pl.evdedex.makro.google.play.utils.MediaUtils;
import pl.evdedex.makro.google.play.utils.NetworkUtils;
import pl.evdedex.makro.google.play.utils.NotificationHelper;
import pl.evdedex.makro.google.play.utils.PreferencesService;
import pl.evdedex.makro.google.play.utils.RenditionUtils;
import pl.evdedex.makro.google.play.utils.SharedPreferencesFactory;
import pl.evdedex.makro.google.play.utils.StorageLocation;
import pl.evdedex.makro.google.play.utils.StorageLocationFactory;
import pl.evdedex.makro.google.play.utils.concurrent.BackgroundExecutor;
import pl.evdedex.makro.google.play.utils.concurrent.ThreadUtils;
import pl.evdedex.makro.google.play.utils.factories.ScrollerFactory;
import pl.evdedex.makro.google.play.utils.factories.StreamFactory;
import pl.evdedex.makro.google.play.utils.factories.ViewFactory;
import pl.evdedex.makro.google.play.web.WebViewUtils;
import pl.evdedex.makro.google.play.webview.DpsAbstractWebView;
import pl.evdedex.makro.google.play.webview.DpsWebViewClient;
import pl.evdedex.makro.google.play.webview.DpsWebViewGestureListener;
import pl.evdedex.makro.google.play.webview.DpsWebViewJavascriptInterface;
import pl.evdedex.makro.google.play.webview.InAppBrowserFragment;
import pl.evdedex.makro.google.play.webview.JavascriptEventToViewerGesture;

@dagger.Module( injects = {
  ActivityLifecycleService.class,
  AlertUtils.class,
  AnalyticsAppStartCloseMonitor.class,
  AnalyticsApi.class,
  AnalyticsFolioController.class,
  AnalyticsOverlayTrackingMonitor.class,
  ApplicationOpenHelper.class,
  Article.class,
  ArticleContentViewController.class,
  ArticleInfoView.class,
  ArticleParse.class,
  ArticleViewController.class,
  AssetView.class,
  AuthenticationFragment.class,
  AuthenticationHandler.class,
  AuthenticationHandlerFactory.class,
  AuthProgressDialogFactory.class,
  BackgroundAudioService.class,
  BackgroundExecutor.class,
  com.adobe.dps.sdk.ViewerSdkService.SdkBinder.class,
  BitmapFactory.class,
  BitmapPool.class,
  BitmapUtils.class,
  ButtonOverlayView.class,
  SettingsService.class,
  ContentFactory.class,
  ContentLifecycleDelegateFactory.class,
  ContentViewModel.class,
  CoverGridView.class,
  CoverView.class,
  CrossfadeOverlayView.class,
  CrossfadeView.class,
  CustomVideoControls.class,
  CustomVideoView.class,
  DeviceApi.class,
  ConfigurationApi.class,
  DeviceUtils.class,
  DialogApi.class,
  DirectEntitlementParser.class,
  DirectEntitlementService.class,
  DistributionService.class,
  DpsAbstractWebView.class,
  DpsWebViewClient.class,
  DpsWebViewGestureListener.class,
  DpsWebViewJavascriptInterface.class,
  EntitlementBannerView.class,
  EntitlementService.class,
  EntitlementXmlParser.class,
  ExternalIntentHandler.class,
  FileUtils.class,
  Folio.class,
  FolioActivity.class,
  FolioArchive.class,
  FolioDescriptorUtils.class,
  FolioFactory.class,
  FolioDataApi.class,
  FolioDownload.class,
  FolioOpenController.class,
  FolioParse.class,
  FolioPreviewProvider.class,
  FolioPreviewProviderDependencyFactory.class,
  FolioPurchase.class,
  FolioUpdate.class,
  FolioViewController.class,
  FolioViewModel.class,
  FolioViewUtils.class,
  FolioXmlReader.class,
  GetFolioInfo.class,
  FullscreenCustomVideoControls.class,
  FullscreenVideoActivity.class,
  HtmlLibraryFragment.class,
  HtmlLibraryView.class,
  HtmlAssetView.class,
  HttpUrlConnectionFactory.class,
  HttpUtils.class,
  ImageOverlayView.class,
  ImagePanOverlayView.class,
  ImageSequenceOverlayView.class,
  JavascriptEventToViewerGesture.class,
  JsApiMediator.class,
  JsonUtils.class,
  LibraryActivity.class,
  LibraryApi.class,
  LibraryApiMediator.class,
  LibraryModel.class,
  LibraryUpdate.class,
  LibraryViewModel.class,
  LoadPreview.class,
  LoggingService.class,
  MediaPlaybackManager.class,
  MediaUtils.class,
  MemoryManager.class,
  ModelObjectCache.class,
  MultiStateOverlayView.class,
  NativeLibraryFragment.class,
  NavigationController.class,
  NetworkUtils.class,
  NotificationHelper.class,
  OmnitureTracker.class,
  OperationFactory.class,
  OperationManager.class,
  OtherFolioPart.class,
  OverlayActionTasks.OpenLinkActionTask.class,
  OverlayActionTasks.ParallelActionTask.class,
  OverlayBindingActionService.class,
  OverlayStartTracker.class,
  OverlayTracker.class,
  PartDownload.class,
  PdfManager.class,
  PersistenceManager.class,
  PersistenceUtils.class,
  PreviewCachingStrategyFactory.class,
  PreferencesService.class,
  PurchasingServiceFactory.class,
  ReadingApi.class,
  ReadingApiMediator.class,
  RegisterReceipt.class,
  RendererFactory.class,
  RenditionUtils.class,
  ScrollableFrameOverlayView.class,
  ScrollerFactory.class,
  ScrollView2D.class,
  SdcardBrowserActivity.class,
  Section.class,
  SectionDownload.class,
  SectionUpdate.class,
  SettingsActivity.class,
  SettingsApi.class,
  SettingsFragment.class,
  SharedPreferencesFactory.class,
  SignalFactory.class,
  SignIn.class,
  SignOut.class,
  StorageLocation.class,
  StorageLocationFactory.class,
  StorageSelectorFragment.class,
  StorageUtils.class,
  InAppBrowserFragment.class,
  SlideshowAnimator.class,
  StackDownloadManager.class,
  StreamFactory.class,
  Subscription.class,
  Subscribe.class,
  TransactionApi.class,
  ThreadUtils.class,
  TocListAdapter.class,
  TocListView.class,
  TocListItemView.class,
  TrackerService.class,
  TrackerServiceUtils.class,
  UpgradeHelper.class,
  VideoOverlayTracker.class,
  VideoOverlayView.class,
  VideoOverlayViewModel.class,
  ViewControllerFactory.class,
  ViewerSdkService.class,
  ViewFactory.class,
  ViewFolio.class,
  WebOverlayView.class,
  WebViewActivity.class,
  WebViewUtils.class
},

  library = true,

  staticInjections = {
    BitmapFactory.class,
    FolioViewUtils.class,
    BaseFolioDownload.class,
    BaseSectionDownload.class,
    FolioArchive.class,
    Article.class,
    Folio.class,
    MuPdfLibrary.class,
    OtherFolioPart.class,
    Section.class,
    SignalingHashMap.class,
    SignalingArrayList.class,
    Subscription.class,
    ARApp.class }
)
public class ApplicationModule {
  
  // The application object behind most providers; it stays null when the no-argument constructor
  // is used.
  private MainApplication _app;
  
  // The given application becomes the value of the Application, MainApplication and Context
  // bindings, and the source of the graph and Resources.
  public ApplicationModule(MainApplication application) {
    _app = application;
  }
  
  // Leaves _app null, so provideApplication, provideMainApplication and provideContext return null
  // from a module made this way. Providers that call methods on _app cannot run either.
  public ApplicationModule() {
    // default constructor
  }
  
  // Returns _app, the same object as provideMainApplication and provideContext. It is unscoped,
  // but the result never changes after construction.
  @Provides
  Application provideApplication() {
    return _app;
  }
  
  @Provides
  MainApplication provideMainApplication() {
    return _app;
  }
  
  // The Context handed out is the application itself, so injected Contexts live as long as the
  // process, not as long as an Activity.
  @Provides
  Context provideContext() {
    return _app;
  }
  
  // Reads the graph from the application on each request, so it must have been created and stored
  // there before any class that injects ObjectGraph is built.
  @Provides
  ObjectGraph provideGraph() {
    return _app.getApplicationGraph();
  }
  
  // Unscoped, so every request calls getResources() on the application again.
  @Provides
  Resources provideResources() {
    return _app.getResources();
  }
  
  // Singleton, so ORMLite's helper is obtained and injected once per graph. The appContext
  // argument comes from the graph's Context binding.
  @Provides
  @Singleton
  ApplicationOpenHelper providesApplicationOpenHelper(Context appContext) {
    // Registers the helper class with ORMLite's manager before getHelper is called, so the class
    // stored in the manager matches the one requested on the next line.
    OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
    // ORMLite creates this helper itself, so Dagger never constructs it. getHelper also increments
    // the manager's usage count for the helper.
    ApplicationOpenHelper openHelper = OpenHelperManager.getHelper(appContext, ApplicationOpenHelper.class);
    // Fills the helper's @Inject fields from the application graph, because ORMLite rather than
    // Dagger constructed it. This needs ApplicationOpenHelper to stay in the injects list.
    _app.getApplicationGraph().inject(openHelper);
    return openHelper;
  }
  
  // Binds the DownloadManager interface to StackDownloadManager. As a singleton, every class that
  // injects DownloadManager shares one instance.
  @Provides
  @Singleton
  DownloadManager provideDownloadManager() {
    // Passes the application to the manager's constructor.
    return new StackDownloadManager(_app);
  }
  
  @Provides
  @Singleton
  AnimatorSetFactory provideAnimatorSetFactory() {
    // A plain constructor call; @Singleton makes all injection points share this one factory.
    return new AnimatorSetFactory();
  }
  
  @Provides
  @Singleton
  ConnectivityManager provideConnectivityManager() {
    // Uses the static MainApplication.getAppContext() rather than _app, and casts the
    // system-service result. The singleton scope keeps the first manager returned.
    return (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
  }
  
  @Provides
  @Singleton
  AuthenticationProvider provideAuthenticationProvider(SettingsService settingsService) {
    // Read once. Because the provider is @Singleton, the choice made on the first request holds
    // for the life of the graph, even if the setting changes later.
    boolean isViewerEnabled = settingsService.isAdobeContentViewer();
    // When the flag is true, the graph's DistributionService is returned; otherwise the
    // EntitlementService is returned. Both are taken from the graph, so they arrive injected, and
    // both are in the injects list.
    return isViewerEnabled ?
      _app.getApplicationGraph().get(DistributionService.class) :
      _app.getApplicationGraph().get(EntitlementService.class);
  }
  
  @Provides
  @Singleton
  ImageLoader provideImageLoader() {
    // Uses the static application context, not _app, for both the loader configuration and the
    // cache directory.
    Context appContext = MainApplication.getAppContext();
    // Default options for every display call: images are written to the disk cache and not kept in
    // the memory cache.
    DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
      .cacheOnDisc(true)
      .cacheInMemory(false)
      .build();
    // Loader threads run at priority Thread.NORM_PRIORITY - 2, that is 5 - 2 = 3, below normal
    // threads. The disk cache has no size limit and lives in the app's own cache directory. With
    // LIFO processing, the most recently queued image request is loaded first.
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
      .threadPriority(Thread.NORM_PRIORITY - 2)
      .defaultDisplayImageOptions(defaultOptions)
      .discCache(
        new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(appContext),
        new Md5FileNameGenerator()
        {
          // Cache file names are an MD5 of the URL with its query removed. For example,
          // img/a.jpg?v=1 and img/a.jpg?v=2 share one cached file, so a changed query does not
          // cause a new download.
          @Override
          public String generate(String url)
          {
            // indexOf returns -1 when the URL has no '?', and then the URL is hashed unchanged.
            int queryStart = url.indexOf("?");
            if (queryStart >= 0) {
              url = url.substring(0, queryStart); // strip query parameters from key
            }
            // The parent class turns the shortened URL into the cache file name.
            return super.generate(url);
          }
        }
      ))
      .tasksProcessingOrder(QueueProcessingType.LIFO)
      .build();
    // Initializes the library's process-wide ImageLoader with this configuration. @Singleton keeps
    // this step to once per graph.
    ImageLoader.getInstance().init(config);
    // Returns the shared instance rather than a new loader, so code calling
    // ImageLoader.getInstance() directly sees the same configured object.
    return ImageLoader.getInstance();
  }
  
  @Provides
  @Singleton
  ScheduledExecutorService provideScheduledExecutor() {
    // Creates a pool with six core threads from a ThreadUtils thread factory given the name
    // ScheduledExecutor. When all six threads are busy, further scheduled tasks wait in the queue.
    return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
  }
  
}
