/*
 * Immutable description of an upload target: the servlet that receives it, the suffix forced onto
 * the file name, and the value of the space field.
 */
package com.talrera.lib.upload;

/**
 * 上传文件的种类：收它的 servlet（如 "PhotoServlet"、"AudioServlet"）、文件扩展名和所属的应用空间。
 */
public class Type {

    final String servlet;
    final String suffix;
    final String space;

    public Type(String servlet, String suffix, String space) {
        this.servlet = servlet;
        this.suffix = suffix;
        this.space = space;
    }
}
