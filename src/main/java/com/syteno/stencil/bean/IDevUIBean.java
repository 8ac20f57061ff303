/*
 * Describes list items matched by string id, which can be copied and updated from another item.
 */
package com.syteno.stencil.bean;

/**
 * 可按 id 比较、复制和更新的列表项
 */
public interface IDevUIBean<T> {
    String getId();

    T getCopy();

    void updateByOther(T other);
}
