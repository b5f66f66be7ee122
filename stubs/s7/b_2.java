/* Short name the SDK's injection code uses for dagger.MembersInjector (hands on to it). */
package s7;

public interface b_2<T> extends dagger.MembersInjector<T> {
}
