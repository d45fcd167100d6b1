/*
 * Runs one simulated device. open binds a loopback UDP port and starts a daemon thread that reads
 * datagrams, checks each one's length field and passes matching frames to handle, which answers
 * probes and service requests by way of apply. apply and joinNetwork change the stored settings
 * under the object's lock, and the synchronized getters read them, so a test can check the state
 * after a request.
 */
package standin.device;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * One stand-in plant-growing device (the real boxes can't be had here): a LongTooth peer on UDP loopback that
 * answers the LAN probe (9/2 -> 9/-2) and the "longtooth" service request (4/1/1 -> 4/-1/1 ack, then 4/2/1 with
 * the reply JSON), written on its own from the wire format of xpod.longtooth (little-endian, 21-byte header:
 * [0..1] length-2, [2..7] dst, [8..13] src, [14..17] netId, [18] cmd, [19] sub, [20] flag).
 *
 * Commands (JSON body), each applied to this device's state; reply {"CODE":0}, or non-zero when it can't apply:
 * 1 bad or missing value, 2 unknown CMD, 3 PSIGN of another device.
 *   {"CMD":"LightOn","PSIGN":..,"BEGIN":seconds}              light-on time, 0..86400 (device clock)
 *   {"CMD":"NoDisturb","PSIGN":..,"START":seconds,"END":seconds}  no-light window, 0<=START<=86400, START<END<=START+86400
 *   {"CMD":"Auto","PID":plantId,"PSIGN":..,"PARA":[...]}       smart (water-saving) parameters of a plant
 * Numbers may come as JSON numbers or numeric strings.
 */
public final class Device {

    static final String SERVICE = "longtooth";

    private final String ltid;
    private final String psign;
    private final String mac;
    private final String series;
    private final byte[] key = new byte[12];
    private DatagramSocket socket;

    private String ssid;
    private String password;
    private Integer lightOn;
    private Integer noDisturbStart;
    private Integer noDisturbEnd;
    private Integer plantId;
    private String autoPara;

    Device(String ltid, String psign, String mac, String series, String ssid) {
        this.ltid = ltid;
        this.psign = psign;
        this.mac = mac;
        this.series = series;
        this.ssid = ssid;
        // LTID = word0.word1.(word2 high 16).(word2 low 16).check; the key on the wire is word0..word2, 12 bytes LE
        String[] parts = ltid.split("\\.");
        writeInt(Integer.parseUnsignedInt(parts[0]), key, 0);
        writeInt(Integer.parseUnsignedInt(parts[1]), key, 4);
        // Example: LTID 1.2.3.4.x puts 1 in key bytes 0..3, 2 in bytes 4..7, and 3<<16|4 = 196612
        // in bytes 8..11, all little-endian; parts[4] is never read.
        writeInt(Integer.parseInt(parts[2]) << 16 | Integer.parseInt(parts[3]), key, 8);
    }

    /** Binds the first free UDP port of 30500..30509 on loopback and answers there until closed. */
    void open() throws IOException {
        for (int port = DeviceStandIn.FIRST_PORT; port <= DeviceStandIn.LAST_PORT && socket == null; port++) {
            try {
                socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            } catch (IOException busy) {
                // next port
            }
        }
        if (socket == null) {
            throw new IOException("no free UDP port in " + DeviceStandIn.FIRST_PORT + ".." + DeviceStandIn.LAST_PORT);
        }
        Thread thread = new Thread(this::receive, "device " + ltid);
        thread.setDaemon(true);
        thread.start();
        System.out.println("[device] " + ltid + " (PSIGN " + psign + ") on UDP " + socket.getLocalSocketAddress());
    }

    void close() {
        if (socket != null) {
            socket.close();
        }
    }

    private void receive() {
        byte[] buf = new byte[65536];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(packet);
                int length = packet.getLength();
                // The first two bytes hold the length minus 2, read here as an int masked to 16
                // bits, so a 37-byte probe carries 35. Frames whose field disagrees with the
                // datagram size are dropped without a reply.
                if (length >= 21 && (readInt(buf, 0) & 0xffff) + 2 == length) {
                    handle(buf, length, packet.getSocketAddress());
                }
            } catch (IOException | RuntimeException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handle(byte[] b, int length, SocketAddress from) throws IOException {
        int cmd = b[18];
        int sub = b[19];
        if (cmd == 9 && sub == 2 && length >= 33) {
            // probe: proof = checksum(seed + key); answer only a probe for this device's key
            if (proof(b, 21) == readInt(b, 29)) {
                byte[] reply = header(37, new byte[6], new byte[6], readInt(b, 14), 9, -2);
                System.arraycopy(b, 21, reply, 21, 8);
                writeInt(proof(b, 21), reply, 29);
                send(reply, from);
            }
        } else if (cmd == 4 && sub == 1 && b[20] == 1 && length >= 59) {
            byte[] dst = new byte[6];
            byte[] src = new byte[6];
            System.arraycopy(b, 8, dst, 0, 6);
            System.arraycopy(b, 2, src, 0, 6);
            int netId = readInt(b, 14);
            int tag = readInt(b, 45);
            int nameLen = b[54] & 0xff;
            // The body starts after the 55-byte fixed part, the name and a 4-byte field. With
            // nameLen 9 ("longtooth"), a 70-byte frame leaves 70-59-9 = 2 body bytes.
            int bodyLen = length - 59 - nameLen;
            String name = new String(b, 55, nameLen, StandardCharsets.UTF_8);
            if (bodyLen < 0) {
                return;
            }
            if (!SERVICE.equals(name)) {
                // no such service: 127/4 with the requester's session id and the name
                byte[] reply = header(21 + nameLen, dst, src, tag, 127, 4);
                System.arraycopy(b, 55, reply, 21, nameLen);
                send(reply, from);
                return;
            }
            send(header(21, dst, src, netId, 4, -1), from);
            String command = new String(b, 59 + nameLen, bodyLen, StandardCharsets.UTF_8);
            int code = apply(command);
            System.out.println("[device] " + ltid + " " + command + " -> CODE " + code);
            byte[] body = ("{\"CODE\":" + code + "}").getBytes(StandardCharsets.UTF_8);
            byte[] reply = header(30 + body.length, dst, src, tag, 4, 2);
            writeInt(body.length, reply, 26);
            System.arraycopy(body, 0, reply, 30, body.length);
            send(reply, from);
        }
    }

    /** Applies one command to the state; returns the reply CODE. */
    synchronized int apply(String command) {
        JsonObject json;
        try {
            json = JsonParser.parseString(command).getAsJsonObject();
        } catch (RuntimeException e) {
            return 1;
        }
        String cmd = text(json, "CMD");
        if (!"LightOn".equals(cmd) && !"NoDisturb".equals(cmd) && !"Auto".equals(cmd)) {
            return 2;
        }
        if (!psign.equals(text(json, "PSIGN"))) {
            return 3;
        }
        try {
            if ("LightOn".equals(cmd)) {
                int begin = Integer.parseInt(text(json, "BEGIN"));
                if (begin < 0 || begin > 86400) {
                    return 1;
                }
                lightOn = begin;
            } else if ("NoDisturb".equals(cmd)) {
                int start = Integer.parseInt(text(json, "START"));
                int end = Integer.parseInt(text(json, "END"));
                if (start < 0 || start > 86400 || end <= start || end > start + 86400) {
                    return 1;
                }
                noDisturbStart = start;
                noDisturbEnd = end;
            } else {
                int pid = Integer.parseInt(text(json, "PID"));
                JsonElement para = json.get("PARA");
                if (para == null || !para.isJsonArray()) {
                    return 1;
                }
                plantId = pid;
                autoPara = para.toString();
            }
        } catch (NumberFormatException e) {
            return 1;
        }
        return 0;
    }

    /** Wi-Fi provisioning: joins the network; false when the name is empty. */
    synchronized boolean joinNetwork(String ssid, String password) {
        if (ssid == null || ssid.isEmpty()) {
            return false;
        }
        this.ssid = ssid;
        this.password = password;
        return true;
    }

    String identityJson() {
        JsonObject json = new JsonObject();
        json.addProperty("CODE", 0);
        json.addProperty("LTID", ltid);
        json.addProperty("PSIGN", psign);
        json.addProperty("MAC", mac);
        json.addProperty("Series", series);
        return json.toString();
    }

    private static String text(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private int proof(byte[] b, int seedOffset) {
        byte[] data = new byte[20];
        System.arraycopy(b, seedOffset, data, 0, 8);
        System.arraycopy(key, 0, data, 8, 12);
        // same checksum as xpod.longtooth.ByteUtil.checksum: h = h * 31 + unsigned byte, from 0
        int h = 0;
        for (byte x : data) {
            h = h * 31 + (x & 0xff);
        }
        return h;
    }

    private static byte[] header(int size, byte[] dst, byte[] src, int netId, int cmd, int sub) {
        byte[] b = new byte[size];
        writeInt(size - 2, b, 0);
        System.arraycopy(dst, 0, b, 2, 6);
        System.arraycopy(src, 0, b, 8, 6);
        writeInt(netId, b, 14);
        b[18] = (byte) cmd;
        b[19] = (byte) sub;
        b[20] = 1;
        return b;
    }

    private void send(byte[] b, SocketAddress to) throws IOException {
        socket.send(new DatagramPacket(b, b.length, to));
    }

    private static int readInt(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }

    private static void writeInt(int v, byte[] b, int off) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    public String getLtid() {
        return ltid;
    }

    public String getPsign() {
        return psign;
    }

    public String getMac() {
        return mac;
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public synchronized String getSsid() {
        return ssid;
    }

    public synchronized String getPassword() {
        return password;
    }

    public synchronized Integer getLightOn() {
        return lightOn;
    }

    public synchronized Integer getNoDisturbStart() {
        return noDisturbStart;
    }

    public synchronized Integer getNoDisturbEnd() {
        return noDisturbEnd;
    }

    public synchronized Integer getPlantId() {
        return plantId;
    }

    public synchronized String getAutoPara() {
        return autoPara;
    }
}
