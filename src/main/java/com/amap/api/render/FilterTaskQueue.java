package com.amap.api.render;

import java.util.ArrayList;

class FilterTaskQueue extends TaskQueue {
    FilterTaskQueue() {
    }

    @Override
    protected synchronized ArrayList drainBatch(int batchSize, boolean fromDisk) {
        if (this.items == null) {
            return null;
        }
        
        int totalItems = this.items.size();
        int effectiveBatchSize = batchSize > totalItems ? totalItems : batchSize;
        ArrayList batchResults = new ArrayList(effectiveBatchSize);
        
        // Collect matching items
        int itemsProcessed = 0;
        for (int index = 0; index < totalItems; ++index) {
            // Double-check list hasn't become null during processing
            if (this.items == null) {
                return null;
            }
            
            Tile currentItem = (Tile) this.items.get(index);
            if (currentItem == null) {
                continue;
            }
            
            int itemStatus = currentItem.state;
            boolean shouldProcess = fromDisk 
                ? (itemStatus == 0)    // fromDisk: take state-0 items (look on disk)
                : (itemStatus < 0);     // otherwise: take negative-state items (download)
            
            if (shouldProcess) {
                batchResults.add(currentItem);
                // After removing at index, the index is stepped back so the element that shifted
                // into this slot is still checked.
                this.items.remove(index);
                --totalItems;
                --index;
                ++itemsProcessed;
            }
            
            // Check if we've collected enough items
            if (itemsProcessed >= effectiveBatchSize) {
                break;
            }
        }
        
        // Release a permit if items remain
        this.signalAvailable();
        
        return batchResults;
    }
}
