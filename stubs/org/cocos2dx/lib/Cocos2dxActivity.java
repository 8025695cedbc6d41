// Stand-in for the Cocos2d-x engine's Cocos2dxActivity: a plain Activity that keeps the engine's
// static context. There is no GL thread here, so GL-thread tasks run on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets only the context; the engine's activity also builds its GL view and loads native
        // libraries.
        sContext = this;
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
