/*
 * Callback contract with three no-argument notifications: load, close and change.
 */
package app.callback;

public interface StateListener {

    void onLoad();

    void onClose();

    void onChange();
}
