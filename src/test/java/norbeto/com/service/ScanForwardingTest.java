/*
 * Drives scan results into the background service as broadcasts and checks what it passes on. It
 * covers the trimmed text on the default or configured action, untrimmed copies to the YTO, Geenk
 * and other listener actions, the clipboard marker, and byte decoding for model 2. Each test calls
 * start first, which resets the device, stores the trim counts, creates the service and clears
 * earlier broadcasts. Because of that, only broadcasts caused by the test are seen, and stop
 * destroys the service after every test.
 */
package norbeto.com.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.Charset;

@RunWith(RobolectricTestRunner.class)
public class ScanForwardingTest {

    /**
     * Set by start; every test here calls start before anything else.
     */
    private ServiceController<ServiceBackGround> service;

    private void start(int model, boolean is550, int deletePrefix, int deleteSuffix) {
        Device.reset(model, is550);
        // The trim counts are written before the service is created, so they are in place from its
        // first result.
        Device.app().getSharedPreferences("config", 0).edit().putInt("deletePrefix", deletePrefix)
                .putInt("deleteSuffix", deleteSuffix).commit();
        service = Robolectric.buildService(ServiceBackGround.class).create();
        // Drops broadcasts sent while the service started, so lastBroadcast and broadcasts only
        // see those the test caused.
        shadowOf(Device.app()).clearBroadcastIntents();
    }

    @After
    public void stop() {
        service.destroy();
    }

    /**
     * Builds a result on the action the service listens on, with the text in the data extra.
     */
    private static Intent result(String data) {
        return new Intent("com.norbeto.cenon.receivescanaction").putExtra("data", data);
    }

    /**
     * Reads the data extra of the latest broadcast on the default forward action.
     */
    private static String forwarded() {
        return Device.lastBroadcast("com.android.receive_scan_action").getStringExtra("data");
    }

    @Test
    public void resultGoesToEveryListenerWithPrefixAndSuffixCountsDeleted() {
        // With prefix 2 and suffix 1, AB1234Z loses AB and Z and leaves 1234 on the default
        // action, while every other listener gets the text untrimmed.
        start(0, false, 2, 1);
        Device.send(result("AB1234Z").putExtra("type", 3));
        assertEquals("1234", forwarded());
        assertEquals(3, Device.lastBroadcast("com.android.receive_scan_action").getIntExtra("type", 0));
        // YTO and Geenk get the text as bytes, while the other listener actions get it as a
        // string.
        assertArrayEquals("AB1234Z".getBytes(), Device.lastBroadcast("com.yto.action.GET_SCANDATA").getByteArrayExtra("data"));
        assertArrayEquals("AB1234Z".getBytes(), Device.lastBroadcast("com.geenk.action.GET_SCANDATA").getByteArrayExtra("data"));
        assertEquals("AB1234Z", Device.lastBroadcast("com.best.android.receivescanaction").getStringExtra("data"));
        assertEquals("AB1234Z", Device.lastBroadcast("com.sgm.feb").getStringExtra("data"));
        assertEquals("AB1234Z", Device.lastBroadcast("com.bluefletch.motorola.datawedge.ACTION")
                .getStringExtra("com.motorolasolutions.emdk.datawedge.data_string"));

        // Counts that would eat the whole text leave it as it is.
        Device.send(result("ABC"));
        // ABC has three characters and 2 + 1 = 3 would remove them all, so it goes out unchanged;
        // an empty text likewise stays empty.
        assertEquals("ABC", forwarded());
        Device.send(result(""));
        assertEquals("", forwarded());

        // A result without its text is forwarded empty, and the next one still goes out.
        Device.send(new Intent("com.norbeto.cenon.receivescanaction"));
        assertEquals(null, forwarded());
        Device.send(result("AB1234Z"));
        assertEquals("1234", forwarded());
    }

