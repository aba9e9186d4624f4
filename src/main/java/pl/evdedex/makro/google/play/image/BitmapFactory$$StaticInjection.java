package pl.evdedex.makro.google.play.image;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * BitmapFactory is listed among the module's static injections but has no static fields to fill.
 * Dagger's reflective fallback refuses such a class, so this adapter stands in and injects nothing.
 */
public final class BitmapFactory$$StaticInjection extends StaticInjection {

  @Override
  public void attach(Linker linker) {
  }

  @Override
  public void inject() {
  }
}
