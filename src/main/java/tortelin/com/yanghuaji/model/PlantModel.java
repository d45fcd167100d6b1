/*
 * Holds one package-private string, plantType, which other classes in this package can also read
 * directly.
 */
package tortelin.com.yanghuaji.model;

public class PlantModel {
    String plantType;

    public String getPlantType() {
        return plantType;
    }

    public void setPlantType(String plantType) {
        this.plantType = plantType;
    }
}
