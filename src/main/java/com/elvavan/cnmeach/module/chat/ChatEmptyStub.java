package com.elvavan.cnmeach.module.chat;

/**
 * Declares nothing; it holds no state or behaviour.
 */
class ChatEmptyStub {
}
