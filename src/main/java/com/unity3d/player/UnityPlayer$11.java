/*
 * Hands a soft-input result to the player when run: a cancel calls a player helper, otherwise any
 * non-null text goes to native code, and code 1 then reports the input closed.
 */
package com.unity3d.player;

final class UnityPlayer$11 extends UnityPlayer.d_2 {
    final UnityPlayer player;
    final boolean cancelled;
    final String inputString;
    final int closeCode;

    UnityPlayer$11(UnityPlayer player, boolean cancelled, String inputString, int closeCode) {
        player.super((byte) 0);
        this.player = player;
        this.cancelled = cancelled;
        this.inputString = inputString;
        this.closeCode = closeCode;
    }

    @Override
    public final void a() {
        if (cancelled) {
            UnityPlayer.access$9900(player);
        } else {
            // A null string sends nothing.
            if (inputString != null) {
                player.nativeSetInputString(inputString);
            }
        }
        // Checked after either branch, so a cancelled result with code 1 still reports closure.
        if (closeCode == 1) {
            player.nativeSoftInputClosed();
        }
    }
}
