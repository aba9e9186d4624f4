/*
 * Makes and fills FolioActivity instances for the Dagger 1 object graph. attach must run first,
 * because it looks up one Binding per injected dependency by its key string and stores it in a
 * field; until then every field below is null. getDependencies hands all of those Bindings to the
 * graph as members-injection dependencies. injectMembers copies one provided instance into each
 * matching activity field and then passes the object to the DpsActivity members binding. get
 * builds a new activity and runs the same injection on it.
 */
package pl.evdedex.makro.google.play.folioview;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.evdedex.makro.google.play.content.ContentFactory;
import pl.evdedex.makro.google.play.content.MediaPlaybackManager;
import pl.evdedex.makro.google.play.content.RendererFactory;
import pl.evdedex.makro.google.play.foliomodel.parser.FolioXmlReader;
import pl.evdedex.makro.google.play.folioview.controller.NavigationController;
import pl.evdedex.makro.google.play.folioview.controller.ViewControllerFactory;
import pl.evdedex.makro.google.play.folioview.gesture.FolioViewGestureDetector;
import pl.evdedex.makro.google.play.folioview.gesture.FolioViewGestureListener;
import pl.evdedex.makro.google.play.folioview.model.FolioViewModel;
import pl.evdedex.makro.google.play.image.BitmapFactory;
import pl.evdedex.makro.google.play.image.BitmapPool;
import pl.evdedex.makro.google.play.library.model.LibraryModel;
import pl.evdedex.makro.google.play.library.operation.OperationFactory;
import pl.evdedex.makro.google.play.pdf.PdfManager;
import pl.evdedex.makro.google.play.persistence.PersistenceManager;
import pl.evdedex.makro.google.play.utils.DeviceUtils;
import pl.evdedex.makro.google.play.utils.DpsActivity;
import pl.evdedex.makro.google.play.utils.StorageUtils;
import pl.evdedex.makro.google.play.utils.concurrent.BackgroundExecutor;
import pl.evdedex.makro.google.play.utils.concurrent.ThreadUtils;

/**
 * Acts as three things at once for FolioActivity: a graph Binding, a MembersInjector for existing
 * instances, and a Provider of new instances.
 */
public final class FolioActivity$$InjectAdapter extends Binding<FolioActivity> implements MembersInjector<FolioActivity>, Provider<FolioActivity> {
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<NavigationController> _navigationController;
  private Binding<ContentFactory> _contentFactory;
  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<ViewControllerFactory> _controllerFactory;
  private Binding<LibraryModel> _libraryModel;
  private Binding<OperationFactory> _operationFactory;
  private Binding<BackgroundExecutor> _executor;
  private Binding<FolioViewModel> _viewModel;
  private Binding<RendererFactory> _rendererFactory;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<BitmapPool> _bitmapPool;
  private Binding<PdfManager> _pdfManager;
  private Binding<MediaPlaybackManager> _mediaPlaybackManager;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<ThreadUtils> _threadUtils;
  private Binding<StorageUtils> _storageUtils;
  private Binding<FolioViewGestureDetector> _gestureDetector;
  private Binding<FolioViewGestureListener> _gestureListener;
  /**
   * Members binding for the DpsActivity superclass, so fields injected there are filled as well as
   * the ones declared in FolioActivity.
   */
  private Binding<DpsActivity> supertype;

