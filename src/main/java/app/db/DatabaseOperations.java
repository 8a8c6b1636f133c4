package app.db;

/**
 * The table operations of the app's database; DatabaseHelper implements them.
 */
public interface DatabaseOperations {
}
