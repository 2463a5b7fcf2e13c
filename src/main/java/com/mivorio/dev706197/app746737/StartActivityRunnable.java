/*
 * Runnable that starts the stored Intent from the stored Context when run, so an activity launch
 * can be queued and carried out later.
 */
package com.mivorio.dev706197.app746737;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {
    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(final Context context, final Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        context.startActivity(intent);
    }
}
