/*
 * Part of the server stand-in: the calls of the app's device area (device menu, equipment settings,
 * plant setting). A device's light start, no-light window and push switch are kept here; the smart
 * parameters of each plant and the daily no-light hours come from data.json "device". Devices, groups
 * and shares are [main]'s (server.main). Fields a sharee has no right to change (the share's Settings)
 * are left as they are (the app sends them empty).
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceApi {
    /** What the settings screen sets on a device besides its name, group and water mode. */
    public static class Settings {
        public String LightStart = "";
        public String BanStart = "";
        public String BanStop = "";
        public String MoistureMode = "0";
        public String LifeCycle = "";
    }

    private final StandInServer server;
    private final Map<String, Settings> settings = new LinkedHashMap<>();

    DeviceApi(StandInServer server) {
        this.server = server;
        server.route("equipment/info", r -> {
            AccountApi.UserRecord user = r.user();
            MainApi.Device device = visible(user, r.get("Id"));
            Settings set = settings(device);
            Map<String, String> info = new LinkedHashMap<>();
            info.put("EquipName", device.EquipName);
            // Group names belong to the owner, so a sharee sees an empty GroupName here.
            info.put("GroupName", user.Id.equals(device.ownerId) ? device.GroupName : "");
            info.put("WaterMode", device.WaterMode);
            info.put("LightStart", set.LightStart);
            info.put("BanStart", set.BanStart);
            info.put("BanStop", set.BanStop);
            info.put("BanTime", deviceData().get("BanTime").getAsString());
            info.put("Series", device.Series);
            info.put("Mac", device.Mac);
            info.put("PlantName", device.PlantName);
            info.put("MoistureMode", set.MoistureMode);
            return info;
        });
        server.route("equipment/setup", r -> {
            AccountApi.UserRecord user = r.user();
            MainApi.Device device = visible(user, r.get("Id"));
            Settings set = settings(device);
            String name = r.get("EquipName").trim();
            String lightStart = r.get("LightStart");
            String banStart = r.get("BanStart");
            String banStop = r.get("BanStop");
            if (allowed(user, device, "NameAuth") && name.isEmpty()) {
                throw new StandInServer.Refused("400", "请输入设备名称");
            }
            if (allowed(user, device, "LightSetAuth")) {
                for (String time : new String[]{lightStart, banStart, banStop}) {
                    // Only 24-hour HH:MM passes: 07:30 and 23:59 do, while 24:00 and 7:30 don't.
                    // An empty LightStart skips the check and keeps the stored value.
                    if (!time.isEmpty() && !time.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
                        throw new StandInServer.Refused("400", "时间格式错误");
                    }
                }
            }
            // 分组是主人自己的；空为不改
            String groupId = user.Id.equals(device.ownerId) ? r.get("GroupId") : "";
            MainApi.Group group = groupId.isEmpty() ? null : server.main.group(groupId);
            if (!groupId.isEmpty() && (group == null || !group.ownerId.equals(user.Id))) {
                throw new StandInServer.Refused("400", "分组不存在");
            }
            if (allowed(user, device, "NameAuth")) {
                device.EquipName = name;
            }
            if (allowed(user, device, "WaterRecycleAuth")) {
                device.WaterMode = "1".equals(r.get("WaterMode")) ? "1" : "0";
            }
            if (allowed(user, device, "LightSetAuth")) {
                if (!lightStart.isEmpty()) {
                    set.LightStart = lightStart;
                }
                // 两端都有才是一个禁止光照时间段，否则为关闭
                boolean window = !banStart.isEmpty() && !banStop.isEmpty();
                set.BanStart = window ? banStart : "";
                set.BanStop = window ? banStop : "";
            }
            if (group != null) {
                device.GroupId = group.Id;
                device.GroupName = group.GroupName;
            }
            Map<String, String> model = new LinkedHashMap<>();
            model.put("Id", device.Id);
            model.put("EquipName", device.EquipName);
            model.put("WaterMode", device.WaterMode);
            model.put("BanStart", set.BanStart);
            model.put("BanStop", set.BanStop);
            model.put("GroupName", device.GroupName);
            model.put("LightStart", set.LightStart);
            return model;
        });
        server.route("equipment/auto_para", r -> {
            visible(r.user(), r.get("EquipmentId"));
            JsonObject plant = plant("Pid", r.get("Pid"));
            if (plant == null || !plant.get("Lid").getAsString().equals(r.get("Lid"))) {
                throw new StandInServer.Refused("400", "没有该植物的智能参数");
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("Para", plant.get("Para"));
            return model;
        });
        server.route("equipment/clear_data", r -> {
            AccountApi.UserRecord user = r.user();
            MainApi.Device device = visible(user, r.get("Id"));
            if (!allowed(user, device, "ResetAuth")) {
                throw new StandInServer.Refused("400", "权限不足，不能清除数据");
            }
            device.PlantName = "";
            device.Pid = "";
            device.Lid = "";
            settings(device).LifeCycle = "";
            return null;
        });
        server.route("equipment/push", r -> {
            MainApi.Device device = visible(r.user(), r.get("Id"));
            String mode = r.get("MoistureMode");
            if (!mode.equals("0") && !mode.equals("1")) {
                throw new StandInServer.Refused("400", "开关状态错误");
            }
            settings(device).MoistureMode = mode;
            return Map.of("MoistureMode", mode);
        });
        server.route("equipment/setup_plant", r -> {
            AccountApi.UserRecord user = r.user();
            MainApi.Device device = visible(user, r.get("Id"));
            if (!allowed(user, device, "PlantSetAuth")) {
                throw new StandInServer.Refused("400", "权限不足，不能设置植物");
            }
            String name = r.get("EquipName").trim();
            String plantName = r.need("PlantName", "请输入植物名称");
            String cycle = r.need("LifeCycle", "请选择种植周期");
            // LifeCycle must be 1 to 9999 with no leading zero: 30 passes, while 0, 030 and 10000
            // are refused.
            if (!cycle.matches("[1-9]\\d{0,3}")) {
                throw new StandInServer.Refused("400", "种植周期错误");
            }
            if (allowed(user, device, "NameAuth")) {
                if (name.isEmpty()) throw new StandInServer.Refused("400", "请输入设备名称");
                device.EquipName = name;
            }
            JsonObject plant = plant("PlantName", plantName);
            device.PlantName = plantName;
            device.Pid = plant == null ? "" : plant.get("Pid").getAsString();
            device.Lid = plant == null ? "" : plant.get("Lid").getAsString();
            settings(device).LifeCycle = cycle;
            Map<String, String> model = new LinkedHashMap<>();
            model.put("Id", device.Id);
            model.put("PlantName", device.PlantName);
            model.put("LifeCycle", cycle);
            model.put("Pid", device.Pid);
            model.put("Lid", device.Lid);
            return model;
        });
    }

    private Settings settings(MainApi.Device device) {
        // Settings are created empty on the first look-up by device Id. So equipment/info on a
        // device that was never configured returns empty times and MoistureMode "0" rather than
        // failing.
        return settings.computeIfAbsent(device.Id, k -> new Settings());
    }

    /** The device if the user owns it or holds it through an accepted share. */
    private MainApi.Device visible(AccountApi.UserRecord user, String id) {
        MainApi.Device device = server.main.device(id);
        if (device == null || !user.Id.equals(device.ownerId) && server.main.shareOf(user, device) == null) {
            throw new StandInServer.Refused("400", "设备不存在");
        }
        return device;
    }

    /** Whether the user may change what the permission key guards: the owner always, a sharee by its share. */
    private boolean allowed(AccountApi.UserRecord user, MainApi.Device device, String authKey) {
        MainApi.Share share = server.main.shareOf(user, device);
        // The owner check short-circuits, so an owner passes whatever the share map holds. A
        // sharee needs the key's value to be exactly "1", and a missing key counts as no right.
        return user.Id.equals(device.ownerId) || share != null && "1".equals(share.Settings.get(authKey));
    }

    private JsonObject deviceData() {
        return server.data.getAsJsonObject("device");
    }

    /** A plant of the published catalogue whose field equals the value, or null. */
    private JsonObject plant(String field, String value) {
        for (JsonElement e : deviceData().getAsJsonArray("Plants")) {
            JsonObject plant = e.getAsJsonObject();
            if (plant.get(field).getAsString().equals(value)) return plant;
        }
        return null;
    }
}
