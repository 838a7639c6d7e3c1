/*
 * One child entry from the guardian children response, filled by Jackson; being Serializable, it
 * can be put into a Bundle or Intent.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import java.io.Serializable;

/**
 * 监护人的一个孩子
 */
public class GuardianDetailVo implements Serializable {
    /**
     * Under the mapper's underscore naming strategy child_id has no capitals and keeps the same
     * JSON key, while realName reads real_name.
     */
    private String child_id;
    private String realName;
    private String nickName;
    private String userName;
    private String avatar;

    public String getChild_id() {
        return child_id;
    }

    public String getRealName() {
        return realName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }
}
