// Stand-in for android.arch.lifecycle:viewmodel (not served): gets a view model from a store, creating it once.
package android.arch.lifecycle;

import android.app.Application;

public class ViewModelProvider {
    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    /** Creates view models with their no-argument constructor. */
    public static class AndroidViewModelFactory implements Factory {
        private static AndroidViewModelFactory instance;

        /**
         * The application is ignored here: unlike the library, an AndroidViewModel subclass is not
         * given it through an Application constructor.
         */
        public AndroidViewModelFactory(Application application) {
        }

        public static AndroidViewModelFactory getInstance(Application application) {
            if (instance == null) instance = new AndroidViewModelFactory(application);
            return instance;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            try {
                return modelClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }

    private final ViewModelStore store;
    private final Factory factory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        this.store = store;
        this.factory = factory;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        String key = "android.arch.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.getCanonicalName();
        ViewModel viewModel = store.get(key);
        if (modelClass.isInstance(viewModel)) return modelClass.cast(viewModel);
        T created = factory.create(modelClass);
        store.put(key, created);
        return created;
    }
}
