// Stand-in for android.arch.lifecycle:viewmodel (not served): what owns a ViewModelStore.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
