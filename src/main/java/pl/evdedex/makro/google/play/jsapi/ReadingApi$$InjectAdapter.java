/*
 * Builds ReadingApi for the object graph: attach resolves the FolioViewModel binding and the
 * FolioApiService members binding, and get passes the model to the constructor, then injects the
 * inherited fields through that superclass binding.
 */
package pl.evdedex.makro.google.play.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.evdedex.makro.google.play.folioview.model.FolioViewModel;

/**
 * Creates {@link ReadingApi} instances and injects their members.
 */
public final class ReadingApi$$InjectAdapter extends Binding<ReadingApi>
        implements MembersInjector<ReadingApi>, Provider<ReadingApi> {
    private Binding<FolioViewModel> folioViewModel;
    private Binding<FolioApiService> supertype;

    public ReadingApi$$InjectAdapter() {
        // The provide key is present and the singleton flag is true, so the graph can construct
        // ReadingApi and keep one instance, as its Singleton annotation asks.
        super("pl.evdedex.makro.google.play.jsapi.ReadingApi", "members/pl.evdedex.makro.google.play.jsapi.ReadingApi", true,
                pl.evdedex.makro.google.play.jsapi.ReadingApi.class);
    }

    @Override
    public void attach(Linker linker) {
        folioViewModel = (Binding<FolioViewModel>) linker.requestBinding(
                "pl.evdedex.makro.google.play.folioview.model.FolioViewModel", pl.evdedex.makro.google.play.jsapi.ReadingApi.class);
        supertype = (Binding<FolioApiService>) linker.requestBinding(
                "members/pl.evdedex.makro.google.play.jsapi.FolioApiService", pl.evdedex.makro.google.play.jsapi.ReadingApi.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The view model is a constructor dependency and the superclass binding a field
        // dependency, hence the two sets.
        getBindings.add(folioViewModel);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ReadingApi get() {
        ReadingApi result = new ReadingApi(folioViewModel.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ReadingApi object) {
        // ReadingApi declares no injected fields of its own, so only the superclass fields are
        // set.
        supertype.injectMembers(object);
    }
}
