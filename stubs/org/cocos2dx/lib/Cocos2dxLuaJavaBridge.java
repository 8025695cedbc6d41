// Stand-in for the Cocos2d-x engine's Lua-Java bridge: in place of the Lua VM, it writes the
// function id and the value it would hand to Lua to the log (tag Cocos2dxLuaJavaBridge).
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i("Cocos2dxLuaJavaBridge", luaFunctionId + " " + value);
    }
}
