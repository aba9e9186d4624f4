package pl.evdedex.makro.google.play.entitlement;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.evdedex.makro.google.play.configuration.SettingsService;
import pl.evdedex.makro.google.play.signal.SignalFactory;
import pl.evdedex.makro.google.play.utils.DeviceUtils;
import pl.evdedex.makro.google.play.utils.HttpUtils;

/**
 * A Dagger inject adapter for {@link DirectEntitlementService}.
 */
public final class DirectEntitlementService$$InjectAdapter extends Binding<DirectEntitlementService>
    implements Provider<DirectEntitlementService>
{
    private Binding<SignalFactory> signalFactory;
    private Binding<HttpUtils> httpUtils;
    private Binding<SettingsService> settingsService;
    private Binding<DeviceUtils> deviceUtils;
    private Binding<DirectEntitlementParser> xmlParser;

    /**
     * Creates a new {@code Binding<DirectEntitlementService>}
     */
    public DirectEntitlementService$$InjectAdapter()
    {
        super("pl.evdedex.makro.google.play.entitlement.DirectEntitlementService", "members/pl.evdedex.makro.google.play.entitlement.DirectEntitlementService", true, DirectEntitlementService.class);
    }

    /**
     * Attaches the object graph to the bindings that this object adapter depends on.
     * @param linker The linker that can resolve the bindings that this adapter depends on.
     */
    @Override
    public void attach(Linker linker)
    {
        signalFactory = (Binding<SignalFactory>) linker.requestBinding("pl.evdedex.makro.google.play.signal.SignalFactory", DirectEntitlementService.class);
        httpUtils = (Binding<HttpUtils>) linker.requestBinding("pl.evdedex.makro.google.play.utils.HttpUtils", DirectEntitlementService.class);
        settingsService = (Binding<SettingsService>) linker.requestBinding("pl.evdedex.makro.google.play.configuration.SettingsService", DirectEntitlementService.class);
        deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("pl.evdedex.makro.google.play.utils.DeviceUtils", DirectEntitlementService.class);
        xmlParser = (Binding<DirectEntitlementParser>) linker.requestBinding("pl.evdedex.makro.google.play.entitlement.DirectEntitlementParser", DirectEntitlementService.class);
    }

    /**
     * Adds the bindings that this object adapter depends on.
     * @param getBindings bindings needed to create an instance, receives the constructor parameter bindings
     * @param injectMembersBindings bindings needed to inject members
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        getBindings.add(signalFactory);
        getBindings.add(httpUtils);
        getBindings.add(settingsService);
        getBindings.add(deviceUtils);
        getBindings.add(xmlParser);
    }

    /**
     * Returns a new instance created with the injected constructor parameters.
     * @return The injected {@code DirectEntitlementService} instance.
     */
    @Override
    public DirectEntitlementService get()
    {
        return new DirectEntitlementService(signalFactory.get(), httpUtils.get(), settingsService.get(), deviceUtils.get(), xmlParser.get());
    }

}
