// Stand-in for android.arch.lifecycle:viewmodel (not served in a version that fits support 28): a screen's state holder.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
