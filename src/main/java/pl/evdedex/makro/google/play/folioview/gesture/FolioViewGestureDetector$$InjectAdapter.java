/*
 * Supplies FolioViewGestureDetector instances to Dagger. attach must run first to resolve the
 * Context and listener bindings, which get then passes to the constructor; getDependencies reports
 * those same two bindings.
 */
package pl.evdedex.makro.google.play.folioview.gesture;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides {@link FolioViewGestureDetector} instances.
 */
public final class FolioViewGestureDetector$$InjectAdapter extends Binding<FolioViewGestureDetector> implements Provider<FolioViewGestureDetector> {
  private Binding<Context> context;
  private Binding<FolioViewGestureListener> listener;

  public FolioViewGestureDetector$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching the class's @Singleton annotation.
    super("pl.evdedex.makro.google.play.folioview.gesture.FolioViewGestureDetector", "members/pl.evdedex.makro.google.play.folioview.gesture.FolioViewGestureDetector", true, FolioViewGestureDetector.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names, so they must match the keys under which the Context and
    // listener bindings are registered.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", FolioViewGestureDetector.class);
    listener = (Binding<FolioViewGestureListener>) linker.requestBinding("pl.evdedex.makro.google.play.folioview.gesture.FolioViewGestureListener", FolioViewGestureDetector.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only constructor dependencies are listed. The members set stays empty because no members are
    // injected.
    getBindings.add(context);
    getBindings.add(listener);
  }

  @Override
  public FolioViewGestureDetector get() {
    // The fields stay null until attach has run, so calling get earlier throws
    // NullPointerException.
    return new FolioViewGestureDetector(context.get(), listener.get());
  }
}
