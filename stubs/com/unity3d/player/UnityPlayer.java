// Stand-in for the Unity engine's Java player: only what this project calls. Each call logs what
// reached the engine. It holds no anonymous class, so no class file clashes with UnityPlayer$11.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    private static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }

    static void access$9900(UnityPlayer player) {
        Log.d(TAG, "soft input cancelled");
    }

    void nativeSetInputString(String inputString) {
        Log.d(TAG, "nativeSetInputString(" + inputString + ")");
    }

    void nativeSoftInputClosed() {
        Log.d(TAG, "nativeSoftInputClosed");
    }

    abstract class d_2 {
        d_2(byte unused) {
        }

        abstract void a();
    }
}