    @Test
    public void configuredActionAndKeyAreUsed() {
        // No trimming is set here, so XYZ must arrive unchanged under the configured action and
        // extra key.
        start(0, false, 0, 0);
        Device.send(new Intent("com.android.service_settings").putExtra("action_barcode_broadcast", "my.scan")
                .putExtra("key_barcode_broadcast", "code"));
        Device.send(result("XYZ"));
        assertEquals("XYZ", Device.lastBroadcast("my.scan").getStringExtra("code"));
        // Results from the other scanner action, with the text in scanResult, follow the same
        // configured action and key.
        Device.send(new Intent("com.action.actionscaner.SCAN_RESULT").putExtra("scanResult", "R-1"));
        assertEquals("R-1", Device.lastBroadcast("my.scan").getStringExtra("code"));
    }

    @Test
    public void textShorterThanMinlengthIsNotSentToYto() {
        start(0, false, 0, 0);
        // With a minimum length of 6, a five-character text still reaches the default action but
        // not YTO; six characters reach YTO once.
        Device.send(new Intent("com.norbeto.minlength").putExtra("minlength", 6));
        Device.send(result("12345"));
        assertTrue(Device.broadcasts("com.yto.action.GET_SCANDATA").isEmpty());
        assertEquals("12345", forwarded());
        Device.send(result("123456"));
        assertEquals(1, Device.broadcasts("com.yto.action.GET_SCANDATA").size());
    }

    @Test
    public void clipboardPrefixCopiesTheText() {
        start(0, false, 0, 0);
        Device.send(result("norbetoClip://hello"));
        ClipboardManager clipboard = (ClipboardManager) Device.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void twoDEnginesDecodeTheBytesWithTheStoredEncodingAndTypeRules() {
        start(2, false, 0, 0);
        // The encoding is written after the service is created, so it is read when a result
        // arrives rather than at start.
        Device.app().getSharedPreferences("config", 0).edit().putString("encode_type", "gb18030").commit();
        byte[] chinese = "条码AB12".getBytes(Charset.forName("GB18030"));
        // The GB18030 bytes decode back to the Chinese text, and the same bytes are also passed on
        // in databytearray.
        Device.send(new Intent("com.norbeto.cenon.receivescanaction").putExtra("databytearray", chinese));
        assertEquals("条码AB12", forwarded());
        assertArrayEquals(chinese, Device.lastBroadcast("com.android.receive_scan_action").getByteArrayExtra("databytearray"));

        // Type 97 turns AB12cd34 into 1234. Type 99 puts a 0 in front of a twelve-character code,
        // so 123456789012 becomes 0123456789012, but it leaves eleven characters as they are.
        Device.send(result("x").putExtra("databytearray", "AB12cd34".getBytes()).putExtra("type", 97));
        assertEquals("1234", forwarded());
        Device.send(result("x").putExtra("databytearray", "123456789012".getBytes()).putExtra("type", 99));
        assertEquals("0123456789012", forwarded());
        Device.send(result("x").putExtra("databytearray", "12345678901".getBytes()).putExtra("type", 99));
        assertEquals("12345678901", forwarded());

        // Without the bytes, the text is forwarded.
        Device.send(result("TEXT"));
        assertEquals("TEXT", forwarded());
    }

    @Test
    public void on550TheResultExtraIsForwarded() {
        // On a 550 the text comes from the result extra, and Geenk still gets it as bytes while
        // YTO gets nothing.
        start(0, true, 0, 0);
        Device.send(new Intent("com.norbeto.cenon.receivescanaction").putExtra("result", "R550"));
        assertEquals("R550", forwarded());
        assertArrayEquals("R550".getBytes(), Device.lastBroadcast("com.geenk.action.GET_SCANDATA").getByteArrayExtra("data"));
        assertTrue(Device.broadcasts("com.yto.action.GET_SCANDATA").isEmpty());
        // Without the result extra, the forward carries null.
        Device.send(new Intent("com.norbeto.cenon.receivescanaction"));
        assertEquals(null, forwarded());
    }
}
