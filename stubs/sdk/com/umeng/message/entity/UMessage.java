/* Stand-in for the Umeng push SDK: one pushed message ("notification" or "custom"). */
package com.umeng.message.entity;

public class UMessage {
    public String display_type = "notification";
    public String title;
    public String text;
    public String custom;
    public int builder_id;
}
