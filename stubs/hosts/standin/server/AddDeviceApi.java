/*
 * Part of the server stand-in: the calls of the app's add-device area. The device series an operator
 * publishes (with a photo each) come from data.json "add-device"; the stand-in devices' identities
 * (LTID, PSIGN, MAC, series) from its "devices". equipment/add binds a device that answered the Wi-Fi
 * set-up to the caller (into the devices of server.main); a device bound to another user is refused.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class AddDeviceApi {
    private final StandInServer server;
    private final List<String> series = new ArrayList<>();
    private final Map<String, String> photos = new LinkedHashMap<>();

    AddDeviceApi(StandInServer server) {
        this.server = server;
        for (JsonElement e : server.data.getAsJsonObject("add-device").getAsJsonArray("Series")) {
            JsonObject s = e.getAsJsonObject();
            series.add(s.get("Name").getAsString());
            photos.put(s.get("Name").getAsString(), s.get("Color").getAsString());
        }
        server.route("equipment/series", r -> series);
        server.route("equipment/add", r -> {
            AccountApi.UserRecord user = r.user();
            String ltid = r.need("EquId", "设备信息不完整");
            JsonObject identity = identity(ltid);
            if (identity == null || !identity.get("PSIGN").getAsString().equals(r.get("EquCommand"))) {
                throw new StandInServer.Refused("400", "设备不存在");
            }
            MainApi.Device device = server.main.deviceByLtid(ltid);
            if (device != null && !device.ownerId.equals(user.Id)) {
                throw new StandInServer.Refused("400", "该设备已被其他用户绑定");
            }
            if (device == null) {
                String name = identity.get("Series").getAsString();
                device = server.main.addDevice(user, name, name, ltid, identity.get("PSIGN").getAsString(),
                        identity.get("MAC").getAsString());
            }
            return device;
        });
        server.route("equipment/photo", r -> {
            MainApi.Device device = server.main.device(r.get("Id"));
            if (device == null || !server.main.devicesOf(r.user()).contains(device)) {
                throw new StandInServer.Refused("400", "设备不存在");
            }
            return Map.of("Photo", photo(device.Series));
        });
    }

    /** The stand-in device's identity (data.json "devices"), or null. */
    private JsonObject identity(String ltid) {
        for (JsonElement e : server.data.getAsJsonArray("devices")) {
            if (e.getAsJsonObject().get("LTID").getAsString().equals(ltid)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The series' photo (a solid picture in its colour), stored once and served at its address. */
    private String photo(String name) {
        String photo = photos.get(name);
        if (photo == null || photo.startsWith("http")) return photo;
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) image.setRGB(x, y, Integer.parseInt(photo, 16));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String url = server.storeFile(png.toByteArray());
        photos.put(name, url);
        return url;
    }
}
