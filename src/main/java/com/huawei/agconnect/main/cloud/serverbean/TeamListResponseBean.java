/*
 * Serializable Gson-mapped team list reply, holding the ret status and the list of teams.
 */
package com.huawei.agconnect.main.cloud.serverbean;

import java.io.Serializable;
import java.util.List;

/**
 * 团队列表返回Bean
 *
 */
public class TeamListResponseBean implements Serializable {
    public static final long serialVersionUID = 6020741308087399381L;

    // 请求结果
    public RetBean ret;

    // 团队列表
    public List<TeamBean> teams;

    /**
     * The accessors are named RetBean, but the JSON key is the field name, "ret".
     */
    public RetBean getRetBean() {
        return ret;
    }

    public void setRetBean(RetBean retBean) {
        this.ret = retBean;
    }

    public List<TeamBean> getTeams() {
        return teams;
    }

    public void setTeams(List<TeamBean> teams) {
        this.teams = teams;
    }
}
