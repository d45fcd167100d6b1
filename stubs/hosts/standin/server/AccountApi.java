/*
 * Part of the server stand-in: accounts. SMS codes are made up at random, printed on the console
 * and checked once; a login gives a new token and the account's older token then answers "9997";
 * WeChat identities log in once bound to a phone ("1001" before).
 */
package standin.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountApi {
    /** The account as the app's User model reads it (capitalised keys); Password stays here. */
    public static class UserRecord {
        public String Id;
        public String Token;
        public String Phone;
        public String NickName;
        public String Sex = "0";
        public String Birthday = "";
        public String RelativePath = "";
        public String SmallThumbnail = "";
        public int ListTotal;
        public int FansTotal;
        public int FocusTotal;
        public String Intro = "";
        public String Province = "";
        public String City = "";
        transient String password;
        transient String openId;
    }

    private final StandInServer server;
    private final Map<String, UserRecord> byPhone = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private int nextId = 1;

    AccountApi(StandInServer server) {
        this.server = server;
        server.route("common/guide_page", r -> server.data.get("ads"));
        server.route("common/sms_code", r -> {
            String phone = phone(r);
            String code = String.format("%06d", server.random.nextInt(1_000_000));
            smsCodes.put(phone, code);
            StandInServer.log("SMS code for " + phone + ": " + code);
            return null;
        });
        server.route("account/register", r -> {
            String phone = phone(r);
            if (byPhone.containsKey(phone)) throw new StandInServer.Refused("400", "该手机号已注册");
            checkCode(phone, r.get("Code"));
            String password = r.need("Password", "请输入密码");
            if (!password.equals(r.get("PasswordAgain"))) throw new StandInServer.Refused("400", "两次输入的密码不一致");
            create(phone).password = password;
            return null;
        });
        server.route("account/login", r -> {
            UserRecord user = byPhone.get(phone(r));
            if (user == null || user.password == null || !user.password.equals(r.get("Password"))) {
                throw new StandInServer.Refused("400", "手机号或密码错误");
            }
            return login(user);
        });
        server.route("account/sms_login", r -> {
            String phone = phone(r);
            checkCode(phone, r.get("Code"));
            UserRecord user = byPhone.get(phone);
            return login(user == null ? create(phone) : user);
        });
        server.route("account/wechat_login", r -> {
            String openId = r.need("OpenId", "微信授权失败");
            for (UserRecord user : byPhone.values()) {
                if (openId.equals(user.openId)) return login(user);
            }
            throw new StandInServer.Refused("1001", "请绑定手机号");
        });
        server.route("account/bind_phone", r -> {
            String phone = phone(r);
            checkCode(phone, r.get("Code"));
            UserRecord user = byPhone.get(phone);
            if (user == null) {
                user = create(phone);
                user.NickName = r.get("NickName");
                user.SmallThumbnail = r.get("HeadImgUrl");
            }
            user.openId = r.need("OpenId", "微信授权失败");
            return login(user);
        });
    }

    private static String phone(StandInServer.Request r) {
        String phone = r.get("Phone").trim();
        if (!phone.matches("1[3-9]\\d{9}")) throw new StandInServer.Refused("400", "请输入正确的手机号");
        return phone;
    }

    private void checkCode(String phone, String code) {
        String expected = smsCodes.get(phone);
        // A code is removed only after it matches, so wrong tries leave it in place, and each code
        // works for exactly one successful call.
        if (expected == null || !expected.equals(code.trim())) throw new StandInServer.Refused("400", "验证码错误或已过期");
        smsCodes.remove(phone);
    }

    private UserRecord create(String phone) {
        UserRecord user = new UserRecord();
        user.Id = String.valueOf(nextId++);
        user.Phone = phone;
        // The default nickname uses the last four digits: phone 13812345678 gives the suffix 5678.
        user.NickName = "用户" + phone.substring(7);
        byPhone.put(phone, user);
        return user;
    }

    private UserRecord login(UserRecord user) {
        // The old token is kept with a null phone instead of being removed. This is how byToken
        // tells a replaced token (9997) from one it never issued (401).
        if (user.Token != null) tokens.put(user.Token, null);
        user.Token = UUID.randomUUID().toString();
        tokens.put(user.Token, user.Phone);
        return user;
    }

    /** The account of a token: "9997" when a newer login replaced it, "401" when unknown. */
    public UserRecord byToken(String token) {
        if (!tokens.containsKey(token)) throw new StandInServer.Refused("401", "请先登录");
        String phone = tokens.get(token);
        if (phone == null) throw new StandInServer.Refused("9997", "账号已在其他设备登录");
        return byPhone.get(phone);
    }

    public UserRecord byPhone(String phone) {
        return byPhone.get(phone);
    }

    /** The last SMS code sent to a phone (what the user reads on the phone). */
    public String lastSmsCode(String phone) {
        synchronized (server) {
            return smsCodes.get(phone);
        }
    }
}
