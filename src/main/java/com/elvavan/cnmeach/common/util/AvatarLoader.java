package com.elvavan.cnmeach.common.util;

/**
 * 同 image.AvatarLoader (聊吧页面从这个包引用).
 */
public class AvatarLoader extends com.elvavan.cnmeach.common.util.image.AvatarLoader {
}
