// Stand-in for OkGo 3's CacheMode: how a request uses the response cache.
package com.lzy.okgo.cache;

/**
 * DEFAULT and IF_NONE_CACHE_REQUEST from the real enum are absent here.
 */
public enum CacheMode {
    /** No cache is read or written. */
    NO_CACHE,
    /** The request is sent; if it fails, the cached body is delivered through onCacheSuccess. */
    REQUEST_FAILED_READ_CACHE,
    /** A cached body is delivered through onCacheSuccess first, then the request is sent. */
    FIRST_CACHE_THEN_REQUEST
}
