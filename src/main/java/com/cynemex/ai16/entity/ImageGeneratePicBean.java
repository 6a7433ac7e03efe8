/*
 * Models a nested task-result payload with three levels. The top holds a log id and a data object
 * with the task id, progress and status plus a list of sub-tasks. Each sub-task has its own error
 * code, progress, status and a list of final images, and each image records its width, height, URL
 * and an approval conclusion. Every level is a plain bean with private fields, getters and setters
 * and no other logic.
 */
package com.cynemex.ai16.entity;

import java.util.List;

public class ImageGeneratePicBean {

    private DataBean data;
    /**
     * log_id is a long, so values beyond the int range are kept exactly.
     */
    private long log_id;

    public DataBean getData() {
        return data;
    }

    public long getLog_id() {
        return log_id;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setLog_id(long log_id) {
        this.log_id = log_id;
    }

    /**
     * The nested classes are static, so each level can be created without an instance of the class
     * around it.
     */
    public static class DataBean {

        /**
         * Stays null until setSub_task_result_list is called, and the getter returns that same
         * list object.
         */
        private List<SubTaskResultListBean> sub_task_result_list;
        private long task_id;
        private int task_progress;
        private String task_status;

        public List<SubTaskResultListBean> getSub_task_result_list() {
            return sub_task_result_list;
        }

        public long getTask_id() {
            return task_id;
        }

        public int getTask_progress() {
            return task_progress;
        }

        public String getTask_status() {
            return task_status;
        }

        public void setSub_task_result_list(List<SubTaskResultListBean> sub_task_result_list) {
            this.sub_task_result_list = sub_task_result_list;
        }

        public void setTask_id(long task_id) {
            this.task_id = task_id;
        }

        public void setTask_progress(int task_progress) {
            this.task_progress = task_progress;
        }

        public void setTask_status(String task_status) {
            this.task_status = task_status;
        }

        /**
         * Each sub-task carries its own progress and status alongside the task-wide task_progress
         * and task_status in DataBean.
         */
        public static class SubTaskResultListBean {

            private List<FinalImageListBean> final_image_list;
            /**
             * Error code and progress are primitive ints, so an unset value reads as 0 and cannot
             * be told apart from a real 0.
             */
            private int sub_task_error_code;
            private int sub_task_progress;
            private String sub_task_status;

            public List<FinalImageListBean> getFinal_image_list() {
                return final_image_list;
            }

            public int getSub_task_error_code() {
                return sub_task_error_code;
            }

            public int getSub_task_progress() {
                return sub_task_progress;
            }

            public String getSub_task_status() {
                return sub_task_status;
            }

            public void setFinal_image_list(List<FinalImageListBean> final_image_list) {
                this.final_image_list = final_image_list;
            }

            public void setSub_task_error_code(int sub_task_error_code) {
                this.sub_task_error_code = sub_task_error_code;
            }

            public void setSub_task_progress(int sub_task_progress) {
                this.sub_task_progress = sub_task_progress;
            }

            public void setSub_task_status(String sub_task_status) {
                this.sub_task_status = sub_task_status;
            }

            public static class FinalImageListBean {

                /**
                 * width and height are ints that default to 0, while img_url and
                 * img_approve_conclusion are null until set.
                 */
                private int height;
                private String img_approve_conclusion;
                private String img_url;
                private int width;

                public int getHeight() {
                    return height;
                }

                public String getImg_approve_conclusion() {
                    return img_approve_conclusion;
                }

                public String getImg_url() {
                    return img_url;
                }

                public int getWidth() {
                    return width;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public void setImg_approve_conclusion(String img_approve_conclusion) {
                    this.img_approve_conclusion = img_approve_conclusion;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
                }

                public void setWidth(int width) {
                    this.width = width;
                }
            }
        }
    }
}
