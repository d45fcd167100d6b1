/*
 * Part of the server stand-in: the calls of the app's diary area. Diaries belong to an account and a
 * device (one of the account's devices in MainApi); lists are newest first, paged by Page (from 1)
 * and Interval.
 */
package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiaryApi {
    /** A diary as the app's DiaryListModel.ListBean reads it. */
    public static class Diary {
        public String Id;
        public String DiaryName;
        public String Cover;
        public String EquipmentId;
        public String EquipName;
        public String PlantTime;
        transient String owner;
    }

    private final StandInServer server;
    private final List<Diary> diaries = new ArrayList<>();
    private int nextId = 1;

    DiaryApi(StandInServer server) {
        this.server = server;
        server.route("diary/equipment_list", r -> {
            Map<String, Object> data = new HashMap<>();
            data.put("List", server.main.devicesOf(r.user()));
            return data;
        });
        server.route("diary/add_diary", r -> {
            AccountApi.UserRecord user = r.user();
            Diary diary = new Diary();
            diary.DiaryName = r.need("DiaryName", "请输入日记名称");
            diary.EquipmentId = r.need("EquipmentId", "请选择设备");
            for (MainApi.Device device : server.main.devicesOf(user)) {
                if (diary.EquipmentId.equals(device.Id)) diary.EquipName = device.EquipName;
            }
            if (diary.EquipName == null) throw new StandInServer.Refused("400", "设备不存在");
            byte[] cover = r.files.get("Cover");
            diary.Cover = cover == null ? "" : server.storeFile(cover);
            diary.PlantTime = r.get("PlantTime");
            diary.Id = String.valueOf(nextId++);
            diary.owner = user.Id;
            diaries.add(0, diary);
            return null;
        });
        server.route("diary/diary_list", r -> {
            r.user();
            List<Diary> mine = of(r.need("Id", "缺少用户"), r.get("FarmDeviceId"));
            int interval = Math.max(1, r.getInt("Interval", 10));
            int from = Math.max(0, (r.getInt("Page", 1) - 1) * interval);
            Map<String, Object> data = new HashMap<>();
            data.put("Total", String.valueOf(mine.size()));
            data.put("List", mine.subList(Math.min(from, mine.size()), Math.min(from + interval, mine.size())));
            return data;
        });
        server.route("diary/diary_card", r -> {
            Map<String, Object> data = new HashMap<>();
            data.put("List", of(r.user().Id, r.get("EquipmentId")));
            return data;
        });
        server.route("diary/delete_diary", r -> {
            String owner = r.user().Id;
            String id = r.need("Id", "缺少日记");
            if (!diaries.removeIf(d -> d.Id.equals(id) && d.owner.equals(owner))) {
                throw new StandInServer.Refused("400", "日记不存在");
            }
            return null;
        });
    }

    /** An account's diaries, of one device when equipmentId is not empty. */
    private List<Diary> of(String owner, String equipmentId) {
        List<Diary> list = new ArrayList<>();
        for (Diary diary : diaries) {
            if (diary.owner.equals(owner) && (equipmentId.isEmpty() || equipmentId.equals(diary.EquipmentId))) {
                list.add(diary);
            }
        }
        return list;
    }
}
