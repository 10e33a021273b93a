package app.device;

import androidx.lifecycle.ViewModel;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds an infoHelper whose lifetime follows this object's lifecycle.
 */
public class AppInfoHolder extends ViewModel {

    public final CompositeDisposable infoHelper = new CompositeDisposable();

    @Override
    public void onCleared() {
        // Runs the superclass teardown first, then releases the helper as well.
        super.onCleared();
        infoHelper.dispose();
    }
}
