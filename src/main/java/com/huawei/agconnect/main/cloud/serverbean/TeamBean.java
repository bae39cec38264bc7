package com.huawei.agconnect.main.cloud.serverbean;

import java.io.Serializable;

/**
 * One team of the user-team-list answer.
 * upSiteId is the field that remote config (agc_app_team_up_site_id_field_name) names for the
 * team's upper site id; LoginManager reads it from the team's JSON form.
 * select only marks the team chosen in the team list and is not part of the JSON.
 */
public class TeamBean implements Serializable {
    public static final long serialVersionUID = 1L;

    public String id;

    public String name;

    public int siteId;

    public int upSiteId;

    public String countryCode;

    public int userType;

    public transient boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
