/*
 * Builds LibraryApi for the object graph: its LibraryModel comes through the constructor, and its
 * inherited FolioApiService fields are filled through the superclass members binding. attach
 * resolves both bindings by key, and get constructs the instance, then injects its members.
 */
package pl.evdedex.makro.google.play.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.evdedex.makro.google.play.library.model.LibraryModel;

/**
 * Creates {@link LibraryApi} instances and injects their members.
 */
public final class LibraryApi$$InjectAdapter extends Binding<LibraryApi>
        implements MembersInjector<LibraryApi>, Provider<LibraryApi> {
    private Binding<LibraryModel> libraryModel;
    private Binding<FolioApiService> supertype;

    public LibraryApi$$InjectAdapter() {
        // Both keys are set and the singleton flag is true, matching LibraryApi's Singleton
        // annotation, so the graph can construct it and keep one instance.
        super("pl.evdedex.makro.google.play.jsapi.LibraryApi", "members/pl.evdedex.makro.google.play.jsapi.LibraryApi", true,
                pl.evdedex.makro.google.play.jsapi.LibraryApi.class);
    }

    @Override
    public void attach(Linker linker) {
        libraryModel = (Binding<LibraryModel>) linker.requestBinding(
                "pl.evdedex.makro.google.play.library.model.LibraryModel", pl.evdedex.makro.google.play.jsapi.LibraryApi.class);
        supertype = (Binding<FolioApiService>) linker.requestBinding(
                "members/pl.evdedex.makro.google.play.jsapi.FolioApiService", pl.evdedex.makro.google.play.jsapi.LibraryApi.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The model is needed to construct and the superclass binding only to fill fields, hence
        // the two sets.
        getBindings.add(libraryModel);
        injectMembersBindings.add(supertype);
    }

    @Override
    public LibraryApi get() {
        LibraryApi result = new LibraryApi(libraryModel.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LibraryApi object) {
        supertype.injectMembers(object);
    }
}
