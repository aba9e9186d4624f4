/*
 * Creates the reading screen's controllers and passes them the shared singletons it was injected
 * with. HUD controllers need only the activity and folio; folio controllers also get the renderer
 * factory, navigation controller and thread utilities held here. Each call builds a new
 * controller.
 */
package pl.evdedex.makro.google.play.folioview.controller;

import android.app.Activity;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.evdedex.makro.google.play.content.RendererFactory;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.utils.concurrent.ThreadUtils;

/**
 * Makes the controllers of the reading screen.
 */
@Singleton
public class ViewControllerFactory {
    private final RendererFactory _rendererFactory;
    private final NavigationController _navigationController;
    private final ThreadUtils _threadUtils;

    @Inject
    public ViewControllerFactory(RendererFactory rendererFactory, NavigationController navigationController, ThreadUtils threadUtils) {
        _rendererFactory = rendererFactory;
        _navigationController = navigationController;
        _threadUtils = threadUtils;
    }

    public HudViewController createHudViewController(Activity activity, Folio folio) {
        return new HudViewController(activity, folio);
    }

    public FolioViewController createFolioController(Folio folio, Activity activity) {
        // The parameters come in folio, activity order here but in activity, folio order in the
        // controller's constructor.
        return new FolioViewController(activity, folio, _rendererFactory, _navigationController, _threadUtils);
    }
}
