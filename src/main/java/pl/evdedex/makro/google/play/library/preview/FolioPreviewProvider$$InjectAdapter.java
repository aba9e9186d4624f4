/*
 * Dagger binding that builds FolioPreviewProvider through its injected constructor. The linker
 * first calls attach to resolve the three constructor dependencies by their key strings.
 * getDependencies then reports them for graph checks, and get takes a live instance from each
 * binding to construct the provider, so attach must run before either of the other two.
 */
package pl.evdedex.makro.google.play.library.preview;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.evdedex.makro.google.play.signal.SignalFactory;
import pl.evdedex.makro.google.play.utils.concurrent.BackgroundExecutor;

public final class FolioPreviewProvider$$InjectAdapter extends Binding<FolioPreviewProvider> implements Provider<FolioPreviewProvider> {
  private Binding<FolioPreviewProviderDependencyFactory> dependencyFactory;
  private Binding<SignalFactory> signalFactory;
  private Binding<BackgroundExecutor> executor;

  public FolioPreviewProvider$$InjectAdapter() {
    // The true argument marks the binding as a singleton, which matches the @Singleton annotation
    // on FolioPreviewProvider.
    super("pl.evdedex.makro.google.play.library.preview.FolioPreviewProvider", "members/pl.evdedex.makro.google.play.library.preview.FolioPreviewProvider", true, FolioPreviewProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key must equal the dependency's fully qualified type name, and FolioPreviewProvider is
    // passed as the class that requires it.
    dependencyFactory = (Binding<FolioPreviewProviderDependencyFactory>) linker.requestBinding("pl.evdedex.makro.google.play.library.preview.FolioPreviewProviderDependencyFactory", FolioPreviewProvider.class);
    signalFactory = (Binding<SignalFactory>) linker.requestBinding("pl.evdedex.makro.google.play.signal.SignalFactory", FolioPreviewProvider.class);
    executor = (Binding<BackgroundExecutor>) linker.requestBinding("pl.evdedex.makro.google.play.utils.concurrent.BackgroundExecutor", FolioPreviewProvider.class);
  }

  /**
   * Used internally obtain dependency information,
   * such as for cyclical graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> injectMembersBindings) {
    bindings.add(dependencyFactory);
    bindings.add(signalFactory);
    bindings.add(executor);
  }

  @Override
  public FolioPreviewProvider get() {
    // Arguments follow the constructor's order: dependency factory, signal factory, executor. A
    // call before attach would dereference null binding fields.
    return new FolioPreviewProvider(dependencyFactory.get(), signalFactory.get(), executor.get());
  }

}
