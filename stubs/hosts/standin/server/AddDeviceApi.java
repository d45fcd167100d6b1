/*
 * Part of the server stand-in: the calls of the app's add-device area. The device series an operator
 * publishes (with a photo each) come from data.json "add-device"; the stand-in devices' identities
 * (LTID, PSIGN, MAC, series) from its "devices". equipment/add binds a device that answered the Wi-Fi
 * set-up to the caller; a device bound to another user is refused.
 */
package standin.server;

import com.google.gson.JsonArray;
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
    /** A bound device as the app's EquipmentCard reads it (capitalised keys). */
    public static class Equipment {
        public String Id;
        public String EquipName;
        public String Mac;
        public String LTID;
        public String PSIGN;
        public String Series;
        public String GroupId;
        transient String owner;
    }

    private final StandInServer server;
    private final List<String> series = new ArrayList<>();
    private final Map<String, String> photos = new LinkedHashMap<>();
    /** Bound devices by LTID. */
    public final Map<String, Equipment> equipments = new LinkedHashMap<>();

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
            JsonObject device = identity(ltid);
            if (device == null || !device.get("PSIGN").getAsString().equals(r.get("EquCommand"))) {
                throw new StandInServer.Refused("400", "设备不存在");
            }
            Equipment equipment = equipments.get(ltid);
            if (equipment != null && !equipment.owner.equals(user.Id)) {
                throw new StandInServer.Refused("400", "该设备已被其他用户绑定");
            }
            if (equipment == null) {
                equipment = new Equipment();
                equipment.Id = String.valueOf(equipments.size() + 1);
                equipment.LTID = ltid;
                equipment.PSIGN = device.get("PSIGN").getAsString();
                equipment.Mac = device.get("MAC").getAsString();
                equipment.Series = device.get("Series").getAsString();
                equipment.EquipName = equipment.Series;
                equipment.owner = user.Id;
                equipments.put(ltid, equipment);
            }
            equipment.GroupId = r.get("GroupId");
            return equipment;
        });
        server.route("equipment/photo", r -> {
            AccountApi.UserRecord user = r.user();
            for (Equipment equipment : equipments.values()) {
                if (equipment.Id.equals(r.get("Id")) && equipment.owner.equals(user.Id)) {
                    Map<String, String> photo = new LinkedHashMap<>();
                    photo.put("Photo", photo(equipment.Series));
                    return photo;
                }
            }
            throw new StandInServer.Refused("400", "设备不存在");
        });
    }

    private JsonObject identity(String ltid) {
        JsonArray devices = server.data.getAsJsonArray("devices");
        for (JsonElement e : devices) {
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
