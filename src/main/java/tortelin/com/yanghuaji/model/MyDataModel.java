/*
 * Holds four string values (Fans, Post, Focus and PlantDays), each null until set. Because they
 * are strings, any count must be parsed before arithmetic.
 */
package tortelin.com.yanghuaji.model;

public class MyDataModel {
    private String Fans;
    private String Post;

    public String getPost() {
        return Post;
    }

    public void setPost(String post) {
        Post = post;
    }

    public String getFans() {
        return Fans;
    }

    public void setFans(String fans) {
        Fans = fans;
    }

    public String getFocus() {
        return Focus;
    }

    public void setFocus(String focus) {
        Focus = focus;
    }

    public String getPlantDays() {
        return PlantDays;
    }

    public void setPlantDays(String plantDays) {
        PlantDays = plantDays;
    }

    /**
     * Declared after the accessors that use them, which Java allows inside method bodies.
     */
    private String Focus;
    private String PlantDays;
}
