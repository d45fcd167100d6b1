/*
 * Part of the server stand-in: the calls of the app's flower area (community). Banners, hot posts,
 * topic categories, topics and the first posts come from data.json's "flower" key; published
 * trends, uploaded photos, comments, replies and share counts are kept in memory.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FlowerApi {
    static class Post {
        String PostId, Uid, NickName, Thumb = "", Content, PhotoUrl = "";
        String ClickCount = "0", CommentCount = "0", LikeCount = "0", ShareCount = "0";
        List<String> Photo = new ArrayList<>();
        transient List<Comment> comments = new ArrayList<>();
    }

    static class Subject {
        String Id, Type, Title, Desc, Thumb;
        transient List<Comment> comments = new ArrayList<>();
        transient int shares;
    }

    static class Comment {
        final String CommentId, Uid, NickName, Content;
        final List<Comment> Replies = new ArrayList<>();

        Comment(String id, AccountApi.UserRecord user, String content) {
            CommentId = id;
            Uid = user.Id;
            NickName = user.NickName;
            Content = content;
        }
    }

    private final StandInServer server;
    private final JsonObject flower;
    private final List<Post> posts = new ArrayList<>();
    private final List<Subject> subjects;
    private final Map<String, String> photos = new HashMap<>();
    private final Map<String, Integer> guideShares = new HashMap<>();
    private int nextId = 1;

    FlowerApi(StandInServer server) {
        this.server = server;
        flower = server.data.getAsJsonObject("flower");
        List<Post> seed = StandInServer.GSON.fromJson(flower.get("Posts"), new TypeToken<List<Post>>() {}.getType());
        for (Post post : seed) {
            post.comments = new ArrayList<>();
            posts.add(post);
            nextId = Math.max(nextId, Integer.parseInt(post.PostId) + 1);
        }
        subjects = StandInServer.GSON.fromJson(flower.get("Subjects"), new TypeToken<List<Subject>>() {}.getType());
        for (Subject subject : subjects) {
            subject.comments = new ArrayList<>();
        }

        server.route("communityCommon/index", r -> {
            Map<String, Object> index = new LinkedHashMap<>();
            List<String> thumbs = new ArrayList<>();
            flower.getAsJsonArray("BannerNew").forEach(b -> thumbs.add(b.getAsJsonObject().get("Thumb").getAsString()));
            index.put("Banner", thumbs);
            index.put("BannerNew", flower.get("BannerNew"));
            List<Map<String, Object>> hot = new ArrayList<>();
            flower.getAsJsonArray("Hot").forEach(id -> {
                Post post = post(id.getAsString());
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("PostId", post.PostId);
                bean.put("Uid", post.Uid);
                bean.put("Thumb", post.Thumb);
                bean.put("PhotoUrl", post.Photo.isEmpty() ? "" : post.Photo.get(0));
                bean.put("Content", post.Content);
                bean.put("CommentCount", post.CommentCount);
                bean.put("LikeCount", post.LikeCount);
                bean.put("ShareCount", post.ShareCount);
                hot.add(bean);
            });
            index.put("Hot", hot);
            index.put("List", new ArrayList<>());
            return index;
        });
        server.route("communityCommon/lists", r -> {
            r.user();
            return page(posts, r);
        });
        server.route("communityCommon/share_times", r -> {
            String id = r.get("Id");
            switch (r.get("Type")) {
                case "1":
                    Post post = post(id);
                    post.ShareCount = String.valueOf(Integer.parseInt(post.ShareCount) + 1);
                    break;
                case "2":
                    guideShares.merge(id, 1, Integer::sum);
                    break;
                case "3":
                    subject(id).shares++;
                    break;
                default:
                    throw new StandInServer.Refused("400", "分享类型错误");
            }
            return null;
        });
        server.route("communityCommon/upload_img", r -> {
            r.user();
            if (r.files.isEmpty()) throw new StandInServer.Refused("400", "请选择图片");
            String id = "img" + (photos.size() + 1);
            photos.put(id, server.storeFile(r.files.values().iterator().next()));
            Map<String, String> result = new HashMap<>();
            result.put("PhotoId", id);
            return result;
        });
        server.route("communityCommon/publish_trends", r -> {
            AccountApi.UserRecord user = r.user();
            Post post = new Post();
            post.Content = r.need("Content", "请输入动态内容");
            for (String id : r.get("PhotoIds").split(",")) {
                if (id.isEmpty()) continue;
                String url = photos.get(id);
                if (url == null) throw new StandInServer.Refused("400", "图片不存在");
                post.Photo.add(url);
            }
            post.PostId = String.valueOf(nextId++);
            post.Uid = user.Id;
            post.NickName = user.NickName;
            post.Thumb = user.SmallThumbnail;
            posts.add(0, post);
            user.ListTotal++;
            return null;
        });
        server.route("communityCommon/publish_comments", r -> {
            Post post = post(r.get("Id"));
            post.comments.add(comment(r));
            post.CommentCount = String.valueOf(Integer.parseInt(post.CommentCount) + 1);
            return null;
        });
        server.route("communityCommon/publish_reply", r ->
                reply(post(r.get("Id")).comments, r));
        server.route("communityCommon/subject_comment", r -> {
            subject(r.get("Id")).comments.add(comment(r));
            return null;
        });
        server.route("communityCommon/subject_reply", r ->
                reply(subject(r.get("Id")).comments, r));
        server.route("communityCommon/subjectCat", r -> {
            Map<String, Object> result = new HashMap<>();
            result.put("List", flower.get("SubjectCat"));
            return result;
        });
        server.route("communityCommon/subjectList", r -> {
            String type = r.get("Type");
            String search = r.get("Search").trim();
            List<Subject> found = new ArrayList<>();
            for (Subject subject : subjects) {
                if (!type.isEmpty() && !type.equals(subject.Type)) continue;
                if (!search.isEmpty() && !subject.Title.contains(search) && !subject.Desc.contains(search)) continue;
                found.add(subject);
            }
            Map<String, Object> result = page(found, r);
            result.put("Total", found.size());
            return result;
        });
    }

    private Post post(String id) {
        for (Post post : posts) {
            if (post.PostId.equals(id)) return post;
        }
        throw new StandInServer.Refused("400", "帖子不存在");
    }

    private Subject subject(String id) {
        for (Subject subject : subjects) {
            if (subject.Id.equals(id)) return subject;
        }
        throw new StandInServer.Refused("400", "专题不存在");
    }

    private Comment comment(StandInServer.Request r) {
        AccountApi.UserRecord user = r.user();
        return new Comment("c" + (nextId++), user, r.need("Content", "请输入评论内容"));
    }

    private Object reply(List<Comment> comments, StandInServer.Request r) {
        String commentId = r.need("CommentId", "回复的评论不存在");
        for (Comment comment : comments) {
            if (comment.CommentId.equals(commentId)) {
                comment.Replies.add(comment(r));
                return null;
            }
        }
        throw new StandInServer.Refused("400", "回复的评论不存在");
    }

    /** One page ("Page" from 1, "Interval" per page) with the total as a string. */
    private static Map<String, Object> page(List<?> all, StandInServer.Request r) {
        int interval = Math.max(1, r.getInt("Interval", 10));
        int from = Math.min(all.size(), (Math.max(1, r.getInt("Page", 1)) - 1) * interval);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("Total", String.valueOf(all.size()));
        result.put("List", new ArrayList<>(all.subList(from, Math.min(all.size(), from + interval))));
        return result;
    }
}
