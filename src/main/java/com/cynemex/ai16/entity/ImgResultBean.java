/*
 * Plain result holder: a return code, a message, a task id and two description strings.
 */
package com.cynemex.ai16.entity;

public class ImgResultBean {
    public int ret_code;
    public String ret_msg;
    public String task_id;
    public String description;
    public String description_to_llm;
}
