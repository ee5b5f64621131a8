// Stands in for the cloud-storage SDK; works on a local folder (the app's files dir "cos/<bucket>/<cosPath>").
package com.tencent.cos.xml;

/** Appid, region and transport mean nothing to the local folder, so the builder keeps none of them. */
public class CosXmlServiceConfig {

    public static class Builder {
        public Builder setAppidAndRegion(String appid, String region) {
            return this;
        }

        public Builder isHttps(boolean https) {
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig();
        }
    }
}