  public FolioActivity$$InjectAdapter() {
    // The provide key is the plain class name and the members key is the same name with the
    // "members/" prefix. The false flag marks the binding as unscoped, so every get() builds a
    // fresh activity. The class object is passed as the requirer.
    super("pl.evdedex.makro.google.play.folioview.FolioActivity", "members/pl.evdedex.makro.google.play.folioview.FolioActivity", false, FolioActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name, with FolioActivity.class named as the requirer.
    // Lookup is only requested here; the Linker resolves the Bindings later, before any get() call
    // runs.
    _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("pl.evdedex.makro.google.play.utils.DeviceUtils", FolioActivity.class);
    _navigationController = (Binding<NavigationController>) linker.requestBinding("pl.evdedex.makro.google.play.folioview.controller.NavigationController", FolioActivity.class);
    _contentFactory = (Binding<ContentFactory>) linker.requestBinding("pl.evdedex.makro.google.play.content.ContentFactory", FolioActivity.class);
    _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("pl.evdedex.makro.google.play.foliomodel.parser.FolioXmlReader", FolioActivity.class);
    _controllerFactory = (Binding<ViewControllerFactory>) linker.requestBinding("pl.evdedex.makro.google.play.folioview.controller.ViewControllerFactory", FolioActivity.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("pl.evdedex.makro.google.play.library.model.LibraryModel", FolioActivity.class);
    _operationFactory = (Binding<OperationFactory>) linker.requestBinding("pl.evdedex.makro.google.play.library.operation.OperationFactory", FolioActivity.class);
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("pl.evdedex.makro.google.play.utils.concurrent.BackgroundExecutor", FolioActivity.class);
    _viewModel = (Binding<FolioViewModel>) linker.requestBinding("pl.evdedex.makro.google.play.folioview.model.FolioViewModel", FolioActivity.class);
    _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("pl.evdedex.makro.google.play.content.RendererFactory", FolioActivity.class);
    _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("pl.evdedex.makro.google.play.image.BitmapFactory", FolioActivity.class);
    _bitmapPool = (Binding<BitmapPool>) linker.requestBinding("pl.evdedex.makro.google.play.image.BitmapPool", FolioActivity.class);
    _pdfManager = (Binding<PdfManager>) linker.requestBinding("pl.evdedex.makro.google.play.pdf.PdfManager", FolioActivity.class);
    _mediaPlaybackManager = (Binding<MediaPlaybackManager>) linker.requestBinding("pl.evdedex.makro.google.play.content.MediaPlaybackManager", FolioActivity.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("pl.evdedex.makro.google.play.persistence.PersistenceManager", FolioActivity.class);
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("pl.evdedex.makro.google.play.utils.concurrent.ThreadUtils", FolioActivity.class);
    _storageUtils = (Binding<StorageUtils>) linker.requestBinding("pl.evdedex.makro.google.play.utils.StorageUtils", FolioActivity.class);
    _gestureDetector = (Binding<FolioViewGestureDetector>) linker.requestBinding("pl.evdedex.makro.google.play.folioview.gesture.FolioViewGestureDetector", FolioActivity.class);
    _gestureListener = (Binding<FolioViewGestureListener>) linker.requestBinding("pl.evdedex.makro.google.play.folioview.gesture.FolioViewGestureListener", FolioActivity.class);
    // The supertype is requested under its "members/" key. The two extra flags say the superclass
    // need not declare injectable members and is treated as a library binding.
    supertype = (Binding<DpsActivity>) linker.requestBinding("members/pl.evdedex.makro.google.play.utils.DpsActivity", FolioActivity.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings, because
    // FolioActivity takes no constructor arguments and all its dependencies are field injections.
    // The supertype is added too, so the graph checks its dependencies along with these.
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_navigationController);
    injectMembersBindings.add(_contentFactory);
    injectMembersBindings.add(_folioXmlReader);
    injectMembersBindings.add(_controllerFactory);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_operationFactory);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_viewModel);
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_bitmapPool);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_mediaPlaybackManager);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_threadUtils);
    injectMembersBindings.add(_storageUtils);
    injectMembersBindings.add(_gestureDetector);
    injectMembersBindings.add(_gestureListener);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FolioActivity get() {
    // Uses the no-argument constructor. FolioActivity's constructor also injects itself from the
    // application graph, so each field is assigned there first and then again by the call below.
    FolioActivity result = new FolioActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FolioActivity object) {
    // Each get() asks the resolved Binding for an instance, so whether a field shares an object
    // with other classes depends on that Binding's own scope. The fields are filled in the same
    // order as attach requested them.
    object._deviceUtils = _deviceUtils.get();
    object._navigationController = _navigationController.get();
    object._contentFactory = _contentFactory.get();
    object._folioXmlReader = _folioXmlReader.get();
    object._controllerFactory = _controllerFactory.get();
    object._libraryModel = _libraryModel.get();
    object._operationFactory = _operationFactory.get();
    object._executor = _executor.get();
    object._viewModel = _viewModel.get();
    object._rendererFactory = _rendererFactory.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._bitmapPool = _bitmapPool.get();
    object._pdfManager = _pdfManager.get();
    object._mediaPlaybackManager = _mediaPlaybackManager.get();
    object._persistenceManager = _persistenceManager.get();
    object._threadUtils = _threadUtils.get();
    object._storageUtils = _storageUtils.get();
    object._gestureDetector = _gestureDetector.get();
    object._gestureListener = _gestureListener.get();
    // Runs last, after the fields declared in FolioActivity, and relies on attach having already
    // set supertype.
    supertype.injectMembers(object);
  }
}
