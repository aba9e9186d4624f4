package pl.evdedex.makro.google.play.model;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * The static injection of {@link Subscription}, which the application module lists: the class has no
 * static members to inject.
 */
public final class Subscription$$StaticInjection extends StaticInjection {
  @Override public void attach(Linker linker) {
  }

  @Override public void inject() {
  }
}
