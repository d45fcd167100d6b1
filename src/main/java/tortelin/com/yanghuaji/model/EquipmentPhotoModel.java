/*
 * Holds a single photo value, read through its getter.
 */
package tortelin.com.yanghuaji.model;

/**
 * 设备图片
 */
public class EquipmentPhotoModel {
    private String Photo;

    public String getPhoto() {
        return Photo;
    }
}
