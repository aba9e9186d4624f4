package pl.evdedex.makro.google.play.entitlement;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.evdedex.makro.google.play.utils.BaseXmlParser;

/**
 * A Dagger inject adapter for {@link DirectEntitlementParser}.
 */
public final class DirectEntitlementParser$$InjectAdapter extends Binding<DirectEntitlementParser>
    implements MembersInjector<DirectEntitlementParser>,
               Provider<DirectEntitlementParser>
{
    private Binding<BaseXmlParser> supertype;

    /**
     * Creates a new {@code Binding<DirectEntitlementParser>}
     */
    public DirectEntitlementParser$$InjectAdapter()
    {
        super("pl.evdedex.makro.google.play.entitlement.DirectEntitlementParser", "members/pl.evdedex.makro.google.play.entitlement.DirectEntitlementParser", true, DirectEntitlementParser.class);
    }

    /**
     * Attaches the object graph to the bindings that this object adapter depends on.
     * @param linker The linker that can resolve the bindings that this adapter depends on.
     */
    @Override
    public void attach(Linker linker)
    {
        supertype = (Binding<BaseXmlParser>) linker.requestBinding("members/pl.evdedex.makro.google.play.utils.BaseXmlParser", DirectEntitlementParser.class, false, true);
    }

    /**
     * Adds the bindings that this object adapter depends on.
     * @param getBindings bindings needed to create an instance
     * @param injectMembersBindings bindings needed to inject members, receives the supertype binding
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(supertype);
    }

    /**
     * Creates a new instance and injects its members.
     * @return The injected {@code DirectEntitlementParser} instance.
     */
    @Override
    public DirectEntitlementParser get()
    {
        DirectEntitlementParser result = new DirectEntitlementParser();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any member fields annotated with dependency injection annotations.
     * @param object A {@code DirectEntitlementParser} instance with members that need to be injected.
     */
    @Override
    public void injectMembers(DirectEntitlementParser object)
    {
        supertype.injectMembers(object);
    }

}
