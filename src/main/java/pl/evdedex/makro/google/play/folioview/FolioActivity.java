/*
 * Shows one folio. The folio is found from the intent extras, either by library id or by reading a
 * manifest under a directory URI, and is stored in the shared FolioViewModel. The activity then
 * requests the orientation the folio supports. Only when no rotation is pending does it build the
 * view controller and gesture wiring and start a background lazy parse that begins around the
 * saved scroll position. Signal handlers connect the navigation controller, storage changes and
 * the parse operation back to the UI: they update the back button and finish the activity when
 * storage is lost or parsing fails. One lock guards the single parse operation, which is shared by
 * onCreate, onDestroy and the completion handler. onPause saves the folio on the executor.
 * onDestroy cancels the parse, releases the factories, clears the view model and unsubscribes. An
 * orientation mismatch seen on resume or on a configuration change schedules a recreate.
 */
package pl.evdedex.makro.google.play.folioview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;

import javax.inject.Inject;

import pl.evdedex.makro.google.play.MainApplication;
import pl.evdedex.makro.google.play.R;
import pl.evdedex.makro.google.play.content.ContentFactory;
import pl.evdedex.makro.google.play.content.MediaPlaybackManager;
import pl.evdedex.makro.google.play.content.RendererFactory;
import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;
import pl.evdedex.makro.google.play.foliomodel.SupportedOrientations;
import pl.evdedex.makro.google.play.foliomodel.parser.FolioReaderException;
import pl.evdedex.makro.google.play.foliomodel.parser.FolioXmlReader;
import pl.evdedex.makro.google.play.folioview.controller.FolioViewController;
import pl.evdedex.makro.google.play.folioview.controller.HudViewController;
import pl.evdedex.makro.google.play.folioview.controller.NavigationController;
import pl.evdedex.makro.google.play.folioview.controller.ViewControllerFactory;
import pl.evdedex.makro.google.play.folioview.gesture.FolioViewGestureDetector;
import pl.evdedex.makro.google.play.folioview.gesture.FolioViewGestureListener;
import pl.evdedex.makro.google.play.folioview.model.FolioViewModel;
import pl.evdedex.makro.google.play.folioview.view.FolioDrawerLayout;
import pl.evdedex.makro.google.play.image.BitmapFactory;
import pl.evdedex.makro.google.play.image.BitmapPool;
import pl.evdedex.makro.google.play.library.model.LibraryModel;
import pl.evdedex.makro.google.play.library.operation.FolioParse;
import pl.evdedex.makro.google.play.library.operation.Operation;
import pl.evdedex.makro.google.play.library.operation.OperationFactory;
import pl.evdedex.makro.google.play.model.ContentImpl;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.model.FolioPart;
import pl.evdedex.makro.google.play.model.Orientation;
import pl.evdedex.makro.google.play.model.ScrollPosition;
import pl.evdedex.makro.google.play.pdf.PdfManager;
import pl.evdedex.makro.google.play.persistence.PersistenceManager;
import pl.evdedex.makro.google.play.signal.Signal;
import pl.evdedex.makro.google.play.utils.DeviceUtils;
import pl.evdedex.makro.google.play.utils.DpsActivity;
import pl.evdedex.makro.google.play.utils.ModificationKey;
import pl.evdedex.makro.google.play.utils.StorageLocation;
import pl.evdedex.makro.google.play.utils.StorageUtils;
import pl.evdedex.makro.google.play.utils.concurrent.BackgroundExecutor;
import pl.evdedex.makro.google.play.utils.concurrent.ThreadUtils;

public class FolioActivity extends DpsActivity {

    /**
     * These are all filled by the constructor's graph injection, so they are usable from onCreate
     * onwards.
     */
    @Inject DeviceUtils _deviceUtils;
    @Inject NavigationController _navigationController;
    @Inject ContentFactory _contentFactory;
    @Inject FolioXmlReader _folioXmlReader;
    @Inject ViewControllerFactory _controllerFactory;
    @Inject LibraryModel _libraryModel;
    @Inject OperationFactory _operationFactory;
    @Inject BackgroundExecutor _executor;
    @Inject FolioViewModel _viewModel;
    @Inject RendererFactory _rendererFactory;
    @Inject BitmapFactory _bitmapFactory;
    @Inject BitmapPool _bitmapPool;
    @Inject PdfManager _pdfManager;
    @Inject MediaPlaybackManager _mediaPlaybackManager;
    @Inject PersistenceManager _persistenceManager;
    @Inject ThreadUtils _threadUtils;
    @Inject StorageUtils _storageUtils;
    @Inject FolioViewGestureDetector _gestureDetector;
    @Inject FolioViewGestureListener _gestureListener;

