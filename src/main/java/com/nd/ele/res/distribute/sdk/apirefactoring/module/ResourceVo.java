/*
 * A serializable container for one resource's detail response, binding each of its top-level JSON
 * keys to a nested model. It holds no logic of its own, and getters return the stored references
 * as they are. Changes made through a returned list or object therefore show in this instance too.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 云课云资源详情
 */

public class ResourceVo implements Serializable{

    private static final long serialVersionUID = -14439996930934331L;

    @JsonProperty("resource")
    private ResourceInfoVo resourceInfoVo;

    /**
     * Bound from resource_type; the type name it reports is recomputed from its code on each
     * getType call, not fixed at deserialization.
     */
    @JsonProperty("resource_type")
    private ResourceType resourceType;

    @JsonProperty("commodity")
    private CommodityVo commodityVo;

    @JsonProperty("counts")
    private Counts counts;

    @JsonProperty("user_data")
    private UserDataVo userData;

    /**
     * A JSON array under resource_marks. When the key is absent Jackson leaves this null rather
     * than an empty list, so callers must check before iterating.
     */
    @JsonProperty("resource_marks")
    private List<ResourceMarkVo> resourceMarkVoList;

    @JsonProperty("behavior_users")
    private BehaviorUsersVo behaviorUsers;

    @JsonProperty("resource_ranking")
    private ResourceRankingVo resourceRanking;

    public ResourceVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ResourceInfoVo getResourceInfoVo() {
        return resourceInfoVo;
    }

    public void setResourceInfoVo(ResourceInfoVo resourceInfoVo) {
        this.resourceInfoVo = resourceInfoVo;
    }

    public ResourceType getResourceType() {
        return resourceType;
    }

    public void setResourceType(ResourceType resourceType) {
        this.resourceType = resourceType;
    }

    public CommodityVo getCommodityVo() {
        return commodityVo;
    }

    public void setCommodityVo(CommodityVo commodityVo) {
        this.commodityVo = commodityVo;
    }

    public Counts getCounts() {
        return counts;
    }

    public void setCounts(Counts counts) {
        this.counts = counts;
    }

    public UserDataVo getUserData() {
        return userData;
    }

    public void setUserData(UserDataVo userData) {
        this.userData = userData;
    }

    /**
     * Returns the same list instance that was set or deserialized, not a copy.
     */
    public List<ResourceMarkVo> getResourceMarkVoList() {
        return resourceMarkVoList;
    }

    public void setResourceMarkVoList(List<ResourceMarkVo> resourceMarkVoList) {
        this.resourceMarkVoList = resourceMarkVoList;
    }

    public BehaviorUsersVo getBehaviorUsers() {
        return behaviorUsers;
    }

    public void setBehaviorUsers(BehaviorUsersVo behaviorUsers) {
        this.behaviorUsers = behaviorUsers;
    }

    public ResourceRankingVo getResourceRanking() {
        return resourceRanking;
    }

    public void setResourceRanking(ResourceRankingVo resourceRanking) {
        this.resourceRanking = resourceRanking;
    }

}
