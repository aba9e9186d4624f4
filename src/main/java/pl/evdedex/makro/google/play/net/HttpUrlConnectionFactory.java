/*
 * A public class in the net package that declares no members.
 */
package pl.evdedex.makro.google.play.net;

public class HttpUrlConnectionFactory {
}
