// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity: only the member this app uses.
package com.chad.library.adapter.base.entity;

/** An item that tells a BaseMultiItemQuickAdapter which of its registered layouts it uses. */
public interface MultiItemEntity {
    int getItemType();
}
