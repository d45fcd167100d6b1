/*
 * Holds the user record that Gson fills from the User-typed replies of the login, bind-phone and
 * profile-edit calls, and that is stored through DBFlow's BaseModel. The fields keep the server's
 * capitalised keys because Gson matches JSON keys to field names exactly, so renaming a field
 * stops Gson from filling it. The getter and setter pairs hold no logic.
 */
package tortelin.com.yanghuaji.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The signed-in user, as the server sends it (same capitalised keys) and as User_Table stores it.
 */
public class User extends BaseModel {
    private String Id;
    /**
     * The session credential that the login replies carry.
     */
    private String Token;
    private String Phone;
    private String NickName;
    private String Sex;
    private String Birthday;
    private String RelativePath;
    private String SmallThumbnail;
    /**
     * The three counts are ints, so a reply without them leaves 0, and a non-numeric value makes
     * Gson throw.
     */
    private int ListTotal;
    private int FansTotal;
    private int FocusTotal;
    private String Intro;
    private String Province;
    private String City;

    public String getId() {
        return Id;
    }

    /**
     * The setters do no validation; null is accepted and stored as it is.
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getRelativePath() {
        return RelativePath;
    }

    public void setRelativePath(String RelativePath) {
        this.RelativePath = RelativePath;
    }

    public String getSmallThumbnail() {
        return SmallThumbnail;
    }

    public void setSmallThumbnail(String SmallThumbnail) {
        this.SmallThumbnail = SmallThumbnail;
    }

    public int getListTotal() {
        return ListTotal;
    }

    public void setListTotal(int ListTotal) {
        this.ListTotal = ListTotal;
    }

    public int getFansTotal() {
        return FansTotal;
    }

    public void setFansTotal(int FansTotal) {
        this.FansTotal = FansTotal;
    }

    public int getFocusTotal() {
        return FocusTotal;
    }

    public void setFocusTotal(int FocusTotal) {
        this.FocusTotal = FocusTotal;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }
}
