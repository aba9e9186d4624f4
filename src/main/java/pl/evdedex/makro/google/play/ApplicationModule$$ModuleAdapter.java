/*
 * Registers ApplicationModule's provide methods with a Dagger object graph and lists the entry
 * points that module declares. The constructor hands the graph three things: the members-injection
 * keys, the classes that get static injection, and the module flags. getBindings then puts one
 * Binding per provided type into the graph's map, keyed by the type's fully qualified name. Each
 * nested adapter holds the module instance and answers get() by calling the matching provide
 * method on it. Two adapters have dependencies, which the linker resolves in attach() and
 * getDependencies() reports. Their get() reads those dependencies, so attach must have run before
 * the first get().
 */
package pl.evdedex.makro.google.play;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

import pl.evdedex.makro.google.play.auth.AuthenticationProvider;
import pl.evdedex.makro.google.play.configuration.SettingsService;
import pl.evdedex.makro.google.play.content.overlays.AnimatorSetFactory;
import pl.evdedex.makro.google.play.library.operation.DownloadManager;
import pl.evdedex.makro.google.play.persistence.ApplicationOpenHelper;

public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  private static final String[] INJECTS = {
    "members/pl.evdedex.makro.google.play.utils.ActivityLifecycleService", 
    "members/pl.evdedex.makro.google.play.utils.AlertUtils", 
    "members/pl.evdedex.makro.google.play.analytics.AnalyticsAppStartCloseMonitor", 
    "members/pl.evdedex.makro.google.play.jsapi.AnalyticsApi", 
    "members/pl.evdedex.makro.google.play.analytics.AnalyticsFolioController", 
    "members/pl.evdedex.makro.google.play.analytics.AnalyticsOverlayTrackingMonitor", 
    "members/pl.evdedex.makro.google.play.persistence.ApplicationOpenHelper", 
    "members/pl.evdedex.makro.google.play.model.Article", 
    "members/pl.evdedex.makro.google.play.folioview.controller.ArticleContentViewController", 
    "members/pl.evdedex.makro.google.play.folioview.view.ArticleInfoView", 
    "members/pl.evdedex.makro.google.play.library.operation.ArticleParse", 
    "members/pl.evdedex.makro.google.play.folioview.controller.ArticleViewController", 
    "members/pl.evdedex.makro.google.play.content.AssetView", 
    "members/pl.evdedex.makro.google.play.auth.AuthenticationFragment", 
    "members/pl.evdedex.makro.google.play.auth.AuthenticationHandler", 
    "members/pl.evdedex.makro.google.play.auth.AuthenticationHandlerFactory", 
    "members/pl.evdedex.makro.google.play.auth.AuthProgressDialogFactory", 
    "members/pl.evdedex.makro.google.play.content.overlays.BackgroundAudioService", 
    "members/pl.evdedex.makro.google.play.utils.concurrent.BackgroundExecutor", 
    "members/pl.evdedex.makro.google.play.image.BitmapFactory", 
    "members/pl.evdedex.makro.google.play.image.BitmapPool", 
    "members/pl.evdedex.makro.google.play.utils.BitmapUtils", 
    "members/pl.evdedex.makro.google.play.content.overlays.ButtonOverlayView", 
    "members/pl.evdedex.makro.google.play.configuration.SettingsService", 
    "members/pl.evdedex.makro.google.play.content.ContentFactory", 
    "members/pl.evdedex.makro.google.play.content.delegates.ContentLifecycleDelegateFactory", 
    "members/pl.evdedex.makro.google.play.folioview.model.ContentViewModel", 
    "members/pl.evdedex.makro.google.play.library.CoverGridView", 
    "members/pl.evdedex.makro.google.play.library.CoverView", 
    "members/pl.evdedex.makro.google.play.content.overlays.CrossfadeOverlayView", 
    "members/pl.evdedex.makro.google.play.content.CrossfadeView", 
    "members/pl.evdedex.makro.google.play.content.overlays.CustomVideoControls", 
    "members/pl.evdedex.makro.google.play.content.overlays.CustomVideoView", 
    "members/pl.evdedex.makro.google.play.jsapi.DeviceApi", 
    "members/pl.evdedex.makro.google.play.jsapi.ConfigurationApi", 
    "members/pl.evdedex.makro.google.play.utils.DeviceUtils", 
    "members/pl.evdedex.makro.google.play.jsapi.DialogApi", 
    "members/pl.evdedex.makro.google.play.entitlement.DirectEntitlementParser", 
    "members/pl.evdedex.makro.google.play.entitlement.DirectEntitlementService", 
    "members/pl.evdedex.makro.google.play.distribution.DistributionService", 
    "members/pl.evdedex.makro.google.play.webview.DpsAbstractWebView", 
    "members/pl.evdedex.makro.google.play.webview.DpsWebViewClient", 
    "members/pl.evdedex.makro.google.play.webview.DpsWebViewGestureListener", 
    "members/pl.evdedex.makro.google.play.webview.DpsWebViewJavascriptInterface", 
    "members/pl.evdedex.makro.google.play.library.EntitlementBannerView", 
    "members/pl.evdedex.makro.google.play.entitlement.EntitlementService", 
    "members/pl.evdedex.makro.google.play.entitlement.EntitlementXmlParser", 
    "members/pl.evdedex.makro.google.play.utils.ExternalIntentHandler", 
    "members/pl.evdedex.makro.google.play.utils.FileUtils", 
    "members/pl.evdedex.makro.google.play.model.Folio", 
    "members/pl.evdedex.makro.google.play.folioview.FolioActivity", 
    "members/pl.evdedex.makro.google.play.library.operation.FolioArchive", 
    "members/pl.evdedex.makro.google.play.utils.FolioDescriptorUtils", 
    "members/pl.evdedex.makro.google.play.model.FolioFactory", 
    "members/pl.evdedex.makro.google.play.jsapi.FolioDataApi", 
    "members/pl.evdedex.makro.google.play.library.operation.FolioDownload", 
    "members/pl.evdedex.makro.google.play.library.FolioOpenController", 
    "members/pl.evdedex.makro.google.play.library.operation.FolioParse", 
    "members/pl.evdedex.makro.google.play.library.preview.FolioPreviewProvider", 
    "members/pl.evdedex.makro.google.play.library.preview.FolioPreviewProviderDependencyFactory", 
    "members/pl.evdedex.makro.google.play.library.operation.FolioPurchase", 
    "members/pl.evdedex.makro.google.play.library.operation.FolioUpdate", 
    "members/pl.evdedex.makro.google.play.folioview.controller.FolioViewController", 
    "members/pl.evdedex.makro.google.play.folioview.model.FolioViewModel", 
    "members/pl.evdedex.makro.google.play.folioview.controller.FolioViewUtils", 
    "members/pl.evdedex.makro.google.play.foliomodel.parser.FolioXmlReader", 
    "members/pl.evdedex.makro.google.play.library.operation.GetFolioInfo", 
    "members/pl.evdedex.makro.google.play.content.overlays.FullscreenCustomVideoControls", 
    "members/pl.evdedex.makro.google.play.content.overlays.FullscreenVideoActivity", 
    "members/pl.evdedex.makro.google.play.HtmlLibraryFragment", 
    "members/pl.evdedex.makro.google.play.library.HtmlLibraryView", 
    "members/pl.evdedex.makro.google.play.content.HtmlAssetView", 
    "members/pl.evdedex.makro.google.play.net.HttpUrlConnectionFactory", 
    "members/pl.evdedex.makro.google.play.utils.HttpUtils", 
    "members/pl.evdedex.makro.google.play.content.overlays.ImageOverlayView", 
    "members/pl.evdedex.makro.google.play.content.overlays.ImagePanOverlayView", 
    "members/pl.evdedex.makro.google.play.content.overlays.ImageSequenceOverlayView", 
    "members/pl.evdedex.makro.google.play.webview.JavascriptEventToViewerGesture", 
    "members/pl.evdedex.makro.google.play.jsapi.JsApiMediator", 
    "members/pl.evdedex.makro.google.play.utils.JsonUtils", 
    "members/pl.evdedex.makro.google.play.LibraryActivity", 
    "members/pl.evdedex.makro.google.play.jsapi.LibraryApi", 
    "members/pl.evdedex.makro.google.play.jsapi.LibraryApiMediator", 
    "members/pl.evdedex.makro.google.play.library.model.LibraryModel", 
    "members/pl.evdedex.makro.google.play.library.operation.LibraryUpdate", 
    "members/pl.evdedex.makro.google.play.library.model.LibraryViewModel", 
    "members/pl.evdedex.makro.google.play.library.operation.LoadPreview", 
    "members/pl.evdedex.makro.google.play.logging.LoggingService", 
    "members/pl.evdedex.makro.google.play.content.MediaPlaybackManager", 
    "members/pl.evdedex.makro.google.play.utils.MediaUtils", 
    "members/pl.evdedex.makro.google.play.content.MemoryManager", 
    "members/pl.evdedex.makro.google.play.persistence.ModelObjectCache", 
    "members/pl.evdedex.makro.google.play.content.overlays.MultiStateOverlayView", 
    "members/pl.evdedex.makro.google.play.NativeLibraryFragment", 
    "members/pl.evdedex.makro.google.play.folioview.controller.NavigationController", 
    "members/pl.evdedex.makro.google.play.utils.NetworkUtils", 
    "members/pl.evdedex.makro.google.play.utils.NotificationHelper", 
    "members/pl.evdedex.makro.google.play.analytics.OmnitureTracker", 
    "members/pl.evdedex.makro.google.play.library.operation.OperationFactory", 
    "members/pl.evdedex.makro.google.play.library.operation.OperationManager", 
    "members/pl.evdedex.makro.google.play.model.OtherFolioPart", 
    "members/pl.evdedex.makro.google.play.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask", 
    "members/pl.evdedex.makro.google.play.content.overlays.binding.OverlayActionTasks$ParallelActionTask", 
    "members/pl.evdedex.makro.google.play.content.overlays.binding.OverlayBindingActionService", 
    "members/pl.evdedex.makro.google.play.analytics.overlays.OverlayStartTracker", 
    "members/pl.evdedex.makro.google.play.analytics.overlays.OverlayTracker", 
    "members/pl.evdedex.makro.google.play.library.operation.PartDownload", 
    "members/pl.evdedex.makro.google.play.pdf.PdfManager", 
    "members/pl.evdedex.makro.google.play.persistence.PersistenceManager", 
    "members/pl.evdedex.makro.google.play.library.operation.PersistenceUtils", 
    "members/pl.evdedex.makro.google.play.library.PreviewCachingStrategyFactory", 
    "members/pl.evdedex.makro.google.play.utils.PreferencesService", 
    "members/pl.evdedex.makro.google.play.purchasing.PurchasingServiceFactory", 
    "members/pl.evdedex.makro.google.play.jsapi.ReadingApi", 
    "members/pl.evdedex.makro.google.play.jsapi.ReadingApiMediator", 
    "members/pl.evdedex.makro.google.play.library.operation.RegisterReceipt", 
    "members/pl.evdedex.makro.google.play.content.RendererFactory", 
    "members/pl.evdedex.makro.google.play.utils.RenditionUtils", 
    "members/pl.evdedex.makro.google.play.content.overlays.ScrollableFrameOverlayView", 
    "members/pl.evdedex.makro.google.play.utils.factories.ScrollerFactory", 
    "members/pl.evdedex.makro.google.play.folioview.view.ScrollView2D", 
    "members/pl.evdedex.makro.google.play.placeholder.SdcardBrowserActivity", 
    "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder", 
    "members/pl.evdedex.makro.google.play.model.Section", 
    "members/pl.evdedex.makro.google.play.library.operation.SectionDownload", 
    "members/pl.evdedex.makro.google.play.library.operation.SectionUpdate", 
    "members/pl.evdedex.makro.google.play.library.settings.SettingsActivity", 
    "members/pl.evdedex.makro.google.play.jsapi.SettingsApi", 
    "members/pl.evdedex.makro.google.play.library.settings.SettingsFragment", 
    "members/pl.evdedex.makro.google.play.utils.SharedPreferencesFactory", 
    "members/pl.evdedex.makro.google.play.signal.SignalFactory", 
    "members/pl.evdedex.makro.google.play.library.operation.SignIn", 
    "members/pl.evdedex.makro.google.play.library.operation.SignOut", 
    "members/pl.evdedex.makro.google.play.utils.StorageLocation", 
    "members/pl.evdedex.makro.google.play.utils.StorageLocationFactory", 
    "members/pl.evdedex.makro.google.play.library.settings.StorageSelectorFragment", 
    "members/com.nostra13.universalimageloader.utils.StorageUtils", 
    "members/pl.evdedex.makro.google.play.webview.InAppBrowserFragment", 
    "members/pl.evdedex.makro.google.play.content.overlays.SlideshowAnimator", 
    "members/pl.evdedex.makro.google.play.library.operation.StackDownloadManager", 
    "members/pl.evdedex.makro.google.play.utils.factories.StreamFactory", 
    "members/pl.evdedex.makro.google.play.model.Subscription", 
    "members/pl.evdedex.makro.google.play.library.operation.Subscribe", 
    "members/pl.evdedex.makro.google.play.jsapi.TransactionApi", 
    "members/pl.evdedex.makro.google.play.utils.concurrent.ThreadUtils", 
    "members/pl.evdedex.makro.google.play.folioview.toc.TocListAdapter", 
    "members/pl.evdedex.makro.google.play.folioview.toc.TocListView", 
    "members/pl.evdedex.makro.google.play.folioview.toc.TocListItemView", 
    "members/pl.evdedex.makro.google.play.analytics.TrackerService", 
    "members/pl.evdedex.makro.google.play.analytics.TrackerServiceUtils", 
    "members/android.support.v4.util.TimeUtils", 
    "members/pl.evdedex.makro.google.play.persistence.UpgradeHelper", 
    "members/pl.evdedex.makro.google.play.analytics.overlays.VideoOverlayTracker", 
    "members/pl.evdedex.makro.google.play.content.overlays.VideoOverlayView", 
    "members/pl.evdedex.makro.google.play.folioview.model.VideoOverlayViewModel", 
    "members/pl.evdedex.makro.google.play.folioview.controller.ViewControllerFactory", 
    "members/com.adobe.dps.sdk.ViewerSdkService", 
    "members/pl.evdedex.makro.google.play.utils.factories.ViewFactory", 
    "members/pl.evdedex.makro.google.play.library.operation.ViewFolio", 
    "members/pl.evdedex.makro.google.play.content.overlays.web.WebOverlayView", 
    "members/pl.evdedex.makro.google.play.WebViewActivity", 
    "members/pl.evdedex.makro.google.play.web.WebViewUtils", 
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
    pl.evdedex.makro.google.play.image.BitmapFactory.class, 
    pl.evdedex.makro.google.play.folioview.controller.FolioViewUtils.class, 
    pl.evdedex.makro.google.play.library.operation.BaseFolioDownload.class, 
    pl.evdedex.makro.google.play.library.operation.BaseSectionDownload.class, 
    pl.evdedex.makro.google.play.library.operation.FolioArchive.class, 
    pl.evdedex.makro.google.play.model.Article.class, 
    pl.evdedex.makro.google.play.model.Folio.class, 
    pl.evdedex.makro.google.play.pdf.MuPdfLibrary.class, 
    pl.evdedex.makro.google.play.model.OtherFolioPart.class, 
    pl.evdedex.makro.google.play.model.Section.class, 
    pl.evdedex.makro.google.play.signal.collection.SignalingHashMap.class, 
    pl.evdedex.makro.google.play.signal.collection.SignalingArrayList.class, 
    pl.evdedex.makro.google.play.model.Subscription.class, 
    com.adobe.reader.ARApp.class, 
  };

  /**
   * Empty, so this module pulls in no other modules. Every key its bindings request through the
   * linker, such as Context and SettingsService, must be bound somewhere in the same graph.
   */
  private static final Class<?>[] INCLUDES = {
  };

  public ApplicationModule$$ModuleAdapter() {
    // The arguments, in order, are the injectable keys and the static-injection classes. Next
    // comes overrides=false, so these bindings do not replace bindings from other modules. Then
    // come the includes, complete=true (every dependency must resolve inside the graph) and
    // library=true (bindings nobody uses are not reported).
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Creates the module through its no-argument constructor, so a module made here has no
   * MainApplication. The providers that read _app therefore depend on an instance built with
   * ApplicationModule(MainApplication).
   */
  @Override protected ApplicationModule newModule() {
    return new ApplicationModule();
  }

  /**
   * Fills the graph's key-to-binding map with twelve entries, one for each provide method in the
   * module. Every adapter receives the same inherited module instance, so all twelve bindings call
   * methods on one ApplicationModule object.
   */
  @Override public void getBindings(Map<String, Binding<?>> map) {
    map.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.put("pl.evdedex.makro.google.play.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
    // Application, MainApplication and Context are bound as three separate keys, but their provide
    // methods all return the same _app object. Code asking for any of the three types gets that
    // one instance.
    map.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    map.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    map.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    // The open-helper and authentication bindings are the only two that request other bindings.
    // They can only be linked if "android.content.Context" and the SettingsService key are present
    // in the graph.
    map.put("pl.evdedex.makro.google.play.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    map.put("pl.evdedex.makro.google.play.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
    map.put("pl.evdedex.makro.google.play.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
    map.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    map.put("pl.evdedex.makro.google.play.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
    map.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    map.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
  }

  /**
   * Binding for Application that is also a javax.inject.Provider. Every adapter below follows this
   * shape, with get() forwarding to one method of the module.
   */
  public static final class ProvideApplicationProvidesAdapter extends Binding<Application>
      implements Provider<Application> {
    /**
     * The module whose provide method get() calls. It is set once in the constructor and shared
     * with the other adapters.
     */
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      // The provide key is the type name. The members key is null because this binding only
      // supplies instances. singleton is false, so the graph calls get() on every request. The
      // last argument names the source method for error messages.
      super("android.app.Application", null, false, "pl.evdedex.makro.google.play.ApplicationModule.provideApplication()");
      this.module = module;
      // Marks the binding as a library binding, so the graph does not report it when no entry
      // point uses it.
      setLibrary(true);
    }

    /**
     * There are no dependencies, so attach() is not overridden. The result is whatever
     * provideApplication returns at the time of the call.
     */
    @Override public Application get() {
      return module.provideApplication();
    }
  }

  /**
   * Same pattern, keyed by the MainApplication subclass, for injection points typed as
   * MainApplication rather than Application.
   */
  public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication>
      implements Provider<MainApplication> {
    private final ApplicationModule module;

    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      // Unscoped like the Application binding: the graph does not cache the result, but the module
      // returns the same _app each time.
      super("pl.evdedex.makro.google.play.MainApplication", null, false, "pl.evdedex.makro.google.play.ApplicationModule.provideMainApplication()");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Returns the same object as the Application and Context bindings.
     */
    @Override public MainApplication get() {
      return module.provideMainApplication();
    }
  }

  /**
   * Context binding. ProvidesApplicationOpenHelperProvidesAdapter requests this key in attach(),
   * so the open-helper binding needs it to link.
   */
  public static final class ProvideContextProvidesAdapter extends Binding<Context>
      implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      super("android.content.Context", null, false, "pl.evdedex.makro.google.play.ApplicationModule.provideContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideContext();
    }
  }

  /**
   * Lets classes inject the ObjectGraph itself so they can look up or inject further objects.
   */
  public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph>
      implements Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      // Not a singleton, so each request asks the application for its graph again.
      super("dagger.ObjectGraph", null, false, "pl.evdedex.makro.google.play.ApplicationModule.provideGraph()");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Returns whatever graph the application holds when get() runs.
     */
    @Override public ObjectGraph get() {
      return module.provideGraph();
    }
  }

  /**
   * Binding for the application's Resources, with no dependencies.
   */
  public static final class ProvideResourcesProvidesAdapter extends Binding<Resources>
      implements Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      super("android.content.res.Resources", null, false, "pl.evdedex.makro.google.play.ApplicationModule.provideResources()");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Unscoped, so each call goes through the module to the application's getResources().
     */
    @Override public Resources get() {
      return module.provideResources();
    }
  }

  /**
   * The first adapter with a dependency. It gets its Context through the linker rather than
   * calling the module's provideContext, so whatever binding the graph holds for that key is used.
   */
  public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper>
      implements Provider<ApplicationOpenHelper> {
    private final ApplicationModule module;
    /**
     * Null until attach() runs. get() dereferences it, so the graph must link this binding before
     * asking it for an instance.
     */
    private Binding<Context> appContext;

    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      // The singleton flag is true, matching @Singleton on the provide method, so the graph keeps
      // the first helper returned and reuses it.
      super("pl.evdedex.makro.google.play.persistence.ApplicationOpenHelper", null, true, "pl.evdedex.makro.google.play.ApplicationModule.providesApplicationOpenHelper()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Asks for the binding keyed by Context's type name and names ApplicationModule as the
      // requester for error reports. The unchecked cast holds only while that key is bound to a
      // Context.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports Context as a get-dependency so graph validation sees that this binding needs it.
      // Nothing goes into the members-injection set because this adapter injects no fields itself.
      getBindings.add(appContext);
    }

    @Override public ApplicationOpenHelper get() {
      // Resolves the Context first, then passes it to providesApplicationOpenHelper, which creates
      // and injects the helper.
      return module.providesApplicationOpenHelper(appContext.get());
    }
  }

  /**
   * Singleton binding for the DownloadManager type with no dependencies; the module method chooses
   * the concrete class.
   */
  public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager>
      implements Provider<DownloadManager> {
    private final ApplicationModule module;

    public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
      // The singleton flag is true, so the first manager returned is the one every injection point
      // receives.
      super("pl.evdedex.makro.google.play.library.operation.DownloadManager", null, true, "pl.evdedex.makro.google.play.ApplicationModule.provideDownloadManager()");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Called by the graph at most once per graph because of the singleton flag.
     */
    @Override public DownloadManager get() {
      return module.provideDownloadManager();
    }
  }

  /**
   * Singleton binding for AnimatorSetFactory. It has no dependencies, so only the constructor and
   * get() are defined.
   */
  public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory>
      implements Provider<AnimatorSetFactory> {
    private final ApplicationModule module;

    public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
      super("pl.evdedex.makro.google.play.content.overlays.AnimatorSetFactory", null, true, "pl.evdedex.makro.google.play.ApplicationModule.provideAnimatorSetFactory()");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Returns the module's new AnimatorSetFactory; the graph reuses it afterwards.
     */
    @Override public AnimatorSetFactory get() {
      return module.provideAnimatorSetFactory();
    }
  }

  /**
   * Singleton binding for ConnectivityManager. The system-service lookup happens in the module on
   * the first get().
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager>
      implements Provider<ConnectivityManager> {
    private final ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      // The singleton flag is true, so the service is looked up once per graph.
      super("android.net.ConnectivityManager", null, true, "pl.evdedex.makro.google.play.ApplicationModule.provideConnectivityManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ConnectivityManager get() {
      return module.provideConnectivityManager();
    }
  }

  /**
   * Singleton binding whose result depends on SettingsService, which the linker supplies in
   * attach() and get() reads.
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider>
      implements Provider<AuthenticationProvider> {
    private final ApplicationModule module;
    /**
     * Filled by attach(). The concrete AuthenticationProvider returned depends on a setting read
     * from this service during the first get().
     */
    private Binding<SettingsService> settingsService;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      super("pl.evdedex.makro.google.play.auth.AuthenticationProvider", null, true, "pl.evdedex.makro.google.play.ApplicationModule.provideAuthenticationProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requests the SettingsService key with ApplicationModule as the requester. SettingsService
      // is also listed in INJECTS, so the graph can build it.
      settingsService = (Binding<SettingsService>) linker.requestBinding("pl.evdedex.makro.google.play.configuration.SettingsService", ApplicationModule.class);
    }

    /**
     * Declares SettingsService as a dependency so the graph links and validates it together with
     * this binding.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsService);
    }

    @Override public AuthenticationProvider get() {
      // Passes the resolved SettingsService to the module, which picks one of two services out of
      // the application graph.
      return module.provideAuthenticationProvider(settingsService.get());
    }
  }

  /**
   * Singleton binding for ImageLoader. The first get() configures the process-wide loader through
   * the module.
   */
  public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader>
      implements Provider<ImageLoader> {
    private final ApplicationModule module;

    public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
      // The singleton flag is true, so the configuration step in the module runs once per graph.
      super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "pl.evdedex.makro.google.play.ApplicationModule.provideImageLoader()");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Returns the configured shared ImageLoader instance.
     */
    @Override public ImageLoader get() {
      return module.provideImageLoader();
    }
  }

  /**
   * Singleton binding for the ScheduledExecutorService, so every injection point shares one thread
   * pool.
   */
  public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService>
      implements Provider<ScheduledExecutorService> {
    private final ApplicationModule module;

    public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
      // The singleton flag is true, so the module creates the pool only once per graph.
      super("java.util.concurrent.ScheduledExecutorService", null, true, "pl.evdedex.makro.google.play.ApplicationModule.provideScheduledExecutor()");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Returns the pool created by provideScheduledExecutor. Shutting it down affects every class
     * it was injected into.
     */
    @Override public ScheduledExecutorService get() {
      return module.provideScheduledExecutor();
    }
  }
}
