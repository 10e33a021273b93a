package app.device;

import androidx.lifecycle.ViewModel;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the disposables whose lifetime follows this object's lifecycle.
 */
public class AppInfoHolder extends ViewModel {

    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCleared() {
        // Runs the superclass teardown first, then disposes them as well.
        super.onCleared();
        disposables.dispose();
    }
}
