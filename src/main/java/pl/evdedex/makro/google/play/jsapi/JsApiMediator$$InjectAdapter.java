/*
 * Fills the ThreadUtils field of a JsApiMediator from the object graph: attach resolves the
 * binding by key, getDependencies reports it as a field dependency, and injectMembers copies its
 * instance in. attach must run first, since the binding is null until then.
 */
package pl.evdedex.makro.google.play.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import pl.evdedex.makro.google.play.utils.concurrent.ThreadUtils;

/**
 * Injects fields annotated with {@code Inject}.
 */
public final class JsApiMediator$$InjectAdapter extends Binding<JsApiMediator>
        implements MembersInjector<JsApiMediator> {
    private Binding<ThreadUtils> _threadUtils;

    public JsApiMediator$$InjectAdapter() {
        // A null provide key means the graph can only fill fields of an existing JsApiMediator,
        // never construct one; its constructor needs a WebView.
        super(null, "members/pl.evdedex.makro.google.play.jsapi.JsApiMediator", false,
                pl.evdedex.makro.google.play.jsapi.JsApiMediator.class);
    }

    @Override
    public void attach(Linker linker) {
        _threadUtils = (Binding<ThreadUtils>) linker.requestBinding(
                "pl.evdedex.makro.google.play.utils.concurrent.ThreadUtils", pl.evdedex.makro.google.play.jsapi.JsApiMediator.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(_threadUtils);
    }

    @Override
    public void injectMembers(JsApiMediator object) {
        object._threadUtils = _threadUtils.get();
    }
}
