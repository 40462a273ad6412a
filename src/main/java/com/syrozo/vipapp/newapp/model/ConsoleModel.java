/*
 * Holds one console message: its text, line number, source, timestamp and type, all set by the
 * constructor and left as public mutable fields.
 */
package com.syrozo.vipapp.newapp.model;

public class ConsoleModel {
    public int line;
    public String message;
    public String source;
    public long time;
    public String type;

    public ConsoleModel(String message, int line, String source, long time, String type) {
        this.message = message;
        this.line = line;
        this.source = source;
        this.time = time;
        this.type = type;
    }
}
