/*
 * Holds the data item for a tag list: an id of any type, a display title and a checked flag, all
 * plain fields.
 */
package com.syteno.stencil.adapter;

/**
 * 标签列表的数据项
 */
public class TagAdapter {

    public static class DataBean {
        /**
         * The id is typed Object, so match ids with equals rather than ==.
         */
        private Object id;
        private String title;
        private boolean checked;

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
