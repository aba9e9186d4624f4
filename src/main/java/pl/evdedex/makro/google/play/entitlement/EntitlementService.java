/*
 * An injectable singleton that implements the empty AuthenticationProvider interface; it has no
 * state or methods.
 */
package pl.evdedex.makro.google.play.entitlement;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.evdedex.makro.google.play.auth.AuthenticationProvider;

@Singleton
public class EntitlementService implements AuthenticationProvider
{
    @Inject
    public EntitlementService()
    {
    }
}
