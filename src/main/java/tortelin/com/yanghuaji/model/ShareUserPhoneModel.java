/*
 * Read-only lookup result with a photo, a nickname and a phone number, all strings.
 */
package tortelin.com.yanghuaji.model;

/**
 * 按手机号查到的被分享人（share/phone_search）
 */
public class ShareUserPhoneModel {
    private String Photo;
    private String NickName;
    private String Phone;

    public String getPhoto() {
        return Photo;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPhone() {
        return Phone;
    }
}
