package com.unity3d.player;

final class UnityPlayer$11 extends UnityPlayer.d_2 {
    final UnityPlayer player;
    final boolean flag;
    final String inputString;
    final int closeCode;

    UnityPlayer$11(UnityPlayer player, boolean flag, String inputString, int closeCode) {
        player.super((byte) 0);
        this.player = player;
        this.flag = flag;
        this.inputString = inputString;
        this.closeCode = closeCode;
    }

    @Override
    public final void a() {
        if (flag) {
            UnityPlayer.access$9900(player);
        } else {
            final String inputString = this.inputString;
            // A null string leaves the native input text unchanged.
            if (inputString != null) {
                player.nativeSetInputString(inputString);
            }
        }
        // Only closeCode 1 reports closing, and it runs after either branch, so any new input
        // string reaches native code first.
        if (closeCode == 1) {
            player.nativeSoftInputClosed();
        }
    }
}
