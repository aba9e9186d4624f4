package pl.evdedex.makro.google.play.folioview.model;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.evdedex.makro.google.play.foliomodel.SupportedOrientations;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.model.Orientation;
import pl.evdedex.makro.google.play.signal.ChangeSignalMessage;
import pl.evdedex.makro.google.play.signal.Signal;
import pl.evdedex.makro.google.play.signal.SignalFactory;

/**
 * The state of the reading screen: the folio open in it, and the orientation its views were built
 * for.
 */
@Singleton
public class FolioViewModel {
    private final SignalFactory.SignalImpl<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;
    private volatile Folio _currentFolio = null;
    private volatile Orientation _currentOrientation = null;

    @Inject
    public FolioViewModel(SignalFactory signalFactory) {
        _currentFolioChangedSignal = signalFactory.createSignal();
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    /**
     * Dispatches the change signal when the folio is another one than before.
     */
    public void setCurrentFolio(Folio folio) {
        Folio oldFolio = _currentFolio;
        _currentFolio = folio;
        if (oldFolio != folio) {
            _currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(oldFolio, folio));
        }
    }

    public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
        return _currentFolioChangedSignal;
    }

    /**
     * @return the orientations the current folio can be read in, NONE when no folio is open
     */
    public SupportedOrientations getOrientationToRequest() {
        Folio folio = _currentFolio;
        return folio == null ? SupportedOrientations.NONE : folio.getSupportedOrientations();
    }

    public Orientation getCurrentOrientation() {
        return _currentOrientation;
    }

    public void setCurrentOrientation(Orientation orientation) {
        _currentOrientation = orientation;
    }
}
