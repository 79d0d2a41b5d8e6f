/*
 * Checks what UnityPlayer's soft keyboard result task sends to the engine for each mix of cancel
 * flag, text and close code. The engine calls it makes are read under the Unity tag.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;

import com.dalnezo.activity.AdLog;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SoftInputResultTest {

    /** Runs the engine's soft keyboard result task and answers what reached the engine. */
    private static List<String> result(boolean cancelled, String text, int closeCode) {
        ShadowLog.clear();
        new UnityPlayer$11(new UnityPlayer(), cancelled, text, closeCode).a();
        return AdLog.messages("Unity");
    }

    @Test
    public void theNewTextOrTheCancelReachesTheEngineAndOnlyCloseCode1ReportsClosingAfterIt() {
        // With text and close code 1, the text is passed on and the close is reported after it.
        assertEquals(Arrays.asList("nativeSetInputString(hello)", "nativeSoftInputClosed"), result(false, "hello", 1));
        // Close code 2 passes the text on but reports no close.
        assertEquals(Arrays.asList("nativeSetInputString(hello)"), result(false, "hello", 2));
        // Null text sends no text, yet code 1 still reports the close.
        assertEquals(Arrays.asList("nativeSoftInputClosed"), result(false, null, 1));
        // A cancel is reported instead of the text; code 1 adds the close and code 0 does not.
        assertEquals(Arrays.asList("soft input cancelled", "nativeSoftInputClosed"), result(true, "hello", 1));
        assertEquals(Arrays.asList("soft input cancelled"), result(true, "hello", 0));
    }
}
