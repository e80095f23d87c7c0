/*
 * Stand-in for the Atlas container's child-page type: a child activity that is told when its
 * host drops it (see ActivityGroupDelegate).
 */
package com.taobao.android;

public interface IViewDelegateFinish {

    void delegateFinish();
}
