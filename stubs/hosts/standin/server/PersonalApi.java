/*
 * Part of the server stand-in: the calls of the app's personal area. My data (counts, plant
 * days), notice status and the notifications the operator published (data.json "personal"; reading
 * the list marks them read for that account), provinces with their cities, photo uploads, profile,
 * password change and feedback.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class PersonalApi {
    /** Feedback as received: phone, text and the ids of its photos. */
    private static class Feedback {
        public final String phone;
        public final String content;
        public final String photoIds;

        Feedback(String phone, String content, String photoIds) {
            this.phone = phone;
            this.content = content;
            this.photoIds = photoIds;
        }
    }

    private final List<Feedback> feedbacks = new ArrayList<>();
    private final Map<String, Set<Integer>> read = new HashMap<>();
    private final Map<String, Long> firstSeen = new HashMap<>();
    private int nextPhotoId = 1;

    PersonalApi(StandInServer server) {
        JsonObject data = server.data.getAsJsonObject("personal");
        JsonArray notifications = data.getAsJsonArray("notifications");
        server.route("personal/my_data", r -> {
            AccountApi.UserRecord user = r.user();
            long since = firstSeen.computeIfAbsent(user.Phone, p -> System.currentTimeMillis());
            Map<String, String> my = new LinkedHashMap<>();
            my.put("Fans", String.valueOf(user.FansTotal));
            my.put("Post", String.valueOf(user.ListTotal));
            my.put("Focus", String.valueOf(user.FocusTotal));
            my.put("PlantDays", String.valueOf(TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - since) + 1));
            return my;
        });
        server.route("personal/notice_status", r -> {
            Set<Integer> seen = read.getOrDefault(r.user().Phone, new HashSet<>());
            Map<String, String> status = new HashMap<>();
            status.put("Status", seen.size() < notifications.size() ? "1" : "0");
            return status;
        });
        server.route("personal/notifications", r -> {
            Set<Integer> seen = read.computeIfAbsent(r.user().Phone, p -> new HashSet<>());
            for (int i = 0; i < notifications.size(); i++) seen.add(i);
            return notifications;
        });
        server.route("personal/address", r -> data.get("provinces"));
        server.route("personal/upload_photos", r -> {
            r.user();
            if (r.files.isEmpty()) throw new StandInServer.Refused("400", "请选择图片");
            List<Map<String, String>> avatars = new ArrayList<>();
            for (byte[] file : r.files.values()) {
                String url = server.storeFile(file);
                Map<String, String> avatar = new LinkedHashMap<>();
                avatar.put("Id", String.valueOf(nextPhotoId++));
                avatar.put("RelativePath", url);
                avatar.put("SmallThumbnail", url);
                avatars.add(avatar);
            }
            Map<String, Object> image = new HashMap<>();
            image.put("Avatar", avatars);
            return image;
        });
        server.route("personal/modify_data", r -> {
            AccountApi.UserRecord user = r.user();
            user.NickName = r.need("NickName", "请输入昵称");
            user.Sex = r.get("Sex");
            user.Birthday = r.get("Birthday");
            user.Intro = r.get("Intro");
            user.Province = r.get("Province");
            user.City = r.get("City");
            user.RelativePath = r.get("RelativePath");
            user.SmallThumbnail = r.get("SmallThumbnail");
            return user;
        });
        server.route("personal/modify_password", r -> {
            AccountApi.UserRecord user = r.user();
            if (user.password == null || !user.password.equals(r.get("OldPassword"))) {
                throw new StandInServer.Refused("400", "原密码错误");
            }
            String password = r.need("NewPassword", "请输入新密码");
            if (!password.equals(r.get("ConfirmPassword"))) throw new StandInServer.Refused("400", "两次输入的密码不一致");
            user.password = password;
            return null;
        });
        server.route("personal/feedback", r -> {
            AccountApi.UserRecord user = r.user();
            feedbacks.add(new Feedback(user.Phone, r.need("Content", "请输入反馈内容"), r.get("PhotoIds")));
            return null;
        });
    }
}
