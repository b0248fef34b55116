/*
 * Holds an immutable social-network identity. Its value-based equals, hashCode and toString all
 * cover the same four fields, so equal instances work as interchangeable map or set keys.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SocialId {
    private final String webPageUrl;
    private final String id;
    private final SocialNetwork type;
    private final String username;

    /**
     * Each check throws on a null argument before any field is set, so every field is non-null
     * afterward and hashCode can call hashCode on each field directly.
     */
    public SocialId(String webPageURL, String id, SocialNetwork type, String username) {
        Intrinsics.checkNotNullParameter(webPageURL, "webPageURL");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(username, "username");
        this.webPageUrl = webPageURL;
        this.id = id;
        this.type = type;
        this.username = username;
    }

    public final String getId() {
        return id;
    }

    public final SocialNetwork getType() {
        return type;
    }

    public final String getUsername() {
        return username;
    }

    public final String getWebPageUrl() {
        return webPageUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SocialId)) {
            return false;
        }
        SocialId socialId = (SocialId) obj;
        if (!Intrinsics.areEqual(this.webPageUrl, socialId.webPageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, socialId.id)) {
            return false;
        }
        // The network is an enum, so comparing references is enough.
        if (this.type != socialId.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.username, socialId.username)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = webPageUrl.hashCode();
        // Folds the four field hashes in declaration order with multiplier 31, over the same
        // fields that equals compares.
        return (31 * (31 * ((31 * result) + id.hashCode()) + type.hashCode()) + username.hashCode());
    }

    @Override
    public String toString() {
        // The text reads "SocialID" and "webPageURL", spelled unlike the class and field names.
        return "SocialID(webPageURL=" + webPageUrl + ", id=" + id + ", type=" + type + ", username=" + username + ")";
    }
}
