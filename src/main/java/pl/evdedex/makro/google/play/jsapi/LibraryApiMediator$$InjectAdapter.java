/*
 * Fills the eight service fields of a LibraryApiMediator and then the inherited JsApiMediator
 * field. attach resolves each service binding by its class key plus the superclass members
 * binding; getDependencies lists all nine as field dependencies; injectMembers sets each service
 * field, then delegates to the superclass binding for ThreadUtils. attach must run before
 * injection, since every binding field is null until then.
 */
package pl.evdedex.makro.google.play.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects fields annotated with {@code Inject}.
 */
public final class LibraryApiMediator$$InjectAdapter extends Binding<LibraryApiMediator>
        implements MembersInjector<LibraryApiMediator> {
    private Binding<AnalyticsApi> _analyticsApi;
    private Binding<AuthenticationApi> _authenticationApi;
    private Binding<ConfigurationApi> _configurationApi;
    private Binding<DeviceApi> _deviceApi;
    private Binding<DialogApi> _dialogApi;
    private Binding<LibraryApi> _libraryApi;
    private Binding<SettingsApi> _settingsApi;
    private Binding<TransactionApi> _transactionApi;
    /**
     * Resolved under the members/ key, so it only injects the fields declared in JsApiMediator and
     * never constructs one.
     */
    private Binding<JsApiMediator> supertype;

    public LibraryApiMediator$$InjectAdapter() {
        // Null provide key: the graph cannot create a LibraryApiMediator, whose constructor needs
        // a WebView, and can only fill an existing one.
        super(null, "members/pl.evdedex.makro.google.play.jsapi.LibraryApiMediator", false,
                pl.evdedex.makro.google.play.jsapi.LibraryApiMediator.class);
    }

    @Override
    public void attach(Linker linker) {
        _authenticationApi = (Binding<AuthenticationApi>) linker.requestBinding(
                "pl.evdedex.makro.google.play.jsapi.AuthenticationApi", pl.evdedex.makro.google.play.jsapi.LibraryApiMediator.class);
        _libraryApi = (Binding<LibraryApi>) linker.requestBinding(
                "pl.evdedex.makro.google.play.jsapi.LibraryApi", pl.evdedex.makro.google.play.jsapi.LibraryApiMediator.class);
        _transactionApi = (Binding<TransactionApi>) linker.requestBinding(
                "pl.evdedex.makro.google.play.jsapi.TransactionApi", pl.evdedex.makro.google.play.jsapi.LibraryApiMediator.class);
        _dialogApi = (Binding<DialogApi>) linker.requestBinding("pl.evdedex.makro.google.play.jsapi.DialogApi",
                pl.evdedex.makro.google.play.jsapi.LibraryApiMediator.class);
        _deviceApi = (Binding<DeviceApi>) linker.requestBinding("pl.evdedex.makro.google.play.jsapi.DeviceApi",
                pl.evdedex.makro.google.play.jsapi.LibraryApiMediator.class);
        _settingsApi = (Binding<SettingsApi>) linker.requestBinding(
                "pl.evdedex.makro.google.play.jsapi.SettingsApi", pl.evdedex.makro.google.play.jsapi.LibraryApiMediator.class);
        _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding(
                "pl.evdedex.makro.google.play.jsapi.ConfigurationApi", pl.evdedex.makro.google.play.jsapi.LibraryApiMediator.class);
        _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding(
                "pl.evdedex.makro.google.play.jsapi.AnalyticsApi", pl.evdedex.makro.google.play.jsapi.LibraryApiMediator.class);
        supertype = (Binding<JsApiMediator>) linker.requestBinding(
                "members/pl.evdedex.makro.google.play.jsapi.JsApiMediator", pl.evdedex.makro.google.play.jsapi.LibraryApiMediator.class,
                false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every entry goes into the field set; the get set stays empty because nothing here is
        // constructor-injected.
        injectMembersBindings.add(_authenticationApi);
        injectMembersBindings.add(_libraryApi);
        injectMembersBindings.add(_transactionApi);
        injectMembersBindings.add(_dialogApi);
        injectMembersBindings.add(_deviceApi);
        injectMembersBindings.add(_settingsApi);
        injectMembersBindings.add(_configurationApi);
        injectMembersBindings.add(_analyticsApi);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(LibraryApiMediator object) {
        // Each get() returns the graph's instance; for the Singleton LibraryApi that is one shared
        // object, which is why a service keeps a set of mediators.
        object._authenticationApi = _authenticationApi.get();
        object._libraryApi = _libraryApi.get();
        object._transactionApi = _transactionApi.get();
        object._dialogApi = _dialogApi.get();
        object._deviceApi = _deviceApi.get();
        object._settingsApi = _settingsApi.get();
        object._configurationApi = _configurationApi.get();
        object._analyticsApi = _analyticsApi.get();
        // Runs after the subclass fields and fills _threadUtils through the members binding of
        // JsApiMediator.
        supertype.injectMembers(object);
    }
}
