package pl.evdedex.makro.google.play.signal.collection;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * The static injection of {@link SignalingArrayList}, which the application module lists: the class has no
 * static members to inject.
 */
public final class SignalingArrayList$$StaticInjection extends StaticInjection {
  @Override public void attach(Linker linker) {
  }

  @Override public void inject() {
  }
}
