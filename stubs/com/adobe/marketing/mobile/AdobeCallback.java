/* Stand-in for Adobe Experience Platform (a marketing service that can't be had here): a value handed back. */
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
