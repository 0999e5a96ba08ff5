/*
 * Mutable holder for a page's display text (title, subtitle, hint, remark, icon, url), its state
 * flags and its paging numbers. Each field is set and read only through its own accessor, and no
 * method checks or derives one field from another, so callers must keep them consistent.
 */
package com.privoro.model;

public class PageSettings {

    /**
     * String fields start as null, and getters return what was stored with no trimming or default
     * text.
     */
    private String title;
    private String icon;
    private String hint;
    private String remark;
    private String subtitle;
    /**
     * The boolean flags default to false, so a fresh instance reports not visible, not editable,
     * not required and not locked until the setters run.
     */
    private boolean required;
    private boolean enabled;
    private boolean editable;
    private boolean locked;
    private boolean visible;
    private String url;
    /**
     * The paging numbers start at 0. pageSize and pageCount are only written here, through their
     * setters. pageIndex can also be read back.
     */
    private int pageIndex;
    private int pageSize;
    private int pageCount;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getTitle() {
        return title;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getUrl() {
        return url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isLocked() {
        return locked;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getHint() {
        return hint;
    }

    public boolean isRequired() {
        return required;
    }

    public String getRemark() {
        return remark;
    }
}