    /**
     * Created in onCreate for any viewable folio, before the orientation checks, so it exists even
     * when the orientation is unsupported or a rotation is pending.
     */
    private HudViewController _hudController;
    /**
     * Stays null when no views were built. onCreateOptionsMenu and onDestroy both test for this.
     */
    private FolioViewController _folioViewController;
    /**
     * Guards every read and write of _folioParseOperation, which onCreate, onDestroy and
     * _folioParseHandler all touch.
     */
    private final Object _folioParseOperationLock = new Object();
    private FolioParse _folioParseOperation;
    /**
     * Filled in onCreateOptionsMenu; the navigation handlers change its visibility.
     */
    private MenuItem _backButton = null;
    /**
    Set when the device is not yet in the requested orientation; the views are then only set up
    after the activity has been rotated.
    */
    private boolean _activityNeedsRotation = false;
    /**
     * The drawer layout holding the folio view. It is null until the views are built, which
     * toggleToc checks.
     */
    private FolioDrawerLayout _contentView = null;

    public FolioActivity() {
        super();

        // Injecting here, rather than in onCreate, means all @Inject fields are set before any
        // lifecycle method runs.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Folio folio = getFolioFromExtras(getIntent().getExtras());

        // A missing folio, or one that is not viewable, skips all setup; the activity logs the
        // failure and finishes.
        if(folio != null && folio.isViewable()) {
            _viewModel.setCurrentFolio(folio);

            // Closes the activity when the volume holding the current folio disappears or stops
            // being writable.
            _storageChangedHandler =  new Signal.Handler<Void>() {
                @Override
                public void onDispatch(Void event) {
                    final Folio current = _viewModel.getCurrentFolio();

                    if(current != null) {
                        StorageLocation location = _storageUtils.getLocation(current.getVolumeId());

                        //if location could not be found or write access is no longer present, close the folio
                        if(location == null || !location.canWrite()) {
                            DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Storage location removed");
                            FolioActivity.this.finish();
                        }
                    }
                }
            };
            _storageUtils.getStorageChangedSignal().add(_storageChangedHandler);

            // The HUD starts hidden.
            _hudController = _controllerFactory.createHudViewController(this, folio);
            _hudController.hideHud();
            final SupportedOrientations orientationToRequest = _viewModel.getOrientationToRequest();

            // NONE means the folio has no displayable orientation, so the user sees the
            // unavailable message and the activity closes.
            if(orientationToRequest == SupportedOrientations.NONE) {
                DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.folio_unavailable_message));
                finish();
            } else {
                final Orientation currentOrientation = _deviceUtils.getCurrentOrientation();

                // Example: a PORTRAIT_ONLY folio opened while the device is in LANDSCAPE sets the
                // flag to true. Any request other than the two single-orientation values leaves it
                // false.
                if(orientationToRequest == SupportedOrientations.PORTRAIT_ONLY) {
                    _activityNeedsRotation = currentOrientation == Orientation.LANDSCAPE;
                } else if (orientationToRequest == SupportedOrientations.LANDSCAPE_ONLY) {
                    _activityNeedsRotation = currentOrientation == Orientation.PORTRAIT;
                }

                // The orientation is requested even when rotation is pending; in that case the
                // views are built by the onCreate of the recreated activity.
                _deviceUtils.setRequestedOrientation(this, orientationToRequest, true); //request the necessary orientation
                if (!_activityNeedsRotation) {
                    //if the app does not need to rotate, then we can set up the views
                    setVolumeControlStream(AudioManager.STREAM_MUSIC);
                    // These subscriptions happen only on this branch, and onDestroy removes them
                    // under the same !_activityNeedsRotation test.
                    _navigationController.setCurrentFolio(folio);
                    _navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
                    _navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);
                    _folioViewController = _controllerFactory.createFolioController(folio, this);
                    // The cast assumes the folio controller's root view is a FolioDrawerLayout;
                    // toggleToc relies on that to open the drawer.
                    _contentView = (FolioDrawerLayout)_folioViewController.getView();
                    setContentView(_contentView);
                    // Records the orientation the content was laid out for.
                    // isDisplayedFolioOrientationMatchDeviceOrientation compares against it later.
                    _viewModel.setCurrentOrientation(currentOrientation);
                    _gestureListener.setRoot(_contentView);
                    // Handles single taps that the content did not consume. A tap first dismisses
                    // the soft keyboard and clears focus, then toggles the HUD. It reports the tap
                    // as handled only when a HUD controller exists; double taps return false and
                    // are passed on.
                    _gestureListener.setUnhandledOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            boolean tapHandled = false;
                            final View focus = getCurrentFocus();
                            if (focus != null) {
                                final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                                focus.clearFocus();
                            }
                            if (_hudController != null) {
                                if (_hudController.hudIsVisible()) {
                                    _hudController.hideHud();
                                } else {
                                    _hudController.showHud();
                                }
                                tapHandled = true;
                            }
                            return tapHandled;
                        }

