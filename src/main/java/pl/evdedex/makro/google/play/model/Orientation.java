/*
 * The two screen orientations; DeviceUtils turns the device configuration into one of them.
 */
package pl.evdedex.makro.google.play.model;

public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}
