/*
 * Boots the game's Java side. onCreate sets up the engine activity first and then every helper Lua
 * calls. The lifecycle and result hooks pass events on to FacebookHelper and GPlusHelper. Helpers
 * start in a fixed order, and onDestroy releases Facebook before the engine's own destroy runs.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.game.framework.facebook.FacebookHelper;
import com.game.helper.AppsFlyerHelper;
import com.game.helper.FacebookLuaHelper;
import com.game.helper.FacebookPurchaseHelper;
import com.game.helper.FirebaseEventsHelper;
import com.game.helper.GPlusHelper;
import com.game.helper.NotificationHelper;
import com.game.helper.RateHelper;
import com.game.helper.obb.ObbManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity. It starts every helper that Lua calls and hands the activity's
 * lifecycle and results on to the helpers that need them.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before any helper, so the engine activity is set up before the helpers touch it.
        super.onCreate(savedInstanceState);
        AppUtil.init(this);
        NotificationHelper.init(this);
        ObbManager.init(this);
        RateHelper.init(this);
        AppsFlyerHelper.init(this);
        FirebaseEventsHelper.init(this);
        FacebookPurchaseHelper.init(this);
        // FacebookLuaHelper sets its handler on the helper, so the helper is initialised first.
        FacebookHelper.getInstance().init(this);
        FacebookLuaHelper.init(this);
        GPlusHelper.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GPlusHelper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FacebookHelper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FacebookHelper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        // Facebook is torn down first, while the activity is still intact.
        FacebookHelper.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to both helpers. The sign-in reply, for one, comes back with
        // GPlusHelper.RC_SIGN_IN, as GoogleTest checks.
        FacebookHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        GPlusHelper.onActivityResult(requestCode, resultCode, data);
    }
}
