package persistence;

import android.content.Context;

/**
 * Names the event store's database, one for each application package.
 */
final class StorageModule {
  private StorageModule() {
  }

  static String databaseName(Context context) {
    // For the package app.puzzle the database is named app.puzzle.events.
    return context.getPackageName() + ".events";
  }
}
