/*
 * A serializable model of a resource type that Jackson fills from the code, name, res_type and
 * sort_no keys. getType derives a type name from the code and stores it in the type field. That
 * field is excluded from JSON binding, so the value returned depends on the code set before the
 * call.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Resource
 */

public class ResourceType implements Serializable {

    private static final long serialVersionUID = -4160178099780375138L;
    @JsonProperty("code")
    private String code;
    @JsonProperty("name")
    private String name;
    @JsonProperty("res_type")
    private String resType;
    @JsonProperty("sort_no")
    private int sortNo;
    /**
     * Starts at a fixed placeholder, and getType overwrites it whenever the code matches one of
     * its known values.
     */
    @JsonIgnore
    private String type = "undifined";

    public ResourceType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    /**
     * Maps the resource code to its type name; keeps the current type for unknown codes.
     */
    public String getType() {
        // The literal is the receiver of equals, so a null code matches nothing and the stored
        // type comes back unchanged. For example, code "$RA0103" sets and returns "videos", and a
        // value from setType is replaced on the next call while the code still matches.
        if ("$RA0101".equals(getCode())) {
            type = "images";
        } else if ("$RA0102".equals(getCode())) {
            type = "audios";
        } else if ("$RA0103".equals(getCode())) {
            type = "videos";
        } else if ("$RT0100".equals(getCode())) {
            type = "coursewares";
        } else if ("$RA0108".equals(getCode())) {
            type = "documents";
        } else if ("$RT0400".equals(getCode())) {
            type = "VR";
        } else if ("$F070004".equals(getCode())) {
            type = "zips";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
