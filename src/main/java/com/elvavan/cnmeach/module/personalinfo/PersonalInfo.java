package com.elvavan.cnmeach.module.personalinfo;

/**
 * The own profile under the name the task list and the "me" page open it by; the screen itself
 * is NewPersonInfo.
 */
public class PersonalInfo extends NewPersonInfo {
}
