/* Short name the SDK's injection code uses for javax.inject.Provider (hands on to it). */
package c9;

public interface a_2<T> extends javax.inject.Provider<T> {
}
