// Stands in for the County entity of AndroidPicker (cn.qqtheme.framework, not served here): an area with its name.
package cn.qqtheme.framework.entity;

public class County {
    private String areaName;

    public County(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}
