// Stand-in for android.arch.lifecycle:viewmodel's ViewModelStoreOwner, which no registry here
// serves. The support FragmentActivity that Glide loads names it; nothing in this app calls it.
package android.arch.lifecycle;

/**
 * Empty here, unlike the real interface with getViewModelStore().
 */
public interface ViewModelStoreOwner {
}
