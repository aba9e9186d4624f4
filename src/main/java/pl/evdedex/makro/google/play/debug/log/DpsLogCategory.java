package pl.evdedex.makro.google.play.debug.log;

/**
 * The areas of the app that log; each category is the tag of its log lines.
 */
public enum DpsLogCategory {
    ACTIVITY,
    DATABASE,
    ENTITLEMENT,
    FOLIO_CONTROLLER,
    FOLIO_PARSE,
    FOLIO_VIEW,
    FOLIO_VIEWMODEL,
    JS_BRIDGE,
    PREVIEW_IMAGES,
    SETTINGS
}
