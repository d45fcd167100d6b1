/*
 * Part of the server stand-in: the calls of the app's main area, and the devices, groups and share
 * invitations that the other areas read and change through the plain Java methods below
 * (server.main). A user's device list is his own devices plus those whose invitation he accepted.
 * Invitations seeded from data.json "main"."invitations" are offered by an operator account that
 * owns the invited device. The public methods lock the server, as its calls do.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainApi {
    /** A device as the app's models read it (EquipmentRspModel.ListBean, EquipmentCard). */
    public static class Device {
        public String Id;
        public String EquipName;
        public String PlantName = "";
        public String Series;
        public String LTID;
        public String PSIGN;
        public String Mac;
        public String Pid = "";
        public String Lid = "";
        public String GroupId = "";
        public String GroupName = "";
        public String WaterMode = "0";
        public transient String ownerId;
    }

    /** A device group of one user (GroupRspModel.ListBean). */
    public static class Group {
        public String Id;
        public String GroupName;
        public transient String ownerId;
    }

    /** A device offered by its owner to a phone; TargetStatus "0" offered, "1" accepted, "2" refused. */
    public static class Share {
        public String Id;
        public String EquipmentId;
        public transient AccountApi.UserRecord owner;
        public String SharePhone;
        public String TargetUid = "";
        public String TargetStatus = "0";
        public String ShareTime;
        /** The sharee's permissions (ShareUserModel.SettingsBean keys), "1" allowed. */
        public final Map<String, String> Settings = new LinkedHashMap<>();
    }

    public static final List<String> AUTH_KEYS = Arrays.asList("NameAuth", "ResetAuth", "PlantSetAuth",
            "LightSetAuth", "WaterRecycleAuth", "LampAuth", "UpdateAuth");

    private final StandInServer server;
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Share> shares = new LinkedHashMap<>();
    /** Upgrade reports per device: "version,succeed". */
    private final Map<String, List<String>> upgradeLog = new HashMap<>();
    private int nextId = 1;

    MainApi(StandInServer server) {
        this.server = server;
        seed();
        server.route("equipment/equipment_list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Device device : devicesOf(r.user())) list.add(bean(device, r.user()));
            return Map.of("List", list);
        });
        server.route("equipment/upgrade_log", r -> {
            Device device = device(r.need("EquipmentId", "缺少设备"));
            if (device == null) throw new StandInServer.Refused("400", "设备不存在");
            upgradeLog.computeIfAbsent(device.Id, k -> new ArrayList<>()).add(r.get("LocalVersion") + "," + r.get("Succeed"));
            return null;
        });
        server.route("share/invite_total", r -> Map.of("Total", offeredTo(r.user()).size()));
        server.route("share/invite_list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Share share : offeredTo(r.user())) {
                Device device = device(share.EquipmentId);
                AccountApi.UserRecord owner = share.owner;
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("Id", share.Id);
                bean.put("EquipName", device.EquipName);
                bean.put("PlantName", device.PlantName);
                bean.put("Series", device.Series);
                bean.put("ShareTime", share.ShareTime);
                bean.put("Phone", owner.Phone);
                bean.put("TargetStatus", share.TargetStatus);
                bean.put("Photo", owner.SmallThumbnail);
                list.add(bean);
            }
            return Map.of("Total", String.valueOf(list.size()), "List", list);
        });
        server.route("share/invite_handle", r -> {
            AccountApi.UserRecord user = r.user();
            Share share = shares.get(r.need("Id", "缺少邀请"));
            if (share == null || !share.SharePhone.equals(user.Phone) || !"0".equals(share.TargetStatus)) {
                throw new StandInServer.Refused("400", "邀请不存在或已处理");
            }
            String type = r.get("Type");
            if (!type.equals("1") && !type.equals("2")) throw new StandInServer.Refused("400", "处理方式错误");
            share.TargetStatus = type;
            share.TargetUid = user.Id;
            return null;
        });
        server.route("group/group_list", r -> Map.of("List", groupsOf(r.user())));
        server.route("group/add_group", r -> {
            AccountApi.UserRecord user = r.user();
            String name = r.need("GroupName", "请输入分组名称");
            for (Group group : groupsOf(user)) {
                if (group.GroupName.equals(name)) throw new StandInServer.Refused("400", "分组已存在");
            }
            Group group = new Group();
            group.Id = String.valueOf(nextId++);
            group.GroupName = name;
            group.ownerId = user.Id;
            groups.put(group.Id, group);
            return group;
        });
        server.route("group/equipments_by_group", r -> byGroup(r.user(), r.get("GroupId")));
        server.route("group/edit_group", r -> {
            AccountApi.UserRecord user = r.user();
            Group group = ownGroup(user, r.need("GroupId", "缺少分组"));
            group.GroupName = r.need("GroupName", "请输入分组名称");
            List<String> members = Arrays.asList(r.get("List").split(","));
            for (Device device : devices.values()) {
                if (!user.Id.equals(device.ownerId)) continue;
                if (members.contains(device.Id)) {
                    device.GroupId = group.Id;
                } else if (group.Id.equals(device.GroupId)) {
                    device.GroupId = "";
                }
                device.GroupName = device.GroupId.isEmpty() ? "" : groups.get(device.GroupId).GroupName;
            }
            return byGroup(user, group.Id);
        });
    }

    /** Binds a new device to its owner. */
    public Device addDevice(AccountApi.UserRecord owner, String name, String series, String ltid,
                            String psign, String mac) {
        synchronized (server) {
            Device device = new Device();
            device.Id = String.valueOf(nextId++);
            device.EquipName = name;
            device.Series = series;
            device.LTID = ltid;
            device.PSIGN = psign;
            device.Mac = mac;
            device.ownerId = owner.Id;
            devices.put(device.Id, device);
            return device;
        }
    }

    public Device device(String id) {
        synchronized (server) {
            return devices.get(id);
        }
    }

    public Device deviceByLtid(String ltid) {
        synchronized (server) {
            for (Device device : devices.values()) {
                if (device.LTID.equals(ltid)) return device;
            }
            return null;
        }
    }

    public void removeDevice(String id) {
        synchronized (server) {
            devices.remove(id);
            shares.values().removeIf(s -> s.EquipmentId.equals(id));
        }
    }

    public Group group(String id) {
        synchronized (server) {
            return groups.get(id);
        }
    }

    /** The user's own devices, then those shared with him (accepted invitations). */
    public List<Device> devicesOf(AccountApi.UserRecord user) {
        synchronized (server) {
            List<Device> list = new ArrayList<>();
            for (Device device : devices.values()) {
                if (user.Id.equals(device.ownerId)) list.add(device);
            }
            for (Share share : shares.values()) {
                if (share.TargetStatus.equals("1") && user.Id.equals(share.TargetUid)) list.add(devices.get(share.EquipmentId));
            }
            return list;
        }
    }

    /** Offers a device to a phone (what the sharing call does). */
    public Share invite(AccountApi.UserRecord owner, Device device, String phone) {
        synchronized (server) {
            Share share = new Share();
            share.Id = String.valueOf(nextId++);
            share.EquipmentId = device.Id;
            share.owner = owner;
            share.SharePhone = phone;
            share.ShareTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            for (String key : AUTH_KEYS) share.Settings.put(key, "1");
            shares.put(share.Id, share);
            return share;
        }
    }

    public Share share(String id) {
        synchronized (server) {
            return shares.get(id);
        }
    }

    public List<Share> sharesOf(Device device) {
        synchronized (server) {
            List<Share> list = new ArrayList<>();
            for (Share share : shares.values()) {
                if (share.EquipmentId.equals(device.Id)) list.add(share);
            }
            return list;
        }
    }

    public void removeShare(String id) {
        synchronized (server) {
            shares.remove(id);
        }
    }

    /** The accepted share through which the user holds someone else's device, or null. */
    public Share shareOf(AccountApi.UserRecord user, Device device) {
        synchronized (server) {
            for (Share share : sharesOf(device)) {
                if (share.TargetStatus.equals("1") && user.Id.equals(share.TargetUid)) return share;
            }
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> bean(Device device, AccountApi.UserRecord user) {
        Map<String, Object> bean = StandInServer.GSON.fromJson(StandInServer.GSON.toJson(device), LinkedHashMap.class);
        Share share = shareOf(user, device);
        bean.put("ShareId", share == null ? "0" : share.Id);
        if (share != null) {
            bean.put("GroupId", "");
            bean.put("GroupName", "");
        }
        Map<String, String> auth = new LinkedHashMap<>();
        for (String key : AUTH_KEYS) auth.put(key, share == null ? "1" : share.Settings.get(key));
        bean.put("Auth", auth);
        return bean;
    }

    private List<Share> offeredTo(AccountApi.UserRecord user) {
        List<Share> list = new ArrayList<>();
        for (Share share : shares.values()) {
            if (share.SharePhone.equals(user.Phone) && share.TargetStatus.equals("0")) list.add(share);
        }
        return list;
    }

    private List<Group> groupsOf(AccountApi.UserRecord user) {
        List<Group> list = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.ownerId.equals(user.Id)) list.add(group);
        }
        return list;
    }

    private Group ownGroup(AccountApi.UserRecord user, String id) {
        Group group = groups.get(id);
        if (group == null || !group.ownerId.equals(user.Id)) throw new StandInServer.Refused("400", "分组不存在");
        return group;
    }

    /** EquipmentsByGroupModel: the group's devices (none for no group) and the ungrouped ones. */
    private Map<String, Object> byGroup(AccountApi.UserRecord user, String groupId) {
        Group group = groupId.isEmpty() ? null : ownGroup(user, groupId);
        List<Device> in = new ArrayList<>();
        List<Device> none = new ArrayList<>();
        for (Device device : devices.values()) {
            if (!user.Id.equals(device.ownerId)) continue;
            if (device.GroupId.isEmpty()) none.add(device);
            else if (group != null && device.GroupId.equals(group.Id)) in.add(device);
        }
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("GroupName", group == null ? "" : group.GroupName);
        model.put("List", in);
        model.put("NoGroupList", none);
        return model;
    }

    private void seed() {
        JsonElement seeded = server.data.getAsJsonObject("main").get("invitations");
        if (seeded == null) return;
        for (JsonElement element : seeded.getAsJsonArray()) {
            JsonObject offer = element.getAsJsonObject();
            AccountApi.UserRecord owner = new AccountApi.UserRecord();
            owner.Id = "operator-" + offer.get("From").getAsString();
            owner.Phone = offer.get("From").getAsString();
            owner.NickName = offer.get("NickName").getAsString();
            Device device = addDevice(owner, offer.get("EquipName").getAsString(), offer.get("Series").getAsString(),
                    offer.get("LTID").getAsString(), offer.get("PSIGN").getAsString(), offer.get("Mac").getAsString());
            device.PlantName = offer.get("PlantName").getAsString();
            invite(owner, device, offer.get("Phone").getAsString());
        }
    }
}
