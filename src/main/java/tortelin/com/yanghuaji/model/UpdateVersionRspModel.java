/*
 * Holds a single string, Version, which is null until its setter runs.
 */
package tortelin.com.yanghuaji.model;

public class UpdateVersionRspModel {
    private String Version;

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }
}
