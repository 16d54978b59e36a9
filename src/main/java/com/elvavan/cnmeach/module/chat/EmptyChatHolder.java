/*
 * Declares an empty class with no fields or methods.
 */
package com.elvavan.cnmeach.module.chat;

class EmptyChatHolder {
}
