package pl.evdedex.makro.google.play.pdf;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * The static injection of {@link MuPdfLibrary}, which the application module lists: the class has no
 * static members to inject.
 */
public final class MuPdfLibrary$$StaticInjection extends StaticInjection {
  @Override public void attach(Linker linker) {
  }

  @Override public void inject() {
  }
}
