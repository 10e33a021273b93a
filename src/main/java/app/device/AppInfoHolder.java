package app.device;

import b.r.w;

/**
 * Holds an infoHelper whose lifetime follows this object's lifecycle.
 */
public class AppInfoHolder extends w {

    public final d.a.d0.a_2 infoHelper = new d.a.d0.a_2();

    @Override
    public void d() {
        // Runs the superclass teardown first, then releases the helper as well.
        super.d();
        infoHelper.d();
    }
}
