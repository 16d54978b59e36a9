/*
 * Lazily created, process-wide singleton that holds the user's dating profile in memory.
 * shouldRequestProfile is true while none is held, so callers fetch one and store it with setData,
 * and setData(null) makes it true again.
 */
package com.elvavan.cnmeach.common.util.datingmatches.business;

import com.elvavan.cnmeach.common.util.datingmatches.pojo.DatingProfile;

/**
 * 内存里缓存的自己的约会资料; 没有缓存时要向服务器请求. 退出登录时 setData(null) 清掉.
 */
public class DatingProfileBusiness {

    private static DatingProfileBusiness instance;

    private DatingProfile profile;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DatingProfileBusiness getInstance() {
        if (instance == null) {
            instance = new DatingProfileBusiness();
        }
        return instance;
    }

    private DatingProfileBusiness() {
    }

    public boolean shouldRequestProfile() {
        return profile == null;
    }

    public DatingProfile getProfile() {
        return profile;
    }

    public void setData(DatingProfile profile) {
        this.profile = profile;
    }
}
