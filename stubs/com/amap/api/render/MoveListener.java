// Stand-in for the map engine's move listener (a part of the map engine that can't be had).
package com.amap.api.render;

interface MoveListener {
    void onMove(MapPoint point);

    void onMoveEnd();
}
