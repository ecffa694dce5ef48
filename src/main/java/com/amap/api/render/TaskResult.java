/*
 * Holds a list of items and a count, both readable only through their getters here.
 */
package com.amap.api.render;

import java.util.ArrayList;
import java.util.List;

class TaskResult {
    private List items = new ArrayList();
    private int count;

    public List getItems() {
        return this.items;
    }

    public int getCount() {
        return this.count;
    }
}
