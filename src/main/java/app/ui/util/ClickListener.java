package app.ui.util;

import android.view.View;

/**
 * Click listener whose subclasses handle the click in handleClick.
 */
public abstract class ClickListener implements View.OnClickListener {

    /**
     * Receives every click this listener is set for; onClick only forwards to it.
     */
    public abstract void handleClick(View v);

    @Override
    public void onClick(View v) {
        handleClick(v);
    }
}
