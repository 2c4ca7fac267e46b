// Stand-in for the Qiniu Android SDK's Configuration and its Builder: the upload settings. Uploads here always go
// to the backend stand-in's upload store, so the chosen zone changes nothing.
package com.qiniu.android.storage;

import com.qiniu.android.common.AutoZone;

public final class Configuration {

    public static class Builder {
        public Builder zone(AutoZone zone) {
            return this;
        }

        public Configuration build() {
            return new Configuration();
        }
    }
}
