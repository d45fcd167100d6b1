package xpod.longtooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.device.Device;
import standin.device.DeviceStandIn;

/** LongTooth.request through the real Core/Manager/Decoder over UDP loopback, to the stand-in device and to itself. */
public class LongToothTest {

    private static DeviceStandIn devices;

    @BeforeClass
    public static void startDevices() throws Exception {
        devices = DeviceStandIn.start();
        // Started once for the whole class, after the devices are up.
        LongTooth.start();
    }

    @AfterClass
    public static void stopDevices() {
        devices.close();
    }

    /** Sends data[offset, offset+length) and waits for the reply text. */
    private static String request(String ltid, String service, String prefix, String json) throws InterruptedException {
        // Written from the response callback and read after the latch, which orders the two.
        final String[] reply = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        byte[] data = (prefix + json).getBytes(StandardCharsets.UTF_8);
        // Only the json after the prefix is sent: "xx" gives offset 2 and length total minus 2.
        int offset = prefix.getBytes(StandardCharsets.UTF_8).length;
        LongTooth.request(ltid, service, 0, data, offset, data.length - offset, null, new LongToothServiceResponseHandler() {
            @Override
            public void handleServiceResponse(LongToothTunnel tunnel, String from, String s, int mode, byte[] bytes, LongToothAttachment a) {
                reply[0] = new String(bytes, StandardCharsets.UTF_8);
                done.countDown();
            }
        });
        // Fails if no reply comes within 5 seconds.
        assertTrue("no reply from " + ltid, done.await(5, TimeUnit.SECONDS));
        return reply[0];
    }

    @Test
    public void commandReachesDeviceAndReplyComesBack() throws Exception {
        Device device = devices.devices().get(0);
        String reply = request(device.getLtid(), "longtooth", "xx",
                "{\"CMD\":\"LightOn\",\"PSIGN\":\"" + device.getPsign() + "\",\"BEGIN\":\"5400\"}");
        assertEquals("{\"CODE\":0}", reply);
        assertEquals(Integer.valueOf(5400), device.getLightOn());
    }

    @Test
    public void commandDeviceCannotApplyGivesNonZeroCode() throws Exception {
        Device device = devices.devices().get(1);
        // the no-light window must end after it starts
        String reply = request(device.getLtid(), "longtooth", "",
                "{\"CMD\":\"NoDisturb\",\"PSIGN\":\"" + device.getPsign() + "\",\"START\":\"50400\",\"END\":\"50400\"}");
        assertEquals("{\"CODE\":1}", reply);
        assertNull(device.getNoDisturbStart());
    }

    /** A broadcast's attachment checks the whole id by its bytes, as sendBroadcast hashes it, also past a non-ASCII character. */
    @Test
    public void broadcastAttachmentChecksEveryByteOfId() {
        // Bytes in the platform charset, so the Chinese characters span several bytes each and the
        // differing "A"/"B" is the last byte.
        byte[] id = "绿萝A".getBytes();
        ChecksumAttachment attachment = new ChecksumAttachment();
        attachment.checksum = ByteUtil.hashBytes(id, 0, id.length);
        assertEquals("绿萝A", attachment.handleAttachment("绿萝A"));
        assertNull(attachment.handleAttachment("绿萝B"));
    }

    /** Both ends are this library: the request and response frames are laid out by Packet and read by PacketDecoder. */
    @Test
    public void ownServiceAnswersThroughDecoder() throws Exception {
        final String[] got = new String[2];
        LongToothCore.registerService("echo", new LongToothServiceRequestHandler() {
            @Override
            public void handleServiceRequest(LongToothTunnel tunnel, String ltid, String service, int mode, byte[] data) {
                got[0] = service + ":" + new String(data, StandardCharsets.UTF_8);
                byte[] answer = "{\"CODE\":0,\"ECHO\":1}".getBytes(StandardCharsets.UTF_8);
                // The answer goes back through the tunnel the request came in on.
                LongToothCore.sendTunnelData(tunnel, 0, answer, answer.length, null);
            }
        });
        // The local id addresses this process, so the request loops back to the echo service.
        String reply = request(LongToothCore.getLocalIdString(), "echo", "", "{\"CMD\":\"Ping\"}");
        assertEquals("echo:{\"CMD\":\"Ping\"}", got[0]);
        assertEquals("{\"CODE\":0,\"ECHO\":1}", reply);
    }
}
