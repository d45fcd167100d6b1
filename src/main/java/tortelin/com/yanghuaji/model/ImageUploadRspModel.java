/*
 * Holds one string field, PhotoId, null until its setter runs.
 */
package tortelin.com.yanghuaji.model;

public class ImageUploadRspModel {
    private String PhotoId;

    public String getPhotoId() {
        return PhotoId;
    }

    public void setPhotoId(String PhotoId) {
        this.PhotoId = PhotoId;
    }
}
