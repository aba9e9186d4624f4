/*
 * Dagger binding that creates FolioPreviewProviderDependencyFactory in two steps. Six dependencies
 * go into its constructor, and the ApplicationOpenHelper is set afterwards on its _helper field.
 * attach resolves all seven bindings by key. getDependencies reports the six constructor bindings
 * as provision dependencies and the helper as a member-injection dependency. get constructs the
 * object and then runs injectMembers before returning it, so callers only ever receive a factory
 * whose helper is already set.
 */
package pl.evdedex.makro.google.play.library.preview;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.evdedex.makro.google.play.distribution.DistributionService;
import pl.evdedex.makro.google.play.image.BitmapFactory;
import pl.evdedex.makro.google.play.persistence.ApplicationOpenHelper;
import pl.evdedex.makro.google.play.signal.SignalFactory;
import pl.evdedex.makro.google.play.utils.FileUtils;
import pl.evdedex.makro.google.play.utils.concurrent.BackgroundExecutor;
import pl.evdedex.makro.google.play.utils.factories.StreamFactory;

public final class FolioPreviewProviderDependencyFactory$$InjectAdapter extends Binding<FolioPreviewProviderDependencyFactory> implements MembersInjector<FolioPreviewProviderDependencyFactory>, Provider<FolioPreviewProviderDependencyFactory> {
  private Binding<SignalFactory> parameter_signalFactory;
  private Binding<BackgroundExecutor> parameter_executor;
  private Binding<FileUtils> parameter_fileUtils;
  private Binding<BitmapFactory> parameter_bitmapFactory;
  private Binding<StreamFactory> parameter_streamFactory;
  private Binding<DistributionService> parameter_distributionService;
  /**
   * This is filled only after the constructor returns, so the factory's constructor cannot use the
   * helper. createDiskCache reads it later.
   */
  private Binding<ApplicationOpenHelper> field__helper;

  public FolioPreviewProviderDependencyFactory$$InjectAdapter() {
    // The true argument marks the binding as a singleton, matching the @Singleton annotation on
    // the factory class.
    super("pl.evdedex.makro.google.play.library.preview.FolioPreviewProviderDependencyFactory", "members/pl.evdedex.makro.google.play.library.preview.FolioPreviewProviderDependencyFactory", true, FolioPreviewProviderDependencyFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    parameter_signalFactory = (Binding<SignalFactory>) linker.requestBinding("pl.evdedex.makro.google.play.signal.SignalFactory", FolioPreviewProviderDependencyFactory.class);
    parameter_executor = (Binding<BackgroundExecutor>) linker.requestBinding("pl.evdedex.makro.google.play.utils.concurrent.BackgroundExecutor", FolioPreviewProviderDependencyFactory.class);
    parameter_fileUtils = (Binding<FileUtils>) linker.requestBinding("pl.evdedex.makro.google.play.utils.FileUtils", FolioPreviewProviderDependencyFactory.class);
    parameter_bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("pl.evdedex.makro.google.play.image.BitmapFactory", FolioPreviewProviderDependencyFactory.class);
    parameter_streamFactory = (Binding<StreamFactory>) linker.requestBinding("pl.evdedex.makro.google.play.utils.factories.StreamFactory", FolioPreviewProviderDependencyFactory.class);
    parameter_distributionService = (Binding<DistributionService>) linker.requestBinding("pl.evdedex.makro.google.play.distribution.DistributionService", FolioPreviewProviderDependencyFactory.class);
    // The helper is requested like the other dependencies, although it is assigned to a field
    // instead of being passed to the constructor.
    field__helper = (Binding<ApplicationOpenHelper>) linker.requestBinding("pl.evdedex.makro.google.play.persistence.ApplicationOpenHelper", FolioPreviewProviderDependencyFactory.class);
  }

  /**
   * Used internally obtain dependency information,
   * such as for cyclical graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> injectMembersBindings) {
    bindings.add(parameter_signalFactory);
    bindings.add(parameter_executor);
    bindings.add(parameter_fileUtils);
    bindings.add(parameter_bitmapFactory);
    bindings.add(parameter_streamFactory);
    bindings.add(parameter_distributionService);
    // The helper goes into the second set because it is satisfied by member injection, not by a
    // constructor parameter.
    injectMembersBindings.add(field__helper);
  }

  @Override
  public FolioPreviewProviderDependencyFactory get() {
    // Arguments follow the constructor signature: signal factory, executor, file utils, bitmap
    // factory, stream factory, distribution service.
    FolioPreviewProviderDependencyFactory result = new FolioPreviewProviderDependencyFactory(parameter_signalFactory.get(), parameter_executor.get(), parameter_fileUtils.get(), parameter_bitmapFactory.get(), parameter_streamFactory.get(), parameter_distributionService.get());
    // Member injection must come after construction and before return. createDiskCache hands
    // _helper to the disk cache's record manager, which would otherwise receive null.
    injectMembers(result);
    return result;
  }

  /**
   * As a MembersInjector, this adapter also lets an instance built elsewhere receive its helper
   * without going through get.
   */
  @Override
  public void injectMembers(FolioPreviewProviderDependencyFactory object) {
    object._helper = field__helper.get();
  }

}
