package pl.evdedex.makro.google.play;

import dagger.internal.ModuleAdapter;

/**
 * Written as the dagger 1 code generator would: a module that provides nothing and injects
 * TestBindings, built on the application module's bindings.
 */
public final class TestBindings$$ModuleAdapter extends ModuleAdapter<TestBindings> {

    public TestBindings$$ModuleAdapter() {
        super(new String[] { "members/pl.evdedex.makro.google.play.TestBindings" }, new Class<?>[0], false, new Class<?>[0], false, true);
    }
}
