// Stand-in for android.arch.lifecycle:common's LifecycleOwner, which no registry here serves. The
// support FragmentActivity that Glide loads names it; nothing in this app calls it, so it is empty.
package android.arch.lifecycle;

/**
 * Empty here, unlike the real interface with getLifecycle().
 */
public interface LifecycleOwner {
}
