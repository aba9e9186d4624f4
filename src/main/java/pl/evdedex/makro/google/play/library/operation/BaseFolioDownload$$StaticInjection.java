package pl.evdedex.makro.google.play.library.operation;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * The static injection of {@link BaseFolioDownload}, which the application module lists: the class has no
 * static members to inject.
 */
public final class BaseFolioDownload$$StaticInjection extends StaticInjection {
  @Override public void attach(Linker linker) {
  }

  @Override public void inject() {
  }
}
