/*
 * Runnable wrapper that calls loadInfo on the given NewPersonInfo, for code that schedules work as
 * a Runnable.
 */
package com.elvavan.cnmeach.module.personalinfo;

class PersonInfoLoadRunnable implements Runnable {

    final NewPersonInfo personInfo;

    PersonInfoLoadRunnable(NewPersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    @Override
    public void run() {
        personInfo.loadInfo();
    }
}