                        @Override
                        public boolean onDoubleTapEvent(MotionEvent e) {
                            return false;
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            return false;
                        }
                    });

                    final String folioId = folio.getId();

                    // Example: a right-bound folio at BEGINNING with 12 articles focuses index 11,
                    // while a left-bound one focuses index 0. A folio with any other scroll
                    // position uses its saved focus index.
                    int focusIndex = 0;
                    if(folio.getScrollPosition().equals(ScrollPosition.BEGINNING)) {
                        //forward binding, focus at index 0, reverse binding focus at last index
                        if(folio.isRightBinding()) {
                            focusIndex = folio.getArticles().size() - 1; //focus at last index
                        }
                    } else {
                        focusIndex = folio.getScrollPosition().getFocusIndex();
                    }

                    //re-parse the folio, starting with the articles around the current scroll position
                    synchronized (_folioParseOperationLock) {
                        // Only one parse may run at a time, so any earlier operation is cancelled
                        // before a new one is created.
                        if (_folioParseOperation != null) {
                            _folioParseOperation.cancel();
                            _folioParseOperation = null;
                        }

                        _folioParseOperation = _operationFactory.createFolioParse(folio, focusIndex);
                        // addOnce means the handler fires for a single completion of this
                        // operation only.
                        _folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);

                        DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Kicking off lazy parse of %s...", folioId);
                        try {
                            // The parse runs on the background executor. A DoubleStartException is
                            // only logged and leaves the operation stored.
                            _folioParseOperation.start(_executor);
                        } catch (Operation.DoubleStartException e) {
                            DpsLog.e(DpsLogCategory.FOLIO_VIEW, e); //this should never happen
                        }
                    }
                }
            }
        } else {
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Failed to load a folio from the Activity extras");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //hide the hud when the activity resumes
        _hudController.hideHud();

        //check if the app should rotate on resume
        if(shouldRecreate()) {
            recreateActivity();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the activity goes to the folio gesture detector, and its result
        // is returned unchanged.
        return _gestureDetector.onTouchEvent(event);
    }

    /**
     * Looks for the folio in two ways. A "folioId" extra is looked up in the library model.
     * Otherwise "folio_dir" gives a root, read with an optional "folio_scheme" (default "file")
     * and "folio_manifest" (default "Folio.xml"). The method returns null when extras are missing,
     * no directory is given, the manifest cannot be opened, or marking the folio fails.
     */
    private Folio getFolioFromExtras(Bundle extras) {
        Folio folio = null;

        if (extras == null) {
            DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Bundle extras are null. Arguments are required to start the folio activity");
        } else {
            String folioId = extras.getString("folioId");

            if(folioId != null) {
                // No manifest is read here; the result is whatever the library's folio map returns
                // for that id.
                folio = _libraryModel.getFolios().get(folioId);
            } else {
                Object folioDirectory = extras.get("folio_dir");

                if(folioDirectory == null) {
                    DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Folio root directory was null");
                } else {
                    Object schemeExtra = extras.get("folio_scheme");
                    String scheme = schemeExtra instanceof String ? (String)schemeExtra : "file";

                    Object manifestExtra = extras.get("folio_manifest");
                    String manifestName = manifestExtra instanceof String ? (String)manifestExtra : "Folio.xml";

                    Uri rootUri;
                    if (folioDirectory instanceof Uri) {
                        rootUri = (Uri) folioDirectory;
                    } else {
                        rootUri = Uri.parse(scheme + "://" + folioDirectory.toString());
                    }

                    Uri uri = Uri.withAppendedPath(rootUri, manifestName);

                    Context context = getApplicationContext();
                    ContentResolver contentResolver = context.getContentResolver();
                    InputStream inputStream;

                    try {
                        // A missing manifest throws FileNotFoundException, which is logged and
                        // leaves folio null.
                        inputStream = contentResolver.openInputStream(uri);

                        try {
                            folio = _folioXmlReader.readTopLevelFolioXml(inputStream, rootUri);

                            //extract the modification key via reflection to mark the folio as installed
                            try {
                                // The setters below need the folio's ModificationKey, which is
                                // only held in ContentImpl's private field, so reflection reads
                                // it. Any exception here, including a null folio, discards the
                                // folio.
                                final Field modKey = ContentImpl.class.getDeclaredField("modificationKey");
                                modKey.setAccessible(true);
                                final ModificationKey key = (ModificationKey)modKey.get(folio);

                                folio.setInstalled(key, true);
                                folio.setViewable(key, true);
                                // Puts the folio on the "internal" volume; _storageChangedHandler
                                // later looks that id up through getVolumeId.
                                folio.setVolumeId(key, "internal");

                                // Each part in the parts map is also marked installed, not just
                                // the top-level folio.
                                for(final String partId : folio.getPartsMap().keySet()) {
                                    FolioPart part = folio.getPartsMap().get(partId);
                                    part.setInstalled(key, true);
                                }

                            } catch (Exception e) {
                                DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                                folio = null;
                            }

                        } catch (FolioReaderException fre) {
                            DpsLog.e(DpsLogCategory.FOLIO_VIEW, fre);
                        }
                    } catch (FileNotFoundException e) {
                        DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                    }
                }
            }
        }
        return folio;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        //go full screen while the hud is hidden
        if (hasFocus && !_hudController.hudIsVisible()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //Enable Full Screen
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saving runs off the UI thread with a reference captured now, so clearing the view model
        // afterwards does not affect it. An SQLException is only logged.
        final Folio folio = _viewModel.getCurrentFolio();

        if(folio != null) {
            _executor.execute(new Runnable() {
                @Override
                public void run() {
                    DpsLog.d(DpsLogCategory.FOLIO_VIEWMODEL, "Persisting folio model for folio view: id = %s", folio.getId());

                    try {
                        folio.persist();
                    } catch (SQLException e) {
                        DpsLog.e(DpsLogCategory.DATABASE, e);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The rest of the cleanup runs only when the activity is finishing or being recreated for
        // a configuration change.
        if(this.isFinishing() || this.isChangingConfigurations()) {

            // The lock keeps this cancel from racing with _folioParseHandler, which clears the
            // same field.
            synchronized(_folioParseOperationLock) {
                if (_folioParseOperation != null) {
                    //kill the currently running folio parse operation
                    _folioParseOperation.cancel();
                    _folioParseOperation = null;
                }
            }

            if (_folioViewController != null) {
                _folioViewController.onDestroy();
                _folioViewController = null;
            }

            //release resources held by the factory classes
            _rendererFactory.releaseResources();
            _bitmapFactory.releaseResources(false);

            //release the current folio
            _viewModel.setCurrentFolio(null);
            _viewModel.setCurrentOrientation(null);
        }

        // The handlers go on every destroy, so none outlives this instance.
        // Mirrors onCreate, which subscribed these handlers only when no rotation was pending.
        if (!_activityNeedsRotation) {
            //remove all navigation controller event handlers
            _navigationController.getNewPositionSavedSignal().remove(_backStackSavedHandler);
            _navigationController.getNavigatedBackSignal().remove(_navigatedBackHandler);
        }

        //remove storage handler
        _storageUtils.getStorageChangedSignal().remove(_storageChangedHandler);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if(_folioViewController != null) {
            getMenuInflater().inflate(R.menu.folio_view, menu);
            menu.removeItem(R.id.action_about);
            _backButton = menu.findItem(R.id.action_goback);
            _backButton.setVisible(_navigationController.canGoToPreviousReadingPosition());
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the handled items; any other id goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_goback:
                _navigationController.goToLastSavedPosition();
                break;
            case R.id.action_toc:
                toggleToc();
                break;
            case R.id.action_about:
                showAboutDialog();
                break;
            case android.R.id.home:
                // The home button goes back to the library through the navigation controller.
                _navigationController.gotoLibrary();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /*
        Shows the back button once a new reading position has been saved
     */
    private final Signal.Handler<Void> _backStackSavedHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void event) {
            // The back button's visibility is changed on the UI thread.
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(_backButton != null && !_backButton.isVisible()) {
                        _backButton.setVisible(true);
                    }
                }
            });
        }
    };

    /**
     * After navigating back, hides the back button once no earlier position remains, and restarts
     * the HUD timer.
     */
    private final Signal.Handler<Void> _navigatedBackHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void event) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!_navigationController.canGoToPreviousReadingPosition()) {
                        FolioActivity.this._backButton.setVisible(false);
                    }
                    FolioActivity.this._hudController.startHudTimer();
                }
            });
        }
    };

    /**
     * Clears the shared operation under the lock, whatever its state, then logs the folio id or
     * "<unknown>". A throwable on the finished operation shows the unavailable message and closes
     * the activity.
     */
    private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler = new Signal.Handler<Operation<FolioParse.Progress>>() {
        @Override
        public void onDispatch(Operation<FolioParse.Progress> event) {
            String folioId = null;

            synchronized (_folioParseOperationLock) {
                if (_folioParseOperation != null) {
                    folioId = _folioParseOperation.getFolioId();
                }

                _folioParseOperation = null;
            }

            DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Lazy parse of %s completed!", (folioId == null ? "<unknown>" : folioId));

            final Throwable error = event.getThrowable();
            if (error != null) {
                postParseError(error);
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onNewIntent()", this.getClass().getSimpleName(), Integer.toHexString(this.hashCode()));

        final Bundle extras = intent.getExtras();
        final Folio folio = getFolioFromExtras(extras);
        // The reset flag forces a recreate even when the folio has not changed.
        final boolean isResetRequested = extras != null && extras.getBoolean("isResetActivity"); //if resetActivity has been set to true, we will always recreate

        //if folio has changed, update state and recreate, otherwise remain in current state
        if ((folio != null && folio != _viewModel.getCurrentFolio()) || isResetRequested) {
            //update the intent
            setIntent(intent);

            //recreate the activity
            recreate();
        }
    }

    //check whether the displayed folio orientation matches the device orientation
    private boolean isDisplayedFolioOrientationMatchDeviceOrientation() {

        // Compares the orientation recorded in onCreate when the views were built with the
        // device's current orientation.
        final Orientation folioOrientation = _viewModel.getCurrentOrientation();

        final Orientation deviceOrientation = _deviceUtils.getCurrentOrientation();

        return deviceOrientation == folioOrientation;
    }

    private void recreateActivity() {
        // Posted with a 1 ms delay, at the back of the UI thread's queue.
        _threadUtils.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                FolioActivity.this.recreate();
            }
        }, 1, false);
    }

    private boolean shouldRecreate () {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Recreates only when input is not blocked by the keyguard, the screen is on, and the
        // displayed orientation differs from the device's. A mismatch noticed while locked is
        // handled later by onResume's check.
        return !isKeyguardRestrictingInput() && powerManager.isScreenOn() && !isDisplayedFolioOrientationMatchDeviceOrientation();
    }

    private boolean isKeyguardRestrictingInput() {
        Context context = MainApplication.getAppContext();
        // Uses the application context rather than this activity to reach the keyguard service.
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    private void postParseError(Throwable error) {
        // Runs the toast and finish on the UI thread because the parse handler calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.folio_unavailable_message));
                finish();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onConfigurationChanged()", this.getClass().getSimpleName(), Integer.toHexString(this.hashCode()));
        super.onConfigurationChanged(newConfig);

        // Any configuration change, not only a rotation, goes through the same orientation check.
        if (shouldRecreate()) {
            recreateActivity();
        }
    }

    /**
     * Set only in onCreate's viewable-folio branch; it stays null otherwise.
     */
    private Signal.Handler<Void> _storageChangedHandler = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key toggles the table of contents and consumes the event instead of
        // opening the options menu.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleToc();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Opens or closes the left drawer. The HUD is hidden either way, even when there is no content
     * view.
     */
    private void toggleToc() {
        if (_contentView != null) {
            if (_contentView.isDrawerOpen(Gravity.LEFT)) {
                _contentView.closeDrawer(Gravity.LEFT);
            } else {
                _contentView.openDrawer(Gravity.LEFT);
            }
        }

        // Force hide HUD
        _hudController.hideHud();
    }
    
    private void showAboutDialog() {
        final Folio folio = _viewModel.getCurrentFolio();

        if(folio != null) {
            // The message shows the folio's storage id and the id of the article at the saved
            // focus index. It appears on the activity that MainApplication reports as current, not
            // necessarily this one.
            String aboutMessage = "Folio ID: " + folio.getLocalStorageId() + "\n";

            aboutMessage += "Article ID: " + folio.getArticles().get(folio.getScrollPosition().getFocusIndex()).getLocalStorageId();

            Activity activity = MainApplication.getCurrentActivity();
            if (activity != null) {
                new AlertDialog.Builder(activity).setMessage(aboutMessage).setPositiveButton(R.string.close_button_text, null).show();
            } else {
                //this shouldn't ever happen
                DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot show about dialog because the currentActivity is null");
            }
        }
    }

}
