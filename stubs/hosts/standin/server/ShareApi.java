/*
 * Part of the server stand-in: the calls of the app's sharing area. An owner finds a user by phone
 * and offers him a device (an invitation the invitation screen answers); the owner lists, limits
 * and cancels his sharees; a sharee lists the device's co-users and leaves. A sharee's changes to
 * the device are recorded in its operation log through record(..) by the calls that change it.
 * Devices and shares (invitations) are the main area's (server.main).
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.MainApi.Device;
import standin.server.MainApi.Share;

public class ShareApi {
    /** One entry of a device's operation log (ShareOpLogModel.ListBean). */
    static class LogEntry {
        String EquipmentId;
        String Phone;
        String NickName;
        String Msg;
        String Timeline;
    }

    private final StandInServer server;
    private final MainApi main;
    private final List<LogEntry> log = new ArrayList<>();

    ShareApi(StandInServer server) {
        this.server = server;
        this.main = server.main;
        server.route("share/phone_search", r -> {
            r.user();
            AccountApi.UserRecord found = server.accounts.byPhone(r.need("Phone", "请输入手机号码").trim());
            if (found == null) return null;
            Map<String, String> user = new LinkedHashMap<>();
            user.put("Photo", found.SmallThumbnail);
            user.put("NickName", found.NickName);
            user.put("Phone", found.Phone);
            return user;
        });
        server.route("share/invite_share", r -> {
            AccountApi.UserRecord owner = r.user();
            Device device = ownDevice(owner, r.get("EquipmentId"));
            String phone = r.need("Phone", "请输入手机号码").trim();
            if (phone.equals(owner.Phone)) throw new StandInServer.Refused("400", "不能分享给自己");
            if (server.accounts.byPhone(phone) == null) throw new StandInServer.Refused("400", "该用户不存在");
            for (Share share : main.sharesOf(device)) {
                if (share.SharePhone.equals(phone)) {
                    if (!share.TargetStatus.equals("2")) throw new StandInServer.Refused("400", "已分享给该用户");
                    main.removeShare(share.Id);
                }
            }
            main.invite(owner, device, phone);
            Map<String, String> model = new LinkedHashMap<>();
            model.put("Content", owner.NickName + "邀请您一起培育「" + device.EquipName + "」，请在养花机中接受邀请。");
            model.put("Download_url", server.data.getAsJsonObject("sharing").get("DownloadUrl").getAsString());
            return model;
        });
        server.route("share/share_list", r -> {
            Device device = ownDevice(r.user(), r.get("EquipmentId"));
            List<Map<String, String>> list = new ArrayList<>();
            for (Share share : main.sharesOf(device)) {
                AccountApi.UserRecord target = server.accounts.byPhone(share.SharePhone);
                Map<String, String> bean = new LinkedHashMap<>();
                bean.put("Id", share.Id);
                bean.put("NickName", target.NickName);
                bean.put("SharePhone", share.SharePhone);
                bean.put("Photo", target.SmallThumbnail);
                bean.put("TargetUid", share.TargetUid);
                bean.put("AdminStatus", "0");
                bean.put("TargetStatus", share.TargetStatus);
                bean.put("Status", status(share));
                list.add(bean);
            }
            return Map.of("Total", String.valueOf(list.size()), "List", list);
        });
        server.route("share/equ_share_list", r -> {
            AccountApi.UserRecord user = r.user();
            Device device = usedDevice(user, r.get("EquipmentId"));
            List<Map<String, String>> list = new ArrayList<>();
            list.add(coUser(device.ownerId.equals(user.Id) ? user : main.shareOf(user, device).owner, "4"));
            for (Share share : main.sharesOf(device)) {
                if (share.TargetStatus.equals("1")) list.add(coUser(server.accounts.byPhone(share.SharePhone), "3"));
            }
            return Map.of("Total", String.valueOf(list.size()), "List", list);
        });
        server.route("share/equ_remove_share", r -> {
            AccountApi.UserRecord user = r.user();
            Share share = main.share(r.need("Id", "缺少分享"));
            if (share == null || !share.TargetStatus.equals("1") || !share.TargetUid.equals(user.Id)) {
                throw new StandInServer.Refused("400", "分享不存在");
            }
            main.removeShare(share.Id);
            return null;
        });
        server.route("share/share_operate", r -> {
            Device device = usedDevice(r.user(), r.get("EquipmentId"));
            String phone = r.get("SharePhone");
            List<LogEntry> list = new ArrayList<>();
            for (LogEntry entry : log) {
                if (entry.EquipmentId.equals(device.Id) && (phone.isEmpty() || entry.Phone.equals(phone))) list.add(0, entry);
            }
            return Map.of("List", list);
        });
        server.route("share/equ_share_setting", r -> Map.of("Settings", ownShare(r.user(), r.get("Id")).Settings));
        server.route("share/equ_setting_change", r -> {
            Share share = ownShare(r.user(), r.get("Id"));
            for (String key : MainApi.AUTH_KEYS) share.Settings.put(key, r.get(key).equals("1") ? "1" : "0");
            return null;
        });
        server.route("share/equ_cancel_share", r -> {
            main.removeShare(ownShare(r.user(), r.get("Id")).Id);
            return null;
        });
    }

    /** Records a change a sharee made to a device in its operation log (the owner's are not logged). */
    public void record(String equipmentId, AccountApi.UserRecord user, String msg) {
        synchronized (server) {
            Device device = main.device(equipmentId);
            if (device == null || main.shareOf(user, device) == null) return;
            LogEntry entry = new LogEntry();
            entry.EquipmentId = equipmentId;
            entry.Phone = user.Phone;
            entry.NickName = user.NickName;
            entry.Msg = msg;
            entry.Timeline = String.valueOf(System.currentTimeMillis() / 1000);
            log.add(entry);
        }
    }

    /** SharedModel/ShareListModel status: "1" cancelled (refused), "2" waiting, "3" sharing, "4" admin. */
    private static String status(Share share) {
        return share.TargetStatus.equals("0") ? "2" : share.TargetStatus.equals("1") ? "3" : "1";
    }

    private static Map<String, String> coUser(AccountApi.UserRecord user, String status) {
        Map<String, String> bean = new LinkedHashMap<>();
        bean.put("NickName", user.NickName);
        bean.put("SharePhone", user.Phone);
        bean.put("Status", status);
        bean.put("Photo", user.SmallThumbnail);
        return bean;
    }

    private Device ownDevice(AccountApi.UserRecord user, String id) {
        Device device = main.device(id);
        if (device == null || !device.ownerId.equals(user.Id)) throw new StandInServer.Refused("400", "设备不存在或不是您的设备");
        return device;
    }

    /** A device the user owns or holds through an accepted share. */
    private Device usedDevice(AccountApi.UserRecord user, String id) {
        Device device = main.device(id);
        if (device == null || (!device.ownerId.equals(user.Id) && main.shareOf(user, device) == null)) {
            throw new StandInServer.Refused("400", "设备不存在");
        }
        return device;
    }

    /** A share of one of the user's devices. */
    private Share ownShare(AccountApi.UserRecord user, String id) {
        Share share = main.share(id);
        if (share == null || !share.owner.Id.equals(user.Id)) throw new StandInServer.Refused("400", "分享不存在");
        return share;
    }
}
