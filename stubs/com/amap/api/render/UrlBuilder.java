// Stand-in for the map engine's tile URL builder (a part of the map engine that can't be had).
package com.amap.api.render;

/**
 * Fills {x}, {y} and {z} of the layer's URL template.
 */
class UrlBuilder {
    final String template;

    UrlBuilder(String template) {
        this.template = template;
    }

    String buildUrl(int x, int y, int zoom) {
        return this.template.replace("{x}", String.valueOf(x)).replace("{y}", String.valueOf(y)).replace("{z}", String.valueOf(zoom));
    }
}
