/*
 * Holds at most one pending create-organization form in a static field for the life of the
 * process; get, save and clear are synchronized, so every caller sees the latest value.
 */
package com.elvavan.cnmeach.module.organization;

import net.dalrira.OrganizationEditReq;

/**
 * 创建公会时填了一半的表单：点“创建”时存下，离开再回来时还在；创建成功后清掉。只在本次运行的内存里。
 */
final class OrganizationEditReqCache {

    private static OrganizationEditReq cached;

    private OrganizationEditReqCache() {
    }

    static synchronized OrganizationEditReq get() {
        return cached;
    }

    static synchronized void save(OrganizationEditReq req) {
        cached = req;
    }

    static synchronized void clear() {
        cached = null;
    }
}
