/*
 * Gson target for the server config, and its field names are the JSON keys, which is why they keep
 * underscores. Link pairs a text with a link and is used for both the float ad and the share.
 * Version carries a name, a numeric code and a link. Renaming a field stops it from being filled.
 */
package com.syvovia.shoppingguide.model;

/**
 * The server's config: the search hint, the float ad, the latest app version and the share text.
 */
public class ConfigBean {
    private String search_hint;
    private Link float_ad;
    private Version version;
    private Link share;

    public String getSearch_hint() {
        return search_hint;
    }

    public Link getFloat_ad() {
        return float_ad;
    }

    public Version getVersion() {
        return version;
    }

    public Link getShare() {
        return share;
    }

    public static class Link {
        private String text;
        private String link;

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }
    }

    public static class Version {
        private String name;
        private int code;
        private String link;

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }

        public String getLink() {
            return link;
        }
    }
}
