/*
 * Groups two empty nested static classes, each without fields or methods.
 */
package pl.evdedex.makro.google.play.content.overlays.binding;

public class OverlayActionTasks {
    public static class OpenLinkActionTask {
    }

    public static class ParallelActionTask {
    }
}
