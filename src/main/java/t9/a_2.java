package t9;

/**
 * The injection provider type the e4 clock factories implement: javax.inject's Provider.
 */
public interface a_2<T> extends javax.inject.Provider<T> {
}
