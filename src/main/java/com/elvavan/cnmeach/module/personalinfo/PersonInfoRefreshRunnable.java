/*
 * Runnable wrapper whose run calls refreshInfo on the given NewPersonInfo, so the refresh can be
 * posted or scheduled.
 */
package com.elvavan.cnmeach.module.personalinfo;

class PersonInfoRefreshRunnable implements Runnable {
    final NewPersonInfo personInfo;

    PersonInfoRefreshRunnable(NewPersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    @Override
    public void run() {
        personInfo.refreshInfo();
    }
}
