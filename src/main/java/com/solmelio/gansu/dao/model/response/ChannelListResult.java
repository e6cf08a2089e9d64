/*
 * Channel-list response that adds an id and two lists to the success flag and data; id has no
 * setter, so it is set from JSON. MainDaoTest expects a child lookup to move parsed children into
 * list and leave children null.
 */
package com.solmelio.gansu.dao.model.response;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;

public class ChannelListResult extends CommonResponse {
    private String id;
    private List<Object> list;
    private List<Object> children;

    public String getId() {
        return id;
    }

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }

    public List<Object> getChildren() {
        return children;
    }

    public void setChildren(List<Object> children) {
        this.children = children;
    }
}
