/*
 * The more-apps answer as Gson reads it. The field names match the response keys exactly, capitals
 * included, so renaming a field breaks the mapping. MoreAppsFragment reads each entry's name,
 * description, icon address and package name.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

import java.util.ArrayList;

/**
 * The more-apps list.
 */
public class MyMoreAppsData {

    /**
     * Starts as an empty list, so when the answer has no DATA key, getDATA returns an empty list
     * rather than null.
     */
    private ArrayList<AppsData> DATA = new ArrayList<>();

    public ArrayList<AppsData> getDATA() {
        return DATA;
    }

    /** One app of the list. */
    public static class AppsData {
        private String ID;
        private String Name;
        private String PackageName;
        private String Icon;
        private String IconNativ;
        private String IconInter;
        private String Description;

        public String getID() { return ID; }
        public void setID(String ID) { this.ID = ID; }
        public String getName() { return Name; }
        public void setName(String name) { this.Name = name; }
        public String getPackageName() { return PackageName; }
        public void setPackageName(String packageName) { this.PackageName = packageName; }
        public String getIcon() { return Icon; }
        public void setIcon(String icon) { this.Icon = icon; }
        public String getIconNativ() { return IconNativ; }
        public void setIconNativ(String iconNativ) { this.IconNativ = iconNativ; }
        public String getIconInter() { return IconInter; }
        public void setIconInter(String iconInter) { this.IconInter = iconInter; }
        public String getDescription() { return Description; }
        public void setDescription(String description) { this.Description = description; }
    }
}
