package standin.device;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's plant-growing devices (real ones can't be had here). Runs every device of the
 * "devices" section of standin/data.json, each a LongTooth peer on its own UDP loopback port (first free of
 * 30500..30509, see Device), plus Wi-Fi provisioning on TCP loopback 30510: the app sends one line
 * {"ssid":..,"password":..}; the first device that has no network yet joins it and answers one line with its
 * identity {"CODE":0,"LTID":..,"PSIGN":..,"MAC":..,"Series":..} ({"CODE":1} when none is waiting or ssid is empty).
 *
 * Run: java standin.device.DeviceStandIn [path/to/data.json]   (default: /standin/data.json on the classpath)
 * In tests: DeviceStandIn.start() ... close().
 */
public final class DeviceStandIn implements Closeable {

    public static final int FIRST_PORT = 30500;
    public static final int LAST_PORT = 30509;
    public static final int SETUP_PORT = 30510;

    private final List<Device> devices = new ArrayList<>();
    private ServerSocket setup;
    private Thread setupThread;

    /** Starts the devices of /standin/data.json on the classpath. */
    public static DeviceStandIn start() throws IOException {
        try (Reader in = new InputStreamReader(DeviceStandIn.class.getResourceAsStream("/standin/data.json"), StandardCharsets.UTF_8)) {
            return start(in);
        }
    }

    public static DeviceStandIn start(Reader data) throws IOException {
        DeviceStandIn standIn = new DeviceStandIn();
        try {
            JsonObject root = JsonParser.parseReader(data).getAsJsonObject();
            for (JsonElement e : root.getAsJsonArray("devices")) {
                JsonObject d = e.getAsJsonObject();
                Device device = new Device(d.get("LTID").getAsString(), d.get("PSIGN").getAsString(),
                        d.get("MAC").getAsString(), d.get("Series").getAsString(),
                        d.has("SSID") ? d.get("SSID").getAsString() : null);
                standIn.devices.add(device);
                device.open();
            }
            standIn.setup = new ServerSocket();
            standIn.setup.setReuseAddress(true);
            standIn.setup.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), SETUP_PORT));
        } catch (IOException | RuntimeException e) {
            standIn.close();
            throw e;
        }
        Thread thread = new Thread(standIn::serveSetup, "device setup");
        thread.setDaemon(true);
        thread.start();
        standIn.setupThread = thread;
        System.out.println("[device] Wi-Fi setup on TCP " + standIn.setup.getLocalSocketAddress());
        return standIn;
    }

    public List<Device> devices() {
        return devices;
    }

    public Device device(String ltid) {
        for (Device d : devices) {
            if (d.getLtid().equals(ltid)) {
                return d;
            }
        }
        return null;
    }

    @Override
    public void close() {
        for (Device d : devices) {
            d.close();
        }
        if (setup != null) {
            try {
                setup.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
        // the port is released only once the thread blocked in accept() has left it
        if (setupThread != null) {
            try {
                setupThread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void serveSetup() {
        while (!setup.isClosed()) {
            try (Socket s = setup.accept()) {
                String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
                String reply = provision(line);
                OutputStream out = s.getOutputStream();
                out.write((reply + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException | RuntimeException e) {
                if (!setup.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String provision(String line) {
        JsonObject json = JsonParser.parseString(line).getAsJsonObject();
        String ssid = json.has("ssid") ? json.get("ssid").getAsString() : null;
        String password = json.has("password") ? json.get("password").getAsString() : "";
        for (Device d : devices) {
            if (d.getSsid() == null) {
                if (!d.joinNetwork(ssid, password)) {
                    break;
                }
                System.out.println("[device] " + d.getLtid() + " joined Wi-Fi " + ssid);
                return d.identityJson();
            }
        }
        System.out.println("[device] Wi-Fi setup refused: " + line);
        return "{\"CODE\":1}";
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            try (Reader in = new FileReader(args[0], StandardCharsets.UTF_8)) {
                start(in);
            }
        } else {
            start();
        }
        Thread.currentThread().join();
    }
}
