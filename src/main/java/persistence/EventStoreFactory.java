/*
 * Supplies a database name by taking a Context from the injected provider and asking StorageModule
 * for the name. The result is passed through requireProvided, so a null name is not returned
 * silently. create is a static shorthand for the constructor.
 */
package persistence;

import android.content.Context;

import inject.ProvisionChecks;
import inject.ValueFactory;
import provider.ValueProvider;

public final class EventStoreFactory implements ValueFactory<String> {
  private final ValueProvider<Context> contextProvider;

  public EventStoreFactory(ValueProvider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideDatabaseName(contextProvider.get());
  }

  public static EventStoreFactory create(ValueProvider<Context> contextProvider) {
    return new EventStoreFactory(contextProvider);
  }

  public static String provideDatabaseName(Context context) {
    return ProvisionChecks.requireProvided(StorageModule.databaseName(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
