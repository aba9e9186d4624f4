// Part of the stand-in for the PDF reader SDK: the static injection of its empty application class.
package com.adobe.reader;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * The static injection of {@link ARApp}, which the application module lists: the class has no
 * static members to inject.
 */
public final class ARApp$$StaticInjection extends StaticInjection {
  @Override public void attach(Linker linker) {
  }

  @Override public void inject() {
  }
}
